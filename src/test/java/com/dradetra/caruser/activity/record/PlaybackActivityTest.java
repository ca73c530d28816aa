/*
 * Checks local video playback and the share button. Share must refuse while the camera is
 * reachable and otherwise open the upload screen. The media player shadow gets a duration for the
 * exact file path, and the surface is handed in by hand. Stopping StandIns.camera lets share go
 * through. The test ends by pausing and resuming, then firing the seek bar's stop-tracking
 * callback, which passes as long as nothing throws.
 */
package com.dradetra.caruser.activity.record;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.video.VideoUploadActivity;
import com.dradetra.caruser.utils.record.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackActivityTest extends AppTestCase {

    @Test
    public void playsAndSharesOnlyOffTheCameraWifi() throws Exception {
        loggedIn("13900000011");
        // The path must equal the data source registered next, because ShadowMediaPlayer looks up
        // media info by that exact source.
        String path = Util.local_movie_path + "/1717320600000__2048__2024_0602_173000_003.MOV";
        // MediaInfo takes a duration of 65000 ms and a preparation delay of 0; 65000 ms is 65 s,
        // which the length label shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<PlaybackActivity> controller = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("url", path).putExtra("pageTitle", "播放视频")).setup();
        PlaybackActivity activity = controller.get();
        ((TextureView) activity.findViewById(R.id.surface)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        waitFor(() -> "01:05".equals(((TextView) activity.findViewById(R.id.textView_length)).getText().toString()));

        activity.findViewById(R.id.share).performClick();
        waitFor(() -> "当前正连接记录仪wifi，暂无网络".equals(ShadowToast.getTextOfLatestToast()));
        // With the camera reachable, share starts nothing; getNextStartedActivity also takes the
        // intent off the queue.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The camera is restarted in finally, so it is running for later tests even if the wait
        // times out.
        StandIns.camera.stop();
        try {
            activity.findViewById(R.id.share).performClick();
            // peekNextStartedActivity leaves the intent queued, so it can be read and checked
            // right after.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            StandIns.camera.start();
        }
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(path, upload.getStringExtra("url"));
        assertTrue(upload.getBooleanExtra("isLoad", false));

        // after a pause the player is gone until play is tapped; seeking then does nothing
        controller.pause().resume();
        SeekBar seekBar = activity.findViewById(R.id.seekBar_videotime);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }
}
