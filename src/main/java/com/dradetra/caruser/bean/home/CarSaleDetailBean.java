/*
 * Holds the server reply for one car on sale: a status code and message plus a data object with
 * the pictures, labels, brand and series names, type, publish time, environment and energy types,
 * two prices and the contact phones. The class has getters only, so nothing in it sets or checks
 * these values.
 */
package com.dradetra.caruser.bean.home;

import java.util.List;

/**
 * One car for sale (carOwner/car/info). img holds the picture addresses separated by commas;
 * prices are hundredths of 万元.
 */
public class CarSaleDetailBean {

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
         * Split on commas to get each picture, so "a.jpg,b.jpg" gives two addresses.
         */
        private String img;
        private List<String> labels;
        private String brandLogo;
        private String factoryName;
        private String carBrandName;
        private String carSeriesName;
        private String carType;
        private String publishTime;
        private String environmentType;
        private String energyType;
        /**
         * Under the unit stated above, a value of 1250 means 12.50 万元; an int keeps the amount
         * exact, and a value that is never set stays 0.
         */
        private int guidePrice;
        private int sellingPrice;
        /**
         * Each contact carries only a phone number.
         */
        private List<ContactsBean> contacts;

        public String getImg() {
            return img;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public String getCarType() {
            return carType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getEnvironmentType() {
            return environmentType;
        }

        public String getEnergyType() {
            return energyType;
        }

        public int getGuidePrice() {
            return guidePrice;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public static class ContactsBean {
            private String phone;

            public String getPhone() {
                return phone;
            }
        }
    }
}
