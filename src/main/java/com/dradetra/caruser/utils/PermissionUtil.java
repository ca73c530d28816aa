/*
 * Requests one runtime permission at a time and sends the answer to a single static
 * ResultListener. req stores the request code for the permission in CODE and calls
 * ActivityCompat.requestPermissions. The host activity must pass the result to onResult, which
 * calls onAgree or onRefuse only when the code matches the latest request. All state is static and
 * shared, so a newer req or setOnResultListener replaces the one before it. Setting ENABLE to
 * false makes req request nothing and makes setOnResultListener and onResult ignore their input.
 */
package com.dradetra.caruser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限获取
 */

public class PermissionUtil {

    //用于判断权限是否开启(true 开启 false 关闭)
    public static boolean ENABLE = true;

    /**
     * Starts at -1, which no mapped permission uses, so an onResult call before any req matches
     * only a requestCode of -1.
     */
    private static int CODE = -1; //用于判断请求方

    //允许的权限 在清单文件同步注册
    public static String CONTACTS = Manifest.permission.READ_CONTACTS; //联系人
    public static String PHONE = Manifest.permission.CALL_PHONE; //拨打电话
    public static String CALENDAR = Manifest.permission.READ_CALENDAR; //日历
    public static String CAMERA = Manifest.permission.CAMERA; //相机
    public static String SENSORS = Manifest.permission.BODY_SENSORS; //传感器
    public static String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION; //定位
    public static String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE; //文件读取
    public static String MICROPHONE = Manifest.permission.RECORD_AUDIO; //麦克风
    public static String SMS = Manifest.permission.READ_SMS; //读取短信

    //请求权限对应的请求码
    public static final int CONTACTS_CODE = 0;
    public static final int PHONE_CODE = 1;
    public static final int CALENDAR_CODE = 2;
    public static final int CAMERA_CODE = 3;
    public static final int SENSORS_CODE = 4;
    public static final int LOCATION_CODE = 5;
    public static final int STORAGE_CODE = 6;
    public static final int MICROPHONE_CODE = 7;
    public static final int SMS_CODE = 8;

    private PermissionUtil() {
    }

    /**
     * Lazily creates the single instance that req returns. Every shown member is static, so the
     * object holds no state of its own.
     */
    private static synchronized PermissionUtil getInstance() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
        }
        return permissionUtil;
    }

    private static PermissionUtil permissionUtil;


    /**
     * 判断权限是否允许
     *
     * @param activity
     * @param permission
     * @return true允许   false不允许
     */
    public static boolean permissionWhetherAllowed(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity
                , permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 请求使用一个权限
     *
     * @param activity
     * @param permission
     */
    public static PermissionUtil req(Activity activity, String permission) {
        // CODE is overwritten before the request, so only the newest request can reach the
        // listener through onResult.
        if (ENABLE) {
            //获取对应请求权限的请求码
            CODE = getRequestCodeByPermission(permission);
            //请求单个权限
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission}, CODE);
        }
        return getInstance();
    }

    /**
     * Compares against the current values of the public permission fields. A permission outside
     * the nine listed falls through to 0, the same code as CONTACTS_CODE, so onResult cannot tell
     * it apart from a contacts request.
     */
    private static int getRequestCodeByPermission(String permission) {
        int code = 0;
        if (permission.equals(CONTACTS)) {
            code = CONTACTS_CODE;
        } else if (permission.equals(PHONE)) {
            code = PHONE_CODE;
        } else if (permission.equals(CALENDAR)) {
            code = CALENDAR_CODE;
        } else if (permission.equals(CAMERA)) {
            code = CAMERA_CODE;
        } else if (permission.equals(SENSORS)) {
            code = SENSORS_CODE;
        } else if (permission.equals(LOCATION)) {
            code = LOCATION_CODE;
        } else if (permission.equals(STORAGE)) {
            code = STORAGE_CODE;
        } else if (permission.equals(MICROPHONE)) {
            code = MICROPHONE_CODE;
        } else if (permission.equals(SMS)) {
            code = SMS_CODE;
        }
        return code;
    }

    private static ResultListener listener;

    public interface ResultListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * 设置回调结果监听
     *
     * @param resultListener
     */
    public static void setOnResultListener(ResultListener resultListener) {
        // With ENABLE false the call is ignored and any earlier listener stays in place.
        if (ENABLE) {
            PermissionUtil.listener = resultListener;
        }
    }

    /**
     * 处理回调结果
     *
     * @param requestCode
     * @param grantResults
     */
    public static void onResult(int requestCode, int[] grantResults) {
        if (ENABLE) {
            // Only grantResults[0] is read, which fits req asking for a single permission. An
            // empty array triggers neither callback.
            if (requestCode == CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onRefuse();
                    }
                }
            }
        }
    }

}
