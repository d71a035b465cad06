/*
 * Wraps a query response: code, message, status and type strings, plus a list of ContentInfo
 * items, each describing one data product row with its name, codes, score, flags and image URL.
 * All values, including flags such as IsFavorite and IsEvaluate, are strings, so callers compare
 * text rather than booleans.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

public class CombineQueryDataLoadInfo {
	
	private String code;
	/**
	 * Stays null until setContent is called, and the getter returns this same list object, so
	 * changes made through it are seen by this instance.
	 */
	private ArrayList<ContentInfo> content;
	private String message;
	private String status;
	private String type;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public ArrayList<ContentInfo> getContent() {
		return content;
	}
	public void setContent(ArrayList<ContentInfo> content) {
		this.content = content;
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
	@Override
	public String toString() {
		// content is rendered through ArrayList's toString, which calls each item's toString;
		// ContentInfo does not override it, so items print as class name and hash.
		return "CombineQueryDataLoadInfo [code=" + code + ", content=" + content
				+ ", message=" + message + ", status=" + status + ", type="
				+ type + "]";
	}
	
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing
	 * CombineQueryDataLoadInfo and cannot be constructed without one.
	 */
	public class ContentInfo{
		private String CHNName;
		private String DataCode;
		private String EvaluateScore;
		private String IsDirectSearch;
		private String IsEvaluate;
		private String IsFavorite;
		private String RankProperty;
		private String StorageType;
		/**
		 * DataCode and UdataCode are distinct fields with no code relating them.
		 */
		private String UdataCode;
		private String UserRankID;
		private String datasourcecode;
		private String imgUrl;

		public String getCHNName() {
			return CHNName;
		}
		public void setCHNName(String cHNName) {
			CHNName = cHNName;
		}
		public String getDataCode() {
			return DataCode;
		}
		public void setDataCode(String dataCode) {
			DataCode = dataCode;
		}
		public String getRankProperty() {
			return RankProperty;
		}
		public void setRankProperty(String rankProperty) {
			RankProperty = rankProperty;
		}
		public String getUserRankID() {
			return UserRankID;
		}
		public void setUserRankID(String userRankId) {
			UserRankID = userRankId;
		}
		public String getIsDirectSearch() {
			return IsDirectSearch;
		}
		public void setIsDirectSearch(String isDirectSearch) {
			IsDirectSearch = isDirectSearch;
		}
		public String getStorageType() {
			return StorageType;
		}
		public void setStorageType(String storageType) {
			StorageType = storageType;
		}
		public String getUdataCode() {
			return UdataCode;
		}
		public void setUdataCode(String udataCode) {
			UdataCode = udataCode;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getDatasourcecode() {
			return datasourcecode;
		}
		public void setDatasourcecode(String datasourcecode) {
			this.datasourcecode = datasourcecode;
		}

		public String getEvaluateScore() {
			return EvaluateScore;
		}

		public void setEvaluateScore(String evaluateScore) {
			EvaluateScore = evaluateScore;
		}

		public String getIsEvaluate() {
			return IsEvaluate;
		}

		public void setIsEvaluate(String isEvaluate) {
			IsEvaluate = isEvaluate;
		}

		public String getIsFavorite() {
			return IsFavorite;
		}

		public void setIsFavorite(String isFavorite) {
			IsFavorite = isFavorite;
		}

	}
}
