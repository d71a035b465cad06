/*
 * Wraps a list of ProvinceInfoBean items. Both the outer and nested classes implement Serializable
 * with a fixed serialVersionUID, so whole lists can go through Java serialization.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份列表（stationDataService/provinces 的返回，fastjson 解析）。
 * content 为省份数组：[{"shortname":"北京","provincecode":"..."}, ...]。
 */
public class ProvinceBean implements Serializable {

	/**
	 * Keep this fixed at 1L: changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<ProvinceInfoBean> content;

	public ArrayList<ProvinceInfoBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<ProvinceInfoBean> content) {
		this.content = content;
	}

	/**
	 * 单个省份：简称、省份编码；isSelected 为界面选中状态，sortLetters 为拼音首字母分组。
	 */
	public static class ProvinceInfoBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Public field with no getter or setter, so code reads and writes it directly; it starts
		 * false for every new item.
		 */
		public boolean isSelected;

		private String shortname;
		private String provincecode;
		private String sortLetters;

		public String getShortname() {
			return shortname;
		}

		public void setShortname(String shortname) {
			this.shortname = shortname;
		}

		public String getProvincecode() {
			return provincecode;
		}

		public void setProvincecode(String provincecode) {
			this.provincecode = provincecode;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		@Override
		public String toString() {
			// The output includes shortname, provincecode and isSelected, but not sortLetters.
			return "ProvinceInfoBean [shortname=" + shortname + ", provincecode="
					+ provincecode + ", isSelected=" + isSelected + "]";
		}
	}
}
