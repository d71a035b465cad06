/*
 * Wraps the product category list of the free-combination query; without a content key the list
 * stays null rather than empty.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 自由组合查询的产品分类（dataService/sateDataCategory 的返回，GsonUtils 解析）。
 */
public class NormalCombineQueryInfo {

	private ArrayList<CombineQueryProductInfo> content;

	public ArrayList<CombineQueryProductInfo> getContent() {
		return content;
	}

	public void setContent(ArrayList<CombineQueryProductInfo> content) {
		this.content = content;
	}
}
