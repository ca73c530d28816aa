/*
 * Carries a response code and message plus a list of parts, each part a nested PartsListBean made
 * of descriptive strings, int prices, stock and ids, and a default flag. Both classes are plain
 * holders: getters return exactly what the setters stored, with no checks, conversion or copying.
 */
package com.dradetra.caruser.bean.my;

import java.io.Serializable;
import java.util.List;

public class PartsManagePartsListBean implements Serializable {

    private String respCode;
    /**
     * partsList is stored and returned by reference, so changes made through the list from
     * getPartsList show up in this bean. It stays null until set, so a reader has to handle null
     * as well as an empty list.
     */
    private List<PartsListBean> partsList;
    private String respMsg;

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
        return partsList;
    }

    public void setPartsList(List<PartsListBean> partsList) {
        this.partsList = partsList;
    }

    /**
     * Static nested, so a part can be created without an outer instance. It implements
     * Serializable itself, which Java serialization needs for every entry placed in partsList.
     */
    public static class PartsListBean implements Serializable {
        private String lingliaoName;
        private String moldName;
        private String partsCode;//配件编码

        /**
         * accessPrice and sellingPrice are ints, so they cannot hold a fractional amount. Like
         * inventory, partsId and moldId, they read 0 when never set, the same as a real 0.
         */
        private int accessPrice;
        private int partsId;
        private String specification;
        private int inventory;
        private boolean isDefault;//是否默认配件
        private String partsBrand;
        private int sellingPrice;
        private String partsUnit;
        private String partsName;
        private String factoryCode;
        private String warning;
        private int moldId;

        /**
         * The getter and setter use the is/set pattern for a boolean, so JavaBean introspection
         * names this property "default", while anything that reads fields directly sees
         * "isDefault". A mapper or binding that goes by property names must use the name matching
         * its access style.
         */
        public boolean isDefault() {
            return isDefault;
        }

        /**
         * The parameter is named aDefault because default is a Java keyword. The bare assignment
         * to isDefault works because no local variable shadows the field.
         */
        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getLingliaoName() {
            return lingliaoName;
        }

        public void setLingliaoName(String lingliaoName) {
            this.lingliaoName = lingliaoName;
        }

        public String getMoldName() {
            return moldName;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }

        public String getPartsCode() {
            return partsCode;
        }

        public void setPartsCode(String partsCode) {
            this.partsCode = partsCode;
        }

        public int getAccessPrice() {
            return accessPrice;
        }

        public void setAccessPrice(int accessPrice) {
            this.accessPrice = accessPrice;
        }

        public int getPartsId() {
            return partsId;
        }

        public void setPartsId(int partsId) {
            this.partsId = partsId;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(int sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public String getPartsUnit() {
            return partsUnit;
        }

        public void setPartsUnit(String partsUnit) {
            this.partsUnit = partsUnit;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public int getMoldId() {
            return moldId;
        }

        public void setMoldId(int moldId) {
            this.moldId = moldId;
        }

        public String getPartsBrand() {
            return partsBrand;
        }

        public void setPartsBrand(String partsBrand) {
            this.partsBrand = partsBrand;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }
    }
}
