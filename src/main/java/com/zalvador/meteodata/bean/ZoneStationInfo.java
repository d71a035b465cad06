/*
 * Holds a CNAME and StationID pair with a public isSelected flag that Java initialises to false.
 */
package com.zalvador.meteodata.bean;

public class ZoneStationInfo {
	public boolean isSelected;
	private String CNAME;
	private String StationID;
	public String getCNAME() {
		return CNAME;
	}
	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}
	public String getStationID() {
		return StationID;
	}
	public void setStationID(String stationID) {
		StationID = stationID;
	}
	
}
