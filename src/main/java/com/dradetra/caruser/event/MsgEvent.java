package com.dradetra.caruser.event;

/**
 * A chat frame's JSON body as it came from the chat server.
 */
public class MsgEvent {
    private final String message;

    public MsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
