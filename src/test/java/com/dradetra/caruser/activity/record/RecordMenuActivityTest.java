/*
 * Drives the recorder settings screen end to end against the camera state kept in StandIns.camera.
 * It reads the starting resolution, version and audio values, then changes two settings through
 * list dialogs and enters a name and a password through text dialogs. It then formats the card and
 * restores factory settings. The helper click pairs a row click with fetching the dialog that
 * click opens, and enter fills that dialog's text field and confirms it. The steps depend on each
 * other: the camera is reset first so the starting values are known, and the final reset expects
 * the resolution changed to 720P+VGA to be back at 1080P+VGA.
 */
package com.dradetra.caruser.activity.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordMenuActivityTest extends AppTestCase {

    /**
     * Returns the latest dialog Robolectric recorded, so it relies on the row click opening its
     * dialog at once; if the click opened none, an older dialog would be returned.
     */
    private static AlertDialog click(RecordMenuActivity activity, int row) {
        activity.findViewById(row).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Assumes the dialog's custom view is the EditText itself, not a layout that contains it.
     */
    private static void enter(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work, so a validation toast from the positive
        // button can be asserted on the next line without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsSendsAndReadsBackTheSettings() throws Exception {
        // Reset so the values read below are the camera's defaults, whatever earlier tests changed
        // in the shared camera state.
        StandIns.camera.reset();
        RecordMenuActivity activity = Robolectric.buildActivity(RecordMenuActivity.class,
                new Intent().putExtra("pageTitle", "记录仪设置")).setup().get();
        TextView resolution = activity.findViewById(R.id.tv_video_fbl);
        waitFor(() -> "1080P+VGA".equals(resolution.getText().toString()));
        waitFor(() -> "CARDV-STANDIN-1.0".equals(((TextView) activity.findViewById(R.id.tv_version)).getText().toString()));
        assertEquals("开启", ((TextView) activity.findViewById(R.id.tv_lyyp)).getText().toString());

        // Item 1 of the resolution list is 720P+VGA, as the wait that follows checks.
        shadowOf(click(activity, R.id.ll_video_fbl)).clickOnItem(1);
        waitFor(() -> "720P+VGA".equals(resolution.getText().toString()));
        shadowOf(click(activity, R.id.ll_lyyp)).clickOnItem(0);
        waitFor(() -> "关闭".equals(((TextView) activity.findViewById(R.id.tv_lyyp)).getText().toString()));

        // A name of only spaces gets the same prompt toast as an empty one, and it is asserted at
        // once because the check ran during enter's idle.
        enter(click(activity, R.id.ll_record_ssid), "  ");
        assertEquals("请输入记录仪名称", ShadowToast.getTextOfLatestToast());
        enter(click(activity, R.id.ll_record_ssid), "MyCar");
        waitFor(() -> "MyCar".equals(StandIns.camera.ssid) && "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        enter(click(activity, R.id.ll_record_pswd), "");
        assertEquals("请输入记录仪新密码", ShadowToast.getTextOfLatestToast());
        // The dialog lets "short" through, and the reply toast reports the command as unsupported;
        // a plain wait is used because that answer arrives asynchronously.
        enter(click(activity, R.id.ll_record_pswd), "short");
        waitFor(() -> "此设备好像不支持此命令".equals(ShadowToast.getTextOfLatestToast()));
        enter(click(activity, R.id.ll_record_pswd), "secret-88");
        waitFor(() -> "secret-88".equals(StandIns.camera.password) && "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        click(activity, R.id.ll_gsh).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
        // Formatting must leave the camera with no files.
        assertEquals(0, StandIns.camera.fileCount());

        click(activity, R.id.ll_chuchang).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1080P+VGA".equals(resolution.getText().toString()));
        assertEquals("恢复出厂成功", ShadowToast.getTextOfLatestToast());
        // After the factory reset, the SSID that was set to MyCar above is back to the camera's
        // default.
        assertEquals("CARDV-STANDIN", StandIns.camera.ssid);
    }
}
