/*
 * Exercises the user's car screens against the car records kept in CarApi.CARS: listing cars,
 * adding one from a licence photo, editing and deleting a car, picking brand, series and model,
 * and checking violations and valuation. Tests seed cars with car(), which gives each car a fresh
 * id and fills every form field. They then start a screen with start() and poll with waitFor for
 * the backend replies. Keys of the in-screen keyboard, touches and the date picker are driven
 * through small helpers. Results are checked both on screen and in the shared Car objects, which
 * the backend changes in place.
 */
package com.dradetra.caruser.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.home.CarMoneyActivity;
import com.dradetra.caruser.activity.home.ViolationListActivity;
import com.wildma.pictureselector.PictureBean;

import me.minetsh.imaging.IMGEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import standin.Accounts;
import standin.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My cars: car records, adding a car, a car's detail, the car chooser, violations and valuation.
 */
public class MyCarsTest extends AppTestCase {
    /**
     * The counter is static, so ids keep growing from test to test and two seeded cars never share
     * a userCarId.
     */
    private static int nextCarId = 10000;

    /** A car of the user in the backend stand-in, with every field the forms ask for. */
    private static CarApi.Car car(Accounts.User user, String carNo, String carType, int isHaveObd) {
        // Dates, VIN, engine number and licence are fixed, so only plate, model and OBD flag
        // differ between seeded cars; each car is appended to CARS, and the list screens show cars
        // in that order.
        CarApi.Car car = new CarApi.Car();
        car.userCarId = nextCarId++;
        car.userId = user.userId;
        car.carNo = carNo;
        car.carType = carType;
        car.registerTime = "2021-05-06";
        car.licenseTime = "2021-05-08";
        car.vinNo = "LFMAPE2C0K0123456";
        car.engineNo = "8ZR1234567";
        car.drivingLicense = "licence.png";
        car.isHaveObd = isHaveObd;
        CarApi.CARS.add(car);
        return car;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void touch(View view) {
        // Two seconds of main-looper time pass first, so posted and delayed work runs before the
        // touch; only an ACTION_DOWN at (1, 1) is sent, with no matching UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** A key of the screen's own keyboard. */
    private static void press(Activity activity, int code) throws Exception {
        // KeyboardView's listener getter is protected, so reflection reaches it; onKey is then
        // called with the code alone in the codes array, as a single-key press reports it.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(code, new int[]{code});
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addACarFromItsLicencePhotoTheKeyboardAndTheDatePicker() throws Exception {
        Accounts.User user = loggedIn("13900000502");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarInfoAddActivity activity = start(CarInfoAddActivity.class, new Intent().putExtra("pageTitle", "车辆信息"));
        // Saving before any photo has been picked stops at the first check, the licence photo
        // toast.
        activity.findViewById(R.id.save).performClick();
        assertEquals("请选择行驶证照片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_driver_photo).performClick();
        // The tap posts the start of the picker, so the looper is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // a full-size photo (over 100 KB) with its words beside it, as the OCR stand-in reads them
        File photo = new File(context().getCacheDir(), "licence.jpg");
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Random pixels from seed 1 make the 480,000-pixel image hard to compress and keep it the
        // same on every run.
        picture.setPixels(new Random(1).ints(800 * 600).toArray(), 0, 800, 0, 0, 800, 600);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Files.write(new File(photo.getParent(), "licence.txt").toPath(), ("品牌型号=丰田牌TV7152GLXE\n号牌号码=豫G12345\n注册日期=20190315\n"
                + "发证日期=20190320\n车辆识别代号=LFMAPE2C0K0123456\n发动机号码=8ZR1234567\n").getBytes(StandardCharsets.UTF_8));
        // The picked photo comes back as a PictureBean under picture_result, and the screen then
        // starts the image editor, whose intent is read next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picture_result", new PictureBean(Uri.fromFile(photo))));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(IMGEditActivity.class, edit).setup().get();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(2).performClick();
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        // Waiting on both the engine number from the recognised text and a log under the tag,
        // trailing space included, means that recognition and upload have both run.
        waitFor(() -> text(activity, R.id.et_fa_dong_ji).length() > 0 && !ShadowLog.getLogsForTag("图片上传 ").isEmpty());
        assertEquals("丰田牌TV7152GLXE", text(activity, R.id.et_car_type));
        // Dates are reformatted, so 20190320 from the text becomes 2019-03-20.
        assertEquals("2019-03-20", text(activity, R.id.et_car_fa_time));

        EditText carNo = activity.findViewById(R.id.et_car_no);
        touch(carNo);
        // The caret goes to the end so that the delete key removes the last character: 豫G12345
        // loses its 5, and the 6 key then gives 豫G12346.
        carNo.setSelection(carNo.length());
        press(activity, Keyboard.KEYCODE_DELETE);
        press(activity, '6');
        assertEquals("豫G12346", carNo.getText().toString());
        // After those keys the custom keyboard is expected to be hidden.
        assertFalse(activity.findViewById(R.id.keyboard_view).getVisibility() == View.VISIBLE);

        touch(activity.findViewById(R.id.et_car_register_time));
        // tv_select confirms the date picker with its default value, today's date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // Locale.CHINA with yyyy-MM-dd gives the same form the screen writes, such as 2021-05-06.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, text(activity, R.id.et_car_register_time));

        activity.findViewById(R.id.save).performClick();
        waitFor(activity::isFinishing);
        // Result code 1 is what the add screen returns on a save, and the new car is the last one
        // in CARS.
        assertEquals(1, shadowOf(activity).getResultCode());
        CarApi.Car car = CarApi.car(user, String.valueOf(CarApi.CARS.get(CarApi.CARS.size() - 1).userCarId));
        assertEquals("豫G12346", car.carNo);
        assertEquals(today, car.registerTime);
        assertEquals("LFMAPE2C0K0123456", car.vinNo);
        // The licence is stored as a URL under the backend's files path, so the photo was uploaded
        // rather than kept on the device.
        assertTrue(car.drivingLicense.startsWith(backend.baseUrl + "files/"));
    }

    @Test
    public void carRecordsListTheUsersCarsAndOpenOne() {
        Accounts.User user = loggedIn("13900000501");
        car(user, "豫G12345", "丰田 卡罗拉 2023款 1.5L 精英版", 0);
        CarApi.Car bound = car(user, "豫GA8888", "大众 朗逸", 1);
        // With isMod true, both seeded cars appear in the order they were added.
        CarRecordActivity activity = start(CarRecordActivity.class, new Intent().putExtra("isMod", true).putExtra("pageTitle", "爱车档案"));
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View second = row(list, 1);
        assertEquals("豫GA8888", ((TextView) second.findViewById(R.id.tv_car_no)).getText().toString());
        // The OBD label is shown on the car seeded with isHaveObd 1.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_obd).getVisibility());
        second.findViewById(R.id.ll_all).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries both the car's id and its OBD flag.
        assertEquals(bound.userCarId, detail.getIntExtra("userCarId", -1));
        assertEquals(1, detail.getIntExtra("isHaveObd", -1));
    }

    @Test
    public void carDetailIsEditedSavedAndDeletedButNotWhileAnObdIsBound() {
        Accounts.User user = loggedIn("13900000503");
        CarApi.Car free = car(user, "豫G12345", "丰田 卡罗拉", 0);
        CarApi.Car bound = car(user, "豫GA8888", "大众 朗逸", 1);
        // Only userCarId is passed, so the form is filled from the backend reply, and the test
        // waits on the car type field.
        CarInfoDetailActivity activity = start(CarInfoDetailActivity.class, new Intent().putExtra("userCarId", free.userCarId));
        EditText carType = activity.findViewById(R.id.et_car_type);
        waitFor(() -> carType.length() > 0);
        assertEquals("豫G12345", text(activity, R.id.et_car_no));
        assertEquals("2021-05-06", text(activity, R.id.et_car_register_time));
        carType.setText("丰田 卡罗拉 2023款 双擎 1.8L 先锋版");
        activity.findViewById(R.id.save).performClick();
        waitFor(activity::isFinishing);
        // The saved model is read from the same Car object that the backend updated.
        assertEquals("丰田 卡罗拉 2023款 双擎 1.8L 先锋版", free.carType);

        CarInfoDetailActivity boundCar = start(CarInfoDetailActivity.class, new Intent().putExtra("userCarId", bound.userCarId).putExtra("isHaveObd", 1));
        // layout_title_function4 is the delete action, and for the car flagged isHaveObd 1 it
        // shows only a refusal message.
        boundCar.findViewById(R.id.layout_title_function4).performClick();
        assertEquals("该车辆已绑定OBD设备,请先删除OBD设备", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        CarInfoDetailActivity freeCar = start(CarInfoDetailActivity.class, new Intent().putExtra("userCarId", free.userCarId));
        freeCar.findViewById(R.id.layout_title_function4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes the free car, and the screen closes once the backend
        // answers.
        waitFor(freeCar::isFinishing);
        assertEquals(null, CarApi.car(user, String.valueOf(free.userCarId)));
        // The other car is still the same object, so the delete touched only the chosen id.
        assertEquals(bound, CarApi.car(user, String.valueOf(bound.userCarId)));
    }

    @Test
    public void chooserTakesABrandItsSeriesAndAModelToTheNewCar() {
        loggedIn("13900000504");
        CarRecordActivity records = start(CarRecordActivity.class, new Intent().putExtra("isMod", true));
        // The add button is shown only after the records load, so the test waits for it before
        // clicking.
        waitFor(() -> records.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        records.findViewById(R.id.add).performClick();
        Intent choose = shadowOf(records).getNextStartedActivity();
        assertEquals(CarChoiceOneActivity.class.getName(), choose.getComponent().getClassName());

        CarChoiceOneActivity brands = start(CarChoiceOneActivity.class, choose);
        ListView list = brands.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The brand list has 15 entries.
        assertEquals(15, list.getAdapter().getCount());
        View sideBar = brands.findViewById(R.id.side_bar);
        // Idling lets the side bar be laid out, so getHeight is non-zero before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // F, the sixth of the side bar's 27 letters: 丰田 after 奥迪, the five B, two C and one D
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() * 5.5f / 27, 0));
        // Touching at 5.5/27 of the height hits the middle of slot 5, counted from 0 and away from
        // its edges; once the scroll settles, position 9 is the first visible row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(9, list.getFirstVisiblePosition());
        // The top row is 丰田, and its tap starts the series screen for a result, with carId 7 and
        // the brand name as extras.
        list.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Intent series = shadowOf(brands).getNextStartedActivityForResult().intent;
        assertEquals(7, series.getIntExtra("carId", -1));
        assertEquals("丰田", series.getStringExtra("carOne"));

        CarChoiceTwoActivity makers = start(CarChoiceTwoActivity.class, series);
        ExpandableListView seriesList = makers.findViewById(R.id.listview);
        waitFor(() -> seriesList.getExpandableListAdapter() != null);
        assertEquals(2, seriesList.getExpandableListAdapter().getGroupCount());
        // No expandGroup precedes this click, so the flat position of child 0 relies on the screen
        // itself having expanded group 0.
        seriesList.performItemClick(null, seriesList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent models = shadowOf(makers).getNextStartedActivityForResult().intent;

        CarChoiceThreeActivity modelList = start(CarChoiceThreeActivity.class, models);
        RecyclerView rv = modelList.findViewById(R.id.rv);
        // The series answers with two models, and the series name heads the list.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("卡罗拉", text(modelList, R.id.tv_group));
        row(rv, 0).performClick();
        // The model's intent, started for a result, builds the add screen, whose model field is
        // filled from that intent.
        CarInfoAddActivity add = start(CarInfoAddActivity.class, shadowOf(modelList).getNextStartedActivityForResult().intent);
        assertEquals("丰田 卡罗拉 2023款 1.5L 精英版", text(add, R.id.et_car_type));
    }

    @Test
    public void violationsOfAPickedCar() {
        Accounts.User user = loggedIn("13900000505");
        CarApi.Car fined = car(user, "豫G12345", "丰田 卡罗拉", 0);
        CarApi.Car clean = car(user, "豫GB0001", "大众 朗逸", 0);
        // With isWeiZhang set, a row tap starts a query intent carrying the car's id, and that
        // intent is then used to start the violation list.
        CarRecordActivity records = start(CarRecordActivity.class, new Intent().putExtra("isWeiZhang", true));
        RecyclerView list = records.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.ll_all).performClick();
        Intent query = shadowOf(records).getNextStartedActivity();
        assertEquals(fined.userCarId, query.getIntExtra("userCarId", -1));

        ViolationListActivity violations = start(ViolationListActivity.class, query);
        RecyclerView rv = violations.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // The first car has three violations: row 0 shows a fine of 200 and row 1 a handled state.
        assertEquals("违章罚款：200", ((TextView) row(rv, 0).findViewById(R.id.tv_fakuan)).getText().toString());
        assertEquals("已处理", ((TextView) row(rv, 1).findViewById(R.id.tv_status)).getText().toString());

        // A car with no violations gets the no-data toast and a visible no_data view.
        ViolationListActivity none = start(ViolationListActivity.class, new Intent().putExtra("userCarId", clean.userCarId));
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void valuationOfAPickedCar() {
        Accounts.User user = loggedIn("13900000506");
        CarApi.Car known = car(user, "豫G12345", "丰田 卡罗拉 2023款 1.5L 精英版", 0);
        car(user, "豫GB0002", "自制 老爷车", 0);
        // Both seeded cars are listed, and neither has a valuation yet.
        CarMoneyActivity activity = start(CarMoneyActivity.class, new Intent().putExtra("pageTitle", "车辆估值"));
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("暂未估值", ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText().toString());

        // Row 1 is the car whose model the valuation reply does not know, so confirming the dialog
        // gets the no-data toast.
        row(list, 1).findViewById(R.id.tv_guzhi).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "暂无该车型的估值数据".equals(ShadowToast.getTextOfLatestToast()));

        row(list, 0).findViewById(R.id.tv_guzhi).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend writes the valuation into the same Car object, and the test bounds it above
        // 0 and below 1198.
        assertTrue(known.valuation > 0 && known.valuation < 1198);
        // The row text is refreshed afterwards, so the wait checks its prefix rather than an exact
        // amount.
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText().toString().startsWith("估值："));
    }
}
