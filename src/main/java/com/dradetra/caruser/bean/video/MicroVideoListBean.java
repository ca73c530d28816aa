/*
 * Maps one page of the short video list: respCode and respMsg report the outcome and videoList
 * holds the videos. Only the nested VideoListBean is Serializable, so a single video can go into
 * an Intent but the page as a whole cannot. Its two setters let a screen change the like state and
 * the comment count in place without loading the page again.
 */
package com.dradetra.caruser.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * A page of short videos (QryVideoList, MyVideoList, MyLikeVideo).
 */
public class MicroVideoListBean {

    private String respCode;
    private String respMsg;
    private List<VideoListBean> videoList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * One video. It travels as an intent extra, so it is Serializable. likeState is "1" when the
     * user likes it; videoCount is the number of its comments.
     */
    public static class VideoListBean implements Serializable {
        private int videoId;
        private String videoUrl;
        private String imageUrl;
        private String nickIcon;
        private String nickName;
        private String title;
        private String content;
        private String addressName;
        private String latitude;
        private String longitude;
        private int likeCount;
        /**
         * A String, not a boolean, so the test is "1".equals(getLikeState()), which also copes
         * with a null value.
         */
        private String likeState;
        private int videoCount;

        public int getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNickIcon() {
            return nickIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getLikeState() {
            return likeState;
        }

        /**
         * Changes only this object; a bean passed through an Intent is serialized, so the
         * receiving screen holds its own copy and a change made there does not reach the list that
         * sent it.
         */
        public void setLikeState(String likeState) {
            this.likeState = likeState;
        }

        public int getVideoCount() {
            return videoCount;
        }

        /**
         * Lets the shown comment count follow local changes; likeCount has no setter, so it keeps
         * the value the page brought.
         */
        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }
    }
}
