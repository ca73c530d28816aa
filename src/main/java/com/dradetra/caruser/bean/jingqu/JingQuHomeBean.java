/*
 * Holds the parsed home-tab reply in three levels: the envelope with respCode and respMsg,
 * DataBean with the two sections, and one nested class per kind of entry. Every field is private
 * with a getter and no setter, so values can only arrive through reflective JSON parsing, which
 * ties each field name to its key.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * The home tab's data (carOwner/home/info): the new-car series of the header strip and the goods
 * listed below it.
 */
public class JingQuHomeBean {

    private String respCode;
    private String respMsg;
    /**
     * Stays null when the reply carries no data key, so check it before reading either section.
     */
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
         * A missing key leaves this null, while an empty array gives an empty list; the header
         * strip has to cope with both.
         */
        private List<NewCarsBean> newCars;
        private CarGoodsBean carGoods;

        public List<NewCarsBean> getNewCars() {
            return newCars;
        }

        public CarGoodsBean getCarGoods() {
            return carGoods;
        }

        public static class NewCarsBean {
            private int seriesId;
            private String title;

            public int getSeriesId() {
                return seriesId;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CarGoodsBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private int id;
                private String img;
                private String goodsName;
                /**
                 * An int, so an absent price reads as 0 rather than null.
                 */
                private int price;
                private String introduce;

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public int getPrice() {
                    return price;
                }

                public String getIntroduce() {
                    return introduce;
                }
            }
        }
    }
}
