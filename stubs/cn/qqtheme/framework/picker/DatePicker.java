/* Stand-in for the AndroidPicker library's DatePicker (cn.qqtheme.framework, not served by any
   registry): a dialog of year/month[/day] wheels inside setRangeStart..setRangeEnd that hands
   the chosen date to OnYearMonthDayPickListener or OnYearMonthPickListener as a four-digit year
   and two-digit month and day ("2016", "05", "03"), the strings MaterialDataQueryAct joins into
   its yyyyMMdd... times. Mode YEAR_MONTH_DAY (the default) or YEAR_MONTH (new DatePicker(act, 1)). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 日期选择器。
 */
public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    /** Base of the two listener kinds. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private final DateWheels wheels = new DateWheels();
    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    /** mode: YEAR_MONTH_DAY or YEAR_MONTH; any other value counts as YEAR_MONTH_DAY. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode == YEAR_MONTH ? YEAR_MONTH : YEAR_MONTH_DAY;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        wheels.setRangeStart(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        wheels.setRangeEnd(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        wheels.setSelected(year, month, day);
    }

    public void setSelectedItem(int year, int month) {
        wheels.setSelected(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        wheels.build(this, row, mode == YEAR_MONTH_DAY);
        return row;
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(wheels.getYear());
        String month = twoDigits(wheels.getMonth());
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month,
                    twoDigits(wheels.getDay()));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
        }
    }
}
