package com.dradetra.caruser.event;

/**
 * Posted when a recording is done; the message is the recorded video's path.
 */
public class VideoDoneEvent {

    private final String message;

    public VideoDoneEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
