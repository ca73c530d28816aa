/*
 * Each test opens one OBD screen for a box number and waits for its asynchronous platform data.
 * The numbers are a driving box, a parked box and a new box with no history. The trips test
 * follows a tapped trip into GuiJiActivity and replays the track by advancing the main looper's
 * clock. The number "123" checks the login failure path on both the live data and car check
 * screens.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of one box, as the trips screen opens them with its "seriesNo": trips and their
 * replay, live data, alarms and the car check, against the OBD platform stand-in.
 */
public class ObdBoxTest extends AppTestCase {
    /**
     * ObdDeviceTest imports DRIVING and PARKED and binds them to its cars.
     */
    static final String DRIVING = "868120145233604", PARKED = "868120145233612", NEW = "868120145233638";

    static <T extends Activity> T open(Class<T> screen, String seriesNo) {
        // The intent carries an explicit component and the seriesNo extra, and setup takes the
        // activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("seriesNo", seriesNo)).setup().get();
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsOpenTheReplayOfTheirTrack() {
        XingChengActivity trips = open(XingChengActivity.class, DRIVING);
        RecyclerView rv = trips.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        // The driving box has three trips. Only the latest, row 0, is checked to show
        // image_xianfeng.
        assertEquals(3, rv.getAdapter().getItemCount());
        View latest = row(rv, 0);
        assertEquals(View.VISIBLE, latest.findViewById(R.id.image_xianfeng).getVisibility());
        latest.performClick();

        Intent replay = shadowOf(trips).getNextStartedActivity();
        GuiJiActivity guiJi = Robolectric.buildActivity(GuiJiActivity.class, replay).setup().get();
        // a replay asked for before the track has come does nothing
        guiJi.findViewById(R.id.start).performClick();
        // This same overlay list is polled until the track has been drawn, at which point it holds
        // four overlays.
        List<?> overlays = ((MapView) guiJi.findViewById(R.id.bmapView)).getMap().getOverlays();
        waitFor(() -> overlays.size() == 4);
        // By the order in which the screen adds its overlays, index 3 is the track polyline and
        // index 1 is the car marker.
        List<?> track = ((Polyline) overlays.get(3)).getPoints();
        assertTrue(track.size() > 10);
        Marker car = (Marker) overlays.get(1);
        guiJi.findViewById(R.id.start).performClick();
        // Idling the main looper for 11 s lets the replay run to its end. The marker then sits on
        // the last track point and the button reads 重播.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(track.get(track.size() - 1), car.getPosition());
        assertEquals("重播", ((TextView) guiJi.findViewById(R.id.start)).getText().toString());

        XingChengActivity none = open(XingChengActivity.class, NEW);
        // The new box has no trips, so the screen shows no_data instead of a list.
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void liveDataShowsTheRunningEngine() {
        ShiKuangActivity live = open(ShiKuangActivity.class, DRIVING);
        RecyclerView rv1 = live.findViewById(R.id.rv1);
        waitFor(() -> rv1.getAdapter() != null);
        View rpm = row(rv1, 1);
        assertEquals("发动机转速", text(rpm, R.id.key));
        // The regex needs a digit from 1 to 9 followed by at least one more digit, so only values
        // of 10 rpm or more pass. "0 rpm" and "9 rpm" would fail.
        assertTrue(text(rpm, R.id.value).matches("[1-9]\\d+ rpm"));

        open(ShiKuangActivity.class, "123");
        // An unknown box number cannot log in to the platform and gives this toast.
        waitFor(() -> "obd登录失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alarmsListIgnitionsAndOverspeedLatestFirst() {
        BaoJingActivity alarms = open(BaoJingActivity.class, DRIVING);
        RecyclerView rv1 = alarms.findViewById(R.id.rv1);
        waitFor(() -> rv1.getAdapter() != null);
        // Five alarms, ordered newest first, with an ignition before an overspeed.
        assertEquals(5, rv1.getAdapter().getItemCount());
        assertEquals("车辆已点火", text(row(rv1, 0), R.id.type));
        assertEquals("高速/超速", text(row(rv1, 1), R.id.type));
    }

    @Test
    public void carCheckGoesThroughEverySystemAndKeepsTheResult() {
        JianCeActivity check = open(JianCeActivity.class, DRIVING);
        ExpandableListView list = check.findViewById(R.id.listview);
        check.findViewById(R.id.start_check).performClick();
        // The button's label returns to 开始检测 once the check has ended, which is what the test
        // waits for.
        waitFor(() -> "开始检测".equals(((TextView) check.findViewById(R.id.start_check)).getText().toString()));
        ExpandableListAdapter result = list.getExpandableListAdapter();
        // There are 16 systems. Group 0 reports two faults, group 1 none, and group 2 has one
        // child row.
        assertEquals(16, result.getGroupCount());
        assertEquals("2个故障", text(result.getGroupView(0, false, null, list), R.id.tv_tip));
        assertEquals("无故障", text(result.getGroupView(1, false, null, list), R.id.tv_tip));
        assertEquals(1, result.getChildrenCount(2));
        // The result is also kept in the qtyc_car_life preferences under carCheckResult.
        assertFalse(SpUtil.spGet(check, "qtyc_car_life", "carCheckResult", "").isEmpty());

        JianCeActivity again = open(JianCeActivity.class, DRIVING);
        ExpandableListView againList = again.findViewById(R.id.listview);
        // A new activity lists the kept result when history is tapped, without running a check.
        again.findViewById(R.id.history).performClick();
        assertEquals(16, againList.getExpandableListAdapter().getGroupCount());
        // a new check empties the list that shows the kept result
        again.findViewById(R.id.start_check).performClick();
        assertEquals(0, againList.getExpandableListAdapter().getGroupCount());

        JianCeActivity unknown = open(JianCeActivity.class, "123");
        // With an unknown box the check fails to log in, and the button goes back to its start
        // label.
        unknown.findViewById(R.id.start_check).performClick();
        waitFor(() -> "obd登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始检测", ((TextView) unknown.findViewById(R.id.start_check)).getText().toString());

        JianCeActivity parked = open(JianCeActivity.class, PARKED);
        // For the parked box the tap ends in an alert whose message starts with 车辆已熄火, not in a
        // result list.
        parked.findViewById(R.id.start_check).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("车辆已熄火"));
    }
}
