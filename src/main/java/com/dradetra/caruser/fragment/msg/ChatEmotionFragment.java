/*
 * Shows the chat emojis in a grid: the strings of R.array.chat_emotions with a delete key
 * appended, each cell an item_chat_emotion view. Taps go to the shared listener of
 * GlobalOnItemClickManagerUtils for mActivity.
 */
package com.dradetra.caruser.fragment.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseMsgFragment;
import com.dradetra.caruser.utils.msg.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji panel of the chat: a tapped emoji goes into the edit text, the last key deletes.
 */
public class ChatEmotionFragment extends BaseMsgFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_chat_emotion, container, false);
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // add below would throw UnsupportedOperationException on it.
        List<String> emotions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.chat_emotions)));
        // Appended after the emojis, so the delete key is always the final cell.
        emotions.add(GlobalOnItemClickManagerUtils.DELETE);
        grid.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_chat_emotion, emotions));
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(mActivity).getOnItemClickListener());
        return grid;
    }
}
