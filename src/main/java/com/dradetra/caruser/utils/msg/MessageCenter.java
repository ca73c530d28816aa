/*
 * Turns a shared plain-text payload into a text MessageInfo stamped with the message time, and
 * posts it on the default EventBus for its subscribers. Other types, and bundles without
 * EXTRA_TEXT, post nothing.
 */
package com.dradetra.caruser.utils.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.global.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * Text shared into the chat screen by another app goes out as a chat message.
 */
public class MessageCenter {

    public static void handleIncoming(Bundle bundle, String type, Activity activity) {
        String text = bundle.getString(Intent.EXTRA_TEXT);
        if ("text/plain".equals(type) && text != null) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setFileType("text");
            messageInfo.setContent(text);
            messageInfo.setTime(Method.getMsgTime());
            EventBus.getDefault().post(messageInfo);
        }
    }
}
