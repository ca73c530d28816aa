/*
 * Drives MainActivity under Robolectric through the footer tabs, recreation, the select extra, the
 * home entries with and without a login, and the back key. start() grants location first and waits
 * for the saved position, so the home tab's location work is done before each check. shown() and
 * made() read the fragments in the main container to tell which tab is visible and how many tabs
 * exist.
 */
package com.dradetra.caruser.activity;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.home.CarMoneyActivity;
import com.dradetra.caruser.activity.login.UserLoginActivity;
import com.dradetra.caruser.activity.my.DeviceListActivity;
import com.dradetra.caruser.activity.my.MsgReminderListActivity;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.obd.ObdMainActivity;
import com.dradetra.caruser.fragment.HomeFragment1;
import com.dradetra.caruser.fragment.HomeFragment2;
import com.dradetra.caruser.fragment.HomeFragment3;
import com.dradetra.caruser.fragment.HomeFragment4;
import com.dradetra.caruser.utils.AppManager;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * At most one tab may be unhidden at a time; a second one fails the assertion. The result is
     * null if no tab is showing.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                assertEquals(null, visible);
                visible = fragment;
            }
        return visible;
    }

    /**
     * Counts every tab fragment, hidden or not, so a count below the number of clicks shows that
     * tabs are reused.
     */
    private static int made(MainActivity main) {
        int made = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment.getId() == R.id.main_content)
                made++;
        return made;
    }

    /** MainActivity as the user sees it: the location permission granted, the position saved. */
    private static ActivityController<MainActivity> start(Intent intent) {
        // Granted before setup, so MainActivity finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> !SpUtil.spGet(controller.get(), "qtyc_car_life", "spSaveLat", "").isEmpty());
        return controller;
    }

    @Test
    public void theFooterSwitchesTabsMakingEachOnce() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof HomeFragment1);
        int[] footers = {R.id.footer_2_linear, R.id.footer_3_linear, R.id.footer_4_linear, R.id.footer_1_linear, R.id.footer_3_linear};
        // Paired with footers by index; footer_3 shows HomeFragment4 and footer_4 shows
        // HomeFragment3.
        Class<?>[] tabs = {HomeFragment2.class, HomeFragment4.class, HomeFragment3.class, HomeFragment1.class, HomeFragment4.class};
        for (int i = 0; i < footers.length; i++) {
            main.findViewById(footers[i]).performClick();
            // A condition that is always true makes waitFor idle the main looper once, so the
            // fragment change is applied before it is checked.
            waitFor(() -> true);
            assertEquals(tabs[i], shown(main).getClass());
        }
        // Five clicks but four fragments, because the second click on footer_3 reuses its tab.
        assertEquals(4, made(main));
        controller.destroy();
    }

    @Test
    public void aRecreatedMainTakesBackItsTabs() {
        ActivityController<MainActivity> controller = start(null);
        controller.get().findViewById(R.id.footer_2_linear).performClick();
        // After recreation the home tab shows again, and only the two tabs made before are there,
        // restored rather than made again.
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof HomeFragment1);
        assertEquals(2, made(controller.get()));
        controller.destroy();
    }

    @Test
    public void theSelectExtraPicksTheFirstTab() {
        // Built directly with the extra, without start(), so no permission or position is set up
        // for this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("select", 2)).setup();
        assertTrue(shown(controller.get()) instanceof HomeFragment2);
        controller.destroy();
    }

    @Test
    public void theHomeEntriesOpenTheirScreensForAUserLoggedIn() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        main.findViewById(R.id.obd).performClick();
        // With no one logged in, the OBD entry opens the login screen instead.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loggedIn("13900000001");
        int[] entries = {R.id.layout_title_function4, R.id.msg, R.id.obd, R.id.device, R.id.valuation};
        Class<?>[] screens = {SettingActivity.class, MsgReminderListActivity.class, ObdMainActivity.class, DeviceListActivity.class, CarMoneyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes each started intent off the queue, so each check sees
            // the screen that its own click opened.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        controller.destroy();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        AppManager.getAppManager().finishAllActivity();
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the toast, and the activity stays open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second back follows at once, well within two seconds, so the activity finishes.
        assertTrue(main.isFinishing());
        controller.destroy();
    }
}
