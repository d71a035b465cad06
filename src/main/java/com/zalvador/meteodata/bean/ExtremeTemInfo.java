/*
 * Stores eight string values under coded field names, each with a getter and setter that return
 * and replace the value unchanged. There is no logic, validation or conversion, and every value is
 * null until set.
 */
package com.zalvador.meteodata.bean;

public class ExtremeTemInfo {
	public String getV01000() {
		return V01000;
	}

	public void setV01000(String v01000) {
		V01000 = v01000;
	}

	public String getV04002() {
		return V04002;
	}

	public void setV04002(String v04002) {
		V04002 = v04002;
	}

	/**
	 * The V12211 and V12212 fields differ only in their numeric suffixes; each getter and setter
	 * here touches exactly the field with its own suffix, so keep that pairing when adding one.
	 */
	public String getV12211_505_057_801() {
		return V12211_505_057_801;
	}

	public void setV12211_505_057_801(String v12211_505_057_801) {
		V12211_505_057_801 = v12211_505_057_801;
	}

	public String getV12211_505_060_801() {
		return V12211_505_060_801;
	}

	public void setV12211_505_060_801(String v12211_505_060_801) {
		V12211_505_060_801 = v12211_505_060_801;
	}

	public String getV12211_505_801() {
		return V12211_505_801;
	}

	public void setV12211_505_801(String v12211_505_801) {
		V12211_505_801 = v12211_505_801;
	}

	public String getV12212_506_057_801() {
		return V12212_506_057_801;
	}

	public void setV12212_506_057_801(String v12212_506_057_801) {
		V12212_506_057_801 = v12212_506_057_801;
	}

	public String getV12212_506_060_801() {
		return V12212_506_060_801;
	}

	public void setV12212_506_060_801(String v12212_506_060_801) {
		V12212_506_060_801 = v12212_506_060_801;
	}

	public String getV12212_506_801() {
		return V12212_506_801;
	}

	public void setV12212_506_801(String v12212_506_801) {
		V12212_506_801 = v12212_506_801;
	}

	/**
	 * The setter parameters start with a lowercase v, so they don't shadow these uppercase field
	 * names and the assignments need no this. qualifier.
	 */
	private String V01000;
	private String V04002;
	private String V12211_505_057_801;
	private String V12211_505_060_801;
	private String V12211_505_801;
	private String V12212_506_057_801;
	private String V12212_506_060_801;
	private String V12212_506_801;

}
