/*
 * Walks the account flows end to end through their screens: registration by SMS code, login by
 * password and by SMS code, password reset, and WeChat login with phone binding. The steps come
 * from AccountSteps, which types, clicks, waits for toasts and reads the SMS codes the backend
 * issued. Results are checked both in shared preferences and in the Accounts records. Login
 * screens are created through login(), which records each controller so that closeLogins can
 * destroy them after the test or partway through it.
 */
package com.dradetra.caruser.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.fragment.login.UserLoginFragment;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AccountApi;
import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AccountSteps {

    /**
     * Finds the login fragment whose data_bean argument has the given id and returns its view;
     * fragments without that argument are skipped, and get() throws NoSuchElementException when no
     * tab matches. Tab 0 serves password login and tab 1 SMS login below.
     */
    static View tab(UserLoginActivity activity, int tab) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserLoginFragment && f.getArguments().getSerializable("data_bean") != null
                        && ((com.dradetra.caruser.bean.other.TablayoutBean) f.getArguments().getSerializable("data_bean")).getId() == tab)
                .findFirst().get().getView();
    }

    /**
     * Controllers of the login screens built by login(), in build order.
     */
    private final List<ActivityController<UserLoginActivity>> logins = new ArrayList<>();

    /** A login screen; destroyed after the test, as Android does once it is closed. */
    private UserLoginActivity login() {
        // The new controller is appended, so the last entry is the screen just built.
        logins.add(Robolectric.buildActivity(UserLoginActivity.class).setup());
        return logins.get(logins.size() - 1).get();
    }

    @After
    public void closeLogins() {
        // Destroying and then clearing means that a mid-test call does not lead @After to destroy
        // the same controllers a second time.
        logins.forEach(ActivityController::destroy);
        logins.clear();
    }

    @Test
    public void registerWithSmsCode() {
        Activity activity = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The code is requested under status 4 and typed into check_edit, which is read back below
        // as the right code.
        code(root, "13700000001", "4");
        type(root, R.id.new_pswd_edit, "secret1");
        String right = ((TextView) root.findViewById(R.id.check_edit)).getText().toString();
        // Picks a wrong code that surely differs from the right one: 111111 when the right code is
        // 000000, and 000000 otherwise.
        type(root, R.id.check_edit, "000000".equals(right) ? "111111" : "000000");
        click(root, R.id.sure_btn);
        toast("验证码错误");
        type(root, R.id.check_edit, right);
        click(root, R.id.sure_btn);
        toast("注册成功");
        assertTrue(activity.isFinishing());
        // The account holds the md5 form of the typed password, computed with the same Method.md5
        // call.
        assertEquals(Method.md5("secret1", true), Accounts.byPhone("13700000001").password);
    }

    @Test
    public void loginByPasswordAndBySmsCode() throws Exception {
        Accounts.User user = Accounts.add("13700000002", Method.md5("secret2", true));
        UserLoginActivity activity = login();
        View password = tab(activity, 0);
        type(password, R.id.et_account_number, user.phone);
        type(password, R.id.et_pwd, "wrong22");
        // With the right phone and a wrong password, the backend's error toast appears.
        submit(password, R.id.tv_login);
        toast("手机号或密码错误");
        // Toggling the agreement box before the correct password makes that submit fail on the
        // agreement check; the second toggle below restores it, so the third submit logs in.
        click(password, R.id.iv_agreementLeftBox);
        type(password, R.id.et_pwd, "secret2");
        submit(password, R.id.tv_login);
        toast("您还没有同意青途养车协议");
        click(password, R.id.iv_agreementLeftBox);
        submit(password, R.id.tv_login);
        // Success shows as the screen finishing, after which the token and user id are read from
        // shared preferences.
        waitFor(activity::isFinishing);
        assertEquals(user.token, sp("token"));
        assertEquals(user.userId, sp("spSaveUserId"));

        UserLoginActivity again = login();
        View sms = tab(again, 1);
        // The SMS tab of a new screen already shows the phone of the last login, so only the code
        // is entered.
        assertEquals(user.phone, ((TextView) sms.findViewById(R.id.et_account_number)).getText().toString());
        click(sms, R.id.get_check_text);
        // The SMS login code is issued under status 7, and waitFor covers the request that is
        // still in flight.
        waitFor(() -> AccountApi.code(user.phone, "7") != null);
        type(sms, R.id.check_edit, AccountApi.code(user.phone, "7"));
        submit(sms, R.id.tv_login);
        waitFor(again::isFinishing);
        assertEquals(user.token, sp("token"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        // The returned record is the one the backend updates, so user.password is read after the
        // reset.
        Accounts.User user = Accounts.add("13700000003", Method.md5("oldpass", true));
        Activity activity = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        code(root, user.phone, "6");
        // Submitting with a code but no new password gets the enter-a-password toast first.
        click(root, R.id.sure_btn);
        toast("请输入密码");
        type(root, R.id.new_pswd_edit, "newpass");
        click(root, R.id.sure_btn);
        toast("设置成功");
        assertEquals(Method.md5("newpass", true), user.password);
    }

    /** WeChat answers a login request by starting the app's callback, as its SDK sends it. */
    private static void wechatAnswers(String code) {
        // Builds the auth response the SDK would deliver: the code goes into a SendAuth.Resp,
        // which is written into the bundle of the send arguments.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The target is this app's WXEntryActivity, so MMessageActV2.send starts it; the start is
        // recorded on the application and read back below.
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
        MMessageActV2.send(context(), args);
        Intent intent = shadowOf((android.app.Application) context()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
    }

    @Test
    public void wechatLoginBindsAPhoneOnce() {
        Accounts.add("13700000004", Method.md5("secret4", true));
        UserLoginActivity activity = login();
        // The test device has no WeChat, so the icon on the password tab only yields the
        // not-installed toast, and the answer is then delivered by wechatAnswers.
        click(tab(activity, 0), R.id.image_weixin);
        toast("您的设备未安装微信客户端");
        wechatAnswers("wx-user-4");
        Intent[] started = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local; each poll
        // pops a started activity until one for BindPhoneActivity comes up.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(BindPhoneActivity.class.getName()));
        Intent bind = started[0];
        Activity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        View root = bindPhone.getWindow().getDecorView();
        code(root, "13700000004", "8");
        type(root, R.id.new_pswd_edit, "wrong44");
        click(root, R.id.sure_btn);
        toast("密码错误");
        type(root, R.id.new_pswd_edit, "secret4");
        click(root, R.id.sure_btn);
        waitFor(bindPhone::isFinishing);
        // Result code 1314 from the bind screen, handed back to the login screen through
        // receiveResult, is what makes that screen finish.
        assertEquals(1314, shadowOf(bindPhone).getResultCode());
        shadowOf(activity).receiveResult(bind, 1314, null);
        assertTrue(activity.isFinishing());
        Accounts.User user = Accounts.byPhone("13700000004");
        assertEquals(user.token, sp("token"));

        // Clearing the token and closing the old screens lets a fresh login screen start logged
        // out; the same WeChat code then logs in directly, with no bind step, and saves the same
        // user.
        SpUtil.spSave(context(), "qtyc_car_life", "token", "");
        closeLogins();
        UserLoginActivity again = login();
        wechatAnswers("wx-user-4");
        waitFor(again::isFinishing);
        assertEquals(user.userId, sp("spSaveUserId"));
        assertEquals(user.token, sp("token"));
    }
}
