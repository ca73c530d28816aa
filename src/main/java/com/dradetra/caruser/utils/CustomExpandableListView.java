/*
 * An ExpandableListView that measures itself tall enough to show every row, rather than using a
 * bounded height and scrolling.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measure with an unbounded height so all items are shown
        int expandSpec =  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, and AT_MOST lets the list report the summed height of its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
