/*
 * Models the scenic-area detail reply as one flat DataBean of texts plus three nested groups:
 * ticket policies under a shared remark, a facility list and a car-park list. No class here has a
 * setter, so everything stays as parsed. Times, phone and website stay as server-formatted strings
 * and are not parsed in this class.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * The information page of a scenic area (carOwner/scenic/scenicDetailInfo): introduction, opening,
 * the featured spot, contacts, the ticket policies, facilities and car parks.
 */
public class JingQuInfoBean {

    private String respCode;
    private String respMsg;
    /**
     * Null when the reply has no data object, so callers must check it before any getter below.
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
        private String introduce;
        private String adviseTime;
        /**
         * The only int among the opening fields: an absent key reads as 0, which cannot be told
         * apart from a 0 that was sent.
         */
        private int openType;
        /**
         * startTime, endTime and lastTime are kept as sent, so any comparison needs them parsed
         * first.
         */
        private String startTime;
        private String endTime;
        private String lastTime;
        private String remark;
        private String img;
        /**
         * scenicSpotName and scenicSpotintroduce describe the featured spot, separate from the
         * area's own introduce and img above. The getter keeps the field's lower-case i, and
         * renaming the field would break its match with the reply's key.
         */
        private String scenicSpotName;
        private String scenicSpotintroduce;
        private String website;
        private String phone;
        /**
         * Groups a single policyRemark with the rows of scenicPolicyList, and either may be null
         * on its own.
         */
        private ScenicPolicyInfoBean scenicPolicyInfo;
        private List<ScenicFacilityListBean> scenicFacilityList;
        /**
         * The field keeps its spelling, which must stay as it is to match the reply's key.
         */
        private List<ScenicParckingListBean> scenicParckingList;

        public String getIntroduce() {
            return introduce;
        }

        public String getAdviseTime() {
            return adviseTime;
        }

        public int getOpenType() {
            return openType;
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

        public String getRemark() {
            return remark;
        }

        public String getImg() {
            return img;
        }

        public String getScenicSpotName() {
            return scenicSpotName;
        }

        public String getScenicSpotintroduce() {
            return scenicSpotintroduce;
        }

        public String getWebsite() {
            return website;
        }

        public String getPhone() {
            return phone;
        }

        public ScenicPolicyInfoBean getScenicPolicyInfo() {
            return scenicPolicyInfo;
        }

        public List<ScenicFacilityListBean> getScenicFacilityList() {
            return scenicFacilityList;
        }

        public List<ScenicParckingListBean> getScenicParckingList() {
            return scenicParckingList;
        }

        public static class ScenicPolicyInfoBean {
            private String policyRemark;
            private List<ScenicPolicyListBean> scenicPolicyList;

            public String getPolicyRemark() {
                return policyRemark;
            }

            public List<ScenicPolicyListBean> getScenicPolicyList() {
                return scenicPolicyList;
            }

            public static class ScenicPolicyListBean {
                /**
                 * Each row pairs whom a policy applies to, under what condition, and the policy
                 * text, all as free strings.
                 */
                private String applyPeople;
                private String applyCondition;
                private String policy;

                public String getApplyPeople() {
                    return applyPeople;
                }

                public String getApplyCondition() {
                    return applyCondition;
                }

                public String getPolicy() {
                    return policy;
                }
            }
        }

        public static class ScenicFacilityListBean {
            /**
             * One facility row: a name, a description and a picture address. It has no id, so rows
             * can only be told apart by position or by name.
             */
            private String facilityName;
            private String facilityDescription;
            private String facilityImg;

            public String getFacilityName() {
                return facilityName;
            }

            public String getFacilityDescription() {
                return facilityDescription;
            }

            public String getFacilityImg() {
                return facilityImg;
            }
        }

        /**
         * num is text (a count such as "120个"), since it is shown with setText.
         */
        public static class ScenicParckingListBean {
            private String parkingName;
            /**
             * An int, unlike num below; an absent price reads as 0.
             */
            private int price;
            private String address;
            private String num;
            private String remark;

            public String getParkingName() {
                return parkingName;
            }

            public int getPrice() {
                return price;
            }

            public String getAddress() {
                return address;
            }

            public String getNum() {
                return num;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
