package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in of wildma's PictureSelector (stubs/, README), with only the members the app calls:
 * selectPicture() opens PictureSelectActivity, which lets the user pick a picture from the
 * gallery and hands it back to the caller's onActivityResult under "picture_result".
 */
public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Every caller passes cropped = false, so the picture comes back as picked. */
    public void selectPicture(boolean cropped, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
