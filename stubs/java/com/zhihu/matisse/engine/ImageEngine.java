package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in of Matisse's image loader interface (stubs/, README): the picker shows each file's
 * thumbnail through it.
 */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
