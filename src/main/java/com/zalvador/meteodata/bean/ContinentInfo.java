/*
 * Holds a continent name and its countries as unparsed JSON text, so getting CountryInfo objects
 * takes a second parse of countryList.
 */
package com.zalvador.meteodata.bean;

/**
 * 洲（dataService/continentCountry 的返回，fastjson 解析）。
 * countryList 保存该洲国家列表的 JSON 文本，调用方再解析为 CountryInfo 列表。
 */
public class ContinentInfo {

	private String continentName;
	private String countryList;

	public String getContinentName() {
		return continentName;
	}

	public void setContinentName(String continentName) {
		this.continentName = continentName;
	}

	public String getCountryList() {
		return countryList;
	}

	public void setCountryList(String countryList) {
		this.countryList = countryList;
	}
}
