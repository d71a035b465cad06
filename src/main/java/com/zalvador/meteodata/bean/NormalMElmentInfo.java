/*
 * Wraps a list of MElementInfo groups, the nested counterpart of the flat element list; a missing
 * content key leaves it null.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * dataService/elements 的返回（检索子类型 "M"，按区域）：content 为要素组列表，
 * 每组带自己的子要素。GsonUtils 解析。
 */
public class NormalMElmentInfo {

	private ArrayList<MElementInfo> content;

	public ArrayList<MElementInfo> getContent() {
		return content;
	}

	public void setContent(ArrayList<MElementInfo> content) {
		this.content = content;
	}
}
