/*
 * Holds everything the booking screen needs in one reply: the ticket's identity (scenicId,
 * classId, ticketDetailId, ticketName), its limits (minNum, buyType) and two selectable lists.
 * Only the two row classes have setters, for their checked flag, so selection is changed on the
 * parsed objects themselves and everything else stays as parsed.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * What booking a ticket needs (carOwner/scenicticketdetail/buyTicketinfo): the minimum count, the
 * price of each bookable date and the user's passengers. checked marks the chosen date and
 * passenger on the client.
 */
public class JingQuReserveBean {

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
         * An int, so an absent key reads as 0 rather than as unset.
         */
        private int minNum;
        private String ticketName;
        private int buyType;
        private int scenicId;
        private int classId;
        private int ticketDetailId;
        private List<DatePriceListBean> datePriceList;
        private List<UserContactListBean> userContactList;

        public int getMinNum() {
            return minNum;
        }

        public String getTicketName() {
            return ticketName;
        }

        public int getBuyType() {
            return buyType;
        }

        public int getScenicId() {
            return scenicId;
        }

        public int getClassId() {
            return classId;
        }

        public int getTicketDetailId() {
            return ticketDetailId;
        }

        public List<DatePriceListBean> getDatePriceList() {
            return datePriceList;
        }

        public List<UserContactListBean> getUserContactList() {
            return userContactList;
        }

        public static class DatePriceListBean {
            /**
             * One row per bookable date; dateTime stays a string, and nothing here parses or sorts
             * it.
             */
            private int price;
            private String dateTime;
            /**
             * Starts as the reply sent it, or 0 if absent. Nothing here enforces a single chosen
             * date, so a caller that picks one row must clear checked on the others itself.
             */
            private int checked;

            public int getPrice() {
                return price;
            }

            public String getDateTime() {
                return dateTime;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }

        public static class UserContactListBean {
            /**
             * id identifies the saved passenger, while name, idCard and phone are carried as plain
             * strings.
             */
            private int id;
            private String name;
            private String idCard;
            private String phone;
            /**
             * Follows the same rule as the date row's checked: an int, 0 when absent, and nothing
             * here limits how many passengers are marked at once.
             */
            private int checked;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getPhone() {
                return phone;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
