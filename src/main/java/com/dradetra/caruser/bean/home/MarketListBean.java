/*
 * Carries the stores returned by the server together with a status code and message; each store
 * has a name, address, phone, person on duty and a position.
 */
package com.dradetra.caruser.bean.home;

import java.util.List;

/**
 * Partner stores near the user (carOwner/showhall/all). Coordinates are Baidu bd09ll, as text.
 */
public class MarketListBean {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String phone;
        private String dutyName;
        /**
         * Latitude and longitude arrive as text and have to be parsed into numbers before any
         * numeric use.
         */
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getDutyName() {
            return dutyName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
