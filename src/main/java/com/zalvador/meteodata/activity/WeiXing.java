/*
 * Fixed set of five entries, each pairing a tag string, a drawable resource and a display name,
 * which callers read back through the getters.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

enum WeiXing {
	weixing_01("weixing_qixiangweixing", R.drawable.weixing_1, "气象卫星"),
	weixing_02("weixing_jiguiqixiang", R.drawable.weixing_2, "极轨气象"),
	weixing_03("weixing_jingzhiqixiang", R.drawable.weixing_3, "静止气象"),
	weixing_04("weixing_weixingyuntu", R.drawable.weixing_4, "卫星云图"),
	weixing_05("weixing_liangwen", R.drawable.weixing_5, "亮温");

	private int imgResId;
	private String tag;
	private String name;

	/**
	 * Arguments arrive as tag, image, name, which differs from the order the fields are declared
	 * in.
	 */
	WeiXing(String tag, int imgResId, String name) {
		this.tag = tag;
		this.imgResId = imgResId;
		this.name = name;
	}

	public int getImgResId() {
		return imgResId;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}
}
