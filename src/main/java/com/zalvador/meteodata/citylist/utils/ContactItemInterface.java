package com.zalvador.meteodata.citylist.utils;

/**
 * 可按索引字符串（如拼音）排序、分组的列表项。
 */
public interface ContactItemInterface {

	/** 排序、分组所用的字符串 */
	String getItemForIndex();
}
