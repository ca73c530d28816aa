package com.dradetra.caruser.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a parts list response: a response code, a message and a list of part
 * entries exposed through getPartsList and setPartsList. The nested PartsListBean is Serializable
 * too, so the whole list can go into an Intent or Bundle extra. No field is validated.
 */
public class MarketServicePartsListBean  implements Serializable{

    private String respMsg;
    private String respCode;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<PartsListBean> PartsList;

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

    public List<PartsListBean> getPartsList() {
        return PartsList;
    }

    public void setPartsList(List<PartsListBean> PartsList) {
        this.PartsList = PartsList;
    }

    /**
     * It is static and Serializable so the list elements can be serialized together with the outer
     * object.
     */
    public static class PartsListBean implements Serializable {

        private int partsId;
        /**
         * This is a whole number that defaults to 0 when unset, so it cannot hold a fractional
         * amount.
         */
        private int privateAmount;
        private String partsName;

        public int getPartsId() {
            return partsId;
        }

        public void setPartsId(int partsId) {
            this.partsId = partsId;
        }

        public int getPrivateAmount() {
            return privateAmount;
        }

        public void setPrivateAmount(int privateAmount) {
            this.privateAmount = privateAmount;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }
    }
}
