/*
 * Covers the user's OBD boxes on the backend: the OBD home map, the box lists, the detail screen,
 * and binding a box to a car. car puts a car, and optionally its box, straight into the shared
 * CarApi.CARS and ObdApi.EQUIPMENTS lists. equipment reads a box back by number so the tests can
 * check what each screen changed. Screens started by a tap are built from the intent taken off the
 * shadow's started-activity queue, and results are fed back by hand.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.DeviceDetailActivity;
import com.dradetra.caruser.activity.my.DeviceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import standin.Accounts;
import standin.CarApi;
import standin.ObdApi;
import standin.TeamApi;

import static com.dradetra.caruser.activity.obd.ObdBoxTest.DRIVING;
import static com.dradetra.caruser.activity.obd.ObdBoxTest.PARKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's boxes: the OBD home, the device lists and detail, and binding a box to a car.
 */
public class ObdDeviceTest extends AppTestCase {

    /** A car of the user, with the box bound to it unless seriesNo is null. */
    static CarApi.Car car(Accounts.User user, String carNo, String seriesNo, String isDefault) {
        // The id is 9000 plus the current size of CARS, so it differs on each call as long as CARS
        // only grows. For example, an empty list gives 9000 and the next car 9001.
        CarApi.Car car = new CarApi.Car();
        car.userCarId = 9000 + CarApi.CARS.size();
        car.userId = user.userId;
        car.carNo = carNo;
        car.carType = "";
        CarApi.CARS.add(car);
        if (seriesNo != null) {
            // Any earlier box with this number is dropped first, since the lists are static and
            // shared by the tests, so the number belongs only to this car.
            ObdApi.EQUIPMENTS.removeIf(e -> e.seriesNo.equals(seriesNo));
            ObdApi.Equipment equipment = new ObdApi.Equipment();
            // The box reuses the car's id as its own equipmentId.
            equipment.equipmentId = car.userCarId;
            equipment.userCarId = car.userCarId;
            equipment.seriesNo = seriesNo;
            equipment.userId = user.userId;
            equipment.isDefault = isDefault;
            ObdApi.EQUIPMENTS.add(equipment);
            // The car is marked as having a box only when one was bound. The tests later check
            // that the flag drops to 0 when the box moves away or is deleted.
            car.isHaveObd = 1;
        }
        return car;
    }

    static ObdApi.Equipment equipment(String seriesNo) {
        // Returns the first box with that number, or null when none is left, as after a delete.
        return ObdApi.EQUIPMENTS.stream().filter(e -> e.seriesNo.equals(seriesNo)).findFirst().orElse(null);
    }

