package com.dradetra.caruser.utils.msg;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Puts the emoji tapped in the emotion panel (ChatEmotionFragment) into the chat's edit text, or
 * deletes the character before the cursor for the panel's delete key.
 */
public class GlobalOnItemClickManagerUtils {
    /** The delete key of the emotion panel. */
    public static final String DELETE = "⌫";
    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, view, position, id) -> {
            if (mEditText == null) {
                return;
            }
            String item = (String) parent.getItemAtPosition(position);
            if (DELETE.equals(item)) {
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                mEditText.getText().replace(Math.max(mEditText.getSelectionStart(), 0), Math.max(mEditText.getSelectionEnd(), 0), item);
            }
        };
    }
}
