package com.dradetra.caruser.msgwidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.msg.AudioRecorderUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat's input bar: the edit text with its send button, the emoji and more panels below it
 * (pages 0 and 1 of the pager in the emotion layout), and the hold-to-talk text that the voice
 * button switches to. A typed text or a recording is posted on EventBus as a MessageInfo, for the
 * chat screen to send.
 */
public class EmotionInputDetector {
    private static final int MIN_VOICE_TIME = 1000;
    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private EditText mEditText;
    private TextView mVoiceText;
    private final AudioRecorderUtils mAudioRecorderUtils = new AudioRecorderUtils();

    private EmotionInputDetector(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    /**
     * Touching the messages closes the panels and the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToContent(View contentView) {
        contentView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideEmotionLayout(false);
                hideSoftInput();
            }
            return false;
        });
        return this;
    }

    /**
     * Touching the edit text swaps an open panel for the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                hideEmotionLayout(true);
            }
            return false;
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> togglePanel(0));
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        addButton.setOnClickListener(v -> togglePanel(1));
        return this;
    }

    /**
     * Sends the typed text and empties the edit text; an empty text is not sent.
     */
    public EmotionInputDetector bindToSendButton(View sendButton) {
        sendButton.setOnClickListener(v -> {
            String content = mEditText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                return;
            }
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setFileType("text");
            messageInfo.setContent(content);
            messageInfo.setTime(Method.getMsgTime());
            EventBus.getDefault().post(messageInfo);
            mEditText.setText("");
        });
        return this;
    }

    /**
     * Switches between typing and holding to talk.
     */
    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        voiceButton.setOnClickListener(v -> {
            hideEmotionLayout(false);
            hideSoftInput();
            boolean talk = mVoiceText.getVisibility() != View.VISIBLE;
            mVoiceText.setVisibility(talk ? View.VISIBLE : View.GONE);
            mEditText.setVisibility(talk ? View.GONE : View.VISIBLE);
        });
        return this;
    }

    /**
     * Records while held; a recording of at least a second is sent when the finger lifts.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
        mAudioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
            }

            @Override
            public void onStop(long time, String filePath) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setFileType("voice");
                messageInfo.setFilepath(filePath);
                messageInfo.setVoiceTime(time);
                messageInfo.setTime(Method.getMsgTime());
                EventBus.getDefault().post(messageInfo);
            }

            @Override
            public void onError() {
            }
        });
        voiceText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                voiceText.setText("松开结束");
                mAudioRecorderUtils.startRecord(mActivity);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                voiceText.setText("按住说话");
                if (event.getEventTime() - event.getDownTime() < MIN_VOICE_TIME) {
                    mAudioRecorderUtils.cancelRecord();
                } else {
                    mAudioRecorderUtils.stopRecord();
                }
            }
            return true;
        });
        return this;
    }

    public EmotionInputDetector build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Shows the panel of the page, or closes it when that page is already open.
     */
    private void togglePanel(int page) {
        if (mEmotionLayout.isShown() && mViewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
            return;
        }
        mViewPager.setCurrentItem(page);
        hideSoftInput();
        mVoiceText.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            mEditText.requestFocus();
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Back closes an open panel first.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }
}
