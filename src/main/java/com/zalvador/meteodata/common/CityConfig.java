/*
 * Helpers over CityInfo objects and the dash-separated tables in Constants. They check whether a
 * list holds a city ID, build CityInfo from ROT_STATION entries of the form
 * id-name-provinceId-provinceName, and map a province ID through CITY_IMAGE to a drawable resource
 * found by reflection. They also find a city's position in LData.my_city. Every ID comparison uses
 * TextUtils.equals, so two null IDs count as equal.
 */
package com.zalvador.meteodata.common;

import android.text.TextUtils;

import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.lang.reflect.Field;
import java.util.List;

public class CityConfig {
    public final static String split = ";";

    /**
     * A null list gives false; info itself must not be null.
     */
    public static boolean isContains(List<CityInfo> citys, CityInfo info) {
        if (null != citys) {
            for (CityInfo city : citys) {
                if (TextUtils.equals(city.getId(), info.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null id matches a city whose own ID is null.
     */
    public static boolean isContains(List<CityInfo> citys, String id) {
        if (null != citys) {
            for (CityInfo city : citys) {
                if (TextUtils.equals(city.getId(), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the argument against the first field, the station ID, not the third. For example
     * "54342" gives name 沈阳, province ID 210 and province 辽宁. It returns null when no entry
     * matches.
     */
    public static CityInfo getProvinceInfo(String provinceId) {
        CityInfo info = null;
        for (String ROT_STATE : Constants.ROT_STATION) {
            // Each entry needs at least four dash-separated fields, or the indexing below throws.
            String[] dataArray = ROT_STATE.split("-");
            String id = dataArray[0];
            String name = dataArray[1];
            String provinceId2 = dataArray[2];
            String provinceName = dataArray[3];
            if (TextUtils.equals(id, provinceId)) {
                info = new CityInfo();
                info.setId(provinceId);
                info.setName(name);
                info.setProvinceId(provinceId2);
                info.setProvinceName(provinceName);
                break;
            }
        }
        return info;
    }

    public static boolean isCityEmpty(CityInfo info) {
        if (null == info || TextUtils.isEmpty(info.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Always built from the first ROT_STATION entry, 54511 北京 in province 110.
     */
    public static CityInfo getDefaultCity() {
        CityInfo info = new CityInfo();
        String defaultCity = Constants.ROT_STATION[0];
        String[] dataArray = defaultCity.split("-");
        info.setId(dataArray[0]);
        info.setName(dataArray[1]);
        info.setProvinceId(dataArray[2]);
        info.setProvinceName(dataArray[3]);
        return info;
    }

    /**
     * Province ID "210" maps to "liaoning", giving "city_liaoning". With no match or no province
     * ID, imgName stays null and the looked-up name is "city_null".
     */
    public static int getCityImageId(CityInfo info) {
        String imgName = null;
        if (null != info && !TextUtils.isEmpty(info.getProvinceId())) {
            String str = info.getProvinceId();
            for (String CITY_IMAG : Constants.CITY_IMAGE) {
                String[] dataArray = CITY_IMAG.split("-");
                if (TextUtils.equals(str, dataArray[0])) {
                    imgName = dataArray[1];
                    break;
                }
            }
        }
        return getImageId("city_" + imgName);
    }

    /**
     * Same mapping with an "_bg" suffix, e.g. "city_liaoning_bg".
     */
    public static int getCityBGImageId(CityInfo info) {
        String imgName = null;
        if (null != info && !TextUtils.isEmpty(info.getProvinceId())) {
            String str = info.getProvinceId();
            for (String CITY_IMAG : Constants.CITY_IMAGE) {
                String[] dataArray = CITY_IMAG.split("-");
                if (TextUtils.equals(str, dataArray[0])) {
                    imgName = dataArray[1];
                    break;
                }
            }
        }
        return getImageId("city_" + imgName + "_bg");
    }

    /**
     * Returns -1 for an empty name or a name with no matching R.drawable field.
     */
    public static int getImageId(String imageName) {
        int res = -1;
        if (TextUtils.isEmpty(imageName)) {
            return res;
        }
        Class drawable = R.drawable.class;
        Field field = null;
        try {
            field = drawable.getField(imageName);
            // For a static field, Field.getInt ignores its object argument, so the value passed
            // here has no effect.
            res = field.getInt(field.getName());
            return res;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Linear scan returning the first matching position, or -1; LData.my_city must not be null.
     */
    public static int getCityIndex(String id) {
        for (int i = 0; i < LData.my_city.size(); i++) {
            CityInfo cityInfo = LData.my_city.get(i);
            if (TextUtils.equals(cityInfo.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

}
