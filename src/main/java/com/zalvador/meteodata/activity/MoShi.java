/*
 * Fixed table of three numerical forecast models, each with a string tag, a drawable resource and
 * a display name, read through the getters.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

/**
 * 数值预报模式
 */

enum MoShi {
    moshi_01("moshi_shuzhiyubao", R.drawable.moshi_1, "数值预报"),
    moshi_02("moshi_GRAPES", R.drawable.moshi_2, "GRAPES模式"),
    moshi_03("moshi_T639", R.drawable.moshi_3, "T639模式");

    private String tag;
    private int imgResId;
    private String name;

    /**
     * Values are set once by the constructor and have no setters.
     */
    MoShi(String tag, int imgResId, String name) {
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
