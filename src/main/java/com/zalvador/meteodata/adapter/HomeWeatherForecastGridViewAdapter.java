/*
 * Fills a three-cell forecast grid from one WeatherPhenInfo, choosing which forecast-list entries
 * feed each cell by whether the first entry is marked as night. The constructor captures the
 * forecast list once, and getView then reads fixed indices from it for each position. Each cell
 * pairs two consecutive entries: the later entry's temperature is shown first in the range, and
 * the earlier entry supplies the icon and weather text. Weekday labels come from parsing an
 * entry's date string as yyyy-MM-dd and passing the Date to AbDateUtil.getWeek2.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeWeatherForecastGridViewAdapter extends BaseAdapter {
    /**
     * Kept because the night branch's first cell takes its second temperature and its weather text
     * from the top-level bean rather than from the forecast list.
     */
    private final WeatherPhenInfo weatherPhen;
    private Context mContext;
    /**
     * Read once at construction and indexed directly in getView, so the day branch needs at least
     * six entries and the night branch at least five.
     */
    private ArrayList<WeatherPhenInfo.ForeListBean> foreList;



    /**
     * The forecast list is pulled out here, so weatherBean and its forecast must be non-null when
     * the adapter is built.
     */
    public HomeWeatherForecastGridViewAdapter(Context context, WeatherPhenInfo weatherBean){
        this.weatherPhen = weatherBean;
        foreList = weatherBean.getForeCast().getForeList();
        mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at three cells whatever the list length, because each cell maps to hard-coded list
        // indices in getView.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers get null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views carry their holder in the tag, so the four findViewById lookups happen
        // only once per inflated cell.
        ViewHolder holder ;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_home_weather_forecast,null);
            holder = new ViewHolder();
            holder.day = convertView.findViewById(R.id.home_weather_forecast_day);
            holder.weather = convertView.findViewById(R.id.home_forecast_weather_name);
            holder.tem = convertView.findViewById(R.id.tv_home_forecast_tem);
            holder.icon = convertView.findViewById(R.id.home_forecast_weather_icon);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entry 0 is the current period, and its day/night marker decides which index mapping
        // below is used.
        WeatherPhenInfo.ForeListBean foreNow = foreList.get(0);
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd");
        int iconCode = 0;
        // A throwaway bean used only to turn an icon code into a bitmap through getWeatherBmpNew.
        WeatherPhenInfo phen = new WeatherPhenInfo();
        // When entry 0 is marked night (夜间), cell 0 is labelled today from entry 0, and tomorrow
        // starts at index 1.
        if ("夜间".equals(foreNow.getDAN())){
            //现在是晚上的情况
            if (position == 0 ){
                holder.day.setText("今天");
                // Shown as entry 0's temperature, a tilde, then WeatherUtils.temperatureStr
                // applied to the bean's V12001 value.
                holder.tem.setText(foreNow.getTem() + "~" +WeatherUtils.temperatureStr(weatherPhen.V12001));
                iconCode = PublicUtils.fromStringToInt(foreNow.getWEP_Past_12h());
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(weatherPhen.getV20003T());

            }else if (position == 1){
                holder.day.setText("明天");
                // The later entry's temperature comes first: with entry 2 at 18 and entry 1 at 26,
                // the cell reads 18~26.
                holder.tem.setText(foreList.get(2).getTem() + "~" +foreList.get(1).getTem());
                iconCode = PublicUtils.fromStringToInt(foreList.get(1).getWEP_Past_12h());
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(foreList.get(1).getWth());
            }else {
                try {
                    // If parsing or the weekday lookup fails, the exception is only printed, and
                    // the label keeps whatever text the recycled view already had.
                    Date date = format.parse(foreList.get(3).getDataShow());
                    try {
                        holder.day.setText(AbDateUtil.getWeek2(date));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
                holder.tem.setText(foreList.get(4).getTem() + "~" +foreList.get(3).getTem());
                iconCode = PublicUtils.fromStringToInt(foreList.get(3).getWEP_Past_12h());
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(foreList.get(3).getWth());
            }

        }else {
            // In the day branch, cell 0 is labelled tomorrow but reads entries 0 and 1. Each later
            // cell shifts two entries further: cell 1 reads 2 and 3, and cell 2 reads 4 and 5.
            if (position == 0){
                holder.day.setText("明天");
                holder.tem.setText(foreList.get(1).getTem() + "~" +foreNow.getTem());
                iconCode = PublicUtils.fromStringToInt(foreList.get(0).getWEP_Past_12h());//注意，这是白天的icon
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(foreList.get(0).getWth());
            }else if (position == 1){
                try {
                    Date date = format.parse(foreList.get(2).getDataShow());
                    try {
                        holder.day.setText(AbDateUtil.getWeek2(date));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (ParseException throwable) {
                    throwable.printStackTrace();
                }
                holder.tem.setText(foreList.get(3).getTem() + "~" +foreList.get(2).getTem());
                iconCode = PublicUtils.fromStringToInt(foreList.get(2).getWEP_Past_12h());
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(foreList.get(2).getWth());
            }else {
                try {
                    Date date = format.parse(foreList.get(4).getDataShow());
                    try {
                        holder.day.setText(AbDateUtil.getWeek2(date));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (ParseException throwable) {
                    throwable.printStackTrace();
                }
                // Index 5 is the highest index read anywhere, which sets the six-entry minimum for
                // the day branch.
                holder.tem.setText(foreList.get(5).getTem() + "~" +foreList.get(4).getTem());
                iconCode = PublicUtils.fromStringToInt(foreList.get(4).getWEP_Past_12h());
                holder.icon.setImageBitmap(phen.getWeatherBmpNew(mContext,iconCode));
                holder.weather.setText(foreList.get(4).getWth());
            }
        }



        return convertView;
    }

    /**
     * Holds the four views of one cell so getView can skip view lookups on recycled cells.
     */
    private class ViewHolder{
        TextView day ;
        TextView tem;
        ImageView icon;
        TextView weather;

    }
}
