/*
 * Pairs a province code with a short name and a string flag for one province entry.
 */
package com.zalvador.meteodata.bean;

public class ProvinceInfo {
	private String PROVINCECODE;
	private String SHORTNAME;
	/**
	 * Starts as "0" rather than null, so getFlag returns "0" until setFlag is called.
	 */
	private String flag = "0";
	
	public String getPROVINCECODE() {
		return PROVINCECODE;
	}
	public void setPROVINCECODE(String PROVINCECODE) {
		this.PROVINCECODE = PROVINCECODE;
	}
	public String getSHORTNAME() {
		return SHORTNAME;
	}
	public void setSHORTNAME(String SHORTNAME) {
		this.SHORTNAME = SHORTNAME;
	}

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
