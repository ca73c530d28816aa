package com.dradetra.caruser.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap timeout is a double
 * click; a lone tap is a single click once that timeout has passed.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    private final MyClickCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int clickCount;

    public SingleDoubleClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickCount++;
            if (clickCount == 2) {
                clickCount = 0;
                handler.removeCallbacksAndMessages(null);
                callBack.doubleClick();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickCount = 0;
                        callBack.oneClick();
                    }
                }, ViewConfiguration.getDoubleTapTimeout());
            }
        }
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
