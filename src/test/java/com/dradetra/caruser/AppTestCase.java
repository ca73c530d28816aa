package com.dradetra.caruser;

import android.content.Context;
import android.os.Looper;

import com.dradetra.caruser.utils.SpUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.Backend;
import standin.StandIns;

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
