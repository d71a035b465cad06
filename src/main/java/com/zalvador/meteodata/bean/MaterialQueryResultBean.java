/*
 * Holds the search return code and the result rows as text; DS needs its own parse into records,
 * and both values are read as strings.
 */
package com.zalvador.meteodata.bean;

/**
 * 数据检索结果（dataService/search 的返回，fastjson 解析）。
 * returnCode "0" 为成功；DS 为结果记录数组的 JSON 文本。
 */
public class MaterialQueryResultBean {

	private String returnCode;
	private String DS;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getDS() {
		return DS;
	}

	public void setDS(String DS) {
		this.DS = DS;
	}
}
