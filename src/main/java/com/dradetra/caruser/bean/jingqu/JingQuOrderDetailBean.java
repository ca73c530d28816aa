/*
 * Holds one order's detail reply: an envelope and a flat DataBean with status, amount, ticket,
 * entry and contact fields, all read-only after parsing.
 */
package com.dradetra.caruser.bean.jingqu;

/**
 * One ticket order (carOwner/scenicorder/detail); orderStatus as in JingQuOrderListBean.
 */
public class JingQuOrderDetailBean {

    private String respCode;
    private String respMsg;
    private DataBean data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * orderStatus, money, num and scenicId are ints that read as 0 when absent. Since 0 is
         * also a real status code, a missing status looks like code 0.
         */
        private int orderStatus;
        private int money;
        private String orderNo;
        private String orderName;
        private int num;
        /**
         * appointmentTime and enterTime stay as server-formatted strings, and nothing here parses
         * them.
         */
        private String appointmentTime;
        private String enterAddress;
        private String enterTime;
        private String contactName;
        private String contactPhone;
        /**
         * idCard and contactPhone are personal data, carried as plain strings in the parsed
         * object.
         */
        private String idCard;
        private int scenicId;

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getMoney() {
            return money;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public int getNum() {
            return num;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getEnterAddress() {
            return enterAddress;
        }

        public String getEnterTime() {
            return enterTime;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getIdCard() {
            return idCard;
        }

        public int getScenicId() {
            return scenicId;
        }
    }
}
