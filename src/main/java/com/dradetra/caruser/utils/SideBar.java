/*
 * Draws 27 index letters in rows of equal height and maps a touch back to its row. onTouchEvent
 * and onDraw share the selected index: a touch sets it and invalidates, and the draw colours that
 * row.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a sorted list: touching or sliding over a letter reports it, and the
 * letter under the finger is highlighted.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private ISideBarSelectCallBack callBack;

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets a 27th of the height; subtracting half of descent plus ascent centres
        // the text vertically in its cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF8A00") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a bar 540 px tall, a touch at y = 100 gives 100 / 540 * 27 = 5, so index 5,
        // "F"; touches beyond the top or bottom give indices outside 0 to 26, which are ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The callback fires only when the finger enters a new row, not on every move
                // within one.
                if (index >= 0 && index < LETTERS.length && index != selected) {
                    selected = index;
                    if (callBack != null)
                        callBack.onSelectStr(index, LETTERS[index]);
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and other actions clear the highlight, so the next touch reports
                // again even on the same letter.
                selected = -1;
                invalidate();
                return true;
        }
    }
}
