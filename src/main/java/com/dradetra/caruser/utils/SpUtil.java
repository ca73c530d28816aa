/*
 * Reads and writes string values by file name and key in private mode. spSave uses apply, so the
 * disk write happens later but spGet sees the new value at once.
 */
package com.dradetra.caruser.utils;

import android.content.Context;

/**
 * String values in the app's SharedPreferences files.
 */
public class SpUtil {

    public static void spSave(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String spGet(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }
}
