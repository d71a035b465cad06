/*
 * Carries one early-warning list record as mutable fields with getters and setters and no logic.
 * lat and lon are the only numeric fields, so they default to 0.0 when never set, while every
 * String field starts as null.
 */
package com.zalvador.meteodata.bean;

/**
 *  预警报列表
 */
public class AlarmListBean {

	/**
	 * areaId and dataid are plain strings; nothing here enforces uniqueness or non-null values.
	 */
	private String areaId;
	private String codename;
	private String dataid;
	private String expires;
	private String issuecontent;
	/**
	 * Coordinates are primitive doubles, so a record with no position cannot be told apart from
	 * one at 0.0, 0.0 using these fields alone.
	 */
	private double lat;
	private double lon;
	private String leveltype;
	private String msgtype;
	private String name;
	private String procince;
	private String procincecode;
	private String reference;
	private String sender;
	/**
	 * signallevel and signallevelcode are separate strings with no code linking them; setting one
	 * does not update the other.
	 */
	private String signallevel;
	private String signallevelcode;
	private String signaltypecode;
	/**
	 * time and expires are raw strings with no parsing here, so comparing them as text orders them
	 * correctly only if their format sorts lexically.
	 */
	private String time;
	private String zoom;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCodename() {
		return codename;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getExpires() {
		return expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public String getIssuecontent() {
		return issuecontent;
	}

	public void setIssuecontent(String issuecontent) {
		this.issuecontent = issuecontent;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getLeveltype() {
		return leveltype;
	}

	public void setLeveltype(String leveltype) {
		this.leveltype = leveltype;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProcince() {
		return procince;
	}

	public void setProcince(String procince) {
		this.procince = procince;
	}

	public String getProcincecode() {
		return procincecode;
	}

	public void setProcincecode(String procincecode) {
		this.procincecode = procincecode;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSignallevel() {
		return signallevel;
	}

	public void setSignallevel(String signallevel) {
		this.signallevel = signallevel;
	}

	public String getSignallevelcode() {
		return signallevelcode;
	}

	public void setSignallevelcode(String signallevelcode) {
		this.signallevelcode = signallevelcode;
	}

	public String getSignaltypecode() {
		return signaltypecode;
	}

	public void setSignaltypecode(String signaltypecode) {
		this.signaltypecode = signaltypecode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

}
