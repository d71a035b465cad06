/*
 * Carries one data item's query channel code, display title, data code, group flag and its list of
 * search-condition templates. Every value except the list is a String, and the setters store
 * exactly what they are given, with no validation or copying.
 */
package com.zalvador.meteodata.bean;

import java.util.List;

public class MaterialDataSearchInfo {
	// 服务器前的查询通道号
	private String UdataCode;
	// 资料的标题
	private String CHNName;
	// 资料的代码
	private String DataCode;
	private String IsSearchGroup;
	// 查询条件的模板List集合
	private List<MaterialSearchSetInfo> searchSet;

	public String getUdataCode() {
		return UdataCode;
	}

	public void setUdataCode(String UdataCode) {
		this.UdataCode = UdataCode;
	}

	public String getCHNName() {
		return CHNName;
	}

	public void setCHNName(String CHNName) {
		this.CHNName = CHNName;
	}

	public String getDataCode() {
		return DataCode;
	}

	public void setDataCode(String DataCode) {
		this.DataCode = DataCode;
	}

	public String getIsSearchGroup() {
		return IsSearchGroup;
	}

	public void setIsSearchGroup(String IsSearchGroup) {
		this.IsSearchGroup = IsSearchGroup;
	}

	public List<MaterialSearchSetInfo> getSearchSet() {
		return searchSet;
	}

	public void setSearchSet(List<MaterialSearchSetInfo> searchSet) {
		this.searchSet = searchSet;
	}

}
