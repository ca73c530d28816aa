/*
 * Stand-in of libVLC's LibVLC (stubs/, README): the real library loads VLC's native player, which
 * cannot load on the JVM. Only the members the app calls.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }
}
