/*
 * Base fragment that gives subclasses a non-cancelable progress dialog, a way to launch a prepared
 * Intent with a page title, and status bar layout helpers. The dialog is built in onCreateView, so
 * showProgressDialog and dismissProgressDialog do nothing until the view has been created. To use
 * startActivity(String), a subclass must assign the shared intent field first.
 * setCustomStatusBarHeight sizes a placeholder view to the system status bar height and then
 * switches the decor view to light status bar flags.
 */
package com.dradetra.caruser.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradetra.caruser.utils.LogUtils;

public class BaseFragment extends Fragment {

    /**
     * Subclasses must set this before calling startActivity(String); it is not cleared after
     * launch, so a later call reuses the same Intent.
     */
    protected Intent intent = null;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog is created here rather than in the constructor because it needs a Context,
        // and before this point the null checks below make show and dismiss no-ops.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void showProgressDialog() {
        if (progressDialog != null)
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
        // With no intent set, the call silently does nothing.
        if (intent != null) {
            // A null or empty title is replaced by "", so the pageTitle extra is never null.
            if (TextUtils.isEmpty(title))
                title = "";
            intent.putExtra("pageTitle", title);
            startActivity(intent);
        }
    }

    /**
     * 设置状态栏文字颜色
     */
    public void createStatusBarTextIconColorDepth(boolean statusBarTextIconColorDepth) {
        // True gives dark status bar icons with content laid out under the bar; false clears the
        // light flag and adds LAYOUT_STABLE instead.
        if (statusBarTextIconColorDepth) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 根据页面布局根节点view将状态栏高度动态设置为系统默认状态栏高度
     */
    public void setCustomStatusBarHeight(View rootView, Context context) {
        // This 23dp fallback is used only when the system status_bar_height resource is missing;
        // at density 3.0 it is 69px.
        int statusHeight = dpConversionPx(context, 23);
        int resourceStatusHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取系统状态栏高度资源id
        if (resourceStatusHeight > 0)//获取系统状态栏高度的实际值
            statusHeight = getResources().getDimensionPixelSize(resourceStatusHeight);
        // The cast requires rootView's params to be LinearLayout.LayoutParams, which means its
        // parent must be a LinearLayout; any other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.height = statusHeight;
        LogUtils.print_e("fragment设置自定义状态栏高度为=" + statusHeight + "px");
        rootView.setLayoutParams(params);
        // Light status bar flags are applied every time, whatever the caller set before.
        createStatusBarTextIconColorDepth(true);
    }

    private int dpConversionPx(Context context, int sizeDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so 23dp at density 2.75 is 63.25, which becomes 63px.
        return (int) (sizeDp * scale);
    }
}
