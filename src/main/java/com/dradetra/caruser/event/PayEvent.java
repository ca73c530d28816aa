package com.dradetra.caruser.event;

/**
 * The WeChat pay answer, posted by WXPayEntryActivity: the message is the answer's errCode, "0"
 * when paid.
 */
public class PayEvent {

    private final String message;

    public PayEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
