/*
 * Holds one response record: code, message, status and type strings, a total count, and a list of
 * PublishBean entries. Each PublishBean describes one published item with an address, coordinates,
 * image links, text, counters and review state. Nothing here checks or converts values: objects
 * are filled through setters and read back through getters. Apart from three int counters, every
 * value enters and leaves as a String. Because PublishBean is an inner class, every entry is tied
 * to an enclosing CurrImgBean instance.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * Serializable, so an instance can be written with Java object serialization together with its
 * publishList and the PublishBean entries in it, since ArrayList and PublishBean are both
 * Serializable.
 */
public class CurrImgBean implements java.io.Serializable {

	private String code;
	private String message;
	private String status;
	private String type;
	/**
	 * The list reference is stored and returned as is, with no copy, so changes a caller makes to
	 * it show up in this bean; it stays null until setPublishList is called.
	 */
	private ArrayList<PublishBean> publishList;
	/**
	 * Kept as text, so a caller needing a number must parse it, and Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	private String totalCount;

	public ArrayList<PublishBean> getPublishList() {
		return publishList;
	}

	public void setPublishList(ArrayList<PublishBean> publishList) {
		this.publishList = publishList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Non-static inner class, so an entry can only be created through an existing CurrImgBean, as
	 * outer.new PublishBean(), and serializing an entry also writes that enclosing CurrImgBean.
	 */
	public class PublishBean implements java.io.Serializable {

		private String address;
		/**
		 * The int counters default to 0 when never set, so a 0 cannot be told apart from a value
		 * that was never supplied.
		 */
		private int assessNum;
		private String currImgCode;
		private String currWeather;

		public String getCurrWeather() {
			return currWeather;
		}

		public void setCurrWeather(String currWeather) {
			this.currWeather = currWeather;
		}

		public String getCurrWeatherCHNName() {
			return currWeatherCHNName;
		}

		public void setCurrWeatherCHNName(String currWeatherCHNName) {
			this.currWeatherCHNName = currWeatherCHNName;
		}

		public String getPublishName() {
			return publishName;
		}

		public void setPublishName(String publishName) {
			this.publishName = publishName;
		}

		private String currWeatherCHNName;
		private String imgUrl;
		private String imgUrl_m;

		public String getImgUrl_m() {
			return imgUrl_m;
		}

		public void setImgUrl_m(String imgUrl_m) {
			this.imgUrl_m = imgUrl_m;
		}

		/**
		 * Held as an int rather than a boolean; it starts at 0 until setIsPraised stores another
		 * value.
		 */
		private int isPraised;
		private String lat;
		private String lon;
		private String moodContent;
		private int praiseNum;
		/**
		 * Time held as plain text; no format is enforced or parsed here.
		 */
		private String pulishTime;
		private String reviewFailInfo;
		private String reviewStatus;
		private String weatherDes;
		private String publishName;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public int getAssessNum() {
			return assessNum;
		}

		public void setAssessNum(int assessNum) {
			this.assessNum = assessNum;
		}

		public String getCurrImgCode() {
			return currImgCode;
		}

		public void setCurrImgCode(String currImgCode) {
			this.currImgCode = currImgCode;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public int getIsPraised() {
			return isPraised;
		}

		public void setIsPraised(int isPraised) {
			this.isPraised = isPraised;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLon() {
			return lon;
		}

		public void setLon(String lon) {
			this.lon = lon;
		}

		public String getMoodContent() {
			return moodContent;
		}

		public void setMoodContent(String moodContent) {
			this.moodContent = moodContent;
		}

		public int getPraiseNum() {
			return praiseNum;
		}

		public void setPraiseNum(int praiseNum) {
			this.praiseNum = praiseNum;
		}

		public String getPulishTime() {
			return pulishTime;
		}

		public void setPulishTime(String pulishTime) {
			this.pulishTime = pulishTime;
		}

		public String getReviewFailInfo() {
			return reviewFailInfo;
		}

		public void setReviewFailInfo(String reviewFailInfo) {
			this.reviewFailInfo = reviewFailInfo;
		}

		public String getReviewStatus() {
			return reviewStatus;
		}

		public void setReviewStatus(String reviewStatus) {
			this.reviewStatus = reviewStatus;
		}

		public String getWeatherDes() {
			return weatherDes;
		}

		public void setWeatherDes(String weatherDes) {
			this.weatherDes = weatherDes;
		}
	}
}
