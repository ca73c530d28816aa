/*
 * Binds the minimal Function XML reply, Cmd and Status only, to two public strings. Several beans
 * here share the Function root alias, so the alias alone does not pick the class.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
public class RecordBaseBean {

    /**
     * Cmd : UIVideoRecord
     * Status : OK
     */

    @XStreamAlias("Cmd")
    public String Cmd;
    @XStreamAlias("Status")
    public String Status;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(
            String Cmd) {
        this.Cmd = Cmd;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(
            String Status) {
        this.Status = Status;
    }
}
