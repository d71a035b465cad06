/*
 * Describes one satellite option with instrument, series, type, status and naming fields, all kept
 * as strings with getters and setters, plus a public isselected flag that starts false.
 */
package com.zalvador.meteodata.bean;

public class CombineQuerySatelliteInfo {
	
	private String instrument;
	private String invalid;
	private String orderNo;
	private String satelliteBriefCHN;
	private String satelliteCode;
	private String satelliteName;
	private String satelliteSeriesCode;
	private String satelliteType;
	private String status;
	
	/**
	 * Public and without accessors, so selection state is set by direct assignment; nothing in
	 * this class resets it.
	 */
	public boolean isselected = false;

	
	
	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

	/**
	 * orderNo is text here as well, so ordering by it is lexical, e.g. "10" before "9".
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSatelliteBriefCHN() {
		return satelliteBriefCHN;
	}

	public void setSatelliteBriefCHN(String satelliteBriefCHN) {
		this.satelliteBriefCHN = satelliteBriefCHN;
	}

	public String getSatelliteCode() {
		return satelliteCode;
	}

	public void setSatelliteCode(String satelliteCode) {
		this.satelliteCode = satelliteCode;
	}

	public String getSatelliteName() {
		return satelliteName;
	}

	public void setSatelliteName(String satelliteName) {
		this.satelliteName = satelliteName;
	}

	public String getSatelliteSeriesCode() {
		return satelliteSeriesCode;
	}

	public void setSatelliteSeriesCode(String satelliteSeriesCode) {
		this.satelliteSeriesCode = satelliteSeriesCode;
	}

	public String getSatelliteType() {
		return satelliteType;
	}

	public void setSatelliteType(String satelliteType) {
		this.satelliteType = satelliteType;
	}

	/**
	 * status and invalid are separate strings; nothing here derives one from the other.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
