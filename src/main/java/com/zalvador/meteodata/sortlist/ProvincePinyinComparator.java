/*
 * Orders provinces by sort letters using the shared StationPinyinComparator rule, so province and
 * station lists sort the same way.
 */
package com.zalvador.meteodata.sortlist;

import com.zalvador.meteodata.bean.ProvinceBean.ProvinceInfoBean;

import java.util.Comparator;

/**
 * 省份按拼音首字母排序，"#" 组排在最后。
 */
public class ProvincePinyinComparator implements Comparator<ProvinceInfoBean> {

	@Override
	public int compare(ProvinceInfoBean o1, ProvinceInfoBean o2) {
		return StationPinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}
}
