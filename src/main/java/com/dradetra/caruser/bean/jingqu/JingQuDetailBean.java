/*
 * Models the server's reply for one scenic area as nested objects: the reply holds a status and a
 * DataBean, and DataBean holds the area's text fields, its picture list, a single
 * ScenicCommentBean and a list of ticket classes, each with its ticket details. Every nested class
 * implements Serializable as well, because Java serialization walks each field and fails with
 * NotSerializableException on any reached object that does not.
 */
package com.dradetra.caruser.bean.jingqu;

import java.io.Serializable;
import java.util.List;

/**
 * One scenic area (carOwner/scenic/scenicInfo): pictures, hours, scores, the latest comment and
 * the ticket classes with their tickets. Serializable, since the comment list receives it as an
 * extra.
 */
public class JingQuDetailBean implements Serializable {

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

    public static class DataBean implements Serializable {
        private String defaultImg;
        private String scenicName;
        /**
         * startTime, endTime and lastTime stay the strings received; nothing here parses or
         * compares them.
         */
        private String startTime;
        private String endTime;
        private String lastTime;
        private String grade;
        private String address;
        /**
         * Coordinates are text and need parsing before any numeric use.
         */
        private String latitude;
        private String longitude;
        /**
         * defaultImg is a single picture address, while scenicImgList holds many.
         */
        private List<String> scenicImgList;
        /**
         * isCollection, rank and commentCount are ints, so a value that is never set stays 0.
         */
        private int isCollection;
        private int rank;
        private int commentCount;
        /**
         * Only one comment is carried here; commentCount gives the total separately.
         */
        private ScenicCommentBean scenicComment;
        private List<ScenicTicketClassListBean> scenicTicketClassList;

        public String getDefaultImg() {
            return defaultImg;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getGrade() {
            return grade;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<String> getScenicImgList() {
            return scenicImgList;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getRank() {
            return rank;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public ScenicCommentBean getScenicComment() {
            return scenicComment;
        }

        public List<ScenicTicketClassListBean> getScenicTicketClassList() {
            return scenicTicketClassList;
        }

        public static class ScenicCommentBean implements Serializable {
            /**
             * The three grades are separate ints, one per aspect; any combined score has to be
             * worked out by the reader.
             */
            private int sceneryGrade;
            private int interestGrade;
            private int costGrade;
            private String avatar;
            private String nickName;
            private String evaluate;
            private String commentImage;

            public int getSceneryGrade() {
                return sceneryGrade;
            }

            public int getInterestGrade() {
                return interestGrade;
            }

            public int getCostGrade() {
                return costGrade;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getCommentImage() {
                return commentImage;
            }
        }

        /**
         * A ticket class groups tickets under a name and description, and its id is separate from
         * each ticket's own id.
         */
        public static class ScenicTicketClassListBean implements Serializable {
            private int id;
            private String name;
            private String description;
            private List<ScenicTicketDetailListBean> scenicTicketDetailList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public List<ScenicTicketDetailListBean> getScenicTicketDetailList() {
                return scenicTicketDetailList;
            }

            public static class ScenicTicketDetailListBean implements Serializable {
                private int id;
                /**
                 * sellCount is a plain count and stays 0 when absent.
                 */
                private int sellCount;
                private String name;
                /**
                 * defaultPrice and originalPrice are plain ints, and nothing here relates them, so
                 * any difference has to be worked out by the reader: 100 and 80 differ by 20.
                 */
                private int defaultPrice;
                private int originalPrice;
                /**
                 * buyType and refundType are int codes with no meaning assigned in this class; 0
                 * is also what a value that is never set reads as.
                 */
                private int buyType;
                private int refundType;

                public int getId() {
                    return id;
                }

                public int getSellCount() {
                    return sellCount;
                }

                public String getName() {
                    return name;
                }

                public int getDefaultPrice() {
                    return defaultPrice;
                }

                public int getOriginalPrice() {
                    return originalPrice;
                }

                public int getBuyType() {
                    return buyType;
                }

                public int getRefundType() {
                    return refundType;
                }
            }
        }
    }
}
