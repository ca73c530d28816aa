package com.dradetra.caruser.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dradetra.caruser.R;

/**
 * The screen's own keyboard (the activity's keyboard_view) for a plate number or a VIN: a plate
 * starts with its province, then takes digits and letters; a VIN takes digits and letters only.
 */
public class KeyboardUtil {
    private final Activity activity;
    private final EditText editText;
    private final boolean isVin;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public KeyboardUtil(Activity activity, EditText editText, boolean isVin) {
        this.activity = activity;
        this.editText = editText;
        this.isVin = isVin;
        keyboardView = activity.findViewById(R.id.keyboard_view);
        provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
        letterKeyboard = new Keyboard(activity, R.xml.number_or_letters);
        keyboardView.setKeyboard(!isVin && editText.length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                key(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /** What a key does to the field: delete, done, switch keyboards, or type its character. */
    void key(int primaryCode) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            if (!isVin)
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0)
                text.delete(start - 1, start);
        } else {
            text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
        }
        // a plate's first character is its province
        if (!isVin)
            keyboardView.setKeyboard(text.length() == 0 ? provinceKeyboard : letterKeyboard);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Keeps the system keyboard away from the field, which still takes focus and a cursor.
     */
    public void hideSoftInputMethod() {
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
