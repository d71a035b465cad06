/*
 * Holds a list of SatelliteBean entries; the getter returns the stored list itself, not a copy,
 * and may return null.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 卫星系列列表（dataService/sateSerices 的返回，GsonUtils 解析）：content 为卫星系列。
 */
public class Normals {

	private ArrayList<SatelliteBean> content;

	public ArrayList<SatelliteBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<SatelliteBean> content) {
		this.content = content;
	}
}
