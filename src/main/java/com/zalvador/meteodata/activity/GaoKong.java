/*
 * Fixed set of four upper-air query items, each pairing a string tag, a drawable resource id and a
 * display name, set in the constructor and read only through the getters.
 */
package com.zalvador.meteodata.activity;

import com.zalvador.meteodata2.R;

enum GaoKong {

    gaokong_01("gaokong_texingceng", R.drawable.gaokong_1,"特性层"),
    gaokong_02("gaokong_weishigaodu", R.drawable.gaokong_2,"位势高度"),
    gaokong_03("gaokong_ludianwendu", R.drawable.gaokong_3,"露点温度"),
    gaokong_04("gaokong_biaozhundengya", R.drawable.gaokong_4,"标准等压");

    private String tag;
    private int imgResId;
    private String name;
    GaoKong(String tag, int imgResId,String name) {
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
