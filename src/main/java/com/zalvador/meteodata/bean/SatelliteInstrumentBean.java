/*
 * Holds one data item as strings: data codes, CHNName, storage type, ranking fields, the Is*
 * flags, an evaluation score and an image link. Each field is read and written through a matching
 * getter and setter with no checks.
 */
package com.zalvador.meteodata.bean;

/**
 *@Description:卫星设备
 */
public class SatelliteInstrumentBean {
	
	/**
	 * This is the only field with an all lower-case name; its accessors are getDatasourcecode and
	 * setDatasourcecode.
	 */
	private String datasourcecode;
	
	public String getDatasourcecode() {
		return datasourcecode;
	}
	public void setDatasourcecode(String datasourcecode) {
		this.datasourcecode = datasourcecode;
	}
	/**
	 * The Is* flags are strings, not booleans, so callers compare text values; null means the flag
	 * was never set.
	 */
	private String IsDirectSearch;
	public String getIsDirectSearch() {
		return IsDirectSearch;
	}
	public void setIsDirectSearch(String IsDirectSearch) {
		this.IsDirectSearch = IsDirectSearch;
	}
	
	/**
	 * EvaluateScore is also a string and is not parsed or range-checked here.
	 */
	private String EvaluateScore;
	public String getEvaluateScore() {
		return EvaluateScore;
	}
	public void setEvaluateScore(String EvaluateScore) {
		this.EvaluateScore = EvaluateScore;
	}
	
	private String IsEvaluate;
	public String getIsEvaluate() {
		return IsEvaluate;
	}
	public void setIsEvaluate(String IsEvaluate) {
		this.IsEvaluate = IsEvaluate;
	}
	
	private String IsFavorite;
	public String getIsFavorite() {
		return IsFavorite;
	}
	public void setIsFavorite(String IsFavorite) {
		this.IsFavorite = IsFavorite;
	}
	
	private String StorageType;
	public String getStorageType() {
		return StorageType;
	}
	public void setStorageType(String StorageType) {
		this.StorageType = StorageType;
	}
	
	private String UdataCode;
	public String getUdataCode() {
		return UdataCode;
	}
	public void setUdataCode(String UdataCode) {
		this.UdataCode = UdataCode;
	}
	
	private String CHNName;
	public String getCHNName() {
		return CHNName;
	}
	public void setCHNName(String CHNName) {
		this.CHNName = CHNName;
	}
	
	private String DataCode;
	public String getDataCode() {
		return DataCode;
	}
	public void setDataCode(String DataCode) {
		this.DataCode = DataCode;
	}
	
	private String RankProperty;
	public String getRankProperty() {
		return RankProperty;
	}
	public void setRankProperty(String RankProperty) {
		this.RankProperty = RankProperty;
	}
	
	private String UserRankID;
	public String getUserRankID() {
		return UserRankID;
	}
	public void setUserRankID(String UserRankID) {
		this.UserRankID = UserRankID;
	}
	
	/**
	 * 图片链接地址
	 */
	private String imgUrl;
	/**
	 * The link is stored as given; this class does not load or check it.
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
