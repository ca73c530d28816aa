/*
 * Serializable holder for a list response: a response code, a message and a list of club or store
 * entries, each with plain getters and setters. Serializable lets the object travel in an Intent
 * or Bundle extra. This works only because the nested ClubBean is also Serializable, since the
 * list elements are serialized along with the outer object. No field is validated, and object
 * fields stay null until they are set.
 */
package com.dradetra.caruser.bean.home;

import java.io.Serializable;
import java.util.List;

public class ClubListBean implements Serializable {

    private String respCode;
    private String respMsg;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<ClubBean> data;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public List<ClubBean> getData() {
        return data;
    }

    public void setData(List<ClubBean> data) {
        this.data = data;
    }

    /**
     * It is static so it can exist without an outer instance, and Serializable so that the list in
     * data can be serialized.
     */
    public static class ClubBean implements Serializable {

        private String address;
        private String brandLogo;
        private String doorwayImage;
        /**
         * This int and meter below default to 0 when unset, so 0 cannot be told apart from a
         * missing value.
         */
        private int foursStoreId;
        private int meter;
        private String storeName;

        public String getDoorwayImage() {
            return doorwayImage;
        }

        public void setDoorwayImage(String doorwayImage) {
            this.doorwayImage = doorwayImage;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }


        public int getFoursStoreId() {
            return foursStoreId;
        }

        public void setFoursStoreId(int foursStoreId) {
            this.foursStoreId = foursStoreId;
        }

        public int getMeter() {
            return meter;
        }

        public void setMeter(int meter) {
            this.meter = meter;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }
    }
}
