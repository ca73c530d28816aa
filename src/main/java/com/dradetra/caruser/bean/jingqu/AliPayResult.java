package com.dradetra.caruser.bean.jingqu;

/**
 * An Alipay order made by the server (aliPayCreateOrder, orderAliPay): data is the signed order
 * string that PayTask.payV2 takes.
 */
public class AliPayResult {

    private String respCode;
    private String respMsg;
    private String data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getData() {
        return data;
    }
}
