package com.dradetra.caruser.msgwidget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.utils.ToastUtil;

/**
 * The menu of a long-tapped bubble: copy the message's text, or the address of its voice or
 * picture.
 */
public class ChatContextMenu extends PopupWindow {

    public ChatContextMenu(Context context, MessageInfo messageInfo) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_chat_context_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.menu_copy).setOnClickListener(v -> {
            String text = messageInfo.getContent() != null ? messageInfo.getContent() : messageInfo.getFilepath();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("chat", text));
            ToastUtil.showShort(context, "已复制");
            dismiss();
        });
    }

    /**
     * @param vertPos  1 shows the menu above the anchor, anything else below it
     * @param horizPos how far right of the anchor's left edge, in pixels
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = vertPos == 1 ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        showAsDropDown(anchor, horizPos, y);
    }
}
