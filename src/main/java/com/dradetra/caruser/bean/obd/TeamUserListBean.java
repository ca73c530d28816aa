/*
 * Maps the member list of one team: respCode reports the outcome, userList gives each member's id,
 * avatar, nickname and plate number, and createTeamUserId names the creator.
 */
package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * A team's members (UserListFromTeam) and the user id of its creator.
 */
public class TeamUserListBean {
    private String respCode;
    private String respMsg;
    /**
     * An int while each member's userId is a String, so finding the creator among the members
     * needs a conversion, e.g. String.valueOf(createTeamUserId).equals(getUserId()).
     */
    private int createTeamUserId;
    private List<UserListBean> userList;

    public String getRespCode() {
        return respCode;
    }

    public int getCreateTeamUserId() {
        return createTeamUserId;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String userId;
        private String avatar;
        private String nickName;
        private String carNo;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCarNo() {
            return carNo;
        }
    }
}
