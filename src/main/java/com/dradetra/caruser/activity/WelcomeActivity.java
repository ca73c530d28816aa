/*
 * Shows the welcome layout full screen, then at once starts MainActivity and finishes itself, so
 * back from MainActivity does not return here. Nothing is loaded and there is no delay in between.
 */
package com.dradetra.caruser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = WelcomeActivity.this;
        fullScreen((Activity) context);
        setContentView(R.layout.activity_welcome);

        initData();
    }

    private void initData() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