    @Test
    public void obdHomeShowsTheDefaultBoxOnTheMapAndRefreshesUntilClosed() {
        loggedIn("13900000100");
        // A user with no box who taps layout1 gets the add-device toast.
        Robolectric.buildActivity(ObdMainActivity.class).setup().get().findViewById(R.id.layout1).performClick();
        assertEquals("请添加设备", ShadowToast.getTextOfLatestToast());
        Accounts.User user = loggedIn("13900000101");
        car(user, "豫G11111", PARKED, "0");
        // Of the two boxes only the DRIVING one is default, so the info window must show its
        // plate.
        car(user, "豫G22222", DRIVING, "1");
        ActivityController<ObdMainActivity> controller = Robolectric.buildActivity(ObdMainActivity.class).setup();
        BaiduMap map = ((MapView) controller.get().findViewById(R.id.bmapView)).getMap();
        waitFor(() -> map.getInfoWindow() != null);
        // The info window's view is a Button whose text is the plate, a line break and then the
        // address.
        assertTrue(((Button) map.getInfoWindow().getView()).getText().toString().startsWith("豫G22222\n河南省新乡市"));
        Object marker = map.getOverlays().get(0);
        // The first overlay is replaced by a new object once the screen refreshes, which shows the
        // periodic update is running.
        waitFor(() -> map.getOverlays().get(0) != marker);

        controller.get().findViewById(R.id.layout_title_function4).performClick();
        assertEquals(ObdDeviceListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // After destroy the activity's field named timer must be cancelled.
        // java.util.Timer.schedule throws IllegalStateException on a cancelled timer, so reaching
        // fail means it was still live.
        controller.pause().stop().destroy();
        try {
            ReflectionHelpers.<Timer>getField(controller.get(), "timer").schedule(new TimerTask() {
                public void run() {
                }
            }, 1);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void devicesSetTheDefaultOpenTheDetailMoveToAnotherCarAndDelete() {
        Accounts.User user = loggedIn("13900000102");
        CarApi.Car first = car(user, "豫G33333", PARKED, "1");
        // The first car's box is default, the second's is not, and the spare car has no box. The
        // list must therefore show two boxes.
        car(user, "豫G44444", DRIVING, "0");
        CarApi.Car spare = car(user, "豫G55555", null, null);
        ObdDeviceListActivity list = Robolectric.buildActivity(ObdDeviceListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Checking row 1 makes the DRIVING box the default and clears the flag on the PARKED one.
        // Both changes are read back from the backend list.
        row(rv, 1).findViewById(R.id.iv_checkBtn).performClick();
        waitFor(() -> "1".equals(equipment(DRIVING).isDefault) && "0".equals(equipment(PARKED).isDefault));

        row(rv, 0).performClick();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Row 0 is the PARKED box.
        assertEquals(PARKED, ((TextView) detail.findViewById(R.id.tv_xuliehao)).getText().toString());
        detail.findViewById(R.id.save).performClick();
        // Saving before a new car is picked is refused with a toast.
        assertEquals("请选择新的车辆", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.layout_car).performClick();
        // Result code 1 with carId and carNo plays the part of the car picker's answer.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), 1,
                new Intent().putExtra("carId", spare.userCarId).putExtra("carNo", spare.carNo));
        detail.findViewById(R.id.save).performClick();
        waitFor(detail::isFinishing);
        // The box now belongs to the spare car, and its former car no longer has a box.
        assertEquals(spare.userCarId, equipment(PARKED).userCarId);
        assertEquals(0, first.isHaveObd);

        TeamApi.Team team = new TeamApi.Team();
        team.members.put(user.userId, new TeamApi.Member());
        // A team keyed -1 with this user as a member, so the box's delete is refused with the
        // joined-team alert.
        TeamApi.TEAMS.put(-1, team);
        DeviceListActivity mine = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rv2 = mine.findViewById(R.id.rv);
        waitFor(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 2);
        // In DeviceListActivity the check button of row 1 is hidden.
        assertEquals(View.GONE, row(rv2, 1).findViewById(R.id.iv_checkBtn).getVisibility());
        row(rv2, 0).performClick();
        DeviceDetailActivity inTeam = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        inTeam.findViewById(R.id.layout_title_function4).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("该OBD设备已加入聊天队伍"));

        TeamApi.TEAMS.remove(-1);
        // Once the team is removed, deleting the box from the detail screen goes through after the
        // positive confirm.
        ObdDeviceListActivity again = Robolectric.buildActivity(ObdDeviceListActivity.class).setup().get();
        RecyclerView rv3 = again.findViewById(R.id.rv);
        waitFor(() -> rv3.getAdapter() != null && rv3.getAdapter().getItemCount() == 2);
        row(rv3, 0).performClick();
        DeviceDetailActivity free = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        free.findViewById(R.id.layout_title_function4).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(free::isFinishing);
        assertEquals(null, equipment(PARKED));
        // The box is gone, and the spare car that held it no longer has a box.
        assertEquals(0, spare.isHaveObd);
    }

    @Test
    public void bindingChecksTheCodeThenBindsTheBoxToThePickedCar() {
        Accounts.User user = loggedIn("13900000103");
        // The DRIVING number may still be bound from another test through the shared static list,
        // so it is freed first.
        ObdApi.EQUIPMENTS.removeIf(e -> e.seriesNo.equals(DRIVING));
        car(user, "豫G66666", null, null);
        CarApi.Car picked = car(user, "豫G77777", null, null);
        BindObdActivity bind = Robolectric.buildActivity(BindObdActivity.class).setup().get();
        EditText code = bind.findViewById(R.id.et_device_no);
        bind.findViewById(R.id.save).performClick();
        // An empty code gives one toast, and an unknown number fails the platform login with
        // another.
        assertEquals("请输入硬件激活码", ShadowToast.getTextOfLatestToast());
        code.setText("868120145233699");
        bind.findViewById(R.id.save).performClick();
        waitFor(() -> "obd登录失败,请输入正确的硬件激活码".equals(ShadowToast.getTextOfLatestToast()));

        bind.findViewById(R.id.iv_getImg_chepaiNumber).performClick();
        Intent scan = shadowOf(bind).getNextStartedActivity();
        // The scan button fires the ZXing SCAN action, and the SCAN_RESULT extra of its result
        // fills the code field.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", DRIVING));
        assertEquals(DRIVING, code.getText().toString());
        bind.findViewById(R.id.save).performClick();
        // With a known code, save checks it asynchronously and then starts the car picker.
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent pick = shadowOf(bind).getNextStartedActivity();

        BindCarActivity cars = Robolectric.buildActivity(BindCarActivity.class, pick).setup().get();
        RecyclerView rv = cars.findViewById(R.id.rv);
        // Both cars have no box, so the picker lists both. Saving before a row is picked is
        // refused.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        cars.findViewById(R.id.save).performClick();
        assertEquals("请选择需绑定的汽车", ShadowToast.getTextOfLatestToast());
        row(rv, 1).performClick();
        cars.findViewById(R.id.save).performClick();
        waitFor(cars::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        assertEquals(picked.userCarId, equipment(DRIVING).userCarId);
        // Binding makes the new box the user's default.
        assertEquals("1", equipment(DRIVING).isDefault);
        // The bind screen finishes once the picker's OK result comes back.
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());
    }
}
