/*
 * Changes the account's phone number in two server steps. The get-code button sends an SMS code
 * request and starts a 60-second TimeCount, which keeps the button disabled while it shows the
 * seconds left. Confirm runs check(), which validates the inputs locally and then verifies the
 * code. Only after the server accepts the code does check() call change(), which sends the hashed
 * password with the new number. On success, change() stores the new number in preferences, posts a
 * LoginEvent and closes the screen.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.event.LoginEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 * */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private EditText newPhoneEdit, codeEdit, pswdEdit;
    private TextView getCheckBtn, change;
    private TimeCount time;//发验证码倒计时工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        //设置标题
        TextView title = findViewById(R.id.layout_title_title);
        title.setText(pageTitle);
        //左返回上一页
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initData() {
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象，总共60秒，每隔1秒更新一次
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps pending ticks from touching the button after the activity is
        // destroyed.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        getCheckBtn = findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);

        newPhoneEdit = findViewById(R.id.new_phone_edit);
        codeEdit = findViewById(R.id.check_edit);
        pswdEdit = findViewById(R.id.new_pswd_edit);

        change = findViewById(R.id.sure_btn);
        change.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_title_return:
                finish();
                break;

            case R.id.get_check_text:
                LogUtils.print_e("修改手机号2","获取验证码按钮的点击的监听");
                String phone = newPhoneEdit.getText().toString().trim();
                // Only emptiness is checked before a code is requested; the phone-number format is
                // checked later, in check().
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, "您的手机号不能为空");
                } else {
                    getPhoneCode(phone);
                    // The countdown starts as soon as the request is sent, not when the server
                    // answers, so the button stays locked for 60 seconds even if sending fails.
                    time.start();
                }
                break;

            case R.id.sure_btn:
                // Submission goes ahead only when Method.isFastClick returns true.
                if (Method.isFastClick()) {
                    check();
                }
                break;
        }
    }

    /**
     * 检查
     */
    private void check() {
        String newPhone = newPhoneEdit.getText().toString().trim();
        SpUtil.spGet(this, "qtyc_car_life", "loginPhone", "");
        String checkCode = codeEdit.getText().toString().trim();
        String pswd = pswdEdit.getText().toString().trim();

        String tip = "";
        // Each empty field overwrites tip, so the last failing check wins. Example: phone and code
        // empty, password filled gives the enter-code prompt; all three empty gives the
        // enter-password prompt.
        boolean isSubmit = true;

        if (TextUtils.isEmpty(newPhone)) {
            tip = "请输入新手机号";
            isSubmit = false;
        }

        if (TextUtils.isEmpty(checkCode)) {
            tip = "请输入验证码";
            isSubmit = false;
        }

        if (TextUtils.isEmpty(pswd)) {
            tip = "请输入密码";
            isSubmit = false;
        }

        if (!isSubmit) {
            ToastUtil.showShort(context, tip);
            return;
        }

        // The format and length checks run only after all three fields are present.
        if (!Method.isMoblie(newPhone)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        if (pswd.length() < 6) {
            ToastUtil.showShort(context, "密码至少为6位");
            return;
        }

        LogUtils.print_e("更换手机号输入框信息",newPhone+" "+checkCode);

        Map<String, String> map = new HashMap<>();
        map.put("phone", newPhone);
        map.put("code", checkCode);
        // This status value matches the one sent in getPhoneCode, so the code is checked against
        // the same request type it was issued for.
        map.put("status", "5");
        NetApi.qtyc_UserVerificationCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("验证手机验证码", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                // The password goes only to the second request. It is sent after the server has
                // accepted the code.
                if (respCode.equals("0")) {
                    change(pswd,newPhone);
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("验证手机验证码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 更换手机号
     */
    private void change(String pswd, final String phone) {
        // The plain-text password is replaced by its Method.md5 form before it goes into the
        // request map.
        pswd = Method.md5(pswd, true);

        Map map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());

        map.put("newPhone", phone);
        map.put("password", pswd);
        NetApi.qtyc_UserModPhone(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("更换手机号", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                // A null response code becomes an empty string so the equals check below cannot
                // throw and falls to the error tip.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "更换手机号成功");
                    // Updates the locally stored login phone to the new number, then posts
                    // LoginEvent("0") for any subscribers before closing.
                    SpUtil.spSave(context, "qtyc_car_life", "loginPhone", phone);
                    EventBus.getDefault().post(new LoginEvent("0"));
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("更换手机号err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("status", "5");
        NetApi.qtyc_UserAcquirePhoneCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("更换手机号获取验证码", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // Only failures are shown to the user; a successful send is silent because the
                // countdown is already running.
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("更换手机号获取验证码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 内部定时器类 发验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After the full 60 seconds the button becomes clickable again with retry text.
            getCheckBtn.setText("重新获取验证码");
            getCheckBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables the button and shows whole seconds left. Example: 45300 ms
            // remaining gives 45300 / 1000 = 45, shown as "(45)".
            getCheckBtn.setClickable(false);
            getCheckBtn.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }

}
