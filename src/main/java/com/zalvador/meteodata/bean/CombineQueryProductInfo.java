/*
 * Describes one product category entry: name, category code, invalid marker and order number as
 * strings, plus a public isselected flag that starts false.
 */
package com.zalvador.meteodata.bean;

public class CombineQueryProductInfo {

	private String cHNName;
	private String dataCategoryCode;
	private String invalid;
	private String orderNo;
	
	public boolean isselected = false;

	public String getcHNName() {
		return cHNName;
	}

	public void setcHNName(String cHNName) {
		this.cHNName = cHNName;
	}

	public String getDataCategoryCode() {
		return dataCategoryCode;
	}

	public void setDataCategoryCode(String dataCategoryCode) {
		this.dataCategoryCode = dataCategoryCode;
	}

	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

	/**
	 * orderNo is a String, so sorting on it compares text: "10" sorts before "9".
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
