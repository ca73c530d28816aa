package com.dradetra.caruser.bean.home;

import java.util.List;

/**
 * Reply to QryPushList: one page of the messages pushed to the user, newest first.
 */
public class MsgListBean {
    private String respCode;
    private String respMsg;
    private List<MsgItemBean> pushList;

    public List<MsgItemBean> getPushList() {
        return pushList;
    }

    public static class MsgItemBean {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
