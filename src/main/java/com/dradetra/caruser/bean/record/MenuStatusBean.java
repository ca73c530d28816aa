/*
 * Holds a command and its status as two public strings with accessors. There are no XStream
 * aliases here, so XML elements would bind by the field names themselves.
 */
package com.dradetra.caruser.bean.record;

/**
 * @Description 录像菜单返回的实体类
 */
public class MenuStatusBean {

    /**
     * Cmd : UIVideoMode								//<video,photo>
     * Status : OK										//APP写入Function Status  , 成功"OK".
     */

    public String Cmd;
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
