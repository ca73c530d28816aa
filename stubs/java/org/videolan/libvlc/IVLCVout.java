/*
 * Stand-in of libVLC's IVLCVout (stubs/, README): the video output of a player. Plain: it draws
 * nothing.
 */
package org.videolan.libvlc;

import android.view.TextureView;

public interface IVLCVout {
    void setVideoView(TextureView textureView);

    void attachViews();

    void detachViews();
}
