/*
 * Shows the name of the current Wi-Fi network, toggles a tip panel, and checks whether the device
 * answers before opening its live view. The connect button shows a progress dialog and sends
 * command 3016 over HTTP. An XML reply with status "0" opens RecordLiveActivity, while any other
 * status, a parse error, a non-success response or a network failure shows a failure toast. A
 * title button opens the local file list, and leaving the screen deletes the thumbnail cache
 * directory.
 */
package com.dradetra.caruser.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.record.RecordBaseBean;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.HttpClient;
import com.dradetra.caruser.utils.record.Util;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.tiktokdemo.lky.tiktokdemo.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import okhttp3.Response;

/**
 * 记录仪连接界面
 */
public class RecordConnectActivity extends BaseActivity implements View.OnClickListener {
    private Context context;// 上下文
    /**
     * Shared by btn_tip and tv_shape2, so either control hides the tip panel if it is shown and
     * shows it otherwise.
     */
    private boolean isShow = false;
    private RelativeLayout tipLayout;
    private TextView tv_shape2;
    private TextView tv_wifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_connect);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are not declared in this class; a missing title becomes
        // an empty string so setText always gets a value.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.btn_tip).setOnClickListener(this);

        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("本地相册");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.text2));

        // initView must run before the Wi-Fi text below, because it assigns tv_wifi.
        initData();
        initView();

        // Android reports "<unknown ssid>" when no network is known, and trimming its first and
        // last characters leaves "unknown ssid", so the check uses contains.
        if (getConnectWifiSsid().contains("unknown ssid")) {
            tv_wifi.setText("未连接/连接失败");
        } else {
            tv_wifi.setText(getConnectWifiSsid());
        }

    }

    private void initView() {

        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        tv_shape2 = (TextView) findViewById(R.id.tv_shape2);


        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        findViewById(R.id.btn_connect).setOnClickListener(this);
        findViewById(R.id.btn_tip).setOnClickListener(this);
        findViewById(R.id.tv_shape2).setOnClickListener(this);
    }

    private void initData() {


    }

    // 获取Wifi名称
    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android wraps SSIDs in double quotes, and dropping the first and last characters removes
        // them; for example, "\"Cam\"" becomes Cam.
        String wifi_ssid = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
        return wifi_ssid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.btn_connect:
                // The dialog shown here is dismissed on every path through check's callbacks.
                showProgressDialog();
                check();
                break;
            case R.id.btn_tip:
                // The slide-in animation plays only when the panel is being shown; hiding it is
                // immediate.
                if (isShow) {
                    tipLayout.setVisibility(View.GONE);
                    tv_shape2.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    Animation shotAnim = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
                    tipLayout.startAnimation(shotAnim);
                    tipLayout.setVisibility(View.VISIBLE);
                    tv_shape2.setVisibility(View.VISIBLE);
                    isShow = true;
                }

                break;
            case R.id.tv_shape2:
                if (isShow) {
                    tipLayout.setVisibility(View.GONE);
                    tv_shape2.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    Animation shotAnim = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
                    tipLayout.startAnimation(shotAnim);
                    tipLayout.setVisibility(View.VISIBLE);
                    tv_shape2.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;

            case R.id.layout_title_function4:
                // Sets the inherited intent field before calling the base class's startActivity
                // overload with a page title.
                intent = new Intent(this, RecordLocalFileListActivity.class);
                startActivity("本地相册");

                break;
        }
    }


    private void check() {
        HttpClient.getInstance(context).get( "http://" + Util.getDeciceIP() + "/?custom=1&cmd=3016", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            try {
                                // Uses the same XStream whitelist as the playback screen. Any
                                // exception, including a reply without a status, falls through to
                                // the failure toast.
                                XStream xstream = new XStream(new DomDriver());
                                xstream.addPermission(NoTypePermission.NONE);
                                xstream.addPermission(NullPermission.NULL);
                                xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
                                xstream.allowTypes(new Class[]{String.class});
                                xstream.allowTypeHierarchy(Collection.class);
                                xstream.allowTypesByWildcard(new String[]{"com.dradetra.caruser.bean.record.**"});
                                xstream.autodetectAnnotations(true);
                                xstream.processAnnotations(RecordBaseBean.class);
                                xstream.ignoreUnknownElements();
                                RecordBaseBean recordBaseBean = (RecordBaseBean) xstream.fromXML(str);

                                if (recordBaseBean.getStatus().equals("0")){
                                    intent = new Intent(RecordConnectActivity.this, RecordLiveActivity.class);
                                    startActivity("记录仪");
                                }else{
                                    ToastUtil.showShort(context, "连接失败");
                                }



                            } catch (Exception e) {
                                ToastUtil.showShort(context, "连接失败");
                            }
                        }
                    });
                } else {
                    // Non-success HTTP codes are routed through failed, so the dialog is dismissed
                    // and the same failure toast appears.
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------执行心跳命令失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "连接失败");
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        try {
            // The thumbnail cache is removed before super.onDestroy; a failure is only logged and
            // does not stop the screen from closing.
            FileUtils.deleteDir(new File("/sdcard/IPCAM/THUMBNAIL/"));
        } catch (Exception e) {
            Log.e("tag", "---------删除记录仪相册缓存失败---------");

        }
        super.onDestroy();
    }
}
