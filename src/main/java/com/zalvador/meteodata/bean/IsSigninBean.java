/*
 * Holds two totals as strings, each with a getter and setter that pass the value through
 * unchanged; both start null.
 */
package com.zalvador.meteodata.bean;

public class IsSigninBean {
	private String TotalExpValue;
	private String TotalScoreValue;
	public String getTotalExpValue() {
		return TotalExpValue;
	}
	public void setTotalExpValue(String totalExpValue) {
		TotalExpValue = totalExpValue;
	}
	public String getTotalScoreValue() {
		return TotalScoreValue;
	}
	public void setTotalScoreValue(String totalScoreValue) {
		TotalScoreValue = totalScoreValue;
	}
	

}
