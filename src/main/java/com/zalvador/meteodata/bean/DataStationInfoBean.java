/*
 * Holds one station entry with an id, a name, a sort key and a public selection flag; toString
 * prints the id, name and flag but not the sort key.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class DataStationInfoBean implements Serializable {

	public boolean isSelected;

	@Override
	public String toString() {
		return "DataStationInfoBean [StationID=" + StationID + ", CNAME="
				+ CNAME + ", isSelected=" + isSelected + "]";
	}

	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	String StationID;

	public String getStationID() {
		return StationID;
	}

	public void setStationID(String stationID) {
		StationID = stationID;
	}

	public String getCNAME() {
		return CNAME;
	}

	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	String CNAME;
	String sortLetters;

}
