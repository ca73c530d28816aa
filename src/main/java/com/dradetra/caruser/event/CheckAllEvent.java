package com.dradetra.caruser.event;

/**
 * Posted by the album screens' "select all".
 */
public class CheckAllEvent {
    private boolean isCheckAll;

    public CheckAllEvent(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
    }
}
