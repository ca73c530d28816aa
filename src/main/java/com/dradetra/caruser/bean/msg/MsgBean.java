package com.dradetra.caruser.bean.msg;

/**
 * The JSON body of a chat frame from the chat server (the keys MsgContent writes). messageType is
 * "1" for text and "2" for voice, whose content is the voice's address and second its length.
 */
public class MsgBean {
    private String messageType;
    private String content;
    private String second;
    private String userIcon;
    private String creatTime;

    public String getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public String getSecond() {
        return second;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getCreatTime() {
        return creatTime;
    }
}
