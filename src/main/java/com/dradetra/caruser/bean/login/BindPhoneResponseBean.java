package com.dradetra.caruser.bean.login;

/**
 * Reply to binding a phone to a WeChat login: the user's id and the session token.
 */
public class BindPhoneResponseBean {
    private String respCode;
    private String respMsg;
    private String userId;
    private String token;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
