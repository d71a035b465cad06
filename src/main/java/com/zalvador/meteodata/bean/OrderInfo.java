/*
 * Plain holder for one order's code, status and time, all kept as strings exactly as set. Nothing
 * here validates or converts them, and a null stays null.
 */
package com.zalvador.meteodata.bean;

/**
 * 订单（orderDataService/{loginid}/orders/{sid} 返回 content 中的一项，fastjson 解析）。
 */
public class OrderInfo {

	private String orderCode;
	private String orderStatus;
	private String orderTime;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
