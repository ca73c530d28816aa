package com.dradetra.caruser.bean.login;

/**
 * Reply to a login by password or SMS code: the user's id and the session token.
 */
public class LoginResponseBean {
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
