/*
 * Shows one picture full screen. The chat posts a sticky FullImageInfo, this page takes it when it
 * registers with EventBus and loads its URL with Glide, and a tap on the image closes the page.
 */
package com.dradetra.caruser.activity.msg;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.msg.FullImageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A chat picture over the whole screen, from the sticky FullImageInfo the chat posts; a tap
 * closes it.
 */
public class FullImageActivity extends BaseActivity {
    private ImageView fullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        fullImage = findViewById(R.id.full_image);
        fullImage.setOnClickListener(v -> finish());
        // Registering comes last because the sticky event is delivered during register on the main
        // thread, and fullImage must already be found by then.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FullImageInfo fullImageInfo) {
        // Removed at once so the same picture is not handed to the next page that registers.
        EventBus.getDefault().removeStickyEvent(fullImageInfo);
        Glide.with(this).load(fullImageInfo.getImageUrl()).into(fullImage);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
