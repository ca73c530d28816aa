package com.dradetra.caruser.event;

/**
 * Posted by the album screens when their selection mode is turned on or off.
 */
public class ChoiceEvent {
    private boolean isShow;

    public ChoiceEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
