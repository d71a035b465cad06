/*
 * Two strings per element to display, its code and its name; the same shape as ElementInfo but
 * without a selection flag.
 */
package com.zalvador.meteodata.bean;

/**
 * 数据集检索结果要显示的要素（dataService/elementsRequire 的返回，fastjson 解析）。
 */
public class ElementsRequireBean {

	private String elementCode;
	private String elementName;

	public String getElementCode() {
		return elementCode;
	}

	public void setElementCode(String elementCode) {
		this.elementCode = elementCode;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
