/*
 * Models an XML file listing for XStream. A LIST root holds repeated ALLFile children, and each of
 * them wraps one File element whose six text children become the public fields of FileBean. All
 * values stay as raw strings, including size, duration and timestamp, so any number or date
 * parsing happens in the caller.
 */
package com.dradetra.caruser.bean.record;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("LIST")
public class FileListBean {

    /**
     * Because the mapping is implicit, the ALLFile elements sit directly under LIST with no
     * wrapping list element. The field has no initialiser, so it is null until it is set, and
     * callers should not assume an empty list.
     */
    @XStreamImplicit(itemFieldName="ALLFile")
    private List<ALLFileBean> ALLFile;

    public List<ALLFileBean> getALLFile(){
        return this.ALLFile;
    }

    public void setALLFile(
            List<ALLFileBean> ALLFile){
        this.ALLFile = ALLFile;
    }

    /**
     * Each ALLFile entry holds a single File child, so the list has one wrapper per file rather
     * than being a flat list of FileBean.
     */
    @XStreamAlias("ALLFile")
    public static class ALLFileBean {
        /**
         * NAME : NMR02_20171025082924_000005.MOV
         * FPATH : Record/Normal
         * SIZE : 45631 //文件大小, byte为单位
         * TIMECODE : 00:00:00:00 //视频的时长, 00:00:00:00的格式为时:分:秒:帧
         * TIME : 2017/10/25 08:35:37   //文件生成时间
         * ATTR : N //0x1:"R", //只读,
         0x2:"H", //隐藏属性
         0x4:"S", //系统文件
         0x10:"D", //文件夹
         0x20:"A", //档案
         "N": 正常
         "E": 循环录影锁定
         */

        @XStreamAlias("File")
        private FileBean File;

        public FileBean getFile() {
            return File;
        }

        public void setFile(FileBean File) {
            this.File = File;
        }

        @XStreamAlias("File")
        public static class FileBean {
            /**
             * These fields are public as well as exposed through accessors, so code may change
             * them either way. XStream binds them by these element names.
             */
            @XStreamAlias("NAME")
            public String NAME;
            @XStreamAlias("FPATH")
            public String FPATH;
            @XStreamAlias("SIZE")
            public String SIZE;
            @XStreamAlias("TIMECODE")
            public String TIMECODE;
            @XStreamAlias("TIME")
            public String TIME;
            @XStreamAlias("ATTR")
            public String ATTR;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(
                    String NAME) {
                this.NAME = NAME;
            }

            public String getFPATH() {
                return FPATH;
            }

            public void setFPATH(
                    String FPATH) {
                this.FPATH = FPATH;
            }

            public String getSIZE() {
                return SIZE;
            }

            public void setSIZE(
                    String SIZE) {
                this.SIZE = SIZE;
            }

            public String getTIMECODE() {
                return TIMECODE;
            }

            public void setTIMECODE(
                    String TIMECODE) {
                this.TIMECODE = TIMECODE;
            }

            public String getTIME() {
                return TIME;
            }

            public void setTIME(
                    String TIME) {
                this.TIME = TIME;
            }

            public String getATTR() {
                return ATTR;
            }

            public void setATTR(
                    String ATTR) {
                this.ATTR = ATTR;
            }
        }

    }

}
