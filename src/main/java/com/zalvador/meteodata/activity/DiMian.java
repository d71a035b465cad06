/*
 * Fixed set of five surface observation query items, each pairing a string tag, a drawable
 * resource id and a display name.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

/**
 * 地面常规查询枚举
 */
enum DiMian {

    dimian_01("dimian_qiwen", R.drawable.dimian_1, "气温"),
    dimian_02("dimian_qiya", R.drawable.dimian_2, "气压"),
    dimian_03("dimian_xiangduishidu", R.drawable.dimian_3, "相对湿度"),
    dimian_04("dimian_fengsufengxiang", R.drawable.dimian_4, "风速风向"),
    dimian_05("dimian_jiangshui", R.drawable.dimian_5, "降水");

    private String tag;
    private int imgResId;
    private String name;

    /**
     * Each value is set once here and is only read through the getters below.
     */
    DiMian(String tag, int imgResId, String name) {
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
