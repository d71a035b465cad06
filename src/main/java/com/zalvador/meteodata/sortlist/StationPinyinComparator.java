/*
 * Orders stations by their sort letters. The rule lives in compareLetters, which the province
 * comparator also uses.
 */
package com.zalvador.meteodata.sortlist;

import com.zalvador.meteodata.bean.DataStationInfoBean;

import java.util.Comparator;

/**
 * 台站按拼音首字母排序，"#" 组排在最后。
 */
public class StationPinyinComparator implements Comparator<DataStationInfoBean> {

	@Override
	public int compare(DataStationInfoBean o1, DataStationInfoBean o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	/** 首字母比较：A~Z 按字母序，"#"（及空值）在后 */
	static int compareLetters(String l1, String l2) {
		// Null and "#" form one trailing group that is equal within itself, e.g. ("#", "B") gives
		// 1 and (null, "#") gives 0. Other pairs use String.compareTo.
		boolean other1 = l1 == null || "#".equals(l1);
		boolean other2 = l2 == null || "#".equals(l2);
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return l1.compareTo(l2);
	}
}
