/*
 * Holds a return code, a date-time, a type code and one nested MapColorImgSubBean named DS, which
 * carries a file name, two time strings, a date and a URL. All values are strings, stored and
 * returned unchanged.
 */
package com.zalvador.meteodata.bean;

public class MapColorImgBean {

	String returnCode;
	String dateTime;
	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public MapColorImgSubBean getDS() {
		return DS;
	}

	public void setDS(MapColorImgSubBean dS) {
		DS = dS;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * DS is null until setDS runs, so getDS().getUrl() throws NullPointerException on a bean that
	 * was never filled.
	 */
	MapColorImgSubBean DS;
	String typeCode;
	/**
	 * Non-static inner class, so a DS value must be created through a MapColorImgBean instance, as
	 * outer.new MapColorImgSubBean().
	 */
	public class MapColorImgSubBean {

		String filename;
		String D_DATETIME;
		String times;

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getD_DATETIME() {
			return D_DATETIME;
		}

		public void setD_DATETIME(String d_DATETIME) {
			D_DATETIME = d_DATETIME;
		}

		public String getTimes() {
			return times;
		}

		public void setTimes(String times) {
			this.times = times;
		}

		public String getProdate() {
			return prodate;
		}

		public void setProdate(String prodate) {
			this.prodate = prodate;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		String prodate;
		String url;
	}
}
