/*
 * Opens a web page in a WebView. onCreate sets the title bar from extra "pageTitle", makes the
 * return arrow finish the page, and then loads extra "url".
 */
package com.dradetra.caruser.activity.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;

/**
 * Shows the page of extra "url" (the agreement and privacy pages come from the assets) under the
 * title of extra "pageTitle".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        fullScreen(this);
        // Read from this page's intent alone; a missing or empty title is shown as an empty string
        // rather than null.
        pageTitle = getIntent().getStringExtra("pageTitle");
        ((TextView) findViewById(R.id.layout_title_title)).setText(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // The return arrow finishes the whole page.
        findViewById(R.id.layout_title_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("url"));
    }
}
