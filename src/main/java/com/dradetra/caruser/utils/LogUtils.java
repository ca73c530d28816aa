package com.dradetra.caruser.utils;

import android.util.Log;

/**
 * Error-level logging under the app's tag, or under a given one.
 */
public class LogUtils {
    private static final String TAG = "caruser";

    public static void print_e(String msg) {
        print_e(TAG, msg);
    }

    public static void print_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
