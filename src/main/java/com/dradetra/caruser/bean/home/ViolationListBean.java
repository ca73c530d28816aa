/*
 * Wraps the server's list of violations for one car next to its status code and message; every
 * item field is text, the numeric ones included.
 */
package com.dradetra.caruser.bean.home;

import java.util.List;

/**
 * The violations of one car (QryViolationList). handled is "1" once dealt with.
 */
public class ViolationListBean {

    private String respCode;
    private String respMsg;
    private List<ViolationItemBean> lists;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<ViolationItemBean> getLists() {
        return lists;
    }

    public static class ViolationItemBean {
        private String date;
        private String area;
        /**
         * fen and money are strings, so they have to be parsed before any arithmetic, such as
         * summing over the list.
         */
        private String fen;
        private String money;
        private String handled;
        private String act;

        public String getDate() {
            return date;
        }

        public String getArea() {
            return area;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        public String getHandled() {
            return handled;
        }

        public String getAct() {
            return act;
        }
    }
}
