/*
 * Holds one element group: a name, a group code, an invalid marker, an order number, a list of
 * ElementInfo entries and a public isSelected flag. Its toString prints all six.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MElementInfo implements Serializable {
	private String cHNName;
    private ArrayList<ElementInfo> element;
	private String elementGroupCode;
	private String invalid;
	private String orderNo;
	public String getcHNName() {
		return cHNName;
	}
	public void setcHNName(String cHNName) {
		this.cHNName = cHNName;
	}
	/**
	 * Returns the stored list itself, so a caller editing it changes this group; it is null until
	 * setElement runs.
	 */
	public ArrayList<ElementInfo> getElement() {
		return element;
	}
	public void setElement(ArrayList<ElementInfo> element) {
		this.element = element;
	}
	public String getElementGroupCode() {
		return elementGroupCode;
	}
	public void setElementGroupCode(String elementGroupCode) {
		this.elementGroupCode = elementGroupCode;
	}
	public String getInvalid() {
		return invalid;
	}
	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	@Override
	public String toString() {
		// The element list prints through ArrayList.toString, which calls toString on each entry,
		// or shows "null" when unset.
		return "MElementInfo [cHNName=" + cHNName + ", element=" + element
				+ ", elementGroupCode=" + elementGroupCode + ", invalid="
				+ invalid + ", orderNo=" + orderNo + ", isSelected="
				+ isSelected + "]";
	}
	public boolean isSelected=false;
}
