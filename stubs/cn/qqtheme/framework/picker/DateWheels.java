/* Part of the AndroidPicker stand-in (cn.qqtheme.framework, not served by any registry): the
   year/month[/day] wheels DatePicker and DateTimePicker share, kept inside the range the caller
   sets (month and day wheels narrow at the first and last year and month of the range). */
package cn.qqtheme.framework.picker;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 年月日滚轮及其范围。月份从 1 开始。
 */
final class DateWheels {

    private int startYear;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear;
    private int endMonth = 12;
    private int endDay = 31;
    private int selYear;
    private int selMonth;
    private int selDay;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private WheelPicker owner;

    DateWheels() {
        Calendar now = Calendar.getInstance();
        selYear = now.get(Calendar.YEAR);
        selMonth = now.get(Calendar.MONTH) + 1;
        selDay = now.get(Calendar.DAY_OF_MONTH);
        startYear = selYear - 30;
        endYear = selYear + 30;
    }

    void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    void setSelected(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long key(int y, int m, int d) {
        return y * 10000L + m * 100L + d;
    }

    /** Adds the wheels to the row, set to the selection held inside the range. */
    void build(WheelPicker owner, LinearLayout row, boolean withDay) {
        this.owner = owner;
        startMonth = Math.max(1, Math.min(12, startMonth));
        endMonth = Math.max(1, Math.min(12, endMonth));
        startDay = Math.max(1, Math.min(daysInMonth(startYear, startMonth), startDay));
        endDay = Math.max(1, Math.min(daysInMonth(endYear, endMonth), endDay));
        if (key(endYear, endMonth, endDay) < key(startYear, startMonth, startDay)) {
            endYear = startYear;
            endMonth = startMonth;
            endDay = startDay;
        }
        selMonth = Math.max(1, Math.min(12, selMonth));
        selDay = Math.max(1, Math.min(daysInMonth(selYear, selMonth), selDay));
        long sel = key(selYear, selMonth, selDay);
        if (!withDay) {
            // Only year and month count: compare with the range's months.
            sel = key(selYear, selMonth, 1);
            if (sel < key(startYear, startMonth, 1)) {
                setSelected(startYear, startMonth, startDay);
            } else if (sel > key(endYear, endMonth, 1)) {
                setSelected(endYear, endMonth, endDay);
            }
        } else if (sel < key(startYear, startMonth, startDay)) {
            setSelected(startYear, startMonth, startDay);
        } else if (sel > key(endYear, endMonth, endDay)) {
            setSelected(endYear, endMonth, endDay);
        }

        yearWheel = owner.makeWheel();
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(selYear);
        owner.applyCycle(yearWheel);
        row.addView(yearWheel);
        row.addView(owner.makeLabel("年"));

        monthWheel = owner.makeWheel();
        monthWheel.setFormatter(WheelPicker.TWO_DIGITS);
        row.addView(monthWheel);
        row.addView(owner.makeLabel("月"));

        if (withDay) {
            dayWheel = owner.makeWheel();
            dayWheel.setFormatter(WheelPicker.TWO_DIGITS);
            row.addView(dayWheel);
            row.addView(owner.makeLabel("日"));
        }

        updateMonthRange(selMonth);
        updateDayRange(selDay);

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange(monthWheel.getValue());
                updateDayRange(dayWheel == null ? 1 : dayWheel.getValue());
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange(dayWheel == null ? 1 : dayWheel.getValue());
            }
        });
    }

    private void updateMonthRange(int wanted) {
        int y = yearWheel.getValue();
        int min = y == startYear ? startMonth : 1;
        int max = y == endYear ? endMonth : 12;
        setRange(monthWheel, min, max, wanted);
    }

    private void updateDayRange(int wanted) {
        if (dayWheel == null) {
            return;
        }
        int y = yearWheel.getValue();
        int m = monthWheel.getValue();
        int dim = daysInMonth(y, m);
        int min = (y == startYear && m == startMonth) ? startDay : 1;
        int max = (y == endYear && m == endMonth) ? Math.min(endDay, dim) : dim;
        setRange(dayWheel, Math.min(min, max), max, wanted);
    }

    private void setRange(NumberPicker wheel, int min, int max, int wanted) {
        // Widen first so the new bounds never cross the old ones.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, wanted)));
        owner.applyCycle(wheel);
    }

    int getYear() {
        return yearWheel.getValue();
    }

    int getMonth() {
        return monthWheel.getValue();
    }

    /** The day wheel's value, or the held day when there is no day wheel. */
    int getDay() {
        return dayWheel == null ? selDay : dayWheel.getValue();
    }
}
