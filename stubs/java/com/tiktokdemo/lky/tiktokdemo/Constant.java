package com.tiktokdemo.lky.tiktokdemo;

import android.os.Environment;

/**
 * Stand-in of the short-video recorder module's settings (stubs/, README): the folder of its
 * music and recordings.
 */
public class Constant {
    public static String PIC_FILE = Environment.getExternalStorageDirectory().getPath() + "/tiktokdemo";
}
