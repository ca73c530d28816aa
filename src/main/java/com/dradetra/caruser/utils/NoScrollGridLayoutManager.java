/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime, while horizontal
 * scrolling is left to the parent class.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoScrollGridLayoutManager extends GridLayoutManager {
    /**
     * 是否可以滚动
     */
    private boolean isScrollEnabled = true;

    public NoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Takes effect the next time canScrollVertically is asked. Passing true restores the parent's
     * own answer and does not force scrolling on.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * 垂直方向是否可以滚动
     */
    @Override
    public boolean canScrollVertically() {
        // isScrollEnabled 设为false时不可滚动，否则沿用父类判断
        return isScrollEnabled && super.canScrollVertically();
    }
}
