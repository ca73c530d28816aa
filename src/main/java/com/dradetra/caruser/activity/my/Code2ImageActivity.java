/*
 * Shows the string passed under the "str" extra twice: as plain text and as an 800 by 800 QR code
 * bitmap built by ZxingUtil. The return button in the title bar closes the screen.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.utils.ZxingUtil;

public class Code2ImageActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the content to display and encode.
     */
    public static final String str = "str";

    private Context context;
    private String url;
    private ImageView image;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_image);
        context = this;

        url = getIntent().getStringExtra(str);
        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        text.setText(url);
        // The same url string that was shown as text is encoded. Width and height are equal, so
        // the code image is square.
        Bitmap bitmap = ZxingUtil.createQRImage(url, 800, 800);    // 生成二维码图片
        image.setImageBitmap(bitmap);

        fullScreen((Activity) context);
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.layout_title_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
