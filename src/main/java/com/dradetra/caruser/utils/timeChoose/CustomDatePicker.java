/*
 * A dialog of five NumberPicker wheels that keeps the chosen date and time between two parsed
 * bounds. Every change to a wheel calls update(), which narrows each later wheel to the values
 * that the wheels before it allow. show() sets the wheels one at a time with update() between
 * them, and the confirm button formats the five values back into text. Cancel only dismisses the
 * dialog, so the handler is not called.
 */
package com.dradetra.caruser.utils.timeChoose;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.dradetra.caruser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A dialog of wheels for a date and, if shown, a time between two bounds. Times go in and come out
 * as "yyyy-MM-dd HH:mm"; 确定 hands the chosen one to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The only format used, both for parsing the bounds and the initial time and, through the
     * matching pattern on confirm, for the result.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    /**
     * The month wheel holds 1 to 12, while Calendar.MONTH counts from 0; this is why +1 and -1
     * appear around it.
     */
    private final NumberPicker year, month, day, hour, minute;
    /**
     * Read in range(), so a change takes effect at the next update() or show().
     */
    private boolean loop = true;

    public CustomDatePicker(Context context, final ResultHandler handler, String startDate, String endDate) {
        // Bounds that fail to parse throw from the constructor, so the picker is never built
        // without them.
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        year = dialog.findViewById(R.id.year_pv);
        month = dialog.findViewById(R.id.month_pv);
        day = dialog.findViewById(R.id.day_pv);
        hour = dialog.findViewById(R.id.hour_pv);
        minute = dialog.findViewById(R.id.minute_pv);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                update();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute})
            picker.setOnValueChangedListener(changed);
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-pads each field so the result parses with the same pattern, e.g. 5 gives
                // "05".
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(),
                        day.getValue(), hour.getValue(), minute.getValue()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Whether the hour and minute wheels show; hidden, the chosen time keeps that of show().
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        for (int id : new int[]{R.id.hour_pv, R.id.hour_text, R.id.minute_pv, R.id.minute_text})
            dialog.findViewById(id).setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * Shows the dialog with the given time chosen, kept within the bounds.
     */
    public void show(String time) {
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(parse(time));
        // The chosen time is clamped into the bounds, so a time outside them opens on the nearest
        // bound.
        if (chosen.before(start))
            chosen = start;
        if (chosen.after(end))
            chosen = end;
        range(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        year.setValue(chosen.get(Calendar.YEAR));
        // setValue does not notify the change listener, so update() runs by hand after each wheel.
        // This fits the next wheel's range to the value just set before that wheel is set.
        update();
        month.setValue(chosen.get(Calendar.MONTH) + 1);
        update();
        day.setValue(chosen.get(Calendar.DAY_OF_MONTH));
        update();
        hour.setValue(chosen.get(Calendar.HOUR_OF_DAY));
        update();
        minute.setValue(chosen.get(Calendar.MINUTE));
        dialog.show();
    }

    /** Limits each wheel to the values that the ones before it leave within the bounds. */
    private void update() {
        range(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        boolean atStart = year.getValue() == start.get(Calendar.YEAR);
        boolean atEnd = year.getValue() == end.get(Calendar.YEAR);
        // The range is narrowed only while every earlier wheel equals the matching bound. For
        // example, if the start is month 3, day 15, hour 8, minute 30 and its year is chosen,
        // months run from 3; choosing month 3 makes days run from 15, day 15 makes hours run from
        // 8, and hour 8 makes minutes run from 30.
        range(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12);
        atStart &= month.getValue() == start.get(Calendar.MONTH) + 1;
        atEnd &= month.getValue() == end.get(Calendar.MONTH) + 1;
        // The number of days in the chosen month, e.g. 29 for month 2 of a leap year.
        int days = new GregorianCalendar(year.getValue(), month.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        range(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1, atEnd ? end.get(Calendar.DAY_OF_MONTH) : days);
        atStart &= day.getValue() == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= day.getValue() == end.get(Calendar.DAY_OF_MONTH);
        range(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23);
        atStart &= hour.getValue() == start.get(Calendar.HOUR_OF_DAY);
        atEnd &= hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        range(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59);
    }

    private void range(NumberPicker picker, int min, int max) {
        // The minimum drops to 0 before the new maximum is set, so the maximum can move below the
        // old minimum. The picker then pulls its current value into the new range.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // Set again after every range change, so the wheel keeps the chosen wrapping as its bounds
        // move.
        picker.setWrapSelectorWheel(loop);
    }

    private Date parse(String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            // Bad text fails at once instead of leaving a bound or a chosen time unset.
            throw new IllegalArgumentException("not yyyy-MM-dd HH:mm: " + time, e);
        }
    }
}
