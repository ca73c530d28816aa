package com.dradetra.caruser.bean;

/**
 * The common answer of a request that returns no data: respCode ("0" is success) and respMsg.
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
