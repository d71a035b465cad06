/*
 * Holds a single stationArea string, null until setStationArea is called.
 */
package com.zalvador.meteodata.bean;

public class ZoneInfo {
	
	private String stationArea;

	public String getStationArea() {
		return stationArea;
	}

	public void setStationArea(String stationArea) {
		this.stationArea = stationArea;
	}

	
	
}
