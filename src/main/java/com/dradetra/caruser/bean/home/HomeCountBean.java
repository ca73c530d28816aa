package com.dradetra.caruser.bean.home;

/**
 * Reply to MyFavorite: the user's avatar and nickname.
 */
public class HomeCountBean {
    private String respCode;
    private String respMsg;
    private String avatar;
    private String nickName;

    public String getRespCode() {
        return respCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
