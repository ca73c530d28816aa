package com.dradetra.caruser.utils.msg;

import java.util.Locale;

/**
 * Time texts of the chat's voice messages.
 */
public class Utils {

    /**
     * Milliseconds as a recording clock, "mm:ss": 65000 gives "01:05".
     */
    public static String long2String(long time) {
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as a voice's length in whole seconds with the seconds mark: 4500 gives "4''".
     */
    public static String formatTime(long time) {
        return time / 1000 + "''";
    }
}
