/* Stand-in for the AndroidPicker library's DateTimePicker (cn.qqtheme.framework, not served by
   any registry): a dialog of year/month/day wheels inside setDateRangeStart..setDateRangeEnd
   plus 24-hour hour and minute wheels (mode 3, as MaterialDataQueryAct builds it), handing
   OnYearMonthDayTimePickListener five strings: four-digit year, then two-digit month, day, hour
   and minute ("2016", "05", "03", "08", "30"). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 日期时间选择器。
 */
public class DateTimePicker extends WheelPicker {

    /** Date with a 24-hour hour and minute; the only mode the stand-in has. */
    public static final int HOUR_24 = 3;

    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final DateWheels wheels = new DateWheels();
    private int selHour;
    private int selMinute;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private OnDateTimePickListener onDateTimePickListener;

    /** Any mode gives the date with a 24-hour time (callers pass 3). */
    public DateTimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        wheels.setRangeStart(startYear, startMonth, startDay);
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        wheels.setRangeEnd(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        wheels.setSelected(year, month, day);
        selHour = hour;
        selMinute = minute;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        wheels.build(this, row, true);

        hourWheel = makeWheel();
        hourWheel.setFormatter(TWO_DIGITS);
        hourWheel.setMinValue(0);
        hourWheel.setMaxValue(23);
        hourWheel.setValue(Math.max(0, Math.min(23, selHour)));
        applyCycle(hourWheel);
        row.addView(hourWheel);
        row.addView(makeLabel("时"));

        minuteWheel = makeWheel();
        minuteWheel.setFormatter(TWO_DIGITS);
        minuteWheel.setMinValue(0);
        minuteWheel.setMaxValue(59);
        minuteWheel.setValue(Math.max(0, Math.min(59, selMinute)));
        applyCycle(minuteWheel);
        row.addView(minuteWheel);
        row.addView(makeLabel("分"));
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(
                    String.valueOf(wheels.getYear()), twoDigits(wheels.getMonth()),
                    twoDigits(wheels.getDay()), twoDigits(hourWheel.getValue()),
                    twoDigits(minuteWheel.getValue()));
        }
    }
}
