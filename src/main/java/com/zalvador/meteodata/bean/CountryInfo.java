/*
 * A two-string holder for one country, the display name and the country code, filled by parsing
 * one element of a continent's country list text.
 */
package com.zalvador.meteodata.bean;

/**
 * 国家：名称与国家编码（ContinentInfo.countryList 中的一项）。
 */
public class CountryInfo {

	private String countryName;
	private String countryCode;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
