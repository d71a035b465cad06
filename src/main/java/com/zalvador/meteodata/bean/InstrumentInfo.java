/*
 * Holds one instrument record as strings: codes, a name, a description, an order number and an
 * invalid marker. It also has a public isSelected flag that starts false and is read and set
 * directly, not through accessors.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class InstrumentInfo implements Serializable{
	private String descriptionCHN;
	private String instrumentCode ;
	private String instrumentNameCHN ;
	private String invalid ;
	/**
	 * orderNo is text, so sorting by it compares characters: "10" comes before "9" unless the
	 * value is parsed first.
	 */
	private String orderNo ;
	private String sateInstrumentCode ;
	private String satelliteCode ;

	public String getDescriptionCHN() {
		return descriptionCHN;
	}
	public void setDescriptionCHN(String descriptionCHN) {
		this.descriptionCHN = descriptionCHN;
	}
	public String getInstrumentCode() {
		return instrumentCode;
	}
	public void setInstrumentCode(String instrumentCode) {
		this.instrumentCode = instrumentCode;
	}
	public String getInstrumentNameCHN() {
		return instrumentNameCHN;
	}
	public void setInstrumentNameCHN(String instrumentNameCHN) {
		this.instrumentNameCHN = instrumentNameCHN;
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
	public String getSateInstrumentCode() {
		return sateInstrumentCode;
	}
	public void setSateInstrumentCode(String sateInstrumentCode) {
		this.sateInstrumentCode = sateInstrumentCode;
	}
	public String getSatelliteCode() {
		return satelliteCode;
	}
	public void setSatelliteCode(String satelliteCode) {
		this.satelliteCode = satelliteCode;
	}
	/**
	 * Public and not transient, so the selection state is written along with the record when an
	 * instance is serialized.
	 */
	public boolean isSelected=false;
}
