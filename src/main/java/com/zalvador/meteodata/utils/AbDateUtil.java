/*
 * Wraps SimpleDateFormat, built fresh on each call and using the default time zone, to format the
 * current time and convert between strings and Date. It also measures whole hours or days since a
 * saved yyyy-MM-dd HH:mm:ss time. It maps Calendar weekdays to Chinese names, and works out month
 * lengths and tomorrow's date.
 */
package com.zalvador.meteodata.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：当前时间的各种格式、字符串与 Date 互转、距今的小时/天数、星期。
 */
public class AbDateUtil {

	/** 登录时间等保存所用的格式 */
	public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
	public static final String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * Both tables start at Sunday to line up with Calendar.DAY_OF_WEEK, which runs from 1 (Sunday)
	 * to 7 (Saturday).
	 */
	private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/**
	 * 按格式取当前时间，如 getCurrentDate("MM/dd")。
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 按格式把字符串解析为 Date，解析失败返回 null。
	 */
	public static Date getDateByFormat(String strDate, String format) {
		if (strDate == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(format).parse(strDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 按格式输出 Date，date 为 null 时返回 null。
	 */
	public static String getStringByFormat(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 当前时间距 time（yyyy-MM-dd HH:mm:ss）过去了多少小时（不足一小时按 0 计）。
	 * 时间为空或无法解析时返回 Integer.MAX_VALUE，即视为早已过期。
	 */
	public static int getOffectHour(String time) {
		long diff = offsetMillis(time);
		if (diff == Long.MIN_VALUE) {
			return Integer.MAX_VALUE;
		}
		// Integer division truncates: 90 minutes ago gives 5400000 / 3600000 = 1, and a time in
		// the future gives 0 or a negative count.
		return (int) (diff / (60 * 60 * 1000L));
	}

	/**
	 * 当前时间距 time（yyyy-MM-dd HH:mm:ss）过去了多少天（不足一天按 0 计）。
	 * 时间为空或无法解析时返回 Integer.MAX_VALUE。
	 */
	public static int getOffectDay(String time) {
		long diff = offsetMillis(time);
		if (diff == Long.MIN_VALUE) {
			return Integer.MAX_VALUE;
		}
		// Same truncation with 86400000 ms per day: 47 hours ago gives 1.
		return (int) (diff / (24 * 60 * 60 * 1000L));
	}

	/**
	 * Long.MIN_VALUE marks a missing or unparseable time, letting both callers map it to
	 * Integer.MAX_VALUE.
	 */
	private static long offsetMillis(String time) {
		if (TextUtils.isEmpty(time)) {
			return Long.MIN_VALUE;
		}
		Date date = getDateByFormat(time, dateFormatYMDHMS);
		if (date == null) {
			return Long.MIN_VALUE;
		}
		return System.currentTimeMillis() - date.getTime();
	}

	/**
	 * 星期的简称，如“周三”。
	 */
	public static String getWeek2(Date date) throws Throwable {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Subtracting 1 turns DAY_OF_WEEK into a 0-based index, so Wednesday (4) picks index 3.
		return WEEK_SHORT[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 按 format 解析 time 后给出星期，如“星期三”；time 无法解析时抛出 ParseException。
	 */
	public static String getWeekNumber(String time, String format) throws ParseException {
		Date date = new SimpleDateFormat(format).parse(time);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return WEEK_LONG[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 今天，yyyy-MM-dd */
	public static String getYearMonthDay() {
		return getCurrentDate(dateFormatYMD);
	}

	/** 明天，yyyy-MM-dd */
	public static String getTomorrowTime() {
		Calendar c = Calendar.getInstance();
		// add carries over month and year ends, so December 31 becomes January 1 of the next year.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat(dateFormatYMD).format(c.getTime());
	}

	/** 当前年份，yyyy */
	public static String getYear() {
		return getCurrentDate("yyyy");
	}

	/**
	 * 某年某月的最后一天，如 ("2016","02") 得 "29"。
	 */
	public static String getDayOfMonth(String year, String month) {
		Calendar c = Calendar.getInstance();
		// clear drops the current time fields, so only the year and month set here affect the
		// result.
		c.clear();
		c.set(Calendar.YEAR, Integer.parseInt(year));
		// The month argument is 1-based and Calendar months are 0-based, so "04" becomes 3 and
		// yields "30".
		c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return String.format("%02d", c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 资料查询的默认结束时间（当前时间），yyyyMMddHHmmss。dsCode 为资料的数据源编码。
	 */
	public static String getYearMonthDayHourMuniteSS(String dsCode) {
		return getCurrentDate("yyyyMMddHHmmss");
	}

	/**
	 * 资料查询的默认结束时间（当前时间），yyyy-MM-dd HH:mm:ss。dsCode 为资料的数据源编码。
	 */
	public static String getYearMonthDayHourSS(String dsCode) {
		return getCurrentDate(dateFormatYMDHMS);
	}
}
