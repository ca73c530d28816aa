package com.dradetra.caruser.bean.obd;

import java.util.List;

/**
 * The alarms of a box (GetDate queryLocalAlarmInfoUtc): each row has its alarm type number
 * (BaoJingTypeUtil names it) and its time.
 */
public class BaoJingListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int type;
        private String time;

        public int getType() {
            return type;
        }

        public String getTime() {
            return time;
        }
    }
}
