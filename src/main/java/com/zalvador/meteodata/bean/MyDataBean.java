/*
 * Pairs a data code with a URL string in a plain mutable holder; neither value is checked.
 */
package com.zalvador.meteodata.bean;

public class MyDataBean {

	private String dataCode;
	private String url;

	public String getDataCode() {
		return dataCode;
	}

	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
