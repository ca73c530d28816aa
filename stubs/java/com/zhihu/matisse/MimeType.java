package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in of Matisse's media types (stubs/, README): the video types, told by the file name's
 * extension.
 */
public enum MimeType {
    MPEG("mpeg", "mpg"),
    MP4("mp4", "m4v"),
    QUICKTIME("mov"),
    THREEGPP("3gp", "3gpp"),
    MKV("mkv"),
    WEBM("webm"),
    AVI("avi");

    private final List<String> extensions;

    MimeType(String... extensions) {
        this.extensions = Arrays.asList(extensions);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.allOf(MimeType.class);
    }

    public boolean checkType(String path) {
        String name = path.toLowerCase(Locale.US);
        return extensions.contains(name.substring(name.lastIndexOf('.') + 1));
    }
}
