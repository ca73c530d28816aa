package com.dradetra.caruser.utils.record;

import android.content.Context;
import android.os.Environment;

import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.utils.ToastUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The dash camera's address and the phone's folders for its files.
 */
public class Util {
    public static String local_photo_path = Environment.getExternalStorageDirectory().getPath() + "/IPCAM/PHOTO";
    public static String local_movie_path = Environment.getExternalStorageDirectory().getPath() + "/IPCAM/MOVIE";
    public static String local_thumbnail_path = Environment.getExternalStorageDirectory().getPath() + "/IPCAM/THUMBNAIL";

    static {
        new File(local_photo_path).mkdirs();
        new File(local_movie_path).mkdirs();
        new File(local_thumbnail_path).mkdirs();
    }

    /**
     * The camera's address (host, and port if any), from the settings.
     */
    public static String getDeciceIP() {
        return AppConfig.get("camera.ip");
    }

    /**
     * Whether the text holds the word whole: "JPG" in "A.JPG", but not in "A.JPGX".
     */
    public static boolean isContainExactWord(String text, String word) {
        return Pattern.compile("\\b" + Pattern.quote(word) + "\\b").matcher(text).find();
    }

    /**
     * The camera's XML reply as read by xStream, or null, after failMsg is shown, when it can't be
     * read.
     */
    public static <T> T readReply(Context context, XStream xStream, String xml, String failMsg) {
        try {
            return (T) xStream.fromXML(xml);
        } catch (XStreamException e) {
            ToastUtil.showShort(context, failMsg);
            return null;
        }
    }
}
