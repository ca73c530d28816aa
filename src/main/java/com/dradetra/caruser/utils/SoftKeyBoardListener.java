/*
 * Watches each global layout of the activity's decor view and compares the visible window height
 * with the height it last kept. The first layout only records that baseline; after that, a drop of
 * more than 200 px is reported as the keyboard showing and a rise as it hiding, with the
 * difference as its height.
 */
package com.dradetra.caruser.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity shows or hides, and its height, from the change of
 * the window's visible height.
 */
public class SoftKeyBoardListener {

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline has been taken yet.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // A change of less than 200 px is a bar, not the keyboard.
                int change = rootViewVisibleHeight - visibleHeight;
                if (Math.abs(change) <= 200)
                    return;
                // The baseline moves only on changes past the threshold, so smaller changes keep
                // being measured against the old height.
                rootViewVisibleHeight = visibleHeight;
                if (onSoftKeyBoardChangeListener == null)
                    return;
                // Example: baseline 1800, now 1000 gives change 800 and keyBoardShow(800); back at
                // 1800 gives -800 and keyBoardHide(800).
                if (change > 0)
                    onSoftKeyBoardChangeListener.keyBoardShow(change);
                else
                    onSoftKeyBoardChangeListener.keyBoardHide(-change);
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
