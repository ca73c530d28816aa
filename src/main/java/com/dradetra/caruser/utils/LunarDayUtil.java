package com.dradetra.caruser.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, from the platform's ChineseCalendar.
 */
public class LunarDayUtil {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Lunar month, 1 to 12. */
    final int month;
    /** Lunar day, 1 to 30. */
    final int day;
    final boolean leapMonth;

    public LunarDayUtil(Calendar calendar) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(calendar.getTimeInMillis());
        month = lunar.get(ChineseCalendar.MONTH) + 1;
        day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * The lunar day as a calendar shows it: the month's name on its first day (正月, 闰四月), else
     * the day (初二, 十五, 廿三, 三十).
     */
    public String toStringSimpleDay() {
        if (day == 1)
            return (leapMonth ? "闰" : "") + MONTHS[month - 1];
        if (day == 10)
            return "初十";
        if (day == 20)
            return "二十";
        return TENS[day / 10] + UNITS[day % 10];
    }
}
