package com.dradetra.caruser.utils;

import android.content.Context;

/**
 * Shows what a dash camera's status code means.
 */
public class RecordToastUtil {

    /**
     * @param deviceStatus the Status of the camera's reply: -8 SD card write failure, -9 slow card
     */
    public static void showShort(Context context, String deviceStatus) {
        if ("-8".equals(deviceStatus)) {
            ToastUtil.showShort(context, "数据写入失败，请检查SD卡");
        } else if ("-9".equals(deviceStatus)) {
            ToastUtil.showShort(context, "SD卡速度过慢，请更换SD卡");
        } else {
            ToastUtil.showShort(context, "记录仪执行命令失败(" + deviceStatus + ")");
        }
    }
}
