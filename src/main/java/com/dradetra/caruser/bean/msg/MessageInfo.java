package com.dradetra.caruser.bean.msg;

/**
 * One bubble of the team chat, and the EventBus event that asks TeamMsgActivity to send it.
 * fileType is "text", "voice" or "image"; type is 1 for another member's message and 2 for the
 * user's own; sendState 3 while sending and 5 once sent. voiceTime is in milliseconds.
 */
public class MessageInfo {
    private int type;
    private String content;
    private String fileType;
    private String filepath;
    private long voiceTime;
    private String header;
    private int sendState;
    private String time;
    private String mimeType;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Object getObject() {
        return object;
    }
}
