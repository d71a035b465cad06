/*
 * Fixed set of eight entries, each pairing a tag string, a drawable resource and a display name,
 * which callers read back through the getters.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

enum ZaiHai {

	/**
	 * Constant suffixes skip 04, so from zaihai_05 on, ordinal and suffix differ: zaihai_05 has
	 * ordinal 3.
	 */
	zaihai_01("zaihai_baoyu", R.drawable.zaihai_1, "暴雨"),
	zaihai_02("zaihai_gaowenreliang", R.drawable.zaihai_2, "高温热浪"),
	zaihai_03("zaihai_haicao", R.drawable.zaihai_4, "寒潮"),
	zaihai_05("zaihai_shachenbao", R.drawable.zaihai_3, "沙尘暴"),
	zaihai_06("zaihai_mai", R.drawable.zaihai_6, "霾"),
	zaihai_07("zaihai_taifeng", R.drawable.zaihai_7, "台风"),
	zaihai_08("zaihai_dongyu", R.drawable.zaihai_8, "冻雨"),
	zaihai_09("zaihai_leidian", R.drawable.zaihai_9, "雷电");

	private int imgResId;
	private String tag;
	private String name;

	ZaiHai(String tag, int imgResId, String name) {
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
