/*
 * Parses one page of orders into an envelope, a DataBean and ListBean rows. Each row carries its
 * own id and scenicId beside the status and amount shown in the list.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * A page of the user's ticket orders (carOwner/scenicorder/list). orderStatus: 0 待付款, 1 已付款,
 * 2 已处理, 3 退款中, 4 已退款, 5 已取消; money in fen.
 */
public class JingQuOrderListBean {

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
         * Null if the page has no list key; an empty page may instead come as an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private int scenicId;
            private String scenicName;
            private String orderName;
            /**
             * Worked example: money 25650 is 256.50 yuan. Dividing it as an int gives 256 and
             * drops the fen, so divide as a decimal.
             */
            private int money;
            private int num;
            /**
             * When absent from a row, orderStatus reads as 0, the same as the first status in the
             * table above.
             */
            private int orderStatus;
            private String appointmentTime;

            public int getId() {
                return id;
            }

            public int getScenicId() {
                return scenicId;
            }

            public String getScenicName() {
                return scenicName;
            }

            public String getOrderName() {
                return orderName;
            }

            public int getMoney() {
                return money;
            }

            public int getNum() {
                return num;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getAppointmentTime() {
                return appointmentTime;
            }
        }
    }
}
