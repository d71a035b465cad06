/*
 * Holds one set of observation values as strings, plus a nested forecast, and turns integer
 * weather codes into icon bitmaps. Most fields are public with plain accessors; getV12001 instead
 * swaps empty or sentinel input for a dash placeholder and rounds the rest. ForeCast groups
 * ForeListBean entries, which can also travel as Android Parcelables. Both bitmap methods share
 * one static cache keyed by code and size suffix, so a cached icon is returned without decoding
 * again.
 */
package com.zalvador.meteodata.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalvador.meteodata.utils.SoftHashMap;
import com.zalvador.meteodata2.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class WeatherPhenInfo implements Serializable {
    /**
     * An explicit serialVersionUID stops Java serialization from deriving one from the class
     * shape, so adding or removing members does not by itself make older serialized streams
     * unreadable.
     */
    private static final long serialVersionUID = -1730832082984373073L;
    /**
     * Static, so every instance shares one map; keys join the weather code with a size suffix,
     * e.g. code 7 is stored as "7min" by getWeatherBmpNew and "7big" by getWeatherIcon, so the two
     * sizes never overwrite each other.
     */
    public static SoftHashMap weatherImgCache = new SoftHashMap();                                                            // Icon缓存map

    public String value;
    public String V20001;
    /**
     * Public field: reading V12001 directly gives the raw string, while getV12001 returns the
     * cleaned, rounded form and overwrites this field with it.
     */
    public String V12001;
    public String V13003;
    public String name;
    public String code;
    public String zoom;
    public String lon;
    public String lat;
    public String win;
    /**
     * Null until assigned through setForeCast or directly, and its foreList may be null as well,
     * so readers should test both levels.
     */
    public ForeCast foreCast;
    public String D_datetime;
    public String V10004;
    public String V11292T;
    public String V11293T;
    public String V11293;
    public String V20003T;
    public String V13019;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public ForeCast getForeCast() {
        return foreCast;
    }

    public void setForeCast(ForeCast foreCast) {
        this.foreCast = foreCast;
    }


    public String getV20001() {
        return V20001;
    }

    public void setV20001(String v20001) {
        V20001 = v20001;
    }

    public String getD_datetime() {
        return D_datetime;
    }

    public void setD_datetime(String D_datetime) {
        this.D_datetime = D_datetime;
    }

    /**
     * Returns "- -" for empty or sentinel input, otherwise the number rounded to a whole value,
     * and stores that rounded text back into the field.
     */
    public String getV12001() {
        // isEmpty runs first so a null value never reaches equals; the literal string "null" also
        // counts as missing.
        if (TextUtils.isEmpty(V12001) || V12001.equals("999999") || V12001.equals("9999") || V12001.equals("-999999")
                || V12001.equals("-9999") || V12001.equals("null")) {
            return "- -";
        }
        // Any other non-numeric text makes parseFloat throw NumberFormatException, which this
        // method does not catch.
        float f = Float.parseFloat(V12001);
        // The local variable shadows the field. Pattern "0" drops all decimals using
        // DecimalFormat's default half-even rounding: "23.6" gives "24", "2.5" gives "2", "3.5"
        // gives "4".
        String V12001 = new DecimalFormat("0").format(f);
        // Small negatives such as "-0.3" format as "-0"; this turns that into "0" so no signed
        // zero is shown.
        if (V12001.equals("-0")) {
            V12001 = "0";
        }
        // this. is needed because the local name hides the field; after this write a second call
        // parses the already rounded text and returns the same result.
        this.V12001 = V12001;
        return V12001;
    }

    public void setV12001(String v12001) {
        V12001 = v12001;
    }

    public String getV13003() {
        return V13003;
    }

    public void setV13003(String v13003) {
        V13003 = v13003;
    }

    public String getV10004() {
        return V10004;
    }

    public void setV10004(String v10004) {
        V10004 = v10004;
    }

    public String getV11292T() {
        return V11292T;
    }

    public void setV11292T(String v11292t) {
        V11292T = v11292t;
    }

    public String getV11293T() {
        return V11293T;
    }

    public void setV11293T(String v11293t) {
        V11293T = v11293t;
    }

    public String getV11293() {
        return V11293;
    }

    public void setV11293(String v11293) {
        V11293 = v11293;
    }

    public String getV20003T() {
        return V20003T;
    }

    public void setV20003T(String v20003t) {
        V20003T = v20003t;
    }

    public String getV13019() {
        return V13019;
    }

    public void setV13019(String v13019) {
        V13019 = v13019;
    }


    /**
     * Groups a list of ForeListBean entries with the PRE_24h string. As a non-static inner class,
     * each instance holds a reference to the WeatherPhenInfo that created it, so serializing a
     * ForeCast also writes that outer object.
     */
    public class ForeCast implements Serializable {
        private static final long serialVersionUID = 6559876113733665002L;
        public ArrayList<ForeListBean> foreList;
        public String PRE_24h;

        public String getPRE_24h() {
            return PRE_24h;
        }

        public void setPRE_24h(String pRE_24h) {
            PRE_24h = pRE_24h;
        }

        public ArrayList<ForeListBean> getForeList() {
            return foreList;
        }

        public void setForeList(ArrayList<ForeListBean> foreList) {
            this.foreList = foreList;
        }

    }

    /**
     * One forecast entry of six strings that supports both Java serialization and Android Parcel
     * transfer. Its only constructor takes a Parcel, so every instance is built from one, normally
     * through CREATOR.
     */
    public static class ForeListBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 8916042758913162670L;
        public String tem;
        public String Wth;
        public String dataShow;
        public String DAN;
        public String win;
        public String WEP_Past_12h;

        public String getWEP_Past_12h() {
            return WEP_Past_12h;
        }

        public void setWEP_Past_12h(String wEP_Past_12h) {
            WEP_Past_12h = wEP_Past_12h;
        }

        public String getTem() {
            return tem;
        }

        public void setTem(String tem) {
            this.tem = tem;
        }

        public String getWth() {
            return Wth;
        }

        public void setWth(String wth) {
            Wth = wth;
        }

        public String getDataShow() {
            return dataShow;
        }

        public void setDataShow(String dataShow) {
            this.dataShow = dataShow;
        }

        public String getDAN() {
            return DAN;
        }

        public void setDAN(String dAN) {
            DAN = dAN;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        /**
         * Reads the six strings in exactly the order writeToParcel writes them; Parcel data
         * carries no field names, so reordering either side shifts every value into the wrong
         * field.
         */
        public ForeListBean(Parcel in) {
            this.tem = in.readString();
            this.Wth = in.readString();
            this.dataShow = in.readString();
            this.DAN = in.readString();
            this.win = in.readString();
            this.WEP_Past_12h = in.readString();
        }

        @Override
        public int describeContents() {

            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tem);
            dest.writeString(this.Wth);
            dest.writeString(this.dataShow);
            dest.writeString(this.DAN);
            dest.writeString(this.win);
            dest.writeString(this.WEP_Past_12h);
        }

        /**
         * Android looks up this public static CREATOR by name when unparcelling; createFromParcel
         * defers to the Parcel constructor, and newArray sizes arrays when an array of entries is
         * read.
         */
        public static final Parcelable.Creator<ForeListBean> CREATOR = new Creator<ForeListBean>() {
            @Override
            public ForeListBean[] newArray(int size) {

                return new ForeListBean[size];
            }

            @Override
            public ForeListBean createFromParcel(Parcel source) {

                return new ForeListBean(source);
            }
        };
    }

    /**
     * Returns the small icon for a weather code, decoding it from app resources on a cache miss.
     * It reads no instance fields, so any instance gives the same result for the same code and
     * Context.
     */
    public Bitmap getWeatherBmpNew(Context context, int Wth) {
        // A hit returns at once, e.g. a second call with 7 finds "7min" and skips decoding.
        Bitmap bmp = (Bitmap) weatherImgCache.get(Wth + "min");
        if (bmp != null)
            return bmp;
        // Codes outside 0 to 31 and 53 keep this default, so e.g. 40 decodes icon_weather_0 but is
        // still cached under "40min".
        int icon_id = R.drawable.icon_weather_0;
        // Each listed code picks the drawable carrying the same number.
        if (Wth == 0)
            icon_id = R.drawable.icon_weather_0;
        else if (Wth == 1)
            icon_id = R.drawable.icon_weather_1;
        else if (Wth == 2)
            icon_id = R.drawable.icon_weather_2;
        else if (Wth == 3)
            icon_id = R.drawable.icon_weather_3;
        else if (Wth == 4)
            icon_id = R.drawable.icon_weather_4;
        else if (Wth == 5)
            icon_id = R.drawable.icon_weather_5;
        else if (Wth == 6)
            icon_id = R.drawable.icon_weather_6;
        else if (Wth == 7)
            icon_id = R.drawable.icon_weather_7;
        else if (Wth == 8)
            icon_id = R.drawable.icon_weather_8;
        else if (Wth == 9)
            icon_id = R.drawable.icon_weather_9;
        else if (Wth == 10)
            icon_id = R.drawable.icon_weather_10;
        else if (Wth == 11)
            icon_id = R.drawable.icon_weather_11;
        else if (Wth == 12)
            icon_id = R.drawable.icon_weather_12;
        else if (Wth == 13)
            icon_id = R.drawable.icon_weather_13;
        else if (Wth == 14)
            icon_id = R.drawable.icon_weather_14;
        else if (Wth == 15)
            icon_id = R.drawable.icon_weather_15;
        else if (Wth == 16)
            icon_id = R.drawable.icon_weather_16;
        else if (Wth == 17)
            icon_id = R.drawable.icon_weather_17;
        else if (Wth == 18)
            icon_id = R.drawable.icon_weather_18;
        else if (Wth == 19)
            icon_id = R.drawable.icon_weather_19;
        else if (Wth == 20)
            icon_id = R.drawable.icon_weather_20;
        else if (Wth == 21)
            icon_id = R.drawable.icon_weather_21;
        else if (Wth == 22)
            icon_id = R.drawable.icon_weather_22;
        else if (Wth == 23)
            icon_id = R.drawable.icon_weather_23;
        else if (Wth == 24)
            icon_id = R.drawable.icon_weather_24;
        else if (Wth == 25)
            icon_id = R.drawable.icon_weather_25;
        else if (Wth == 26)
            icon_id = R.drawable.icon_weather_26;
        else if (Wth == 27)
            icon_id = R.drawable.icon_weather_27;
        else if (Wth == 28)
            icon_id = R.drawable.icon_weather_28;
        else if (Wth == 29)
            icon_id = R.drawable.icon_weather_29;
        else if (Wth == 30)
            icon_id = R.drawable.icon_weather_30;
        else if (Wth == 31)
            icon_id = R.drawable.icon_weather_31;
        else if (Wth == 53)
            icon_id = R.drawable.icon_weather_53;
        // decodeResource returns null when the resource cannot be decoded; the Context serves only
        // to reach its Resources.
        Bitmap weatherBmp = (BitmapFactory.decodeResource(context.getResources(), icon_id));
        // Only a non-null bitmap is stored, so a failed decode is tried again on the next call
        // instead of being cached.
        if (weatherBmp != null)
            weatherImgCache.put(Wth + "min", weatherBmp);
        // Reads back from the cache rather than returning weatherBmp, so the caller gets whatever
        // the map holds for the key after the put.
        return (Bitmap) weatherImgCache.get(Wth + "min");
    }

    /**
     * Same flow as getWeatherBmpNew, but for the large drawables, cached under keys ending in
     * "big".
     */
    public Bitmap getWeatherIcon(Context context, int weatherCode) {
        Bitmap bmp = (Bitmap) weatherImgCache.get(weatherCode + "big");
        if (bmp != null)
            return bmp;
        // Unlisted codes such as 40 fall back to icon_weather_0_big yet are cached as "40big".
        int icon_id = R.drawable.icon_weather_0_big;
        if (weatherCode == 0)
            icon_id = R.drawable.icon_weather_0_big;
        else if (weatherCode == 1)
            icon_id = R.drawable.icon_weather_1_big;
        else if (weatherCode == 2)
            icon_id = R.drawable.icon_weather_2_big;
        else if (weatherCode == 3)
            icon_id = R.drawable.icon_weather_3_big;
        else if (weatherCode == 4)
            icon_id = R.drawable.icon_weather_4_big;
        else if (weatherCode == 5)
            icon_id = R.drawable.icon_weather_5_big;
        else if (weatherCode == 6)
            icon_id = R.drawable.icon_weather_6_big;
        else if (weatherCode == 7)
            icon_id = R.drawable.icon_weather_7_big;
        else if (weatherCode == 8)
            icon_id = R.drawable.icon_weather_8_big;
        else if (weatherCode == 9)
            icon_id = R.drawable.icon_weather_9_big;
        else if (weatherCode == 10)
            icon_id = R.drawable.icon_weather_10_big;
        else if (weatherCode == 11)
            icon_id = R.drawable.icon_weather_11_big;
        else if (weatherCode == 12)
            icon_id = R.drawable.icon_weather_12_big;
        else if (weatherCode == 13)
            icon_id = R.drawable.icon_weather_13_big;
        else if (weatherCode == 14)
            icon_id = R.drawable.icon_weather_14_big;
        else if (weatherCode == 15)
            icon_id = R.drawable.icon_weather_15_big;
        else if (weatherCode == 16)
            icon_id = R.drawable.icon_weather_16_big;
        else if (weatherCode == 17)
            icon_id = R.drawable.icon_weather_17_big;
        else if (weatherCode == 18)
            icon_id = R.drawable.icon_weather_18_big;
        else if (weatherCode == 19)
            icon_id = R.drawable.icon_weather_19_big;
        else if (weatherCode == 20)
            icon_id = R.drawable.icon_weather_20_big;
        else if (weatherCode == 21)
            icon_id = R.drawable.icon_weather_21_big;
        else if (weatherCode == 22)
            icon_id = R.drawable.icon_weather_22_big;
        else if (weatherCode == 23)
            icon_id = R.drawable.icon_weather_23_big;
        else if (weatherCode == 24)
            icon_id = R.drawable.icon_weather_24_big;
        else if (weatherCode == 25)
            icon_id = R.drawable.icon_weather_25_big;
        else if (weatherCode == 26)
            icon_id = R.drawable.icon_weather_26_big;
        else if (weatherCode == 27)
            icon_id = R.drawable.icon_weather_27_big;
        else if (weatherCode == 28)
            icon_id = R.drawable.icon_weather_28_big;
        else if (weatherCode == 29)
            icon_id = R.drawable.icon_weather_29_big;
        else if (weatherCode == 30)
            icon_id = R.drawable.icon_weather_30_big;
        else if (weatherCode == 31)
            icon_id = R.drawable.icon_weather_31_big;
        else if (weatherCode == 53)
            icon_id = R.drawable.icon_weather_53_big;
        Bitmap weatherBmp = (BitmapFactory.decodeResource(context.getResources(), icon_id));
        if (weatherBmp != null)
            weatherImgCache.put(weatherCode + "big", weatherBmp);
        // As with the small icon, the returned value is the one read back from the shared map.
        return (Bitmap) weatherImgCache.get(weatherCode + "big");
    }
}
