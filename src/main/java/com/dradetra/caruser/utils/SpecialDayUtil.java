package com.dradetra.caruser.utils;

import java.util.Calendar;

/**
 * The festivals of a day, solar and lunar, and whether it is one of the statutory public holidays
 * (元旦, 春节 from 除夕 to 初三, 清明, 劳动节 1-2 May, 端午, 中秋, 国庆 1-3 October).
 */
public class SpecialDayUtil {

    private static SpecialDayUtil instance;

    public static synchronized SpecialDayUtil getInstance() {
        if (instance == null)
            instance = new SpecialDayUtil();
        return instance;
    }

    /**
     * The festival's name, or "" on an ordinary day.
     */
    public String getHolidayName(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        LunarDayUtil lunar = new LunarDayUtil(calendar);
        if (!lunar.leapMonth) {
            int lunarDate = lunar.month * 100 + lunar.day;
            if (lunarDate == 101) return "春节";
            if (lunarDate == 115) return "元宵";
            if (lunarDate == 505) return "端午";
            if (lunarDate == 707) return "七夕";
            if (lunarDate == 815) return "中秋";
            if (lunarDate == 909) return "重阳";
        }
        if (isChuXi(calendar)) return "除夕";
        if (month == 4 && day == qingMingDay(calendar.get(Calendar.YEAR))) return "清明";
        int date = month * 100 + day;
        if (date == 101) return "元旦";
        if (date == 214) return "情人节";
        if (date == 308) return "妇女节";
        if (date == 501) return "劳动节";
        if (date == 601) return "儿童节";
        if (date == 1001) return "国庆";
        return "";
    }

    public boolean isGovHoliday(Calendar calendar) {
        int date = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        if (date == 101 || date == 501 || date == 502 || date >= 1001 && date <= 1003)
            return true;
        if (date / 100 == 4 && date % 100 == qingMingDay(calendar.get(Calendar.YEAR)))
            return true;
        LunarDayUtil lunar = new LunarDayUtil(calendar);
        int lunarDate = lunar.month * 100 + lunar.day;
        return !lunar.leapMonth && (lunarDate >= 101 && lunarDate <= 103 || lunarDate == 505 || lunarDate == 815)
                || isChuXi(calendar);
    }

    /**
     * The working days that make up for holidays are set by a notice each year, which the app
     * does not have: no day is known to be one.
     */
    public boolean isGovHolidayWork(Calendar calendar) {
        return false;
    }

    /** The last day of the lunar year: the next day is 春节. */
    private boolean isChuXi(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        LunarDayUtil lunar = new LunarDayUtil(next);
        return lunar.month == 1 && lunar.day == 1 && !lunar.leapMonth;
    }

    /** The April day of the 清明 solar term, for the years 2000 to 2099. */
    private static int qingMingDay(int year) {
        int y = year % 100;
        return (int) (y * 0.2422 + 4.81) - y / 4;
    }
}
