/*
 * Groups item entries under one category title; both levels implement Serializable, so a whole
 * category or a single item can go through Java serialization.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版资料分类（仅 MaterialListAdapterbak_beforeDataCheck2 使用）：分类标题与其下的资料条目。
 */
public class MaterialInfobak implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Declared as List, so the list assigned here must itself be serializable, such as an
	 * ArrayList, for the object to serialize.
	 */
	private List<ItemInfo> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ItemInfo> getItems() {
		return items;
	}

	public void setItems(List<ItemInfo> items) {
		this.items = items;
	}

	/**
	 * 资料条目，放进 Intent（"itemInfo"）所以可序列化。
	 */
	public static class ItemInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String detailTitel;

		public String getDetailTitel() {
			return detailTitel;
		}

		public void setDetailTitel(String detailTitel) {
			this.detailTitel = detailTitel;
		}
	}
}
