/*
 * Enumerates material categories, each with a lookup key, a Chinese display name and two drawable
 * IDs. getTypeByToValue maps a key string back to its constant.
 */
package com.zalvador.meteodata.common;

import android.text.TextUtils;

import com.zalvador.meteodata2.R;

//启动资料分类管理
public enum MaterialType {
    surface("surface", "地面资料", R.drawable.bt_material_surface_icon,R.drawable.bt_material_surface_icon2),
    air("air", "高空气象资料", R.drawable.bt_material_air_icon,R.drawable.bt_material_air_icon2),
    satellite("satellite", "卫星资料", R.drawable.bt_material_satellite_icon,R.drawable.bt_material_satellite_icon2),
    radar("radar", "天气雷达资料", R.drawable.bt_material_radar_icon,R.drawable.bt_material_radar_icon2),
    data("data", "数值模式产品", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),

    /**
     * This and every later category reuse the data icons instead of having their own.
     */
    ocean("ocean", "海洋气象资料", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    radiate("radiate", "辐射资料", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    agromete("agromete", "农气资料", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    service("service", "服务产品", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    zaihai("zaihai", "气象灾害", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    history("history", "历史气候代用", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2),
    science("science", "科考资料", R.drawable.bt_material_data_icon,R.drawable.bt_material_data_icon2);
    private String value;
    /**
     * getName returns this display text, not the constant identifier that Enum.name() gives.
     */
    private String name;
    private int resId1;
    private int resId2;

    /**
     * Fields are set only here and have no setters, so each constant's values stay fixed.
     */
    MaterialType(String value, String name, int resId1, int resId2) {
        this.value = value;
        this.name = name;
        this.resId1 = resId1;
        this.resId2 = resId2;


    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getResId1() {
        return resId1;
    }

    public int getResId2() {
        return resId2;
    }

    /**
     * Linear scan over values(); for example "radar" gives radar, while an unknown or null key
     * gives null.
     */
    public static MaterialType getTypeByToValue(String value) {
        MaterialType tempType = null;
        for (MaterialType type : values()) {
            if (TextUtils.equals(value, type.getValue())) {
                tempType = type;
                break;
            }
        }
        return tempType;
    }
}
