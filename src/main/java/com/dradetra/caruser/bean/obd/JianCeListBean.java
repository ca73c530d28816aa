/*
 * Groups entries by system: the outer list holds ObdSysBean entries, each with a sysId, a title, a
 * count and its own list of DataBean entries, and every DataBean also carries a sysId. The classes
 * only store values. Nothing keeps obdCount equal to the size of dataBeanList, or a DataBean's
 * sysId equal to its parent's; any such agreement is up to the code that fills them.
 */
package com.dradetra.caruser.bean.obd;

import java.io.Serializable;
import java.util.List;

public class JianCeListBean implements Serializable {
    private List<ObdSysBean> obdSys;

    public List<ObdSysBean> getObdSys() {
        return obdSys;
    }

    public void setObdSys(List<ObdSysBean> obdSys) {
        this.obdSys = obdSys;
    }

    public static class ObdSysBean implements Serializable {
        private String sysId;
        private String obdTitle;
        /**
         * obdCount is a separate int and is not derived from dataBeanList. For example, a group
         * built with three DataBean entries still reports 0 until setObdCount(3) is called.
         */
        private int obdCount;
        /**
         * Stored by reference and null until set, so code that walks the groups has to handle a
         * null dataBeanList in any entry.
         */
        private List<DataBean> dataBeanList;

        public String getSysId() {
            return sysId;
        }

        public void setSysId(String sysId) {
            this.sysId = sysId;
        }

        public String getObdTitle() {
            return obdTitle;
        }

        public void setObdTitle(String obdTitle) {
            this.obdTitle = obdTitle;
        }

        public int getObdCount() {
            return obdCount;
        }

        public void setObdCount(int obdCount) {
            this.obdCount = obdCount;
        }

        public List<DataBean> getDataBeanList() {
            return dataBeanList;
        }

        public void setDataBeanList(List<DataBean> dataBeanList) {
            this.dataBeanList = dataBeanList;
        }
    }

    /**
     * DataBean is nested directly in the outer class rather than inside ObdSysBean. It can
     * therefore be created on its own and then attached to a group through setDataBeanList.
     */
    public static class DataBean implements Serializable {
        private String sysId;
        private String obdcode;
        private String obdcodestr;
        private String obddescription;
        private String obddescription_en;

        public String getSysId() {
            return sysId;
        }

        public void setSysId(String sysId) {
            this.sysId = sysId;
        }

        public String getObdcode() {
            return obdcode;
        }

        public void setObdcode(String obdcode) {
            this.obdcode = obdcode;
        }

        public String getObdcodestr() {
            return obdcodestr;
        }

        public void setObdcodestr(String obdcodestr) {
            this.obdcodestr = obdcodestr;
        }

        public String getObddescription() {
            return obddescription;
        }

        public void setObddescription(String obddescription) {
            this.obddescription = obddescription;
        }

        public String getObddescription_en() {
            return obddescription_en;
        }

        public void setObddescription_en(String obddescription_en) {
            this.obddescription_en = obddescription_en;
        }
    }

}
