/*
 * Maps the replies under one comment: respCode reports the outcome and commentReplyList holds the
 * replies in the order the reply lists them. The class has no respMsg field, so any message sent
 * with a failure is not kept.
 */
package com.dradetra.caruser.bean.video;

import java.util.List;

/**
 * The replies to a comment (QryCommentReply).
 */
public class ReplyListBean {

    private String respCode;
    private List<CommentReplyListBean> commentReplyList;

    public String getRespCode() {
        return respCode;
    }

    public List<CommentReplyListBean> getCommentReplyList() {
        return commentReplyList;
    }

    /**
     * One reply: its writer (userReply*), its own id (replyCommentId) and, when it answers another
     * reply, that reply's writer and text (replyUser*; replyUserId is 0 otherwise).
     */
    public static class CommentReplyListBean {
        private int userReplyId;
        private String userReplyAvatar;
        private String userReplyNickName;
        private String userReplyContent;
        /**
         * An int, so a reply whose replyUserId is missing also reads as 0; test it with != 0
         * before showing replyUserNickName or replyUserContent.
         */
        private int replyUserId;
        private String replyUserNickName;
        private String replyUserContent;
        private int replyCommentId;
        /**
         * Time text exactly as the server sends it; nothing here parses it.
         */
        private String createTime;

        public int getUserReplyId() {
            return userReplyId;
        }

        public String getUserReplyAvatar() {
            return userReplyAvatar;
        }

        public String getUserReplyNickName() {
            return userReplyNickName;
        }

        public String getUserReplyContent() {
            return userReplyContent;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public String getReplyUserNickName() {
            return replyUserNickName;
        }

        public String getReplyUserContent() {
            return replyUserContent;
        }

        public int getReplyCommentId() {
            return replyCommentId;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
