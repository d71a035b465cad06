/*
 * Turns raw weather readings, given as strings, into display text, returning "--" for null or
 * blank input. Most formatters first strip trailing zeros with subZeroAndDot and then append a
 * unit. Visibility switches between metres and kilometres, zero precipitation becomes "无", and
 * temperatures are rounded to whole degrees. getMaxValue and getMinValue scan a list of maps for
 * one numeric field.
 */
package com.zalvador.meteodata.common;

import android.text.TextUtils;

import com.zalvador.meteodata.utils.AbDateUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class WeatherUtils {

    /*
     * 去掉数据中末尾的0和 .
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after index 0 are changed, so "100" keeps its zeros, "12.50"
        // becomes "12.5", and "3.00" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 转换能见度
     */
    public static String visibilityStr(String visibility) {
        String visibilityStr = "";
        if (visibility != null && !visibility.trim().equals("")) {
            Float value = Float.valueOf(visibility);
            // Values below 1000 are shown as metres. Larger values are divided by 1000 and
            // formatted to one decimal: "2500" gives "2.5公里", and "3000" gives "3.0", stripped to
            // "3公里". Non-numeric text throws NumberFormatException from Float.valueOf.
            if (value < 1000) {
                visibilityStr = subZeroAndDot(visibility) + "米";
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                visibilityStr = subZeroAndDot(df.format(value / 1000)) + "公里";
            }
            visibilityStr += "";
        } else {
            visibilityStr = "--";
        }
        return visibilityStr;
    }

    /**
     * 转换时间
     */
    public static String timeStr(String time) {
        String timeStr = "";
        if (time != null && !time.trim().equals("")) {
            String format = "yyyy-MM-dd HH:mm:ss";
            // Parses a full timestamp and keeps only month and day; blank input falls back to
            // today's month and day instead of "--".
            timeStr = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(time, format), "MM-dd");
        } else {
            timeStr = AbDateUtil.getCurrentDate("MM-dd");
        }
        return timeStr;
    }

    /**
     * 转换相对湿度
     */
    public static String humidityStr(String humidity) {
        String humidityStr = "";
        if (humidity != null && !humidity.trim().equals("")) {
            humidityStr = subZeroAndDot(humidity) + "%";
            humidityStr += "";
        } else {
            humidityStr = "--";
        }
        return humidityStr;
    }

    /**
     * 转换气压
     */
    public static String pressureStr(String pressure) {
        String pressureStr = "";
        if (pressure != null && !pressure.trim().equals("")) {
            Float value = Float.valueOf(pressure);
            pressureStr = subZeroAndDot(pressure) + "hPa";
            pressureStr += "";
        } else {
            pressureStr = "--";
        }
        return pressureStr;
    }

    /**
     * 转换气压保留几位小数点str
     */
    public static String pressureStr(String pressure, String str) {
        String pressureStr = "";
        if (pressure != null && !pressure.trim().equals("")) {
            Float value = Float.valueOf(pressure);
            DecimalFormat df = new DecimalFormat(str);

            // str is a DecimalFormat pattern: with "0.0", "1013.26" formats to "1013.3" and yields
            // "1013.3hPa". Trailing zeros are still stripped after formatting.
            pressureStr = subZeroAndDot(df.format(value)) + "hPa";
            pressureStr += "";
        } else {
            pressureStr = "--";
        }
        return pressureStr;
    }


    /**
     * 转换风向
     */
    public static String windDirStr(String winddir) {
        String windDirStr = "";
        if (winddir != null && !winddir.trim().equals("")) {
            // The direction text passes through unchanged; only blank input is replaced.
            windDirStr = "" + winddir;
        } else {
            windDirStr = "--";
        }
        return windDirStr;
    }

    /**
     * 转换风速
     */
    public static String windSpeedStr(String windSpeed) {
        String windSpeedStr = "";
        if (windSpeed != null && !windSpeed.trim().equals("")) {
            windSpeedStr = subZeroAndDot(windSpeed) + "m/s";
            windSpeedStr += "";
        } else {
            windSpeedStr = "--";
        }
        return windSpeedStr;
    }

    /**
     * 转换风速等级
     */
    public static String windPowerStr(String windPower) {
        String windPowerStr = "";
        if (windPower != null && !windPower.trim().equals("")) {
            // Trailing zeros are stripped, but unlike windSpeedStr no unit is appended.
            windPowerStr = "" + subZeroAndDot(windPower);
        } else {
            windPowerStr = "--";
        }
        return windPowerStr;
    }

    /**
     * 转换降水
     */
    public static String waterStr(String water) {
        String WaterStr = "";
        if (water != null && !water.trim().equals("")) {
            water = subZeroAndDot(water);
            WaterStr = "";
            // Once stripped, a value without a dot is an integer: "0.0" becomes "0" and then "无",
            // "10" gives "10mm", and "0.5" gives "0.5mm".
            if (water.indexOf(".") == -1) {
                if (Integer.parseInt(water) == 0) {
                    WaterStr += "无";
                } else {
                    WaterStr = water + "mm";
                }
            } else {
                WaterStr = water + "mm";
            }
        } else {
            WaterStr = "--";
        }
        return WaterStr;
    }

    /**
     * 转换降水，不带单位
     */
    public static String waterStr2(String water) {
        String WaterStr = "";
        if (water != null && !water.trim().equals("")) {
            water = subZeroAndDot(water);
            WaterStr = "";
            // Same rule as waterStr but without the unit: "0.00" gives "无" and "1.20" gives "1.2".
            if (water.indexOf(".") == -1) {
                if (Integer.parseInt(water) == 0) {
                    WaterStr += "无";
                } else {
                    WaterStr = water;
                }
            } else {
                WaterStr = water;
            }
        } else {
            WaterStr = "--";
        }
        return WaterStr;
    }

    /**
     * 转换温度
     */
    public static String temperatureStr(String temperature) {
        String TemperatureStr = "";
        if (temperature != null && !temperature.trim().equals("")) {
            temperature = subZeroAndDot(temperature);
            TemperatureStr = temperature;
            try {
                // Math.rint rounds halves to the even neighbour, so "2.5" gives 2 and "3.5" gives
                // 4. Text that fails to parse stays as the stripped input.
                TemperatureStr = "" + (int) Math.rint(Double.parseDouble(temperature));
            } catch (Exception e) {
            }
        } else {
            TemperatureStr = "--";
        }
        TemperatureStr += "";
        if (TemperatureStr.equals("-0")) {
            TemperatureStr = "0";
        }
        return TemperatureStr;
    }

    /**
     * 转换温度，取整，无效值返回--
     */
    public static String temperatureStr2(String temperature) {
        String TemperatureStr = "--";

        // These sentinel strings and the literal text "null" count as missing, so they return "--"
        // like empty input.
        if (!TextUtils.isEmpty(temperature) && !temperature.equals("999999") && !temperature.equals("9999")
                && !temperature.equals("-999999") && !temperature.equals("-9999")
                && !temperature.equals("null")) {
            try {
                float now = Float.parseFloat(temperature);
                // The "0" pattern rounds to a whole number, and small negatives such as -0.3
                // format as "-0", which the next check turns into "0".
                DecimalFormat df = new DecimalFormat("0");
                TemperatureStr = df.format(now);
                if (TemperatureStr.equals("-0")) {
                    TemperatureStr = "0";
                }
            } catch (Exception e) {
            }
        }

        return TemperatureStr;
    }


    /**
     * Empty values are skipped, and the first non-empty value seeds max, so all-negative data
     * works. Example: "3", "", "7" gives 7. It returns 0 when no value is found, and every map
     * must contain the key because toString is called on the lookup.
     */
    public static float getMaxValue(List<Map> arrayList, String key) {
        float max = 0;
        boolean found = false;
        int size = arrayList.size();
        for (int j = 0; j < size; ++j) {
            String value_str = arrayList.get(j).get(key).toString();
            if(!TextUtils.isEmpty(value_str)){
                float value = Float.parseFloat(value_str);
                if (!found || value > max) {
                    max = value;
                    found = true;
                }
            }
        }
        return max;
    }

    /**
     * Mirrors getMaxValue: empty values are skipped, the first value found seeds min, and 0 is
     * returned when none is found.
     */
    public static float getMinValue(List<Map> arrayList, String key) {
        float min = 0;
        boolean found = false;
        int size = arrayList.size();
        for (int j = 0; j < size; ++j) {
            String value_str = arrayList.get(j).get(key).toString();
            if(!TextUtils.isEmpty(value_str)) {
                float value = Float.parseFloat(value_str);
                if (!found || value < min) {
                    min = value;
                    found = true;
                }
            }
        }
        return min;
    }

}
