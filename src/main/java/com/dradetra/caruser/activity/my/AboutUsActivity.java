/*
 * Shows an about screen: it sets the title from the launching intent's pageTitle extra, prints the
 * app's version name, and opens the user agreement or privacy policy, bundled as local HTML
 * assets, in WebViewActivity when their text views are tapped. Views are looked up in initView,
 * which must run before the version text is set in onCreate.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.utils.WebViewActivity;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.utils.ToastUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * tv1 and tv2 open the two documents; tv3 only shows the version.
     */
    private TextView tv1, tv2, tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty extra becomes an empty title rather than null.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//返回
        initData();
        // initView assigns tv3, so it has to come before the setText below or tv3 would still be
        // null.
        initView();
        tv3.setText("版本号：V" + AboutUsActivity.packageName(this));
    }


    /**
     * Reads versionName of this app's own package; if the lookup throws NameNotFoundException the
     * stack trace is printed and an empty string is returned, so the label shows only its prefix.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv1:
                // Below API level 22 a toast asks the user to upgrade instead of opening the page;
                // tv2 follows the same rule.
                if (Build.VERSION.SDK_INT < 22) {
                    ToastUtil.showShort(AboutUsActivity.this, "请升级系统版本");
                } else {
                    // The intent goes into the inherited intent field before the base-class
                    // startActivity overload is called with the page title.
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "file:////android_asset/Agreement.html");
                    startActivity("用户协议");
                }
                break;
            case R.id.tv2:
                if (Build.VERSION.SDK_INT < 22) {
                    ToastUtil.showShort(AboutUsActivity.this, "请升级系统版本");
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "file:////android_asset/Policy.html");
                    startActivity("隐私政策");
                }
                break;
        }

    }
}
