package com.dradetra.caruser.bean.login;

/**
 * Reply to a WeChat login. With isNeedBind, id names the WeChat account that a phone is to be
 * bound to; otherwise id is the user's id, with the user's phone and session token.
 */
public class WeiXinResponseBean {
    private String respCode;
    private String respMsg;
    private boolean isNeedBind;
    private int id;
    private String phone;
    private String token;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public boolean isIsNeedBind() {
        return isNeedBind;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
