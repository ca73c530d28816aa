/*
 * Gives every screen a shared setup: onCreate registers the activity with AppManager, fetches the
 * input method service and builds a progress dialog that the back key cannot dismiss. Subclasses
 * assign intent and call startActivity(String) to open it with a title extra. The remaining
 * methods change status bar flags, and setCustomStatusBarHeight sizes a placeholder view to the
 * status bar height and then switches to dark status bar icons.
 */
package com.dradetra.caruser.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dradetra.caruser.utils.AppManager;
import com.dradetra.caruser.utils.LogUtils;

/**
 * Base activity, modelled on BaseFragment: a non-cancelable progress dialog, an intent that
 * startActivity(String) launches with a page title, and the status bar helpers. Every activity is
 * added to AppManager when it is created.
 */
public class BaseActivity extends AppCompatActivity {

    protected Intent intent = null;
    protected Intent intentPreviousPage;
    protected String pageTitle;
    protected InputMethodManager manager;
    /**
     * Created in onCreate, so show and dismiss calls made before then do nothing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    public void showProgressDialog() {
        // Skipped while the activity is finishing, because a dialog shown on a window that is
        // closing can fail to attach.
        if (progressDialog != null && !isFinishing())
            progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 跳转Activity
     */
    protected void startActivity(String title) {
        // Nothing happens until a subclass assigns intent; a null or empty title becomes "", so
        // the opened page always finds a pageTitle string.
        if (intent != null) {
            if (TextUtils.isEmpty(title))
                title = "";
            intent.putExtra("pageTitle", title);
            startActivity(intent);
        }
    }

    /**
     * 全屏，内容延伸到状态栏下
     */
    public void fullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and clearing the translucent
        // flag together with the transparent colour keeps the bar from painting over that content.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 设置状态栏文字颜色
     */
    public void createStatusBarTextIconColorDepth(boolean statusBarTextIconColorDepth) {
        if (statusBarTextIconColorDepth) {
            // setSystemUiVisibility replaces all flags at once, so this branch sets the light
            // status bar flag (dark icons) and drops LAYOUT_STABLE, while the other branch
            // restores it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 根据页面布局根节点view将状态栏高度动态设置为系统默认状态栏高度
     */
    public void setCustomStatusBarHeight(View rootView) {
        // 23 dp is the fallback for when the platform dimension is missing; at density 3.0 it
        // gives 69 px.
        int statusHeight = dpConversionPx(this, 23);
        int resourceStatusHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取系统状态栏高度资源id
        if (resourceStatusHeight > 0)//获取系统状态栏高度的实际值
            statusHeight = getResources().getDimensionPixelSize(resourceStatusHeight);
        // The cast requires rootView to sit inside a LinearLayout; layout params of any other
        // parent type throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.height = statusHeight;
        LogUtils.print_e("activity设置自定义状态栏高度为=" + statusHeight + "px");
        rootView.setLayoutParams(params);
        createStatusBarTextIconColorDepth(true);
    }

    private int dpConversionPx(Context context, int sizeDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The fraction is dropped: 23 dp at density 2.75 is 63.25, which is returned as 63.
        return (int) (sizeDp * scale);
    }
}
