package com.dradetra.caruser.bean;

/**
 * The common reply of the app's server: respCode "0" is success, respMsg the message to show.
 */
public class NetRequestCurrencyResponseBean {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
