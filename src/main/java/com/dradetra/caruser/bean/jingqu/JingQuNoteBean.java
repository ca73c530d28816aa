package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * The notes of one ticket (carOwner/scenicticketdetail/ticketAboutInfoList): booking notice,
 * conditions, fees, address, time, then any further notes.
 */
public class JingQuNoteBean {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
