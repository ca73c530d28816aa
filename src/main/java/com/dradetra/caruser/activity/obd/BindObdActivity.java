/*
 * Collects an OBD device number, either typed in or scanned from a QR code with ZXing's
 * IntentIntegrator, and checks it by logging into the OBD system before moving on. A successful
 * login starts BindCarActivity for a result, passing the number as "seriesNo". When that page
 * returns RESULT_OK, this page also sets RESULT_OK and closes. onActivityResult handles both the
 * scanner result and request code 666.
 */
package com.dradetra.caruser.activity.obd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.global.AppConfig;
import com.dradetra.caruser.bean.obd.ObdLoginBean;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindObdActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Holds the device number, filled in by hand or by a successful scan.
     */
    private EditText et_device_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_obd);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        et_device_no = findViewById(R.id.et_device_no);
        findViewById(R.id.iv_getImg_chepaiNumber).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return://标题返回键
                finish();
                break;

            case R.id.iv_getImg_chepaiNumber://扫码
                onClickScan();
                break;

            case R.id.save://保存
                // The text is trimmed, so input made only of spaces counts as empty and no request
                // is sent.
                String deviceNo = et_device_no.getText().toString().trim();
                if (TextUtils.isEmpty(deviceNo)) {
                    ToastUtil.showShort(this, "请输入硬件激活码");
                    return;
                }
                // The progress dialog opened here is dismissed in both login callbacks.
                showProgressDialog();
                //登录obd系统
                obdLogin(deviceNo);
                break;
        }
    }

    /**
     * Same login form as in BaoJingActivity, with the device number as login name and the
     * AppConfig password. A success field of "true" moves on to BindCarActivity with request code
     * 666. Anything else, including a missing field, keeps the user on this page with a toast.
     */
    private void obdLogin(String mDeviceNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", mDeviceNo); //硬件激活码
        map.put("LoginPassword", AppConfig.get("obd.password")); //密码固定
        map.put("LoginType", "USER");
        map.put("language", "cn");
        map.put("ISMD5", 0);
        map.put("timeZone", "+08");
        map.put("apply", "APP");
        map.put("loginUrl", "http://vipapi.18gps.net/");
        NetApi.obd_LoginSystem(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                LogUtils.print_e("obd登录", result);
                ObdLoginBean bean = new Gson().fromJson(result, ObdLoginBean.class);
                String success = bean.getSuccess();
                if (TextUtils.isEmpty(success)) {
                    success = "";
                }
                if (success.equals("true")) {
                    //登录成功，跳转进入绑定车辆页面
                    intent = new Intent(context, BindCarActivity.class);
                    intent.putExtra("pageTitle", "绑定汽车");
                    intent.putExtra("seriesNo", mDeviceNo);
                    startActivityForResult(intent, 666);
                } else {
                    ToastUtil.showShort(context, "obd登录失败,请输入正确的硬件激活码");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                dismissProgressDialog();
                LogUtils.print_e("obd登录err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Starts the scanner on camera 0 with a beep on success, barcode image saving turned on, and a
     * timeout of 1000 * 60 = 60000 ms. The result comes back through onActivityResult.
     */
    public void onClickScan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setPrompt("将二维码放到框内即可");
        intentIntegrator.setCameraId(0);//前置或后置摄像头
        intentIntegrator.setBeepEnabled(true);//扫描成功后是否发出提示音
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.setTimeout(1000 * 60);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for requests that did not come from the scanner, so the
        // else branch handles code 666 from BindCarActivity.
        IntentResult result_ = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result_ != null) {
            String result = result_.getContents();
            // Null contents means the scan was cancelled, and only a log line follows.
            if (result == null) {
                LogUtils.print_e("结算单扫一扫回调", "取消扫描");
            } else {
                LogUtils.print_e("tag", "----------" + result_.toString());
                // An empty string or the text "null" is treated as a failed scan; any other
                // content replaces the field's text.
                if (result.equals("") || (result + "").equals("null")) {
                    ToastUtil.showShort(this, "扫码失败");
                } else {
                    et_device_no.setText(result_.getContents());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful bind closes this page. Backing out of BindCarActivity leaves the
            // user here to try another number.
            if (requestCode == 666 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
