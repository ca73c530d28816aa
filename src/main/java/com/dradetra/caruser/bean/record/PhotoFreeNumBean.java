/*
 * Binds the Cmd, Value and Status elements of a Function XML reply to three public text fields.
 * Value is kept as a string, so the caller must parse it and handle text that is missing or not
 * numeric.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
public class PhotoFreeNumBean {


    /**
     * Cmd : UsbAPPGet_photo_num
     * Value : 8791
     * Status : OK
     */

    @XStreamAlias("Cmd")
    public String Cmd;
    @XStreamAlias("Value")
    public String Value;
    @XStreamAlias("Status")
    public String Status;

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
