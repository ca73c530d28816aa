/*
 * Maps a team's position reply: respCode and respMsg report the outcome, and data lists one entry
 * per member with id, plate, nickname, last coordinates and an online flag.
 */
package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * The last positions of a team's members (UserLocationRead); isOnline is 1 while the member has
 * the team's map open.
 */
public class YueJiaPositionListBean {
    private String respCode;
    private String respMsg;
    private List<PositionListBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<PositionListBean> getData() {
        return data;
    }

    public static class PositionListBean {
        private String userId;
        /**
         * Coordinates come as strings and must be parsed before they can be placed on a map; the
         * list holding these entries is named data, though its element type is PositionListBean.
         */
        private String latitude;
        private String longitude;
        private String carNo;
        private String nickName;
        private int isOnline;

        public String getUserId() {
            return userId;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getNickName() {
            return nickName;
        }

        public int getIsOnline() {
            return isOnline;
        }
    }
}
