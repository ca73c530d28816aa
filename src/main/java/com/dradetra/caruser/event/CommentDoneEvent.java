package com.dradetra.caruser.event;

/**
 * Posted when a scenic area review has been saved, so the area's detail reloads.
 */
public class CommentDoneEvent {

    private final String message;

    public CommentDoneEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
