/*
 * Holds a response code and message with a list of ObdListBean entries; each entry describes one
 * car record through string identifiers and int ids and flags. Both classes store and return
 * values exactly as given, with no parsing, validation or copying.
 */
package com.dradetra.caruser.bean.obd;

import java.io.Serializable;
import java.util.List;

public class ObdDeviceListBean implements Serializable {

    private String respMsg;
    private String respCode;
    /**
     * obdList is kept by reference and starts as null. A caller iterating getObdList must handle
     * null as well as an empty list, and changes made through the returned list also change this
     * bean.
     */
    private List<ObdListBean> obdList;

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public List<ObdListBean> getObdList() {
        return obdList;
    }

    public void setObdList(List<ObdListBean> obdList) {
        this.obdList = obdList;
    }

    /**
     * The nested class is static and Serializable on its own, so entries in obdList can be written
     * out together with the outer bean by Java serialization.
     */
    public static class ObdListBean implements Serializable {

        private String licenseTime;
        private String seriesNo;
        private String carNo;
        private String roadHaul;
        private String engineNo;
        private String guaranteeSlipNo;
        /**
         * isDefault is a String here, unlike the int fields beside it, so any test on it is a
         * string comparison. Its content is never checked, and it reads null if never set.
         */
        private String isDefault;
        private String vinNo;
        /**
         * userCarId, isHaveTeam and equipmentId are primitive ints and read 0 when never set,
         * which cannot be told apart from a real 0.
         */
        private int userCarId;
        private int isHaveTeam;
        private int equipmentId;

        public int getIsHaveTeam() {
            return isHaveTeam;
        }

        public void setIsHaveTeam(int isHaveTeam) {
            this.isHaveTeam = isHaveTeam;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getRoadHaul() {
            return roadHaul;
        }

        public void setRoadHaul(String roadHaul) {
            this.roadHaul = roadHaul;
        }

        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public String getSeriesNo() {
            return seriesNo;
        }

        public void setSeriesNo(String seriesNo) {
            this.seriesNo = seriesNo;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getGuaranteeSlipNo() {
            return guaranteeSlipNo;
        }

        public void setGuaranteeSlipNo(String guaranteeSlipNo) {
            this.guaranteeSlipNo = guaranteeSlipNo;
        }

        public String getVinNo() {
            return vinNo;
        }

        public void setVinNo(String vinNo) {
            this.vinNo = vinNo;
        }

        public int getUserCarId() {
            return userCarId;
        }

        public void setUserCarId(int userCarId) {
            this.userCarId = userCarId;
        }

        public int getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(int equipmentId) {
            this.equipmentId = equipmentId;
        }
    }
}
