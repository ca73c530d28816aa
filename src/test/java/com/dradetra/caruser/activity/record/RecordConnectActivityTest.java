/*
 * Checks the camera-connect screen. Its status label starts as not connected, and the tip button
 * reveals the tip layout. With StandIns.camera stopped, connect shows a failure toast and starts
 * nothing. With the camera running, connect opens the live screen and passes its own page title.
 */
package com.dradetra.caruser.activity.record;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordConnectActivityTest extends AppTestCase {

    @Test
    public void connectsToTheCameraOrTellsItFailed() throws Exception {
        RecordConnectActivity activity = Robolectric.buildActivity(RecordConnectActivity.class,
                new Intent().putExtra("pageTitle", "行车记录仪")).setup().get();
        assertEquals("未连接/连接失败", ((TextView) activity.findViewById(R.id.tv_wifi)).getText().toString());
        activity.findViewById(R.id.btn_tip).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());

        // Stopped inside try/finally, so the camera comes back up for the successful connect and
        // for other tests, even if an assertion fails.
        StandIns.camera.stop();
        try {
            activity.findViewById(R.id.btn_connect).performClick();
            waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
            // No screen may open after a failed connect.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            StandIns.camera.start();
        }

        activity.findViewById(R.id.btn_connect).performClick();
        // Connecting runs off the main thread, so the test polls until an activity is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("记录仪", live.getStringExtra("pageTitle"));
    }
}
