/*
 * Serializable holder for one station record: five string fields with plain getters and setters,
 * and a flag that starts as "0" rather than null.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class StationInfo implements Serializable{
	private String V06001;
    private String V05001;
    private String V01301;
    private String CNAME;
    private String PROVINCECODE;
    /**
     * Starts at "0", so getFlag returns "0" until setFlag is called; the five other fields stay
     * null until set.
     */
    private String flag = "0";

	public String getV06001() {
		return V06001;
	}
	public void setV06001(String v06001) {
		V06001 = v06001;
	}
	public String getV05001() {
		return V05001;
	}
	public void setV05001(String v05001) {
		V05001 = v05001;
	}
	public String getV01301() {
		return V01301;
	}
	public void setV01301(String v01301) {
		V01301 = v01301;
	}
	public String getCNAME() {
		return CNAME;
	}
	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}
	public String getPROVINCECODE() {
		return PROVINCECODE;
	}
	public void setPROVINCECODE(String pROVINCECODE) {
		PROVINCECODE = pROVINCECODE;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	
	
	
	
	
	
	
	
	
}
