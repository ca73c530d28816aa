/*
 * Binds a phone number and password to the account whose id arrives in the launching intent. A tap
 * on the code button sends the number with status "8" and starts a 60-second TimeCount that locks
 * that button. The confirm button runs reg(), which checks the three inputs locally and then asks
 * the server to verify the code. Only when that reply is "0" does it call submit2 with the MD5 of
 * the password. On success submit2 writes the returned user id and token plus the phone into the
 * qtyc_car_life preferences, sets result 1314 and closes the page.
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
import com.dradetra.caruser.bean.login.BindPhoneResponseBean;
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Account id read from the "id" intent extra, -1 when the extra is absent; submit2 sends it
     * unchanged as "id".
     */
    private int id;
    /**
     * Countdown shared by the code button: created in initData, started on every code request,
     * cancelled in onDestroy.
     */
    private TimeCount time;
    private TextView getCheckBtn;
    private TextView tv_phone;
    private TextView tv_pwd;
    private TextView tv_phoneCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing pageTitle extra becomes an empty title rather than null, so setText below
        // never gets null.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;

        TextView tv_title = ((TextView) findViewById(R.id.layout_title_title));
        tv_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData runs before initView attaches the click listeners, so time already exists when
        // a tap calls time.start().
        initData();
        initView();
    }

    private void initData() {
        id = getIntent().getIntExtra("id", -1);
        // Total 60 000 ms with a tick every 1 000 ms; onTick shows whole seconds left and onFinish
        // re-enables the button.
        time = new TimeCount(60 * 1000, 1000);
    }

    private void initView() {
        View title_customStatusBar = findViewById(R.id.layout_title_custom_statusbar);
        setCustomStatusBarHeight(title_customStatusBar);

        findViewById(R.id.sure_btn).setOnClickListener(this);
        getCheckBtn = (TextView) findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.new_phone_edit);
        tv_phoneCode = (TextView) findViewById(R.id.check_edit);
        tv_pwd = (TextView) findViewById(R.id.new_pswd_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_check_text:
                LogUtils.print_e("注册1", "获取验证码按钮的点击的监听");
                String phoneNum = tv_phone.getText().toString().trim();
                // Only emptiness is checked before requesting a code here; the number's format is
                // checked later, in reg().
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShort(context, "您的手机号不能为空");
                    return;
                }
                getPhoneCode(phoneNum);
                // The countdown starts as soon as the request is issued, without waiting for the
                // reply, so the button stays locked for the full 60 seconds even if sending
                // failed.
                time.start();
                break;
            case R.id.sure_btn:
                reg();
                break;
            case R.id.layout_title_return:
                finish();
                break;
            default:
                break;
        }
    }

    //获取验证码
    private void getPhoneCode(final String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        // Same status value as the verification call in reg().
        params.put("status", "8");
        NetApi.qtyc_UserAcquirePhoneCode(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                LogUtils.print_e("注册获取手机验证码", string);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean njb = gson.fromJson(string, NetRequestCurrencyResponseBean.class);
                String code = njb.getRespCode();
                // A null code becomes "" so the comparison cannot throw. Any code other than "0"
                // is shown through NetTipUtil, and success shows nothing.
                code = TextUtils.isEmpty(code) ? "" : code;
                if (!code.equals("0")) {
                    NetTipUtil.showShort(context, code, njb.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册获取手机验证码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    //注册上传
    private void reg() {
        String phone = tv_phone.getText().toString().trim();
        String phoneCode = tv_phoneCode.getText().toString().trim();
        String pwd = tv_pwd.getText().toString().trim();

        // Each empty field overwrites text, so with several blanks only the last one's message
        // appears: password first, then code, then phone.
        boolean filled = true;
        String text = "";
        if (TextUtils.isEmpty(phone)) {
            text = "请输入手机号";
            filled = false;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            text = "请输入验证码";
            filled = false;
        }
        if (TextUtils.isEmpty(pwd)) {
            text = "请输入密码";
            filled = false;
        }

        if (!filled) {
            ToastUtil.showShort(context, text);
            return;
        }

        boolean phoneIs = Method.isMoblie(phone);
        if (!phoneIs){
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        // The length is measured after trimming, so surrounding spaces do not count toward the
        // minimum of 6.
        if (pwd.length()<6){
            ToastUtil.showShort(context, "密码至少为6位");
            return;
        }
        //验证码验证
        Map<String, String> map2 = new HashMap<>();
        map2.put("phone", phone);
        map2.put("code", phoneCode);
        map2.put("status", "8");
        // The bind request is sent only from this callback, after the server accepts the code with
        // "0".
        NetApi.qtyc_UserVerificationCode(map2, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                LogUtils.print_e("注册1提交", string);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean njb = gson.fromJson(string, NetRequestCurrencyResponseBean.class);
                String code = njb.getRespCode();
                if (code.equals("0")) {
                    // Only the MD5 form of the password produced by Method.md5 is passed on to the
                    // bind request.
                    String password = Method.md5(pwd, true);
                    submit2(phone, password);
                } else {
                    NetTipUtil.showShort(BindPhoneActivity.this, code, njb.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册1提交err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void submit2(final String phone, final String password) {
        // The value type is Object because id is stored as an Integer alongside the two strings.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("phone", phone);
        map.put("password", password);
        NetApi.qtyc_WechatLoginBindPhone(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                LogUtils.print_e("微信登录用户绑定手机号", string);
                Gson gson = new Gson();
                BindPhoneResponseBean njb = gson.fromJson(string, BindPhoneResponseBean.class);
                String code = njb.getRespCode();
                if (code.equals("0")) {
                    ToastUtil.showShort(context, "绑定成功");
                    // On success, loginType "0", the user id as text, the phone and the token are
                    // saved. spSaveCarIcon, spSaveCarNo and spSaveCity are set to empty so no
                    // earlier values remain.
                    SpUtil.spSave(context, "qtyc_car_life", "loginType", "0");
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", njb.getUserId()+"");
                    SpUtil.spSave(context, "qtyc_car_life", "loginPhone", phone);
                    SpUtil.spSave(context, "qtyc_car_life", "token", njb.getToken());
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveCarIcon", "");
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveCarNo", "");
                    SpUtil.spSave(context, "qtyc_car_life", "spSaveCity", "");
                    // setResult comes before finish() so the caller receives 1314.
                    setResult(1314);
                    finish();
                } else {
                    NetTipUtil.showShort(context, code, njb.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("微信登录用户绑定手机号err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating getCheckBtn after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getCheckBtn.setText("重新获取验证码");
            getCheckBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getCheckBtn.setClickable(false);
            // The label shows remaining milliseconds divided by 1000, so 42 700 ms left reads
            // "(42)".
            getCheckBtn.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }


}
