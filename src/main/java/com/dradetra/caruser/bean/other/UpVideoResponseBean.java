/*
 * Carries a video-upload reply as three unchecked strings: the message, the returned video URL and
 * the code, each with a plain getter and setter.
 */
package com.dradetra.caruser.bean.other;

public class UpVideoResponseBean {

    /**
     * respMsg : upload video successfully!
     * respCode : 200
     */

    private String respMsg;
    private String videoUrl;
    /**
     * Kept as text, so callers compare it as a String, not as a number.
     */
    private String respCode;

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
