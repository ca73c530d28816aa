package com.dradetra.caruser.utils.record;

import com.dradetra.caruser.utils.MyApplication;

import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;

/**
 * The app's one LibVLC, made by the first caller with its options.
 */
public class LibVlcSingle {
    private static LibVLC libVLC;

    public static synchronized LibVLC getLibVLC(ArrayList<String> options) {
        if (libVLC == null)
            libVLC = new LibVLC(MyApplication.getContext(), options);
        return libVLC;
    }
}
