/*
 * Background download of one thumbnail to a file, then decoding of that file into a Bitmap that
 * onPostExecute sets on the view. Callers pass the file's address as the first parameter and the
 * local file name as the second.
 */
package com.dradetra.caruser.utils.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Fetches the thumbnail of a camera file (its address with the camera's command 4001) into
 * Util.local_thumbnail_path under the given name, and shows it on the view.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Weak, so a queued task does not keep a closed screen's view alive; if the view is gone, the
     * bitmap is not shown.
     */
    private final WeakReference<ImageView> imageView;

    public ImageDownloaderTask(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        File file = new File(Util.local_thumbnail_path, params[1]);
        // Makes the thumbnail folder again in case it was removed after Util created it.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(params[0] + "?custom=1&cmd=4001").openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure deletes the partial file, so a broken thumbnail is not left on disk.
            file.delete();
            return null;
        }
        // Returns null when the saved bytes are not an image, and then nothing is set on the view.
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (bitmap != null && view != null)
            view.setImageBitmap(bitmap);
    }
}
