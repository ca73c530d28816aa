package com.dradetra.caruser.global;

import android.content.Context;
import android.widget.TextView;

import com.dradetra.caruser.utils.SpUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: request keys, input checks, money and time formats. Money travels in fen
 * (cents), grades as hundredths.
 */
public class Method {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * Adds the saved user id and token to a request, a HashMap.
     */
    public static HashMap mapAddUserIdAndToken(Map map, Context context) {
        map.put("userId", SpUtil.spGet(context, "qtyc_car_life", "spSaveUserId", ""));
        map.put("token", SpUtil.spGet(context, "qtyc_car_life", "token", ""));
        return (HashMap) map;
    }

    /**
     * True when at least a second has passed since the last click, so the click may act.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    public static boolean isMoblie(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isVIN(String vin) {
        return vin != null && vin.toUpperCase().matches("^[A-HJ-NPR-Z0-9]{17}$");
    }

    public static boolean isFaDongJi(String engineNo) {
        return engineNo != null && engineNo.matches("^[A-Za-z0-9]{6,20}$");
    }

    /**
     * An 18-digit resident ID number with its check digit.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$"))
            return false;
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == checkCodes.charAt(sum % 11);
    }

    /**
     * MD5 of the text in hex, 32 characters long, or the middle 16 of them.
     */
    public static String md5(String text, boolean is32) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return is32 ? sb.toString() : sb.substring(8, 24);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fen as yuan with two decimals: 5000 gives "50.00".
     */
    public static String getMoneyStr(int fen) {
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Hundredths shown with one or two decimals: 450 gives "4.5", 1598 gives "15.98".
     */
    public static String getMoneyStr2(int hundredths) {
        return new DecimalFormat("0.0#").format(hundredths / 100.0);
    }

    /**
     * A typed amount or grade as hundredths: "4.5" gives "450".
     */
    public static String getUploadMoneyStr(String value) {
        return new BigDecimal(value).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Metres as kilometres with one decimal.
     */
    public static String getKM(int meter) {
        return new DecimalFormat("0.0").format(meter / 1000.0);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as 刚刚, minutes, hours or days ago, else the date.
     */
    public static String getTimeFormatText(String time) {
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        if (diff < minute)
            return "刚刚";
        if (diff < hour)
            return diff / minute + "分钟前";
        if (diff < day)
            return diff / hour + "小时前";
        if (diff < 30 * day)
            return diff / day + "天前";
        return time.substring(0, 10);
    }

    /**
     * Millis as the date (type 0, "yyyy-MM-dd") or the time of day (type 1, "HH:mm:ss").
     */
    public static String timeLongToDate(long time, int type) {
        return new SimpleDateFormat(type == 0 ? "yyyy-MM-dd" : "HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as millis, 0 when it does not parse.
     */
    public static long dateToTimeLong2(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The weekday of a "yyyy-MM-dd" date: 周一 to 周日.
     */
    public static String getMonthDayWeek(String date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10)));
            return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The send time of a chat message.
     */
    public static String getMsgTime() {
        return getCurrentDate();
    }

    /**
     * Whether now lies between the begin and end times of the day.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= beginHour * 60 + beginMin && minutes <= endHour * 60 + endMin;
    }

    /**
     * Takes one from (type 0) or adds one to (type 1) the number in the field, never below min;
     * showTip toasts when it is already at min.
     */
    public static void numPlusReduceAndChangeTv(TextView editText, int type, int min, Context context, boolean showTip) {
        int num = Integer.parseInt(editText.getText().toString());
        if (type == 0) {
            if (num > min)
                num--;
            else if (showTip)
                ToastUtil.showShort(context, "不能少于" + min);
        } else {
            num++;
        }
        editText.setText(String.valueOf(num));
    }
}
