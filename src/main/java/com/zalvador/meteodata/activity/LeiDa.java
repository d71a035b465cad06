/*
 * Three fixed radar image entries, each pairing a tag string with a drawable resource id and a
 * display name. Each tag repeats its constant's own name.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

enum LeiDa {

    leida_duopuletian("leida_duopuletian", R.drawable.leida_1, "多普勒天气雷达"),
    leida_leidahuibo("leida_leidahuibo", R.drawable.leida_2, "雷达回波"),
    leida_leidaguce("leida_leidaguce", R.drawable.leida_3, "雷达估测降水");

    // 成员变量
    private int imgResId;
    private String name;
    private String tag;

    private LeiDa(String tag, int imgResId, String name) {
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
