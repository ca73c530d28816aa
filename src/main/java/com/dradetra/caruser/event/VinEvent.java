package com.dradetra.caruser.event;

/**
 * A recognised VIN, for the car forms' VIN field.
 */
public class VinEvent {

    private final String message;

    public VinEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
