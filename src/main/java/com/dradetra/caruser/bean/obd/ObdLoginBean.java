package com.dradetra.caruser.bean.obd;

/**
 * The OBD platform's answer to loginSystem: success is the text "true" on a good login, id and mds
 * name the session that GetDate asks for.
 */
public class ObdLoginBean {
    private String success;
    private String id;
    private String mds;

    public String getSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getMds() {
        return mds;
    }
}
