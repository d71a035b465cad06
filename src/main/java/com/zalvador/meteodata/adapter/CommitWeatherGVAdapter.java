/*
 * Shows weather choices in a grid, each cell with a label, a selection mark and an icon. When an
 * entry has an image URL, Glide loads the icon from it. Otherwise getWeatherBmpNew decodes a
 * bundled drawable chosen by the weather code and stores it in a static SoftHashMap that every
 * instance of the adapter shares. setData swaps the list and redraws the grid.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.bean.CommitWeather;
import com.zalvador.meteodata.utils.SoftHashMap;
import com.zalvador.meteodata2.R;

import java.util.List;

public class CommitWeatherGVAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by all instances and lives as long as the class. It is keyed by the
     * boxed weather code, holds Bitmap values, and its get result is null-checked before use.
     */
    public static SoftHashMap weatherImgCache = new SoftHashMap();

    private Context mContext;
    private List<CommitWeather> list;

    public CommitWeatherGVAdapter(Context context, List<CommitWeather> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, either from the constructor or from setData.
        return list.size();
    }

    public void setData(List<CommitWeather> list){
        this.list = list;
        // Needed so that the grid redraws with the new list. Replacing the reference alone does
        // not update the cells already shown.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated on every call. Because of this, no
        // state from an earlier item has to be reset.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_currimg_publish_weather, null);
        ImageView iv_currimg_publish_weather_icon = (ImageView) view.findViewById(R.id.item_currimg_publish_icon);
        TextView tv_currimg_publish_weather = (TextView) view.findViewById(R.id.item_currimg_publish_weather);
        ImageView iv_currimg_publish_weather_sel = (ImageView) view.findViewById(R.id.item_currimg_publish_sel);
        CommitWeather weather = list.get(position);
        tv_currimg_publish_weather.setText(weather.getWeatherValue());
        if(weather.isSelected()){
            // GONE rather than INVISIBLE, so an unselected cell takes no space for the mark.
            iv_currimg_publish_weather_sel.setVisibility(View.VISIBLE);
        }else{
            iv_currimg_publish_weather_sel.setVisibility(View.GONE);
        }

        // A null or empty URL falls back to the local icon for the weather code.
        if(TextUtils.isEmpty(weather.getImgUrl())){
            iv_currimg_publish_weather_icon.setImageBitmap(getWeatherBmpNew(mContext,weather.getWeatherCode()));
        }else{
            Glide.with(mContext).load(weather.getImgUrl()).into(iv_currimg_publish_weather_icon);
        }
        return view;
    }
    //通过天气编号获取天气图标
    public Bitmap getWeatherBmpNew(Context context, int weatherCode) {
        //先从缓存中获取图标，如果有就直接返回
        Bitmap bmp = (Bitmap) weatherImgCache.get(weatherCode);
        // A cache hit skips decoding.
        if(bmp!=null){
            return bmp;
        }
        //从资源文件中获取图标，放到缓存区
        int resId = R.drawable.icon_weather_0;
        // Codes 0 to 31 and 53 each map to their own drawable. Any other code keeps the
        // icon_weather_0 default set above. Example: code 40 decodes icon_weather_0 and caches it
        // under the key 40.
        switch (weatherCode) {
            case 0:
                resId = R.drawable.icon_weather_0;
                break;
            case 1:
                resId = R.drawable.icon_weather_1;
                break;
            case 2:
                resId = R.drawable.icon_weather_2;
                break;
            case 3:
                resId = R.drawable.icon_weather_3;
                break;
            case 4:
                resId = R.drawable.icon_weather_4;
                break;
            case 5:
                resId = R.drawable.icon_weather_5;
                break;
            case 6:
                resId = R.drawable.icon_weather_6;
                break;
            case 7:
                resId = R.drawable.icon_weather_7;
                break;
            case 8:
                resId = R.drawable.icon_weather_8;
                break;
            case 9:
                resId = R.drawable.icon_weather_9;
                break;
            case 10:
                resId = R.drawable.icon_weather_10;
                break;
            case 11:
                resId = R.drawable.icon_weather_11;
                break;
            case 12:
                resId = R.drawable.icon_weather_12;
                break;
            case 13:
                resId = R.drawable.icon_weather_13;
                break;
            case 14:
                resId = R.drawable.icon_weather_14;
                break;
            case 15:
                resId = R.drawable.icon_weather_15;
                break;
            case 16:
                resId = R.drawable.icon_weather_16;
                break;
            case 17:
                resId = R.drawable.icon_weather_17;
                break;
            case 18:
                resId = R.drawable.icon_weather_18;
                break;
            case 19:
                resId = R.drawable.icon_weather_19;
                break;
            case 20:
                resId = R.drawable.icon_weather_20;
                break;
            case 21:
                resId = R.drawable.icon_weather_21;
                break;
            case 22:
                resId = R.drawable.icon_weather_22;
                break;
            case 23:
                resId = R.drawable.icon_weather_23;
                break;
            case 24:
                resId = R.drawable.icon_weather_24;
                break;
            case 25:
                resId = R.drawable.icon_weather_25;
                break;
            case 26:
                resId = R.drawable.icon_weather_26;
                break;
            case 27:
                resId = R.drawable.icon_weather_27;
                break;
            case 28:
                resId = R.drawable.icon_weather_28;
                break;
            case 29:
                resId = R.drawable.icon_weather_29;
                break;
            case 30:
                resId = R.drawable.icon_weather_30;
                break;
            case 31:
                resId = R.drawable.icon_weather_31;
                break;
            case 53:
                resId = R.drawable.icon_weather_53;
                break;
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), resId);
        // A failed decode is not stored, so the next call for this code tries to decode again.
        if (bitmap1 != null) {
            weatherImgCache.put(weatherCode,bitmap1);
        }
        // The bitmap is read back from the cache rather than returned from bitmap1. After a failed
        // decode, this gives whatever the cache holds for the code.
        return (Bitmap) weatherImgCache.get(weatherCode);
    }

}
