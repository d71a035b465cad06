/*
 * Holds one row of search results as nine ready-made strings: the date and time split into year,
 * month, day, hour and minute, alongside rixu, shici, station and content.
 */
package com.zalvador.meteodata.bean;

/**
 * 检索结果列表中的一行（非文件类数据），各项为已拼好的显示文字。
 */
public class MaterialResultElementBean {

	private String rixu;
	private String year;
	private String month;
	private String day;
	/**
	 * Each time part is stored separately as text, so any padding or formatting is whatever the
	 * caller set.
	 */
	private String hour;
	private String minute;
	private String shici;
	private String station;
	private String content;

	/**
	 * An explicit no-argument constructor, so rows are built empty and then filled through the
	 * setters.
	 */
	public MaterialResultElementBean() {
	}

	public String getRixu() {
		return rixu;
	}

	public void setRixu(String rixu) {
		this.rixu = rixu;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getShici() {
		return shici;
	}

	public void setShici(String shici) {
		this.shici = shici;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
