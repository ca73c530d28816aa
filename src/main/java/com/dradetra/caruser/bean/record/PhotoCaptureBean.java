/*
 * Binds a Function XML reply to raw strings for Cmd, FREEPICNUM and Status. A nested File element
 * maps to PhotoFileBean, which holds its FPATH and NAME. Nothing is parsed, so FREEPICNUM stays
 * text for the caller to convert.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
public class PhotoCaptureBean {

    /**
     * Cmd : UIPhotoCapture
     * FREEPICNUM : 8787
     * Status : OK
     * File : {"FPATH":"Photo","NAME":"NMICG_20171026144518_001001.JPG"}
     */

    @XStreamAlias("Cmd")
    public String Cmd;
    @XStreamAlias("FREEPICNUM")
    public String FREEPICNUM;
    @XStreamAlias("Status")
    public String Status;
    /**
     * Unlike the three public fields, this one is private, so only the accessors reach it. It
     * stays null until it is set or until a File element is bound.
     */
    @XStreamAlias("File")
    private PhotoFileBean File;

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

    public String getFREEPICNUM() {
        return FREEPICNUM;
    }

    public void setFREEPICNUM(String FREEPICNUM) {
        this.FREEPICNUM = FREEPICNUM;
    }

    public PhotoFileBean getFile() {
        return File;
    }

    public void setFile(PhotoFileBean File) {
        this.File = File;
    }

    @XStreamAlias("File")
    public static class PhotoFileBean {
        /**
         * FPATH : Photo
         * NAME : NMICG_20171026144518_001001.JPG
         */

        @XStreamAlias("FPATH")
        private String FPATH;
        @XStreamAlias("NAME")
        private String NAME;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getFPATH() {
            return FPATH;
        }

        public void setFPATH(String FPATH) {
            this.FPATH = FPATH;
        }
    }

}
