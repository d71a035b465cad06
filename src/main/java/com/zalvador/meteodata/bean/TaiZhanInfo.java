/*
 * Serializable holder pairing a CNAME and a StationID string with a public selection flag.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class TaiZhanInfo implements Serializable{
	
private String CNAME;
private String StationID;

/**
 * Public and false by default; callers toggle it directly.
 */
public boolean isSelected=false;
	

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
