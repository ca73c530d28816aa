package com.dradetra.caruser;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.utils.SpUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.Backend;
import standin.StandIns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-ins of stubs/ run on this machine, where the app's settings
 * point; the app's own classes run under Robolectric.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {
    protected static Backend backend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = StandIns.start();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the stand-ins answer on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Drags a list up, as a finger does, until the scrolling view around it is at its end. */
    protected static void dragToEnd(ViewGroup list) {
        for (int i = 0; i < 200 && list.getChildAt(0).canScrollVertically(1); i++) {
            long down = SystemClock.uptimeMillis(), t = down;
            int h = list.getHeight();
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, h * 9 / 10}, {MotionEvent.ACTION_MOVE, h * 8 / 10}, {MotionEvent.ACTION_MOVE, h / 10}, {MotionEvent.ACTION_UP, h / 10}})
                list.dispatchTouchEvent(MotionEvent.obtain(down, t += 1000, step[0], 10, step[1], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(list.getChildAt(0).canScrollVertically(1));
    }

    /** The row at that place of a list, once the list holds it, laid out with room for every row. */
    protected static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a list up at its end, as a finger does. */
    protected static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
    }

    /** Taps a view where the screen shows it, as a finger does: nothing is hit where it is off the screen. */
    protected static void tap(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of the backend stand-in, logged in as the login screens save it. */
    protected static Accounts.User loggedIn(String phone) {
        Accounts.User user = Accounts.byPhone(phone);
        if (user == null)
            user = Accounts.add(phone, "e10adc3949ba59abbe56e057f20f883e");
        Accounts.login(user);
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveUserId", user.userId);
        SpUtil.spSave(context(), "qtyc_car_life", "token", user.token);
        SpUtil.spSave(context(), "qtyc_car_life", "loginPhone", user.phone);
        return user;
    }
}
