/*
 * Shows a short toast for a server error; the code "1001" also logs the user out through
 * SettingActivity, and any other code shows msg as given.
 */
package com.dradetra.caruser.utils;

import android.content.Context;

import com.dradetra.caruser.activity.my.SettingActivity;

public class NetTipUtil {

    /**
     * @param errorCode 1001异地登录
     */
    public static void showShort(Context context, String errorCode, String msg) {
        if (errorCode.equals("1001")) {
            ToastUtil.showShort(context, "您的账号已在其他设备上登录");
            SettingActivity.logout(context);
        } else {
            ToastUtil.showShort(context, msg);
        }
    }

}
