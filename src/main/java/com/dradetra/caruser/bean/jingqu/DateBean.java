/*
 * Describes one cell of a month grid: setters fill it in, and the calendar reads back what to draw
 * and whether the cell may be chosen. Blank cells leave year at 0, which getFomartTag turns into
 * an empty tag, while real days also carry their weekday, holiday flags and a Calendar.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.Calendar;
import java.util.Locale;

/**
 * One cell of the booking calendar: the day shown, its lunar day or holiday, whether it can be
 * picked, and its date as "yyyy-MM-dd" (getFomartTag), the form of the server's dateTime.
 */
public class DateBean {

    /**
     * groupIndex and childIndex are only written; nothing in this class reads them back.
     */
    private int groupIndex;
    private int childIndex;
    private String shownDay;
    private boolean canSelect;
    private String nongliDay;
    private String specialDayTag;
    private int year;
    private int month;
    private int day;
    private int dayOfWeek;
    /**
     * govHoliday can be read through a getter, while govHolidayWork is only ever set in this
     * class.
     */
    private boolean govHoliday;
    private boolean govHolidayWork;
    private Calendar saverCalendar;

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public String getNongliDay() {
        return nongliDay;
    }

    public void setNongliDay(String nongliDay) {
        this.nongliDay = nongliDay;
    }

    public String getSpecialDayTag() {
        return specialDayTag;
    }

    public void setSpecialDayTag(String specialDayTag) {
        this.specialDayTag = specialDayTag;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isGovHoliday() {
        return govHoliday;
    }

    public void setGovHoliday(boolean govHoliday) {
        this.govHoliday = govHoliday;
    }

    public void setGovHolidayWork(boolean govHolidayWork) {
        this.govHolidayWork = govHolidayWork;
    }

    public void setSaverCalendar(Calendar saverCalendar) {
        this.saverCalendar = saverCalendar;
    }

    /**
     * The date as "yyyy-MM-dd"; blank cells, which have no date, give "".
     */
    public String getFomartTag() {
        if (year == 0)
            return "";
        // Locale.CHINA keeps the digits ASCII. month is printed as stored, so it must already be
        // 1-based rather than Calendar's 0-based value; a month of 3 and a day of 5 come out as 03
        // and 05, and the year is padded to four digits.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
