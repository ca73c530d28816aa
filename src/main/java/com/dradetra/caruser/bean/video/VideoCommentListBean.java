/*
 * Maps the comment list of one video: respCode reports the outcome and videoCommentList holds each
 * comment with its id, the writer's avatar and nickname, time text, content and reply count.
 */
package com.dradetra.caruser.bean.video;

import java.util.List;

/**
 * The comments of a video (QryCommentList).
 */
public class VideoCommentListBean {

    private String respCode;
    private List<VideoCommentList> videoCommentList;

    public String getRespCode() {
        return respCode;
    }

    public List<VideoCommentList> getVideoCommentList() {
        return videoCommentList;
    }

    public static class VideoCommentList {
        private int videoCommentId;
        private String avatar;
        private String nickName;
        private String createTime;
        private String content;
        private int replyCount;

        public int getVideoCommentId() {
            return videoCommentId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getReplyCount() {
            return replyCount;
        }

        /**
         * The only setter, so the shown reply count can change in place, e.g. from 2 to 3, without
         * reloading the list; every other field keeps its loaded value.
         */
        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }
}
