/*
 * Binds a LIST XML element holding SSID and PASSPHRASE to two public string fields with accessors.
 * FileListBean uses the same LIST root alias for a different shape.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("LIST")
public class SsidPswdBean {

    @XStreamAlias("SSID")
    public String SSID;
    @XStreamAlias("PASSPHRASE")
    public String PASSPHRASE;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPASSPHRASE() {
        return PASSPHRASE;
    }

    public void setPASSPHRASE(String PASSPHRASE) {
        this.PASSPHRASE = PASSPHRASE;
    }
}
