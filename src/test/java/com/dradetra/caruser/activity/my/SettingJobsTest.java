/*
 * Checks the account screens against the backend: changing the nickname and avatar in settings,
 * logging out, changing the phone number and password, and a session that has ended. It also
 * checks that the new phone number and password are the ones login then accepts. root and withText
 * find views in an activity's whole window, while click, type, submit, code, toast and sp come
 * from AccountSteps. The avatar test chains the picker and the image editor by hand, passing each
 * started intent and its result back to the activity that asked for it.
 */
package com.dradetra.caruser.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.login.AccountSteps;
import com.dradetra.caruser.activity.login.UserLoginActivity;
import com.dradetra.caruser.global.Method;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.minetsh.imaging.IMGEditActivity;
import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends AccountSteps {

    /**
     * The decor view also holds views outside the content view, such as the title bar, so lookups
     * from here reach them too.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none. It is used for the editor's finish button, which is found by its label,
     * not by an id.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void settingsChangeNicknameAndAvatarThenLogOut() throws Exception {
        Accounts.User user = loggedIn("13700000011");
        // Granting these up front keeps the avatar pick from stopping at a permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView firstName = first.findViewById(R.id.et_nickname);
        // The nickname field is filled asynchronously from the backend, so the test waits until it
        // shows the user's current name.
        waitFor(() -> user.nickName.contentEquals(firstName.getText()));
        firstName.setText("老王");
        // The title button saves the field, and the test waits for the backend user's nickName to
        // change.
        click(root(first), R.id.layout_title_function4);
        waitFor(() -> "老王".equals(user.nickName));
        click(root(first), R.id.layout_title_return);
        // A second SettingActivity must load the saved name back. The name typed next is not saved
        // by a title-button tap; it is expected on the backend after the avatar change.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.et_nickname);
        waitFor(() -> user.nickName.contentEquals(nickname.getText()));
        nickname.setText("老王的车");

        click(root(activity), R.id.iv_icon);
        // The intent that opened the picker is kept, because a result is routed back to the
        // activity by the intent that asked for it.
        Intent select = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, select).setup().get();
        // A real 640x480 PNG file, so that the picker and editor get an image they can decode.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The photo is handed to the picker as the result of whatever the picker launched. The
        // picker's own result code and intent are then passed back to settings.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With the picked photo, settings goes on to start IMGEditActivity.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(IMGEditActivity.class, edit).setup().get();
        withText(root(editor), "完成").performClick();
        // The editor's result comes back with no data intent. Settings then uploads, and the
        // avatar leaves the default value.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        waitFor(() -> !user.avatar.equals(Accounts.defaultAvatar));
        assertEquals("老王的车", user.nickName);
        // backend.file must find the stored file under the new avatar URL.
        assertNotNull(backend.file(user.avatar));

        click(root(activity), R.id.tv_logout);
        // Logging out empties the token in preferences and closes settings.
        assertEquals("", sp("token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedPhoneAndPasswordAreWhatLoginTakes() throws Exception {
        loggedIn("13700000012");
        Activity phone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The first submit has a phone and code but no password, and must stop with the password
        // prompt.
        code(root(phone), "13700000013", "5");
        submit(root(phone), R.id.sure_btn);
        toast("请输入密码");
        type(root(phone), R.id.new_pswd_edit, "123456");
        submit(root(phone), R.id.sure_btn);
        toast("更换手机号成功");
        // After the change, loginPhone in preferences holds the new number.
        assertEquals("13700000013", sp("loginPhone"));

        Activity password = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        type(root(password), R.id.old_pswd_edit, "123456");
        type(root(password), R.id.new_pswd_edit, "abcdef");
        // The confirm field differs from the new password by one letter, so the first submit must
        // be refused.
        type(root(password), R.id.new_pswd_edit2, "abcdeg");
        submit(root(password), R.id.sure_btn);
        toast("两次密码输入不一致");
        type(root(password), R.id.new_pswd_edit2, "abcdef");
        submit(root(password), R.id.sure_btn);
        toast("更改密码成功");

        // The login screen's first fragment must come up prefilled with the new phone, and only
        // the new password is typed.
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class).setup();
        View tab = login.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("13700000013", ((TextView) tab.findViewById(R.id.et_account_number)).getText().toString());
        type(tab, R.id.et_pwd, "abcdef");
        submit(tab, R.id.tv_login);
        // Login finishes the activity asynchronously. Once it has, the stored token must equal the
        // one the backend holds for the account found by the new phone.
        waitFor(login.get()::isFinishing);
        login.destroy();
        assertEquals(Accounts.byPhone("13700000013").token, sp("token"));
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        Accounts.User user = loggedIn("13700000015");
        // The user logs in a second time on the backend, outside the app, and the app's token is
        // then answered with the logged-in-elsewhere message below.
        Accounts.login(user);
        Activity password = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        type(root(password), R.id.old_pswd_edit, "123456");
        type(root(password), R.id.new_pswd_edit, "abcdef");
        type(root(password), R.id.new_pswd_edit2, "abcdef");
        submit(root(password), R.id.sure_btn);
        toast("您的账号已在其他设备上登录");
        // On that answer the app clears the token and starts UserLoginActivity. The backend
        // password stays the md5 form of the old one, so the change was not applied.
        assertEquals("", sp("token"));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Method.md5("123456", true), user.password);
    }
}
