/*
 * Offers a photo button in the chat's more panel. The button opens a content picker for images;
 * onActivityResult turns the chosen image's Uri into an image MessageInfo stamped with
 * Method.getMsgTime() and posts it on the default EventBus for any subscriber to MessageInfo.
 */
package com.dradetra.caruser.fragment.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseMsgFragment;
import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.global.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat's more panel: a picture picked from the gallery is posted as a picture message.
 */
public class ChatFunctionFragment extends BaseMsgFragment {
    /**
     * Request code that ties the picker's answer to this fragment's request; a result with any
     * other code is ignored.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_chat_function, container, false);
        view.findViewById(R.id.chat_function_photo).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED and often no data, so all four checks must pass
        // before a message is built.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setFileType("image");
            messageInfo.setFilepath(data.getData().toString());
            messageInfo.setTime(Method.getMsgTime());
            EventBus.getDefault().post(messageInfo);
        }
    }
}
