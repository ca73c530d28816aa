/*
 * Binds the Cmd, String and Status elements of a Function XML reply to three public text fields
 * with plain accessors.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
public class FwVersionBean {

    /**
     * Cmd : UImcuversion
     * String : TRD201720171025095810-Q001-001
     * Status : OK
     */
    @XStreamAlias("Cmd")
    public String Cmd;
    /**
     * Inside this class the field obscures the type in expressions: String.valueOf would name this
     * field, though declarations still mean java.lang.String.
     */
    @XStreamAlias("String")
    public String String;
    @XStreamAlias("Status")
    public String Status;

    public String getString() {
        return String;
    }

    public void setString(String String) {
        this.String = String;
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
