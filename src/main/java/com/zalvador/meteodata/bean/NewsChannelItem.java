/*
 * Serializable pair of a channel title and a type name; the fields are public and also have
 * accessors, so code may read or write them either way.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

public class NewsChannelItem implements Serializable {

	/**
     * 数据源标题
     */
	public String CHNAME;
	/**
     * 数据以此为标识来进入子级界面
     */
	public String typeName;

	/**
	 * Fixed explicitly, so the serialized form stays readable across changes that keep the fields
	 * compatible, rather than depending on a JVM-derived value.
	 */
	private static final long serialVersionUID = -1180930069899321243L;

	public NewsChannelItem() {
		super();
	}

	public NewsChannelItem(String CHNAME, String typeName) {
		super();
		this.CHNAME = CHNAME;
		this.typeName = typeName;
	}

	public String getCHNAME() {
		return CHNAME;
	}

	public void setCHNAME(String CHNAME) {
		this.CHNAME = CHNAME;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
