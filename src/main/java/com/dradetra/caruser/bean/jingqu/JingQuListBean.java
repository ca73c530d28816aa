/*
 * One class serves both the scenic list and the collection list, so a change to a field affects
 * both pages. The envelope wraps DataBean, which only wraps the page's rows; no paging fields
 * appear here.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * A page of scenic areas (carOwner/scenic/list, carOwner/usercollection/list). Prices are in fen,
 * rank in hundredths of a point, meter the distance from the user.
 */
public class JingQuListBean {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String defaultImg;
            private String scenicName;
            private String grade;
            /**
             * Worked example: rank 450 stands for 4.50 points, and minPrice 12800 for 128.00 yuan.
             */
            private int rank;
            private int commentCount;
            /**
             * When absent from the reply, meter, rank and minPrice all read as 0, the same as a
             * real zero.
             */
            private int meter;
            private String district;
            /**
             * May be null or empty; a row with no labels should show none rather than fail.
             */
            private List<String> labels;
            private int minPrice;
            /**
             * Free text with no fixed format, and null when the key is absent.
             */
            private String tips;

            public int getId() {
                return id;
            }

            public String getDefaultImg() {
                return defaultImg;
            }

            public String getScenicName() {
                return scenicName;
            }

            public String getGrade() {
                return grade;
            }

            public int getRank() {
                return rank;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getMeter() {
                return meter;
            }

            public String getDistrict() {
                return district;
            }

            public List<String> getLabels() {
                return labels;
            }

            public int getMinPrice() {
                return minPrice;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
