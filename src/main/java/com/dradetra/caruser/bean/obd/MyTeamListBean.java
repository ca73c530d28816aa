/*
 * Maps the team list reply: respCode and respMsg report the outcome, and teamList holds one entry
 * per team with its id, the start and end place names and both ends' coordinates. The coordinates
 * stay Strings, so a reader converts them to numbers before use and must expect text that does not
 * parse.
 */
package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * The teams the user belongs to (MyTeamList). The route's coordinates are text, as the team
 * screen reads them from its extras.
 */
public class MyTeamListBean {
    private String respCode;
    private String respMsg;
    private List<TeamListBean> teamList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    public static class TeamListBean {
        private int teamId;
        private String startLocation;
        private String endLocation;
        /**
         * Each end's latitude and longitude are separate strings, not a number pair; a null or
         * empty value reaches the reader unchanged.
         */
        private String startLatitude;
        private String startLongitude;
        private String endLatitude;
        private String endLongitude;

        public int getTeamId() {
            return teamId;
        }

        public String getStartLocation() {
            return startLocation;
        }

        public String getEndLocation() {
            return endLocation;
        }

        public String getStartLatitude() {
            return startLatitude;
        }

        public String getStartLongitude() {
            return startLongitude;
        }

        public String getEndLatitude() {
            return endLatitude;
        }

        public String getEndLongitude() {
            return endLongitude;
        }
    }
}
