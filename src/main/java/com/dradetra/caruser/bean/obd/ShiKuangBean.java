package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * The latest car condition (GetDate OBDLatestCarCondition): one key/value item per reading, number
 * names the reading (P_02 is the engine speed).
 */
public class ShiKuangBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String value;
        private String number;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getNumber() {
            return number;
        }
    }
}
