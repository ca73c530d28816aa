/*
 * Runs phone-number registration in two server steps. Tapping the code button sends an SMS-code
 * request and starts a 60-second countdown that keeps the button disabled. Submitting checks the
 * three fields locally, then verifies the code with the server. Only when that returns respCode
 * "0" does submit2 send the phone and an MD5 of the password to the register call. Any other code
 * is passed to NetTipUtil, and transport failures show the error text. A successful registration
 * shows a toast and closes the screen, and onDestroy cancels the timer.
 */
package com.dradetra.caruser.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used by toasts and by every network callback.
     */
    private Context context;
    /**
     * Created in initData before any listener is attached, so a click can always start it.
     */
    private TimeCount time;
    /**
     * getCheckBtn is both the code-request button and the countdown label that the timer rewrites.
     */
    private TextView tv_phone, tv_phoneCode, tv_pwd, getCheckBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_one);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing extra becomes "", so setText never receives null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData runs before initView so the timer exists before the code button becomes
        // clickable.
        initData();
        initView();
    }

    private void initData() {
        // 60000 ms with 1000 ms ticks gives roughly one onTick per second, counting down from 59.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.sure_btn).setOnClickListener(this);
        getCheckBtn = findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);
        tv_phone = findViewById(R.id.new_phone_edit);
        tv_phoneCode = findViewById(R.id.check_edit);
        tv_pwd = findViewById(R.id.new_pswd_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.sure_btn://提交
                reg();
                break;
            case R.id.get_check_text://验证码
                LogUtils.print_e("注册1", "获取验证码按钮的点击的监听");
                // The phone is trimmed, so a field of only spaces counts as empty and blocks both
                // the request and the countdown.
                String phone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, "您的手机号不能为空");
                    return;
                }
                getPhoneCode(phone);
                // The countdown starts as soon as the request is sent, without waiting for the
                // server's answer.
                time.start();
                break;
        }
    }

    private void getPhoneCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The same status value is sent again with code verification in reg().
        map.put("status", "4");
        NetApi.qtyc_UserAcquirePhoneCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册获取手机验证码", result);
                // The raw JSON is parsed into the shared response bean, where respCode "0" means
                // success.
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                // A null respCode is turned into "" so equals cannot throw and the tip is still
                // shown.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, netRequestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册获取手机验证码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void reg() {
        String phone = tv_phone.getText().toString().trim();
        String code = tv_phoneCode.getText().toString().trim();
        String pwd = tv_pwd.getText().toString().trim();
        // Each empty check overwrites tip. If phone and password are both empty, the toast is
        // "请输入密码".
        boolean isSubmitFlag = true;
        String tip = "";
        if (TextUtils.isEmpty(phone)) {
            isSubmitFlag = false;
            tip = "请输入手机号";
        }
        if (TextUtils.isEmpty(code)) {
            isSubmitFlag = false;
            tip = "请输入验证码";
        }
        if (TextUtils.isEmpty(pwd)) {
            isSubmitFlag = false;
            tip = "请输入密码";
        }
        if (!isSubmitFlag) {
            ToastUtil.showShort(context, tip);
            return;
        }
        // The format and length checks run only once all three fields are non-empty. A password
        // such as "12345" stops here.
        if (!Method.isMoblie(phone)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.showShort(context, "密码至少为6位");
            return;
        }
        // 第一步验证码提交
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("status", "4");
        NetApi.qtyc_UserVerificationCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册1提交", result);
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                if (respCode.equals("0")) {
                    // Only a verified code leads to the second step. The password goes out as
                    // Method.md5(pwd, true), and the plain value is in none of the request maps.
                    submit2(phone, Method.md5(pwd, true));
                } else {
                    NetTipUtil.showShort(RegisterOneActivity.this, respCode, netRequestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册1提交err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Reached only from reg() after a successful verification, so pwd arrives already hashed.
     */
    private void submit2(String phone, String pwd) {
        // 第二步提交注册
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        NetApi.qtyc_UserRegister(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册提交", result);
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                // Only "0" counts as a completed registration. Any other code keeps the screen
                // open with the server's message.
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "注册成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, netRequestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册提交err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep writing to getCheckBtn after the screen
        // is gone.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach getCheckBtn directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and re-enables the button once the full 60 seconds have passed.
            getCheckBtn.setText("重新获取验证码");
            getCheckBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button disabled on every tick. Integer division truncates, so 59400 ms
            // shows "(59)".
            getCheckBtn.setClickable(false);
            getCheckBtn.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }
}
