/*
 * Checks that the gallery screen pages through the local photo folder in the album's newest-first
 * order, driven by horizontal swipes on its image view. The test empties the folder and writes
 * three tiny files whose leading millis set their order. It then opens the gallery on one of them
 * with a "position" extra. Each swipe goes through the swipe helper, which reports the file the
 * shown bitmap was decoded from.
 */
package com.dradetra.caruser.activity.record;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.utils.record.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryActivityTest extends AppTestCase {

    /**
     * Sends a down, midpoint move and up sequence at y 100 over 40 ms, then reads the path
     * recorded on the shown bitmap's shadow, so tests compare file paths rather than pixels.
     */
    private static String swipe(ImageView image, float fromX, float toX) {
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 100, 0));
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void swipesThroughTheLocalPhotosInTheAlbumsOrder() throws Exception {
        // listFiles returns null for a missing folder, so this step needs the photo folder to
        // exist already.
        for (File file : new File(Util.local_photo_path).listFiles())
            file.delete();
        // Each file is written with 9 bytes, matching the size field in its name.
        String[] names = {"1717321800000__9__b.JPG", "1717201800000__9__a.JPG", "1717400000000__9__c.JPG"};
        for (String name : names)
            Files.write(new File(Util.local_photo_path, name).toPath(), new byte[9]);
        // the album lists them newest first: c, b, a; b is at position 1
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, new Intent()
                .putExtra("url", Util.local_photo_path + "/" + names[0]).putExtra("position", 1)).setup().get();
        ImageView image = activity.findViewById(R.id.imageView1);
        // A right-to-left swipe from b (position 1) shows a, the next older photo at position 2.
        assertEquals(Util.local_photo_path + "/" + names[1], swipe(image, 400, 50));
        // Swiping forward again past the last photo keeps a and raises only the end toast.
        swipe(image, 400, 50);
        assertEquals("最後一張!!", ShadowToast.getTextOfLatestToast());
        swipe(image, 50, 400);
        // After the end toast, two backward swipes step from a to b and then to c at position 0.
        assertEquals(Util.local_photo_path + "/" + names[2], swipe(image, 50, 400));
    }
}
