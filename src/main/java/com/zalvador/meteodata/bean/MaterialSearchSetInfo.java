/*
 * Describes one search-condition template: its title, id, invalid flag, order number, group and
 * set codes, and a list of SatelleteSearchCondInfo conditions. Values are stored as given, and
 * orderNo and invalid stay as strings.
 */
package com.zalvador.meteodata.bean;

import java.util.List;

public class MaterialSearchSetInfo {
	private String cHNName;
	private String iD;
	private String invalid;
	private String orderNo;
	private List<SatelleteSearchCondInfo> searchCond;
	private String searchGroupCode;
	private String searchSetCode;
	public String getcHNName() {
		return cHNName;
	}
	public void setcHNName(String cHNName) {
		this.cHNName = cHNName;
	}
	public String getiD() {
		return iD;
	}
	public void setiD(String iD) {
		this.iD = iD;
	}
	public String getInvalid() {
		return invalid;
	}
	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public List<SatelleteSearchCondInfo> getSearchCond() {
		return searchCond;
	}
	public void setSearchCond(List<SatelleteSearchCondInfo> searchCond) {
		this.searchCond = searchCond;
	}
	public String getSearchGroupCode() {
		return searchGroupCode;
	}
	public void setSearchGroupCode(String searchGroupCode) {
		this.searchGroupCode = searchGroupCode;
	}
	public String getSearchSetCode() {
		return searchSetCode;
	}
	public void setSearchSetCode(String searchSetCode) {
		this.searchSetCode = searchSetCode;
	}
	@Override
	public String toString() {
		// Fields are printed in a different order from their declaration, and searchCond is
		// rendered by the list's own toString, which calls toString on each condition in turn.
		return "MaterialSearchSetInfo [invalid=" + invalid + ", orderNo="
				+ orderNo + ", searchCond=" + searchCond + ", searchGroupCode="
				+ searchGroupCode + ", searchSetCode=" + searchSetCode
				+ ", cHNName=" + cHNName + ", iD=" + iD + "]";
	}


	
}
