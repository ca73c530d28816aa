/*
 * Carries one check result as two separate lists: obdSys gives each checked system with its fault
 * count, and data gives the fault codes, each tagged with its system's sysId. Nothing nests the
 * codes under their systems, so a reader groups them by matching the sysId strings.
 */
package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * The fault codes of a car check (GetDate getCurCodeV3): the checked systems with their fault
 * counts, and each fault code with the sysId of its system.
 */
public class JianCeBean {
    /**
     * Text, not a boolean; success and errorCode both arrive as strings.
     */
    private String success;
    private String errorCode;
    private List<ObdSysBean> obdSys;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ObdSysBean> getObdSys() {
        return obdSys;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class ObdSysBean {
        private String sysId;
        private String obdTitle;
        private int obdCount;

        public String getSysId() {
            return sysId;
        }

        public String getObdTitle() {
            return obdTitle;
        }

        public int getObdCount() {
            return obdCount;
        }
    }

    public static class DataBean {
        /**
         * Links this code to the ObdSysBean with the same sysId; both sides are strings and are
         * compared as such.
         */
        private String sysId;
        private String obdcode;
        private String obdcodestr;
        private String obddescription;
        private String obddescription_en;

        public String getSysId() {
            return sysId;
        }

        public String getObdcode() {
            return obdcode;
        }

        public String getObdcodestr() {
            return obdcodestr;
        }

        public String getObddescription() {
            return obddescription;
        }

        public String getObddescription_en() {
            return obddescription_en;
        }
    }
}
