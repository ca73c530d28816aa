package com.dradetra.caruser.event;

/**
 * Posted when the account's login data changed (phone or password).
 */
public class LoginEvent {
    private final String message;

    public LoginEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
