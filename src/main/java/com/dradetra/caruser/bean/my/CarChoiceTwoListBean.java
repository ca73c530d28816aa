/*
 * Parses one brand's series in two levels: JsCarListSeriesBean groups them by maker name, and its
 * JsCarListTypeBean rows carry each series' jsCarId and name. A flat list of all series needs both
 * levels walked.
 */
package com.dradetra.caruser.bean.my;

import java.util.List;

/**
 * The series of one brand (QryJsCarListTwo), grouped by maker.
 */
public class CarChoiceTwoListBean {

    private String respCode;
    private String respMsg;
    private List<JsCarListSeriesBean> jsCarListSeries;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<JsCarListSeriesBean> getJsCarListSeries() {
        return jsCarListSeries;
    }

    public static class JsCarListSeriesBean {
        private String name;
        /**
         * Null or empty when a maker group has no series, so check it before iterating.
         */
        private List<JsCarListTypeBean> jsCarListType;

        public String getName() {
            return name;
        }

        public List<JsCarListTypeBean> getJsCarListType() {
            return jsCarListType;
        }

        public static class JsCarListTypeBean {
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
}
