/*
 * Checks the camera live screen. Once the surface is supplied, the camera records and the stream
 * URL is saved in shared preferences. The record button toggles recording and the capture button
 * adds one file. The flip button rotates the video view, full screen switches to landscape, and
 * back returns to portrait. The menu button stops recording before it opens the settings screen.
 */
package com.dradetra.caruser.activity.record;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordLiveActivityTest extends AppTestCase {

    @Test
    public void recordsPlaysTakesPhotosAndGoesFullScreen() throws Exception {
        StandIns.camera.reset();
        // Clears the stored URL, so the later wait shows that this screen writes it.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveRecordUrl", "");
        RecordLiveActivity activity = Robolectric.buildActivity(RecordLiveActivity.class,
                new Intent().putExtra("pageTitle", "记录仪")).setup().get();
        TextureView video = activity.findViewById(R.id.jz_video);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        TextView record = activity.findViewById(R.id.tv_record);
        // While the camera records, the button label reads as the stop action.
        waitFor(() -> "停止录像".equals(record.getText().toString()) && StandIns.camera.recording);
        waitFor(() -> "rtsp://127.0.0.1:18081".equals(SpUtil.spGet(context(), "qtyc_car_life", "spSaveRecordUrl", "")));

        activity.findViewById(R.id.ll_record).performClick();
        waitFor(() -> "已停止录像".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始录像", record.getText().toString());
        // Capturing a photo must add exactly one file, taking the count from 9 to 10.
        assertEquals(9, StandIns.camera.fileCount());
        activity.findViewById(R.id.ll_capture).performClick();
        waitFor(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, StandIns.camera.fileCount());
        activity.findViewById(R.id.ll_record).performClick();
        // Recording starts again here, so the menu step can check that leaving for settings stops
        // it.
        waitFor(() -> "已开始录像".equals(ShadowToast.getTextOfLatestToast()) && StandIns.camera.recording);

        activity.findViewById(R.id.btn_fan).performClick();
        // The flip button turns the video view upside down, 180 degrees.
        assertEquals(180f, video.getRotation(), 0);
        activity.findViewById(R.id.btn_full_video).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_video_back).getVisibility());
        // Going full screen resets the rotation to 0 and shows the back button over the video.
        assertEquals(0f, video.getRotation(), 0);
        // In full screen, back leaves full screen and returns to portrait rather than closing the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.findViewById(R.id.layout_title_function4).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Checked only after an activity is queued, which shows recording was stopped before the
        // settings screen opened.
        assertEquals(false, StandIns.camera.recording);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("记录仪设置", menu.getStringExtra("pageTitle"));
        // Runs queued main-thread work first, so the check covers anything posted while the menu
        // opened; the stored URL must stay unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rtsp://127.0.0.1:18081", SpUtil.spGet(context(), "qtyc_car_life", "spSaveRecordUrl", ""));
    }
}
