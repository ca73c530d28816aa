/*
 * Shows a single image. It reads a URL from the intent extra named by IntentPhotoUrl, loads it
 * into the image view with Glide, and closes when the title-bar return button is tapped.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;

/**
 * 描述：查看图片页面
 */
public class WatchPhotoActivity extends Activity {
    private Context context;
    private ImageView image;
    private String url;
    /**
     * Callers must put the photo URL under this key. If the extra is missing, url is null and that
     * null is passed to Glide as it is.
     */
    public static final String IntentPhotoUrl = "phont_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_photo);
        context = this;
        url = getIntent().getStringExtra(IntentPhotoUrl);
        image = findViewById(R.id.image);
        Glide.with(context).load(url).into(image);

        findViewById(R.id.layout_title_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
