package com.dradetra.caruser.bean;

/**
 * The common answer of the app's server: respCode "0" is success, any other code comes with a
 * message in respMsg.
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
