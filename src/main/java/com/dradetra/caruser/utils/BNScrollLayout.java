package com.dradetra.caruser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A panel that a BNRecyclerView inside it fits into: the list takes the panel's height less
 * minOffset, the part the panel keeps free.
 */
public class BNScrollLayout extends FrameLayout {
    public int minOffset;
    private RecyclerView associatedRecyclerView;

    public BNScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        associatedRecyclerView = recyclerView;
    }
}
