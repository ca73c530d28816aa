package com.dradetra.caruser.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class NormalUtils {

    /**
     * Density-independent pixels as pixels of this screen.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
