/*
 * Holds one batch of station records that share an element value, unit and time. It also supplies
 * static helpers that turn readings into map marker bitmaps and wind directions into icon rotation
 * angles. On each call, a bitmap helper first looks up the exact reading in its own static
 * SoftHashMap. On a miss it picks a drawable by threshold band, decodes it from resources and
 * stores it under that reading. Keys are exact double values, so readings such as 12.0 and 12.5
 * are decoded separately even though both map to the same drawable. StationBean getters for r24,
 * t, f2 and f hide empty and sentinel strings behind "--".
 */
package com.zalvador.meteodata.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalvador.meteodata.utils.SoftHashMap;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class MapStationListInfo {
    private String              eleValue;
    private ArrayList<StationBean> list;
    private String              unit;
    private String              dateTime;

    public String getEleValue() {
        return eleValue;
    }

    public void setEleValue(String eleValue) {
        this.eleValue = eleValue;
    }

    public ArrayList<StationBean> getList() {
        return list;
    }

    public void setList(ArrayList<StationBean> list) {
        this.list = list;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * These three caches are static, so every instance and every caller in the process shares
     * them; each maps a boxed double reading to the Bitmap decoded for that reading.
     */
    public static SoftHashMap rainImgCache = new SoftHashMap();
    public static SoftHashMap tempImgCache = new SoftHashMap();
    public static SoftHashMap windImgCache = new SoftHashMap();

    // 24h降水量阈值0,10,25,50,100,250
    public static Bitmap getStationRainBmp(Context context, double rain) {
        // The double is autoboxed to Double for the lookup, so only an equal Double hits; 0.0 and
        // -0.0 count as different keys.
        Bitmap bmp = (Bitmap) rainImgCache.get(rain);
        if (bmp != null){
            return bmp;
        }
        int resId = -1;
        // Bands include their lower edge and exclude their upper one: 9.99 gives
        // marker_map_rain_1, 10 gives marker_map_rain_2, and 250 or more gives marker_map_rain_8.
        if (rain > 0 && rain < 10) {
            resId = R.drawable.marker_map_rain_1;
        } else if (rain >= 10 && rain < 25) {
            resId = R.drawable.marker_map_rain_2;
        } else if (rain >= 25 && rain < 50) {
            resId = R.drawable.marker_map_rain_3;
        } else if (rain >= 50 && rain < 100) {
            resId = R.drawable.marker_map_rain_4;
        } else if (rain >= 100 && rain < 250) {
            resId = R.drawable.marker_map_rain_6;
        } else if (rain >= 250) {
            resId = R.drawable.marker_map_rain_8;
        } else {
            // Reached for zero, any negative reading and NaN, since every comparison above is
            // false for NaN; 0.0 therefore shows the no-rain marker.
            resId = R.drawable.marker_map_norain;
        }

        // Decoding happens only on a cache miss, and a null result is not put into the cache.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        if (b != null){
            rainImgCache.put(rain, b);
        }
        // The bitmap is read back from the cache instead of returning b, so a decode that yields
        // null gives null here.
        return (Bitmap) rainImgCache.get(rain);

    }

    // -30 到 35间 每2度一个分界
    public static Bitmap getStationTempBmp(Context context, double temp) {
        // Same cache-then-decode flow as getStationRainBmp, keyed by the exact temperature value.
        Bitmap bimg = (Bitmap) tempImgCache.get(temp);
        if (bimg != null){
            return bimg;
        }

        int resId = -1;
        // Anything below -30 gets marker_map_temp_1; after that each two-degree band raises the
        // drawable number by one. For example, -5 lies in [-6, -4) and gives marker_map_temp_14,
        // and 23.4 lies in [22, 24) and gives marker_map_temp_28.
        if (temp < -30) {
            resId = R.drawable.marker_map_temp_1;
        } else if (temp >= -30 && temp < -28) {
            resId = R.drawable.marker_map_temp_2;
        } else if (temp >= -28 && temp < -26) {
            resId = R.drawable.marker_map_temp_3;
        } else if (temp >= -26 && temp < -24) {
            resId = R.drawable.marker_map_temp_4;
        } else if (temp >= -24 && temp < -22) {
            resId = R.drawable.marker_map_temp_5;
        } else if (temp >= -22 && temp < -20) {
            resId = R.drawable.marker_map_temp_6;
        } else if (temp >= -20 && temp < -18) {
            resId = R.drawable.marker_map_temp_7;
        } else if (temp >= -18 && temp < -16) {
            resId = R.drawable.marker_map_temp_8;
        } else if (temp >= -16 && temp < -14) {
            resId = R.drawable.marker_map_temp_9;
        } else if (temp >= -14 && temp < -12) {
            resId = R.drawable.marker_map_temp_10;
        } else if (temp >= -12 && temp < -10) {
            resId = R.drawable.marker_map_temp_11;
        } else if (temp >= -10 && temp < -8) {
            resId = R.drawable.marker_map_temp_12;
        } else if (temp >= -8 && temp < -6) {
            resId = R.drawable.marker_map_temp_13;
        } else if (temp >= -6 && temp < -4) {
            resId = R.drawable.marker_map_temp_14;
        } else if (temp >= -4 && temp < -2) {
            resId = R.drawable.marker_map_temp_15;
        } else if (temp >= -2 && temp < 0) {
            resId = R.drawable.marker_map_temp_16;
        } else if (temp >= 0 && temp < 2) {
            resId = R.drawable.marker_map_temp_17;
        } else if (temp >= 2 && temp < 4) {
            resId = R.drawable.marker_map_temp_18;
        } else if (temp >= 4 && temp < 6) {
            resId = R.drawable.marker_map_temp_19;
        } else if (temp >= 6 && temp < 8) {
            resId = R.drawable.marker_map_temp_20;
        } else if (temp >= 8 && temp < 10) {
            resId = R.drawable.marker_map_temp_21;
        } else if (temp >= 10 && temp < 12) {
            resId = R.drawable.marker_map_temp_22;
        } else if (temp >= 12 && temp < 14) {
            resId = R.drawable.marker_map_temp_23;
        } else if (temp >= 14 && temp < 16) {
            resId = R.drawable.marker_map_temp_24;
        } else if (temp >= 16 && temp < 18) {
            resId = R.drawable.marker_map_temp_25;
        } else if (temp >= 18 && temp < 20) {
            resId = R.drawable.marker_map_temp_26;
        } else if (temp >= 20 && temp < 22) {
            resId = R.drawable.marker_map_temp_27;
        } else if (temp >= 22 && temp < 24) {
            resId = R.drawable.marker_map_temp_28;
        } else if (temp >= 24 && temp < 26) {
            resId = R.drawable.marker_map_temp_29;
        } else if (temp >= 26 && temp < 28) {
            resId = R.drawable.marker_map_temp_30;
        } else if (temp >= 28 && temp < 30) {
            resId = R.drawable.marker_map_temp_31;
        } else if (temp >= 30 && temp < 32) {
            resId = R.drawable.marker_map_temp_32;
        } else if (temp >= 32 && temp < 35) {
            resId = R.drawable.marker_map_temp_33;
        } else if (temp >= 35) {
            resId = R.drawable.marker_map_temp_34;
        }

        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        if (b != null){
            tempImgCache.put(temp, b);
        }
        return (Bitmap) tempImgCache.get(temp);
    }

    // 共8种风速图片，阈值 2,3,5,7,13,19,21
    public static Bitmap getStationWindBmp(Context context, double wind) {
        // Same cache-then-decode flow, keyed by the exact wind reading.
        Bitmap bmp = (Bitmap) windImgCache.get(wind);
        if (bmp != null){
            return bmp;
        }
        int resId = -1;
        // Each band includes its lower bound and excludes its upper one; for example 6.0 falls in
        // [5, 7) and picks w4, while 7.0 picks w5.
        if (wind < 2) {
            resId = R.drawable.w1;
        } else if (wind >= 2 && wind < 3) {
            resId = R.drawable.w2;
        } else if (wind >= 3 && wind < 5) {
            resId = R.drawable.w3;
        } else if (wind >= 5 && wind < 7) {
            resId = R.drawable.w4;
        } else if (wind >= 7 && wind < 13) {
            resId = R.drawable.w5;
        } else if (wind >= 13 && wind < 19) {
            resId = R.drawable.w6;
        } else if (wind >= 19 && wind < 21) {
            resId = R.drawable.w7;
        } else if (wind >= 21) {
            resId = R.drawable.w8;
        }

        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        if (b != null){
            windImgCache.put(wind, b);
        }
        return (Bitmap) windImgCache.get(wind);
    }

    // 风向按22.5度分为16个扇区，返回图标的旋转角度
    public static double getStationWindDir(double dir) {
        // The sector number is the direction divided by 22.5 and rounded to the nearest whole
        // step; 100 degrees lies in [78.75, 101.25) and gives sector 4.
        int val = 0;
        if (dir >= 11.25 && dir < 33.75) {
            val = 1;
        } else if (dir >= 33.75 && dir < 56.25) {
            val = 2;
        } else if (dir >= 56.25 && dir < 78.75) {
            val = 3;
        } else if (dir >= 78.75 && dir < 101.25) {
            val = 4;
        } else if (dir >= 101.25 && dir < 123.75) {
            val = 5;
        } else if (dir >= 123.75 && dir < 146.25) {
            val = 6;
        } else if (dir >= 146.25 && dir < 168.75) {
            val = 7;
        } else if (dir >= 168.75 && dir < 191.25) {
            val = 8;
        } else if (dir >= 191.25 && dir < 213.75) {
            val = 9;
        } else if (dir >= 213.75 && dir < 236.25) {
            val = 10;
        } else if (dir >= 236.25 && dir < 258.75) {
            val = 11;
        } else if (dir >= 258.75 && dir < 281.25) {
            val = 12;
        } else if (dir >= 281.25 && dir < 303.75) {
            val = 13;
        } else if (dir >= 303.75 && dir < 326.25) {
            val = 14;
        } else if (dir >= 326.25 && dir < 348.75) {
            val = 15;
        } else {
            val = 0;
        }
        return getStationWindDir2(val);
    }

    /**
     * Maps a sector to the negative of its centre angle, wrapped into (-180, 180]. Sectors 1 to 7
     * give -22.5 times the sector, sector 8 gives 180, and sectors 9 to 15 give 360 minus 22.5
     * times the sector. For example, sector 4 (around 90 degrees) returns -90, and sector 9
     * (around 202.5 degrees) returns 157.5. Any other value, including 0, returns 0.
     */
    private static double getStationWindDir2(int val) {
        switch (val) {
        case 1:
            return -22.5;
        case 2:
            return -45;
        case 3:
            return -67.5;
        case 4:
            return -90;
        case 5:
            return -112.5;
        case 6:
            return -135;
        case 7:
            return -157.5;
        case 8:
            return 180;
        case 9:
            return 157.5;
        case 10:
            return 135;
        case 11:
            return 112.5;
        case 12:
            return 90;
        case 13:
            return 67.5;
        case 14:
            return 45;
        case 15:
            return 22.5;
        default:
            return 0;
        }
    }

    /**
     * Declared as a non-static inner class, so creating one needs an enclosing MapStationListInfo
     * instance; all values are kept as raw strings.
     */
    public class StationBean {

        private String h;
        private String j;
        private String l;
        private String m;
        private String r24;
        private String s;
        private String w;
        private String t;
        private String f2;
        private String f;

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getJ() {
            return j;
        }

        public void setJ(String j) {
            this.j = j;
        }

        public String getR24() {
            // TextUtils.isEmpty covers both null and ""; the other checks match only these exact
            // strings, so a value such as "9999.0" is returned unchanged. getT, getF2 and getF
            // below apply the same rule.
            if (TextUtils.isEmpty(r24) || r24.equals("999999") || r24.equals("9999") || r24.equals("-999999")
                    || r24.equals("-9999") || r24.equals("null")) {
                return "--";
            }
            return r24;
        }

        public void setR24(String r24) {
            this.r24 = r24;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getT() {
            if (TextUtils.isEmpty(t) || t.equals("999999") || t.equals("9999") || t.equals("-999999")
                    || t.equals("-9999") || t.equals("null")) {
                return "--";
            }
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getF2() {
            if (TextUtils.isEmpty(f2) || f2.equals("999999") || f2.equals("9999") || f2.equals("-999999")
                    || f2.equals("-9999") || f2.equals("null")) {
                return "--";
            }
            return f2;
        }

        public void setF2(String f2) {
            this.f2 = f2;
        }

        public String getF() {
            if (TextUtils.isEmpty(f) || f.equals("999999") || f.equals("9999") || f.equals("-999999")
                    || f.equals("-9999") || f.equals("null")) {
                return "--";
            }
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        @Override
        public String toString() {
            // Prints the raw stored fields, so sentinels and null appear here even where the
            // getters would return "--".
            return "StationBean [h=" + h + ", j=" + j + ", l=" + l + ", m=" + m + ", r24=" + r24 + ", s=" + s + ", w="
                    + w + ", t=" + t + ", f2=" + f2 + ", f=" + f + "]";
        }
    }

}
