/*
 * Describes one satellite with its codes, name, brief, type, status, order and invalid marker as
 * strings, plus its list of InstrumentInfo. Because it is Serializable, an instance can be
 * serialized on its own.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *@Description: 卫星
 */
public class SatelliteChildBean  implements Serializable{

	/**
	 * Declared explicitly so the stream id stays fixed instead of being computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 890820846113250909L;
	/**
	 * Default serialization writes this list and each of its elements, so InstrumentInfo elements
	 * must be serializable as well. A null list is written as null.
	 */
	private ArrayList<InstrumentInfo> instrument;
	private String invalid;
	private String orderNo;
	private String satelliteBriefCHN;
	private String satelliteCode;
	private String satelliteName;
	/**
	 * Links to a series by code and is set independently of any SatelliteBean that holds this
	 * satellite.
	 */
	private String satelliteSeriesCode;
	private String satelliteType;
	private String status;
	
	public ArrayList<InstrumentInfo> getInstrument() {
		return instrument;
	}
	public void setInstrument(ArrayList<InstrumentInfo> instrument) {
		this.instrument = instrument;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
