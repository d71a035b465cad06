/*
 * Pairs a caption with a value for a selectable option; the public isSelected flag starts false
 * and is read and written directly rather than through accessors.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class ComConfigInfo implements Serializable{
	private String ItemCaption;
	private String ItemValue;
	public boolean isSelected = false;


	public String getItemCaption() {
		return ItemCaption;
	}

	public void setItemCaption(String itemCaption) {
		ItemCaption = itemCaption;
	}

	public String getItemValue() {
		return ItemValue;
	}

	public void setItemValue(String itemValue) {
		ItemValue = itemValue;
	}

}
