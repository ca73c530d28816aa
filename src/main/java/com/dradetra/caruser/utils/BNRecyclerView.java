/*
 * Sizes this RecyclerView to fill the space left inside its nearest BNScrollLayout ancestor, and
 * links itself to that layout. A global-layout listener is built once in the constructor and is
 * registered only while the view is attached to a window. After each layout pass the listener
 * recomputes the height and applies it. Attaching also hands this view to the ancestor through
 * setAssociatedRecyclerView, and detaching unregisters the listener.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BNRecyclerView extends RecyclerView {

    /**
     * Kept in a field because the same object must be passed both to addOnGlobalLayoutListener and
     * to removeOnGlobalLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public BNRecyclerView(Context context) {
        this(context, null);
    }

    public BNRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BNRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEvent(context);
    }

    private void initEvent(final Context context) {
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The params object is changed in place and is only pushed back through
                // setLayoutParams once an ancestor has been found.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                ViewParent parent = getParent();
                ViewParent parentView = parent;
                // Walks up from the direct parent and stops at the nearest BNScrollLayout; the
                // header check below still looks at the direct parent, not at that ancestor.
                while (parentView != null) {
                    if (parentView instanceof BNScrollLayout) {
                        // the first child of a LinearLayout parent is treated as a header above the list
                        int height;
                        if (parent instanceof LinearLayout) {
                            ViewGroup mLinearLayout = (LinearLayout) parent;
                            height = mLinearLayout.getChildAt(0).getMeasuredHeight();
                        } else {
                            height = 0;
                        }

                        BNScrollLayout scrollLayout = (BNScrollLayout) parentView;
                        // Example: a scroll layout measured at 1920 px, minOffset 300, a 200 px
                        // header and dip2px(context, 15) returning 45 give 1920 - 300 - 200 - 45 =
                        // 1375.
                        int tempHeight =
                                scrollLayout.getMeasuredHeight() - scrollLayout.minOffset - height - NormalUtils.dip2px(context, 15);
                        // Returning when the height already matches avoids setLayoutParams, which
                        // requests another layout and so another callback; without this check the
                        // height would be re-applied on every pass.
                        if (layoutParams.height == tempHeight) {
                            return;
                        }
                        layoutParams.height = tempHeight;
                        break;
                    }
                    parentView = parentView.getParent();
                }
                // The params are applied only when a BNScrollLayout ancestor was found.
                if (parentView != null) {
                    setLayoutParams(layoutParams);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the listener here pairs it with the removal in onDetachedFromWindow, so the
        // callback runs only while attached.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        ViewParent parentView = getParent();

        // Same upward search as the layout callback; only the nearest BNScrollLayout receives this
        // view.
        while (parentView != null) {
            if (parentView instanceof BNScrollLayout) {
                ((BNScrollLayout) parentView).setAssociatedRecyclerView(this);
                break;
            }
            parentView = parentView.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
