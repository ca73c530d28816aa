/*
 * Groups cars for sale by series: each DataBean has the series name and brand logo, followed by
 * CarListBean rows with an id, a type and two prices. One class serves both queries, so a field
 * change affects both.
 */
package com.dradetra.caruser.bean.my;

import java.util.List;

/**
 * Cars for sale (carOwner/car/list, carOwner/car/bySeriesId): one group per car series, each with
 * its cars. Prices are hundredths of 万元.
 */
public class CarShopListBean {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String carSeriesName;
        private String brandLogo;
        private List<CarListBean> carList;

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public List<CarListBean> getCarList() {
            return carList;
        }

        public static class CarListBean {
            private int id;
            private String carType;
            /**
             * Worked example: guidePrice 1599 is 15.99 万元. An int division by 100 would give 15,
             * so divide as a decimal.
             */
            private int guidePrice;
            /**
             * Uses the same unit as guidePrice, so the two compare directly; when absent, either
             * reads as 0.
             */
            private int sellingPrice;

            public int getId() {
                return id;
            }

            public String getCarType() {
                return carType;
            }

            public int getGuidePrice() {
                return guidePrice;
            }

            public int getSellingPrice() {
                return sellingPrice;
            }
        }
    }
}
