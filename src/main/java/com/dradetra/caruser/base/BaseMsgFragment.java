/*
 * Base fragment that keeps a reference to the host Activity and uses it as the Context for short
 * toasts and progress dialogs. mActivity is assigned in both onCreateView and onViewCreated. The
 * toast and dialog methods need it to be non-null. Each showProgressDialog call builds a new
 * dialog and stores it in the public field, and dismissProgressDialog acts only on the most
 * recently stored one.
 */
package com.dradetra.caruser.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseMsgFragment extends Fragment {

    public Activity mActivity;
    public ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigning again here sets mActivity even if a subclass overrides onCreateView without
        // calling super.
        mActivity = getActivity();
    }

    /**
     * 吐司
     */
    public void toastShow(int resStr) {
        Toast.makeText(mActivity, resStr, Toast.LENGTH_SHORT).show();
    }


    public void toastShow(String str) {
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }


    // 显示等待框
    public ProgressDialog showProgressDialog() {
        // A fresh dialog replaces the field on every call, so an earlier dialog that is still
        // showing is no longer reachable through dismissProgressDialog.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;
    }

    public ProgressDialog showProgressDialog(CharSequence msg) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(msg);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // The isShowing check turns a repeat dismiss, or a dismiss before any show, into a no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
