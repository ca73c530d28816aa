/*
 * Carries the server-made prepay fields in DataBean as strings. Nothing here computes or checks
 * them, so sign only holds together with the other values exactly as received.
 */
package com.dradetra.caruser.bean.jingqu;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat prepay order made by the server (wxPayCreateOrder, orderWxPay): the fields of the
 * PayReq that is handed to WeChat.
 */
public class WeiXinResult {

    private String respCode;
    private String respMsg;
    private DataBean data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and the annotation maps it
         * back to the JSON key "package".
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, the type PayReq takes for its timestamp.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
