/*
 * Carries a voice-upload reply as three unchecked strings: the message, the returned voice URL and
 * the code, each read and written through a plain getter and setter.
 */
package com.dradetra.caruser.bean.other;

public class UpVoiceResponseBean {

    /**
     * respMsg : upload voice successfully!
     * respCode : 200
     */

    private String respMsg;
    private String voiceUrl;
    /**
     * This is a String, not an int, so any check on it must compare text.
     */
    private String respCode;

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
