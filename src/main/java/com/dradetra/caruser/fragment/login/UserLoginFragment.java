/*
 * Drives the login screen: password login, SMS-code login and WeChat authorisation, each finishing
 * the host activity once the server accepts the user. The fragment's `data_bean` argument picks
 * the mode: id 1 shows the code field, any other id the password field, and the choice is kept in
 * `loginType` and in SharedPreferences. Taps go through `onClick`, which checks the agreement box
 * and the input before calling a `NetApi` request; the success callbacks parse the JSON with Gson
 * and store the session in the `qtyc_car_life` preferences. A WeChat login ends later in an
 * EventBus `WeiXinEvent` carrying the auth code, which `userWechatLogin` exchanges with the
 * server.
 */
package com.dradetra.caruser.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.login.BindPhoneActivity;
import com.dradetra.caruser.activity.login.ForgetPswdActivity;
import com.dradetra.caruser.activity.login.RegisterOneActivity;
import com.dradetra.caruser.activity.utils.WebViewActivity;
import com.dradetra.caruser.base.BaseFragment;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.login.LoginResponseBean;
import com.dradetra.caruser.bean.login.WeiXinResponseBean;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.event.WeiXinEvent;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so one flag is shared by every instance of this fragment. It is false while a WeChat
     * code exchange is running, and `Event` drops further events until the request's success or
     * fault callback sets it back to true.
     */
    private static boolean isCan = true;
    /**
     * Root view inflated in `onCreateView`; `initView` looks up every widget through it, so it
     * must be set before `initView` runs.
     */
    private View mmView;
    private Context context;
    /**
     * Read from the `data_bean` argument; its id picks SMS-code mode (1) or password mode (any
     * other value).
     */
    private TablayoutBean tablayoutBean;
    private TextView tv_reg;
    private TextView tv_forgetPwd;
    private ImageView iv_agreementLeftBox;
    //协议左边选择框的点击记录
    private boolean isCheckAgreementLeftBox = false;
    private EditText et_account_number;
    private TextView getCheckBtn; //获取验证码按钮
    private EditText tv_phoneCode; //获取短信验证码编辑框
    /**
     * Countdown that stops the send-code button from being tapped again. It is created in
     * `initData` and cancelled in `onDestroy`.
     */
    private TimeCount time;
    private RelativeLayout layoutCode;
    private EditText et_pwd;
    private LinearLayout layoutPswd;
    private View codeLine;
    private View pswdLine;
    // 0:密码登陆，1：短信登陆
    private String loginType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `initData` and `initView` need `mmView` and `context`, so both are assigned before those
        // calls.
        View view = inflater.inflate(R.layout.fragment_user_login, null);
        mmView = view;
        context = getActivity();
        initData();
        initView();
        // 默认同意协议
        SpUtil.spSave(getContext(), "qtyc_car_life", "spSaveLoginCheck", "1");
        // The value is written as "1" just before it is read back here, so the branch below sets
        // the box image and `isCheckAgreementLeftBox` from that stored value each time the view is
        // created.
        String isCheck = SpUtil.spGet(getContext(), "qtyc_car_life", "spSaveLoginCheck", "");
        if (!isCheck.equals("1")) {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
            isCheckAgreementLeftBox = false;
        } else {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
            isCheckAgreementLeftBox = true;
        }
        //注册evenBus
        EventBus.getDefault().register(this);
        // The registration is paired with the unregister in `onDestroy`; it lets `Event` receive
        // the WeChat auth code.
        return view;
    }


    /**
     * Builds a 60-second timer that ticks every 1000 ms. It is started only after a send-code tap.
     */
    private void initData() {
        //定义计时器，倒计时60秒，每1000毫秒为一单位.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {
        // The custom status-bar title may be absent from the layout, and any exception from the
        // lookup or from the height adjustment is ignored so the rest of the setup still runs.
        try {
            View title = mmView.findViewById(R.id.layout_title_custom_statusbar);
            setCustomStatusBarHeight(title, context);
        } catch (Exception e) {

        }
        // `getArguments()` must carry a Serializable `TablayoutBean` under `data_bean`, because
        // `getId()` is called on it below without a null check.
        tablayoutBean = (TablayoutBean) getArguments().getSerializable("data_bean");
        iv_agreementLeftBox = (ImageView) mmView.findViewById(R.id.iv_agreementLeftBox);
        iv_agreementLeftBox.setOnClickListener(this);
        mmView.findViewById(R.id.tv_login).setOnClickListener(this);
        mmView.findViewById(R.id.tv_agreementLeftBox).setOnClickListener(this);
        mmView.findViewById(R.id.tv1).setOnClickListener(this);
        mmView.findViewById(R.id.image_weixin).setOnClickListener(this);
        mmView.findViewById(R.id.tv3).setOnClickListener(this);
        tv_reg = (TextView) mmView.findViewById(R.id.tv_reg);
        tv_reg.setOnClickListener(this);
        tv_forgetPwd = (TextView) mmView.findViewById(R.id.tv_forgetPwd);
        tv_forgetPwd.setOnClickListener(this);
        et_account_number = (EditText) mmView.findViewById(R.id.et_account_number);
        getCheckBtn = (TextView) mmView.findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);
        layoutCode = (RelativeLayout) mmView.findViewById(R.id.layout_code);
        layoutPswd = (LinearLayout) mmView.findViewById(R.id.layout_pswd);
        codeLine = mmView.findViewById(R.id.layout_code_line);
        pswdLine = mmView.findViewById(R.id.layout_pswd_line);
        et_pwd = (EditText) mmView.findViewById(R.id.et_pwd);
        tv_phoneCode = (EditText) mmView.findViewById(R.id.check_edit);


        // With id 1 the SMS-code row is shown and the password row is removed (GONE). The
        // forget-password link is made INVISIBLE, so it still keeps its space in the layout. In
        // both branches the account field is filled with the last saved `loginPhone`, and the mode
        // is saved under `loginType`.
        if (tablayoutBean.getId() == 1) {
            et_account_number.setText(SpUtil.spGet(getContext(), "qtyc_car_life", "loginPhone", ""));
            tv_forgetPwd.setVisibility(View.INVISIBLE);
            loginType = "1";
            SpUtil.spSave(getContext(), "qtyc_car_life", "loginType", loginType);
            layoutCode.setVisibility(View.VISIBLE);
            codeLine.setVisibility(View.VISIBLE);
            layoutPswd.setVisibility(View.GONE);
            pswdLine.setVisibility(View.GONE);

        } else {
            et_account_number.setText(SpUtil.spGet(getContext(), "qtyc_car_life", "loginPhone", ""));
            loginType = "0";
            SpUtil.spSave(getContext(), "qtyc_car_life", "loginType", loginType);
            layoutCode.setVisibility(View.GONE);
            codeLine.setVisibility(View.GONE);
            layoutPswd.setVisibility(View.VISIBLE);
            pswdLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, and the view id decides the branch.
        switch (v.getId()) {
            case R.id.tv_reg:
                //跳转注册
                intent = new Intent(context, RegisterOneActivity.class);
                // The inherited `intent` field is set first, then the one-argument `startActivity`
                // is called with the page title. The agreement and privacy branches below follow
                // the same order.
                startActivity("注册");
                break;


            case R.id.tv_forgetPwd:
                //找回/忘记密码
                intent = new Intent(context, ForgetPswdActivity.class);
                startActivity("忘记密码");
                break;


            case R.id.iv_agreementLeftBox:
                //协议点击处理
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                // The new state is saved as "1" or "0" under `spSaveLoginCheck`, and the box image
                // is swapped to match. The label branch below does the same toggle, so tapping
                // either the box or its text flips the agreement.
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(getActivity(), "qtyc_car_life", "spSaveLoginCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(getActivity(), "qtyc_car_life", "spSaveLoginCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            // Tapping the agreement text toggles the box in the same way as tapping the box image.
            case R.id.tv_agreementLeftBox:
                //协议点击处理
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(getActivity(), "qtyc_car_life", "spSaveLoginCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(getActivity(), "qtyc_car_life", "spSaveLoginCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;


            case R.id.tv_login:
                // Login is refused while the agreement box is unchecked, before the fast-click
                // check or any input check runs.
                if (!isCheckAgreementLeftBox) {
                    ToastUtil.showShort(context, "您还没有同意青途养车协议");
                    return;
                }
                //登录
                if (Method.isFastClick()) {
                    // `Method.isFastClick()` gates the request so repeated taps do not send
                    // several logins. `loginType` "0" sends a password login and "1" sends a code
                    // login; any other value sends nothing.
                    if (loginType.equals("0")) {
                        submit();
                    } else if (loginType.equals("1")){
                        submitCode();
                    }
                }
                break;


            // On SDK levels below 22 the agreement and privacy pages are not opened, and only a
            // toast is shown. Otherwise `WebViewActivity` receives a local asset URL through the
            // `url` extra.
            case R.id.tv1:
                //用户协议
                if (Build.VERSION.SDK_INT < 22){
                    ToastUtil.showShort(getActivity(), "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "file:////android_asset/Agreement.html");
                startActivity("用户协议");
                break;
            case R.id.tv3:
                //隐私政策
                if (Build.VERSION.SDK_INT < 22){
                    ToastUtil.showShort(getActivity(), "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "file:////android_asset/Policy.html");
                startActivity("隐私政策");
                break;
            case R.id.image_weixin:
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", false);//填写自己微信申的AppId
                // 将该app注册到微信
                api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                // If WeChat is not installed, only a toast is shown. Otherwise an auth request is
                // sent. Its answer does not come back here: it arrives later as a `WeiXinEvent`
                // handled by `Event`.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showShort(context, "您的设备未安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // `snsapi_userinfo` asks for user-profile authorisation. The `state` value is
                    // sent with the request as given.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                break;
            case R.id.get_check_text:
                //获取登录手机验证码
                LogUtils.print_e("注册1", "获取验证码按钮的点击的监听");
                // Only emptiness is checked here. The phone-format check with `Method.isMoblie`
                // happens only at login.
                String phone = et_account_number.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, "您的手机号不能为空");
                    return;
                }
                // The request runs asynchronously and the countdown starts at once, so the button
                // is locked for 60 seconds whether or not the code is sent.
                getPhoneCode(phone);
                //启动倒计时
                time.start();
                break;

            default:
                break;
        }
    }

    /**
     * 根据微信返回code 登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WeiXinEvent event) {
        // This drops duplicate events while an exchange is in progress. The flag is cleared before
        // the request is made, so a second event that arrives before the callback is ignored.
        if (!isCan) {
            return;
        }
        Log.e("tag", "------WeiXinEvent-------" + event.getMessage());
        isCan = false;
        String code = event.getMessage();
        userWechatLogin(code);
    }

    /*微信登录*/
    private void userWechatLogin(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // The auth code from WeChat is sent as `code`. The server either returns a session or asks
        // for a phone number to be bound.
        NetApi.qtyc_UserWechatLogin(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The flag is reset first in both callbacks, so a new WeChat attempt is
                        // possible whether the response succeeds, fails or asks for binding.
                        isCan = true;
                        LogUtils.print_e("微信登录回调", result);
                        Gson gson = new Gson();
                        WeiXinResponseBean bean = gson.fromJson(result, WeiXinResponseBean.class);
                        String respCode = bean.getRespCode();
                        // `respCode` "0" means the server accepted the code. Any other value is
                        // shown through `NetTipUtil` together with the server message.
                        if (respCode.equals("0")) {
                            //需要绑定手机号
                            if (bean.isIsNeedBind()) {
                                // Binding is needed, so the user id goes to `BindPhoneActivity`
                                // with request code 520. `onActivityResult` closes this screen
                                // when that activity returns result code 1314.
                                intent = new Intent(context, BindPhoneActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("pageTitle", "绑定手机号");
                                startActivityForResult(intent, 520);
                            } else {
                                ToastUtil.showShort(context, "登录成功");
                                // Stores the same session fields as the password and code logins:
                                // `loginType` "0", user id, phone and token. It also clears the
                                // saved car icon, plate and city, so data from an earlier user is
                                // not shown.
                                SpUtil.spSave(context, "qtyc_car_life", "loginType", "0"); //登入类型
                                SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", bean.getId() + ""); //用户id
                                SpUtil.spSave(context, "qtyc_car_life", "loginPhone", bean.getPhone());
                                SpUtil.spSave(context, "qtyc_car_life", "token", bean.getToken());
                                SpUtil.spSave(context, "qtyc_car_life", "spSaveCarIcon", ""); //车辆图标
                                SpUtil.spSave(context, "qtyc_car_life", "spSaveCarNo", ""); //车牌
                                SpUtil.spSave(context, "qtyc_car_life", "spSaveCity", ""); //城市
                                // Finishing the host activity is how a successful login ends;
                                // nothing else is opened from here.
                                getActivity().finish();
                            }
                        } else {
                            NetTipUtil.showShort(getActivity(), respCode, bean.getRespMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        isCan = true;
                        LogUtils.print_e("微信登录回调err", errorMsg);
                        ToastUtil.showShort(getActivity(), errorMsg);
                    }
                }, getActivity()));
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // `status` "7" marks the code as a login code, and `submitCode` sends the same value with
        // the code so the two requests match.
        params.put("status", "7"); //7 登录
        NetApi.qtyc_UserAcquirePhoneCode(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("验证码登录获取手机验证码", result);
                        Gson gson = new Gson();
                        NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                        String respCode = bean.getRespCode();
                        // A missing `respCode` becomes an empty string so `equals` below cannot
                        // throw; an empty code is then treated as an error.
                        if (TextUtils.isEmpty(respCode)) {
                            respCode = "";
                        }
                        // Only failures are reported to the user; a successful send gives no
                        // message.
                        if (!respCode.equals("0")) {
                            NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        LogUtils.print_e("注册获取手机验证码err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                    }
                }));
    }

    /*密码登录*/
    private void submit() {
        // The account value is final because the success callback saves it as `loginPhone`.
        final String account_number = et_account_number.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(account_number)) {
            ToastUtil.showShort(context, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(context, "请输入密码");
            return;
        }
        // The empty-field checks come first, so the format check runs only on a non-empty number,
        // and no request is sent until all three pass.
        if (!Method.isMoblie(account_number)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        // The password is sent only after passing through `Method.md5`; the raw text is never put
        // into the request.
        String userPwd = Method.md5(pwd, true);
        Map<String, String> params = new HashMap<>();
        params.put("phone", account_number);
        params.put("password", userPwd);
        LogUtils.print_e("登录入参参数", account_number);
        NetApi.qtyc_UserPasswordLogin(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("登录", result);
                        Gson gson = new Gson();
                        LoginResponseBean bean = gson.fromJson(result, LoginResponseBean.class);
                        String respCode = bean.getRespCode();
                        if (TextUtils.isEmpty(respCode)) {
                            respCode = "";
                        }
                        // On success the session is saved and the host activity finishes. Even
                        // though this is a password login, `loginType` is saved as "0" here, as it
                        // is after code and WeChat logins.
                        if (respCode.equals("0")) {
                            ToastUtil.showShort(context, "登录成功");
                            SpUtil.spSave(context, "qtyc_car_life", "loginType", "0"); //登入类型
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", bean.getUserId() + ""); //用户id
                            // The phone saved here is what the account field shows the next time
                            // this screen opens.
                            SpUtil.spSave(context, "qtyc_car_life", "loginPhone", account_number); //手机号
                            String token = bean.getToken();
                            SpUtil.spSave(context, "qtyc_car_life", "token", token);
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCarIcon", ""); //车辆图标
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCarNo", ""); //车牌
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCity", ""); //城市
                            // Finishing the host activity is how a successful password login ends.
                            getActivity().finish();
                        } else {
                            NetTipUtil.showShort(getActivity(), respCode, bean.getRespMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        LogUtils.print_e("登录err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                    }
                }, getActivity()));
    }

    /*验证码登录*/
    private void submitCode() {
        // Both emptiness checks run before the toast is shown, so the later message wins. Example:
        // phone "" and code "" gives `loadTip` = "请输入验证码". A phone with an empty code gives the
        // same tip, and an empty phone with a code gives "请输入手机号".
        String phone = et_account_number.getText().toString().trim();
        String code = tv_phoneCode.getText().toString().trim();
        boolean isLoad = true;
        String loadTip = "";
        if (TextUtils.isEmpty(phone)) {
            isLoad = false;
            loadTip = "请输入手机号";
        }
        // This check runs after the phone check, so when both fields are empty its message
        // replaces the phone message.
        if (TextUtils.isEmpty(code)) {
            isLoad = false;
            loadTip = "请输入验证码";
        }
        if (!isLoad) {
            ToastUtil.showShort(context, loadTip);
            return;
        }
        // The phone format is checked only after both fields are non-empty.
        if (!Method.isMoblie(phone)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // Uses the same `status` "7" as `getPhoneCode`.
        params.put("status", "7"); //7 登录
        NetApi.qtyc_UserCodeLogin(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("登录", result);
                        Gson gson = new Gson();
                        LoginResponseBean bean = gson.fromJson(result, LoginResponseBean.class);
                        String respCode = bean.getRespCode();
                        if (TextUtils.isEmpty(respCode)) {
                            respCode = "";
                        }
                        if (respCode.equals("0")) {
                            ToastUtil.showShort(context, "登录成功");
                            SpUtil.spSave(context, "qtyc_car_life", "loginType", "0"); //登入类型
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveUserId", bean.getUserId() + ""); //用户id
                            // As in password login, `loginType` is saved as "0", and the car icon,
                            // plate and city values are cleared.
                            SpUtil.spSave(context, "qtyc_car_life", "loginPhone", phone); //手机号
                            String token = bean.getToken();
                            SpUtil.spSave(context, "qtyc_car_life", "token", token);
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCarIcon", ""); //车辆图标
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCarNo", ""); //车牌
                            SpUtil.spSave(context, "qtyc_car_life", "spSaveCity", ""); //城市
                            getActivity().finish();
                        } else {
                            NetTipUtil.showShort(getActivity(), respCode, bean.getRespMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        LogUtils.print_e("验证码登录err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-phone request (520) with result code 1314 closes the host activity. Any
        // other result leaves the login screen open.
        if (requestCode == 520 && resultCode == 1314) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating `getCheckBtn` after the fragment is
        // destroyed. Unregistering then stops EventBus from delivering `WeiXinEvent` to this
        // fragment.
        if (time != null) {
            time.cancel();
        }
        //注销EventBus
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    //自定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        /**
         * The arguments are passed straight to `CountDownTimer`: the total time and the tick
         * interval, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }


        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick, and `onFinish` turns it back on. The remaining
            // milliseconds are shown as whole seconds by integer division, for example 45300 /
            // 1000 = 45.
            getCheckBtn.setClickable(false);  //设置不能点击
            getCheckBtn.setText(millisUntilFinished / 1000 + "秒后重获"); //设置倒计时时间
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button offers a new code and becomes clickable again.
            getCheckBtn.setText("重新获取验证码");
            getCheckBtn.setClickable(true); //重新获得点击
        }
    }
}
