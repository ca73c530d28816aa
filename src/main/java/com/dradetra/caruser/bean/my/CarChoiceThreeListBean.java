/*
 * Parses the models of one series into a flat list of jsCarId and name pairs under the usual
 * envelope.
 */
package com.dradetra.caruser.bean.my;

import java.util.List;

/**
 * The models of one series (QryJsCarListThree).
 */
public class CarChoiceThreeListBean {

    private String respCode;
    private String respMsg;
    private List<JsCarListTypeDetailBean> jsCarListTypeDetail;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<JsCarListTypeDetailBean> getJsCarListTypeDetail() {
        return jsCarListTypeDetail;
    }

    public static class JsCarListTypeDetailBean {
        /**
         * Reads as 0 when absent, and nothing here rejects such a row.
         */
        private int jsCarId;
        private String name;

        public int getJsCarId() {
            return jsCarId;
        }

        public String getName() {
            return name;
        }
    }
}
