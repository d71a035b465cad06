/*
 * Holds one search condition as 21 string fields: begin and end dates with their types, cHNName,
 * data source, iD, an invalid marker, value-limit settings with min and max, an order number, and
 * several search codes and attachments. Every accessor reads or writes its field directly with no
 * parsing or checks. Numbers and dates therefore stay as the raw strings given, and any field is
 * null until set. toString is the only method with logic.
 */
package com.zalvador.meteodata.bean;

/**
 *@Description:搜索的配置信息
 */
public class SatelleteSearchCondInfo{
	
	/**
	 * Declared apart from the other fields, which sit after the accessors; where a field is placed
	 * does not change behaviour.
	 */
	private String beginDate;

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getBeginDateType() {
		return beginDateType;
	}

	public void setBeginDateType(String beginDateType) {
		this.beginDateType = beginDateType;
	}

	/**
	 * The accessor names keep the field's lower-case first letter (getcHNName, getiD), so callers
	 * must use these exact spellings.
	 */
	public String getcHNName() {
		return cHNName;
	}

	public void setcHNName(String cHNName) {
		this.cHNName = cHNName;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDateType() {
		return endDateType;
	}

	public void setEndDateType(String endDateType) {
		this.endDateType = endDateType;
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

	public String getIsValueLimit() {
		return isValueLimit;
	}

	public void setIsValueLimit(String isValueLimit) {
		this.isValueLimit = isValueLimit;
	}

	public String getMaxValue() {
		return maxValue;
	}

	/**
	 * minValue and maxValue are separate strings; nothing here parses them or checks that min does
	 * not exceed max.
	 */
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSearchAttach() {
		return searchAttach;
	}

	public void setSearchAttach(String searchAttach) {
		this.searchAttach = searchAttach;
	}

	public String getSearchAttach2() {
		return searchAttach2;
	}

	public void setSearchAttach2(String searchAttach2) {
		this.searchAttach2 = searchAttach2;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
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

	public String getSearchSubType() {
		return searchSubType;
	}

	public void setSearchSubType(String searchSubType) {
		this.searchSubType = searchSubType;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getValueLimit() {
		return valueLimit;
	}

	public void setValueLimit(String valueLimit) {
		this.valueLimit = valueLimit;
	}

	public String getValueLimitUnit() {
		return valueLimitUnit;
	}

	public void setValueLimitUnit(String valueLimitUnit) {
		this.valueLimitUnit = valueLimitUnit;
	}

	private String beginDateType;
	private String cHNName;
	private String dataSource;
	private String endDate;
	private String endDateType;
	private String iD;
	private String invalid;
	/**
	 * isValueLimit, valueLimit and valueLimitUnit are independent strings, and setting one does
	 * not change the others.
	 */
	private String isValueLimit;
	private String maxValue;
	private String minValue;
	private String orderNo;
	private String searchAttach;
	private String searchAttach2;
	private String searchCode;
	private String searchGroupCode;
	private String searchSetCode;
	private String searchSubType;
	private String searchType;
	private String valueLimit;
	private String valueLimitUnit;
	
	
	
	
	
	

	
	/**
	 * Builds one line naming all 21 fields in declaration order, beginning with beginDate. String
	 * concatenation prints an unset field as null, so a fresh instance gives
	 * "SatelleteSearchCondInfo [beginDate=null, beginDateType=null, ...]". A new field has to be
	 * added here by hand.
	 */
	@Override
	public String toString() {
		return "SatelleteSearchCondInfo [beginDate=" + beginDate
				+ ", beginDateType=" + beginDateType + ", cHNName=" + cHNName
				+ ", dataSource=" + dataSource + ", endDate=" + endDate
				+ ", endDateType=" + endDateType + ", iD=" + iD + ", invalid="
				+ invalid + ", isValueLimit=" + isValueLimit + ", maxValue="
				+ maxValue + ", minValue=" + minValue + ", orderNo=" + orderNo
				+ ", searchAttach=" + searchAttach + ", searchAttach2="
				+ searchAttach2 + ", searchCode=" + searchCode
				+ ", searchGroupCode=" + searchGroupCode + ", searchSetCode="
				+ searchSetCode + ", searchSubType=" + searchSubType
				+ ", searchType=" + searchType + ", valueLimit=" + valueLimit
				+ ", valueLimitUnit=" + valueLimitUnit + "]";
	}
	
	

}
