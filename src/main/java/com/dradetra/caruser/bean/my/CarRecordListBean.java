/*
 * Holds the user's cars. Only check_status has a setter, so picking a car changes the parsed rows
 * in place while the rest stays as sent.
 */
package com.dradetra.caruser.bean.my;

import java.util.List;

/**
 * The user's cars (QryUserCarList). check_status marks the car picked in a list (1 = picked);
 * valuation is the car's last valuation in hundredths of 万元, 0 before any.
 */
public class CarRecordListBean {

    private String respCode;
    private String respMsg;
    private List<UserCarList> userCarList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<UserCarList> getUserCarList() {
        return userCarList;
    }

    public static class UserCarList {
        private int userCarId;
        /**
         * An int flag, 0 when absent.
         */
        private int isHaveObd;
        private String carNo;
        private String name;
        private String logo;
        /**
         * Nothing here keeps a single pick, so marking one car with 1 means resetting the others
         * to 0 by hand.
         */
        private int check_status;
        /**
         * Worked example: valuation 1250 is 12.50 万元, and 0 means not yet valued rather than
         * worthless.
         */
        private int valuation;

        public int getUserCarId() {
            return userCarId;
        }

        public int getIsHaveObd() {
            return isHaveObd;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public int getValuation() {
            return valuation;
        }
    }
}
