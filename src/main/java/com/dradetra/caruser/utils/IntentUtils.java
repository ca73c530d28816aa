/*
 * Copies a flat key, value, key, value String array into an Intent's String extras, turning null
 * keys, null values and a missing trailing value into empty strings.
 */
package com.dradetra.caruser.utils;

import android.content.Intent;

public class IntentUtils {

    //传递带有String参数的数据，数组按 键,值,键,值... 排列
    public static void createIntentStrParam(Intent intent, String[] intentStr) {
        if (intentStr == null) {
            return;
        }
        if (intentStr.length == 0) {
            return;
        }
        for (int i = 0; i < intentStr.length; i = i + 2) {
            String name = intentStr[i];
            if (name == null) {
                name = "";
            }
            String value = "";
            // For {"a","1","b"}, the last pass has i = 2, so i + 1 = 3 exceeds index 2 and "b"
            // gets "".
            if (i + 1 <= intentStr.length - 1) {
                value = intentStr[i + 1];
            }
            if (value == null) {
                value = "";
            }
            intent.putExtra(name, value);
        }
    }
}
