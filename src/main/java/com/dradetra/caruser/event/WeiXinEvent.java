package com.dradetra.caruser.event;

/**
 * Posted by the WeChat callback: the authorisation code of a WeChat login.
 */
public class WeiXinEvent {
    private final String message;

    public WeiXinEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
