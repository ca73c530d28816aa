/*
 * Holds one page of comments under data.list next to a status code and message; each comment
 * carries the author's avatar and nickname, the evaluate text and its photos.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * A page of an area's comments (carOwner/sceniccomment/list); commentImage joins the photo
 * addresses with commas.
 */
public class JingQuCommentListBean {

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
            private String avatar;
            private String nickName;
            private String evaluate;
            /**
             * Split on commas to get each photo, so "a.jpg,b.jpg" yields two addresses.
             */
            private String commentImage;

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
    }
}
