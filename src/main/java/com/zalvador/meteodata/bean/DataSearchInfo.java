/*
 * Carries the result of a data search: code, message, status and type strings, a row count, and a
 * content list of DataSearchBean entries. Each entry describes one data set through string fields
 * such as codes, names, a time range, flags, keywords and an order number. Values are stored and
 * returned exactly as set, with no parsing or checking, so flags, times and counts stay text that
 * callers must interpret. DataSearchBean is an inner class, so each entry belongs to an enclosing
 * DataSearchInfo instance.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

public class DataSearchInfo {

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this bean; it is null until setContent runs.
	 */
	public ArrayList<DataSearchBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<DataSearchBean> content) {
		this.content = content;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The row count is text, so turning it into a number needs parsing, which fails on null or
	 * non-numeric input.
	 */
	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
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
	 * Every field starts as null, so a getter on a bean whose setter was never called returns null
	 * rather than an empty value.
	 */
	private String code;
	private ArrayList<DataSearchBean> content;
	private String message;
	private String rowCount;
	private String status;
	private String type;

	/**
	 * Non-static inner class: an instance needs an enclosing DataSearchInfo, is created as
	 * info.new DataSearchBean(), and keeps a reference to that outer object.
	 */
	public class DataSearchBean {

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		/**
		 * Image link for the entry, held as plain text; no URL format is checked.
		 */
		private String imgUrl;
		private String areaScope;
		/**
		 * These three capitalized fields are the ones read and written by
		 * getEvaluateScore/setEvaluateScore, getIsEvaluate/setIsEvaluate and
		 * getIsFavorite/setIsFavorite.
		 */
		private String EvaluateScore;
		private String IsEvaluate;
		private String IsFavorite;

		public String getAreaScope() {
			return areaScope;
		}

		public void setAreaScope(String areaScope) {
			this.areaScope = areaScope;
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

		/**
		 * The descriptive fields are all Strings, so codes, times, flags and counts stay text
		 * until a caller converts them.
		 */
		private String cHNDescription;
		private String cdatacode;
		private String chnName;
		/**
		 * The begin and end times are plain strings, so compareTo orders them character by
		 * character, which matches time order only when both use the same fixed-width format.
		 */
		private String dataBeginTime;
		private String dataEndFlag;
		private String dataEndTime;
		private String dataSourceDescription;
		private String dataclasscode;
		private String datacode;
		private String datasourcecode;
		private String dbdatacode;
		private String dbgetmode;
		private String dbqvdatacode;
		private String dbtablename;
		private String dsaccesscode;
		private String eleTable;
		private String elesetcode;
		private String evaluateScore;

		/**
		 * The invalid marker and the is* flags are strings, not booleans, so code testing them
		 * must compare text; calling equals on the constant side returns false for null instead of
		 * throwing.
		 */
		private String invalid;
		private String isDirectSearch;
		private String isEvaluate;
		private String isFavorite;
		private String isSearchGroup;
		private String isgisfeature;
		private String isquickview;
		private String keyWords;
		private String mAINFREQ;
		private String mdatacode;
		/**
		 * orderNo is a String, so sorting by it compares characters: "10" comes before "9" unless
		 * the value is parsed to a number first.
		 */
		private String orderNo;
		private String qualityDescription;
		private String rEFDATE;
		private String searchDefaultCon;
		private String searchsetcode;
		/**
		 * Rank IDs are text as well, so compare them with equals, not ==, because == on Strings
		 * checks object identity.
		 */
		private String showUserRankID;
		private String storageType;
		private String udatacode;
		private String userRankID;

		/**
		 * The accessor keeps the field's lowercase first letter (getcHNDescription), so JavaBeans
		 * introspection derives the property name cHNDescription, matching the field.
		 */
		public String getcHNDescription() {
			return cHNDescription;
		}

		public void setcHNDescription(String cHNDescription) {
			this.cHNDescription = cHNDescription;
		}

		public String getCdatacode() {
			return cdatacode;
		}

		public void setCdatacode(String cdatacode) {
			this.cdatacode = cdatacode;
		}

		public String getChnName() {
			return chnName;
		}

		public void setChnName(String chnName) {
			this.chnName = chnName;
		}

		public String getDataBeginTime() {
			return dataBeginTime;
		}

		public void setDataBeginTime(String dataBeginTime) {
			this.dataBeginTime = dataBeginTime;
		}

		public String getDataEndFlag() {
			return dataEndFlag;
		}

		public void setDataEndFlag(String dataEndFlag) {
			this.dataEndFlag = dataEndFlag;
		}

		public String getDataEndTime() {
			return dataEndTime;
		}

		public void setDataEndTime(String dataEndTime) {
			this.dataEndTime = dataEndTime;
		}

		public String getDataSourceDescription() {
			return dataSourceDescription;
		}

		public void setDataSourceDescription(String dataSourceDescription) {
			this.dataSourceDescription = dataSourceDescription;
		}

		public String getDataclasscode() {
			return dataclasscode;
		}

		public void setDataclasscode(String dataclasscode) {
			this.dataclasscode = dataclasscode;
		}

		public String getDatacode() {
			return datacode;
		}

		public void setDatacode(String datacode) {
			this.datacode = datacode;
		}

		public String getDatasourcecode() {
			return datasourcecode;
		}

		public void setDatasourcecode(String datasourcecode) {
			this.datasourcecode = datasourcecode;
		}

		public String getDbdatacode() {
			return dbdatacode;
		}

		public void setDbdatacode(String dbdatacode) {
			this.dbdatacode = dbdatacode;
		}

		public String getDbgetmode() {
			return dbgetmode;
		}

		public void setDbgetmode(String dbgetmode) {
			this.dbgetmode = dbgetmode;
		}

		public String getDbqvdatacode() {
			return dbqvdatacode;
		}

		public void setDbqvdatacode(String dbqvdatacode) {
			this.dbqvdatacode = dbqvdatacode;
		}

		public String getDbtablename() {
			return dbtablename;
		}

		public void setDbtablename(String dbtablename) {
			this.dbtablename = dbtablename;
		}

		public String getDsaccesscode() {
			return dsaccesscode;
		}

		public void setDsaccesscode(String dsaccesscode) {
			this.dsaccesscode = dsaccesscode;
		}

		public String getEleTable() {
			return eleTable;
		}

		public void setEleTable(String eleTable) {
			this.eleTable = eleTable;
		}

		public String getElesetcode() {
			return elesetcode;
		}

		public void setElesetcode(String elesetcode) {
			this.elesetcode = elesetcode;
		}

		public String getInvalid() {
			return invalid;
		}

		public void setInvalid(String invalid) {
			this.invalid = invalid;
		}

		public String getIsDirectSearch() {
			return isDirectSearch;
		}

		public void setIsDirectSearch(String isDirectSearch) {
			this.isDirectSearch = isDirectSearch;
		}

		public String getIsSearchGroup() {
			return isSearchGroup;
		}

		public void setIsSearchGroup(String isSearchGroup) {
			this.isSearchGroup = isSearchGroup;
		}

		public String getIsgisfeature() {
			return isgisfeature;
		}

		public void setIsgisfeature(String isgisfeature) {
			this.isgisfeature = isgisfeature;
		}

		public String getIsquickview() {
			return isquickview;
		}

		public void setIsquickview(String isquickview) {
			this.isquickview = isquickview;
		}

		public String getKeyWords() {
			return keyWords;
		}

		public void setKeyWords(String keyWords) {
			this.keyWords = keyWords;
		}

		/**
		 * Same pattern as getcHNDescription: the name getmAINFREQ yields the property name
		 * mAINFREQ.
		 */
		public String getmAINFREQ() {
			return mAINFREQ;
		}

		public void setmAINFREQ(String mAINFREQ) {
			this.mAINFREQ = mAINFREQ;
		}

		public String getMdatacode() {
			return mdatacode;
		}

		public void setMdatacode(String mdatacode) {
			this.mdatacode = mdatacode;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getQualityDescription() {
			return qualityDescription;
		}

		public void setQualityDescription(String qualityDescription) {
			this.qualityDescription = qualityDescription;
		}

		/**
		 * Likewise, getrEFDATE maps to the property name rEFDATE.
		 */
		public String getrEFDATE() {
			return rEFDATE;
		}

		public void setrEFDATE(String rEFDATE) {
			this.rEFDATE = rEFDATE;
		}

		public String getSearchDefaultCon() {
			return searchDefaultCon;
		}

		public void setSearchDefaultCon(String searchDefaultCon) {
			this.searchDefaultCon = searchDefaultCon;
		}

		public String getSearchsetcode() {
			return searchsetcode;
		}

		public void setSearchsetcode(String searchsetcode) {
			this.searchsetcode = searchsetcode;
		}

		public String getShowUserRankID() {
			return showUserRankID;
		}

		public void setShowUserRankID(String showUserRankID) {
			this.showUserRankID = showUserRankID;
		}

		public String getStorageType() {
			return storageType;
		}

		public void setStorageType(String storageType) {
			this.storageType = storageType;
		}

		public String getUdatacode() {
			return udatacode;
		}

		public void setUdatacode(String udatacode) {
			this.udatacode = udatacode;
		}

		public String getUserRankID() {
			return userRankID;
		}

		public void setUserRankID(String userRankID) {
			this.userRankID = userRankID;
		}

	}
}
