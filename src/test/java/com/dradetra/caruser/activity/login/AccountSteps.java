package com.dradetra.caruser.activity.login;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.utils.SpUtil;

import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the account screens: type, tap, wait for a toast, get an SMS code.
 */
public abstract class AccountSteps extends AppTestCase {

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Clicks a button behind Method.isFastClick, after its second (of the real clock) has passed. */
    public static void submit(View root, int id) throws InterruptedException {
        Thread.sleep(1010);
        click(root, id);
    }

    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code on the screen and types the one the backend sent. */
    public static void code(View root, String phone, String status) {
        type(root, R.id.new_phone_edit, phone);
        click(root, R.id.get_check_text);
        waitFor(() -> AccountApi.code(phone, status) != null);
        type(root, R.id.check_edit, AccountApi.code(phone, status));
    }

    public static String sp(String key) {
        return SpUtil.spGet(context(), "qtyc_car_life", key, "");
    }

}
