/*
 * Parses a team's chat history into an envelope and a list of ChatRecordBean rows, all with
 * read-only string fields.
 */
package com.dradetra.caruser.bean.msg;

import java.util.List;

/**
 * A team's chat history (TeamChatRecord). A record's type is "1" for text; otherwise content is a
 * voice's address and second its length.
 */
public class MsgListBean {
    private String respCode;
    private String respMsg;
    private List<ChatRecordBean> chatRecordList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<ChatRecordBean> getChatRecordList() {
        return chatRecordList;
    }

    public static class ChatRecordBean {
        /**
         * type and second are strings, so compare type with equals("1") and parse second before
         * any arithmetic. A null type is not "1" and so falls into the voice case.
         */
        private String type;
        private String content;
        private String second;
        private String avatar;
        /**
         * sendUserId and sendTime stay as sent, and nothing here parses them.
         */
        private String sendUserId;
        private String sendTime;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getSecond() {
            return second;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
