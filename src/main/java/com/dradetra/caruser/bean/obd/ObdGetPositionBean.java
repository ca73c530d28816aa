/*
 * Holds one KeyBean of int values, a table of string records and a list of groups whose element
 * type is not specified. KeyBean declares its fields in several blocks among the accessors; Java
 * treats that the same as declaring them together, and each field has one plain int getter and
 * setter. The outer class keeps its lists by reference and does not check or convert them.
 */
package com.dradetra.caruser.bean.obd;

import java.io.Serializable;
import java.util.List;

public class ObdGetPositionBean implements Serializable {


    private KeyBean key;
    /**
     * records is a list of rows, each row itself a list of strings. Nothing fixes the row length,
     * so a reader indexing into a row must check its size first, and every value arrives as text
     * for the caller to parse.
     */
    private List<List<String>> records;
    /**
     * groups is a wildcard list, so elements read through getGroups come back as Object and need a
     * type check before any cast. setGroups accepts a list of any element type.
     */
    private List<?> groups;

    public KeyBean getKey() {
        return key;
    }

    public void setKey(KeyBean key) {
        this.key = key;
    }

    public List<List<String>> getRecords() {
        return records;
    }

    public void setRecords(List<List<String>> records) {
        this.records = records;
    }

    public List<?> getGroups() {
        return groups;
    }

    public void setGroups(List<?> groups) {
        this.groups = groups;
    }

    /**
     * Every field in KeyBean is a primitive int, so unset values read 0 and cannot be told from a
     * real 0. Stored values must also fit the int range of roughly minus to plus 2.1 billion.
     */
    public static class KeyBean implements Serializable {

        private int statenumber;
        private int weidu;
        private int jingdu;

        public int getSys_time() {
            return sys_time;
        }

        public void setSys_time(int sys_time) {
            this.sys_time = sys_time;
        }

        public int getUser_name() {
            return user_name;
        }

        public void setUser_name(int user_name) {
            this.user_name = user_name;
        }

        /**
         * sys_time and user_name are declared below their accessors; Java resolves fields by name
         * regardless of where they appear in the class body, so moving these declarations changes
         * nothing.
         */
        private int sys_time;
        private int user_name;

        public int getJingdu() {
            return jingdu;
        }

        public void setJingdu(int jingdu) {
            this.jingdu = jingdu;
        }

        public int getWeidu() {
            return weidu;
        }

        public void setWeidu(int weidu) {
            this.weidu = weidu;
        }

        /**
         * ljingdu and lweidu are separate from jingdu and weidu, so setting one pair leaves the
         * other pair exactly as it was.
         */
        private int ljingdu;
        private int lweidu;

        public int getLjingdu() {
            return ljingdu;
        }

        public void setLjingdu(int ljingdu) {
            this.ljingdu = ljingdu;
        }

        public int getLweidu() {
            return lweidu;
        }

        public void setLweidu(int lweidu) {
            this.lweidu = lweidu;
        }

        private int datetime;
        private int heart_time;
        private int su;
        private int status;
        private int hangxiang;

        public int getDatetime() {
            return datetime;
        }

        public void setDatetime(int datetime) {
            this.datetime = datetime;
        }

        public int getHeart_time() {
            return heart_time;
        }

        public void setHeart_time(int heart_time) {
            this.heart_time = heart_time;
        }

        public int getSu() {
            return su;
        }

        public void setSu(int su) {
            this.su = su;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHangxiang() {
            return hangxiang;
        }

        public void setHangxiang(int hangxiang) {
            this.hangxiang = hangxiang;
        }

        public int getSim_id() {
            return sim_id;
        }

        public void setSim_id(int sim_id) {
            this.sim_id = sim_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        private int sim_id;
        private int user_id;

        public int getSale_type() {
            return sale_type;
        }

        public void setSale_type(int sale_type) {
            this.sale_type = sale_type;
        }

        private int sale_type;

        private int iconType;

        private int server_time;

        private int product_type;

        private int expire_date;

        private int group_id;

        public int getStatenumber() {
            return statenumber;
        }

        public void setStatenumber(int statenumber) {
            this.statenumber = statenumber;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public int getServer_time() {
            return server_time;
        }

        public void setServer_time(int server_time) {
            this.server_time = server_time;
        }

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public int getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(int expire_date) {
            this.expire_date = expire_date;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        private int electric;
        private int describe;
        private int sim;

        public int getElectric() {
            return electric;
        }

        public void setElectric(int electric) {
            this.electric = electric;
        }

        public int getDescribe() {
            return describe;
        }

        public void setDescribe(int describe) {
            this.describe = describe;
        }

        public int getSim() {
            return sim;
        }

        public void setSim(int sim) {
            this.sim = sim;
        }

        private int precision;

        public int getPrecision() {
            return precision;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }

        /**
         * isFollow is an int rather than a boolean, so any int value can be stored and is read
         * back unchanged; nothing limits it to 0 or 1.
         */
        private int isFollow;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
