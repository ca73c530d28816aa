/*
 * Turns a fling on the view it is set on into a call to left() or right(), chosen by the
 * horizontal direction. onTouch passes every event to a GestureDetector, and subclasses override
 * left() and right(), whose return value becomes the touch result.
 */
package com.dradetra.caruser.utils.record;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on a view into left() (finger to the left) or right().
 */
public class GestureListener implements View.OnTouchListener {
    /**
     * Minimum horizontal travel, in the events' pixel coordinates, for a fling to count.
     */
    private static final int MIN_DISTANCE = 100;
    private final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                // Ignores short flings and flings that move more vertically than horizontally,
                // e.g. dx -150 with dy 200.
                if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
                    return false;
                return dx < 0 ? left() : right();
            }
        });
    }

    public boolean left() {
        return true;
    }

    public boolean right() {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
