package com.zalvador.meteodata.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import com.zalvador.meteodata.bean.MaterialSearchSetInfo;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Query screen with two labels for the begin and end of a time range, shown in dashed form.
 * startTime and endTime keep the same range as 14-digit yyyyMMddHHmmss strings.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {

    String startTime;
    String endTime;

    private String searchSubType;
    // include1 时间
    private TextView include1_timeStart;
    private TextView include1_timeEnd;
    private GridView include2_GridView;
    /**
     * These bounds limit the pickers. Only year, month and day are passed as the range; hour and
     * minute are only logged.
     */
    int beginYear;
    int beginMonth;
    int beginDay;
    int beginHour;
    private int beginMinute;
    int endYear;
    int endDay;
    int endMonth;
    int endHour;
    private int endMinute;
    private String datasourcecode;
    private Context mContext;

    MaterialSearchSetInfo SearchSetInfo;

    /**
     * Only the "ComConfig" search type loads grid data, always with the "time" argument. The item
     * click listener is attached for every type.
     */
    private void handleInclude2Data(SatelleteSearchCondInfo info) {
        String type = info.getSearchType();

        if ("ComConfig".equals(type)) {

            getComConfigData(info.getSearchSubType(), "time");

        }
        include2_GridView.setOnItemClickListener(this);
    }

    private void handleInclude1Data() {
        List<SatelleteSearchCondInfo> cons = SearchSetInfo.getSearchCond();
        // Only exactly one search condition is handled. With none or several, the labels keep
        // their current text and only the click listeners below are attached.
        if (cons != null && cons.size() == 1) {
            SatelleteSearchCondInfo info = cons.get(0);
            String beginTime = info.getBeginDate();
            String endTime = info.getEndDate();
            String begindateType = info.getBeginDateType();
            String enddateType = info.getEndDateType();
            searchSubType = info.getSearchSubType();
            // Subtypes starting with G, B or A carry a two-character prefix. Dropping it leaves
            // the bare format string that the branches below and the click handlers compare
            // against.
            if (searchSubType.startsWith("G") || searchSubType.startsWith("B") || searchSubType.startsWith("A")) {
                searchSubType = info.getSearchSubType().substring(2);
            } else {
                searchSubType = info.getSearchSubType();
            }
            // With isValueLimit "0" the labels show the default begin and end times, whatever
            // dates the condition carries. The query start is the AbDateUtil time for
            // datasourcecode, truncated to the chosen unit.
            if ("0".equals(info.getIsValueLimit())) {
                String mBeginTime = "";
                String mEndTime = "";

                // The display slices assume the "yyyy-MM-dd HH:mm:ss" layout. 5..7 is the month,
                // 0..7 year-month, 0..10 the date, 0..13 up to the hour and 0..16 up to the
                // minute.
                if ("yyyy".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 4);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 4);
                    // startTime is always 14 digits. For example, 4 year digits plus "0101000000"
                    // gives January 1 at 00:00:00. The later branches pad 6, 8, 10 or 12 digits
                    // the same way.
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 4) + "0101000000";
                } else if ("MM".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(5, 7);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 6) + "01000000";
                } else if ("yyyyMM".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 7);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 7);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 6) + "01000000";
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 10);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 10);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 8) + "000000";
                } else if ("yyyyMMddHH".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 13);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 13);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 10) + "0000";
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 16);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 16);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 12) + "00";
                } else if ("yyyyMMddHHmmss".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime();
                    mBeginTime = getDefYearMonthDayHourbeginTime();
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode);
                }

                include1_timeStart.setText(mBeginTime);
                include1_timeEnd.setText(mEndTime);
            } else {
                // The start field shows the period containing the end time
                String mEndTime = "";
                String mBeginTime = "";
                if ("yyyy".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 4);
                    } else {
                        // Only date types "1" and "2" are handled; any other value leaves mEndTime
                        // as the empty string.
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 4);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 4);
                        }
                    }
                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 4);

                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 4);
                        } else if (begindateType.equals("2")) {
                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 4);
                        }
                    }
                    // this.endTime is the field, not the local end date read above. It must
                    // already hold a compact timestamp long enough for the slice, or substring
                    // throws. Here its first 4 digits plus "0101000000" give a 14-digit start at
                    // January 1, 00:00:00.
                    startTime = this.endTime.substring(0, 4) + "0101000000";
                    mBeginTime = mEndTime;

                } else if ("MM".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(5, 7);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(5, 7);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(5, 7);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(5, 7);
                            mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(5, 7);
                        }
                    }
                    startTime = this.endTime.substring(0, 6) + "01000000";
                    mBeginTime = mEndTime;

                } else if ("yyyyMM".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 7);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 7);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 7);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 7);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 7);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 7);
                        }
                    }
                    startTime = this.endTime.substring(0, 6) + "01000000";
                    mBeginTime = mEndTime;
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 10);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 10);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 10);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 10);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 10);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 10);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    mBeginTime = mEndTime;

                } else if ("yyyyMMddHH".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 13);

                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 13);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 13);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 13);

                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 13);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 13);
                        }
                    }
                    // For hourly and finer formats the query start is still cut to the day: 8
                    // digits plus "000000", not the picked hour.
                    startTime = this.endTime.substring(0, 8) + "000000";
                    // The start label becomes midnight of the end label's day: the first 10
                    // characters ("yyyy-MM-dd") plus " 00". This keeps the 13-character form that
                    // the hour pickers read by fixed position.
                    mBeginTime = mEndTime.substring(0, 10) + " 00";
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 16);
                        WLog.v("endTime", mEndTime);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 16);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 16);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 16);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 16);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 16);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    // Same as the hourly case with " 00:00", so the label stays 16 characters and
                    // the minute picker can read minutes from index 14.
                    mBeginTime = mEndTime.substring(0, 10) + " 00:00";
                } else if ("yyyyMMddHHmmss".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime();
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime();
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    mBeginTime = mEndTime;
                }
                include1_timeStart.setText(mBeginTime);
                include1_timeEnd.setText(mEndTime);
            }

        }

        // Taps are routed by searchSubType. "yyyyMMddHHmmss" and any unknown format open no
        // picker, so the label cannot be changed.
        include1_timeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("yyyyMMddHH".equals(searchSubType)) {
                    getyyyyMMddHHBeginTimePick();
                } else if ("yyyy".equals(searchSubType)) {
                    getyyyyBeginTimePick();
                } else if ("yyyyMM".equals(searchSubType)) {
                    getyyyyMMBeginTimePick();
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    getyyyyMMddBeginTimePick();
                } else if ("MM".equals(searchSubType)) {
                    getMMBeginTimePick();
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    getyyyyMMddHHMMBeginTimePick();
                }
            }
        });

        include1_timeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("yyyyMMddHH".equals(searchSubType)) {
                    getyyyyMMddHHEndTimePick();
                } else if ("yyyy".equals(searchSubType)) {
                    getyyyyEndTimePick();
                } else if ("yyyyMM".equals(searchSubType)) {
                    getyyyyMMEndTimePick();
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    getyyyyMMddEndTimePick();
                } else if ("MM".equals(searchSubType)) {
                    getMMEndTimePick();
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    getyyyyMMddHHmmEndTimePick();
                }

            }
        });

    }


    /**
     * 时间区域  yyyyMMddHHmm
     */
    protected void getyyyyMMddHHmmEndTimePick() {
        // The range is bounded by day only. The end label must be in "yyyy-MM-dd HH:mm" form,
        // since the preselection parses fixed positions and throws on shorter or non-numeric text.
        final DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        String dateTime = include1_timeEnd.getText().toString();
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer
                .parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14)));
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour + "==" + beginMinute);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour + "==" + endMinute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                String b = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                // The picked minute ends at second 59, so the range covers that whole minute.
                // endTime is assigned before the order check below.
                endTime = year + month + day + hour + minute + "59";
                String a = include1_timeStart.getText().toString();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start = null;
                Date end = null;
                try {
                    start = format.parse(a);
                    end = format.parse(b);
                    // Equal times are accepted. Only a start later than the end is refused with a
                    // toast, leaving the label as it was.
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeEnd.setText(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        picker.show();
    }


    /**
     * 时间区域  yyyyMMddHHmm
     */
    protected void getyyyyMMddHHMMBeginTimePick() {
        final DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        String dateTime = include1_timeStart.getText().toString();
        // The start label must be in "yyyy-MM-dd HH:mm" form; substring(14) takes the minutes
        // through to the end of the text.
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer
                .parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14)));
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour + "==" + beginMinute);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour + "==" + endMinute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                String b = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                // A picked start begins at second 00, the counterpart of the 59 used for a picked
                // end. startTime is set before the check, like endTime in the end picker.
                startTime = year + month + day + hour + minute + "00";
                String a = include1_timeEnd.getText().toString();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start = null;
                Date end = null;
                try {
                    start = format.parse(b);
                    end = format.parse(a);
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeStart.setText(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        picker.show();
    }

    /**
     * 时间区域 yyyyMMdd
     */
    protected void getyyyyMMddEndTimePick() {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setRangeEnd(endYear, endMonth, endDay);
        picker.setRangeStart(beginYear, beginMonth, beginDay);
        String dateTime = include1_timeEnd.getText().toString();
        // The end label must be at least 10 characters in "yyyy-MM-dd" form for these
        // fixed-position reads.
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer.parseInt(dateTime.substring(8, 10)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String b = year + "-" + month + "-" + day;
                String a = include1_timeStart.getText().toString();
                // 235959 makes the end cover the picked day up to its last second.
                endTime = year + month + day + "235959";
                // Both labels are compared by date only, so choosing the same day for start and
                // end is accepted.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null;
                Date end = null;

                try {
                    start = format.parse(a);
                    end = format.parse(b);
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeEnd.setText(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        picker.show();
    }


}
