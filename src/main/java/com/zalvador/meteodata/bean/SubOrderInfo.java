/*
 * Holds one sub-order's code, status, display text, finish time, storage type and search
 * condition, all as strings that are stored and returned unchanged.
 */
package com.zalvador.meteodata.bean;

/**
 * 子订单（orderDataService/subOrders 返回 content 中的一项，fastjson 解析）。
 * searchCond 为以 ";" 分隔的检索条件。
 */
public class SubOrderInfo {

	private String subOrderCode;
	private String orderStatus;
	/**
	 * searchCondShow and searchCond are separate fields; setting one does not update the other.
	 */
	private String searchCondShow;
	private String finishTime;
	private String storageType;
	/**
	 * Kept as one raw string. Splitting on ';' is left to the reader, and null or empty values
	 * pass through unchanged.
	 */
	private String searchCond;

	public String getSubOrderCode() {
		return subOrderCode;
	}

	public void setSubOrderCode(String subOrderCode) {
		this.subOrderCode = subOrderCode;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSearchCondShow() {
		return searchCondShow;
	}

	public void setSearchCondShow(String searchCondShow) {
		this.searchCondShow = searchCondShow;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getStorageType() {
		return storageType;
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}

	public String getSearchCond() {
		return searchCond;
	}

	public void setSearchCond(String searchCond) {
		this.searchCond = searchCond;
	}
}
