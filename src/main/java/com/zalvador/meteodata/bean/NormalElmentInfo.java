/*
 * Wraps a flat list of ElementInfo elements; a missing content key leaves the list null.
 */
package com.zalvador.meteodata.bean;

import java.util.List;

/**
 * dataService/elements 的返回（检索子类型 "L"，按国家）：content 为要素列表。GsonUtils 解析。
 */
public class NormalElmentInfo {

	private List<ElementInfo> content;

	public List<ElementInfo> getContent() {
		return content;
	}

	public void setContent(List<ElementInfo> content) {
		this.content = content;
	}
}
