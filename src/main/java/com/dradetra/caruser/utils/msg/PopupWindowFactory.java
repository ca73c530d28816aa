package com.dradetra.caruser.utils.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of the given view, such as the recording indicator over the screen.
 */
public class PopupWindowFactory {
    private final PopupWindow popupWindow;

    public PopupWindowFactory(Context context, View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
