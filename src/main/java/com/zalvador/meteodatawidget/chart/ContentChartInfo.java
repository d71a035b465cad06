/*
 * Plain holder for an x-axis key and an array of series keys, each stored as passed.
 */
package com.zalvador.meteodatawidget.chart;

/**
 * 曲线图的取值键:x 为横轴数据的键,y 为各条曲线数据的键。
 */
public class ContentChartInfo {

	private String x;
	private String[] y;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String[] getY() {
		return y;
	}

	public void setY(String[] y) {
		this.y = y;
	}
}
