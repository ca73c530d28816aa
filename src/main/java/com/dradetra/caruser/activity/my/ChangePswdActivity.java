/*
 * Lets a signed-in user change their password. The confirm button is gated by Method.isFastClick
 * and then calls changePswd. changePswd checks the three fields locally: all filled, a new
 * password of at least six characters, different from the old one, and typed the same twice. Both
 * passwords are then hashed and sent with the user id and token. On success it posts a LoginEvent
 * and closes; otherwise it shows the server's message.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 * */
public class ChangePswdActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private EditText newPswd, newPswd2, oldPswd;
    private TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);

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

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        newPswd = findViewById(R.id.new_pswd_edit);
        newPswd2 = findViewById(R.id.new_pswd_edit2);
        oldPswd = findViewById(R.id.old_pswd_edit);

        sure = findViewById(R.id.sure_btn);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_title_return:
                finish();
                break;

            case R.id.sure_btn:
                // changePswd runs only when Method.isFastClick returns true.
                if (Method.isFastClick()) {
                    changePswd();
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void changePswd() {
        String pswd = newPswd.getText().toString().trim();
        String pswd2 = newPswd2.getText().toString().trim();
        String oldPswdStr = oldPswd.getText().toString().trim();

        String tip = "";
        // Each empty field overwrites tip, so the last failing check wins. Example: with all three
        // empty, the enter-old-password prompt is shown.
        boolean isSubmit = true;

        if (TextUtils.isEmpty(pswd)) {
            tip = "请输入新密码";
            isSubmit = false;
        }

        if (TextUtils.isEmpty(pswd2)) {
            tip = "请再次输入新密码";
            isSubmit = false;
        }

        if (TextUtils.isEmpty(oldPswdStr)) {
            tip = "请输入旧密码";
            isSubmit = false;
        }

        if (!isSubmit) {
            ToastUtil.showShort(context, tip);
            return;
        }

        // The six-character minimum applies to the new password only; the old one is sent at
        // whatever length it was typed.
        if (pswd.length() < 6) {
            ToastUtil.showShort(context, "密码至少为6位");
            return;
        }

        // This comparison and the match check below use the plain text, which is why they come
        // before hashing.
        if (oldPswdStr.equals(pswd)) {
            ToastUtil.showShort(context, "新密码与旧密码相同");
            return;
        }

        if (!pswd2.equals(pswd)) {
            ToastUtil.showShort(context, "两次密码输入不一致");
            return;
        }

        // Both values are hashed with Method.md5 before they go into the request, so the plain
        // text is never put in the map.
        oldPswdStr = Method.md5(oldPswdStr, true);
        pswd = Method.md5(pswd, true);

        Map map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());

        map.put("originalPassword", oldPswdStr);
        map.put("newPassword", pswd);
        NetApi.qtyc_UserModPassword(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("更改密码", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                // A null response code becomes an empty string, so the equals check cannot throw
                // and falls to the error tip.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "更改密码成功");
                    // Posts LoginEvent("0") for any subscribers, then closes this screen.
                    EventBus.getDefault().post(new LoginEvent("0"));
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("更改密码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

}
