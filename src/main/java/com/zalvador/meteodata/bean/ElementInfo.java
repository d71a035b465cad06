/*
 * Pairs an element code with its display name and adds a public selection flag; toString prints
 * all three, for example ElementInfo [elementCode=A, elementName=B, isSelected=false] for code A
 * and name B.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

/**
 * 气象要素：要素编码与中文名（dataService/elements 的返回，也是 MElementInfo 的子要素）。
 * isSelected 为界面选中状态，随对象一起序列化。
 */
public class ElementInfo implements Serializable {

	/**
	 * A fixed UID keeps serialized instances readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	public boolean isSelected;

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

	@Override
	public String toString() {
		return "ElementInfo [elementCode=" + elementCode + ", elementName="
				+ elementName + ", isSelected=" + isSelected + "]";
	}
}
