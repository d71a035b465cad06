/*
 * Groups one satellite series: its code, name, order number and invalid marker, the list of
 * satellites in it, and an isOpen flag. Unlike SatelliteChildBean, it does not implement
 * Serializable.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 *@Description:卫星系列
 */
public class SatelliteBean {
	
	/**
	 * Kept apart from the series data; it is false until setOpen(true) and changes independently
	 * of the satellite list.
	 */
	private boolean isOpen;

	private String invalid;
	private String orderNo;
	private ArrayList<SatelliteChildBean> satellite;
	private String satelliteSeriesCHNName;
	/**
	 * Each child also stores a satelliteSeriesCode, and nothing here keeps it equal to this one.
	 */
	private String satelliteSeriesCode;
	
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

	public ArrayList<SatelliteChildBean> getSatellite() {
		return satellite;
	}
	public void setSatellite(ArrayList<SatelliteChildBean> satellite) {
		this.satellite = satellite;
	}

	public String getSatelliteSeriesCHNName() {
		return satelliteSeriesCHNName;
	}
	public void setSatelliteSeriesCHNName(String satelliteSeriesCHNName) {
		this.satelliteSeriesCHNName = satelliteSeriesCHNName;
	}
	public String getSatelliteSeriesCode() {
		return satelliteSeriesCode;
	}
	public void setSatelliteSeriesCode(String satelliteSeriesCode) {
		this.satelliteSeriesCode = satelliteSeriesCode;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
}
