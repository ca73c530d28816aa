package com.dradetra.caruser.bean.other;

import java.io.Serializable;

/**
 * One tab of a TabLayout page: its id, state and title. Handed to each tab's fragment as
 * "data_bean".
 */
public class TablayoutBean implements Serializable {
    private int id;
    private String state;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
