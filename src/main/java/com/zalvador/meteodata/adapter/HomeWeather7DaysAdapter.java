/*
 * Shows a multi-day forecast as list rows in the `item_forecast_7day_new` layout, one row per
 * `ForeListBean`. `getView` reuses or inflates a row with a cached `ViewHolder` and passes it to
 * `setDatas`. That method fills the date, weekday, weather icon, weather name, day/night text and
 * wind text. `setData` swaps in a new list and triggers a redraw.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo.ForeListBean;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HomeWeather7DaysAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * The initial empty list is replaced by the constructor argument, so this field may still be
	 * null when the caller passes null; `getCount` then reports zero rows.
	 */
	ArrayList<ForeListBean> mData = new ArrayList<>();
	String forecastDate;

	public HomeWeather7DaysAdapter(Context mContext, ArrayList<ForeListBean> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
	}

	public List<ForeListBean> getmData() {
		return mData;
	}

	/**
	 * Replaces the list reference and calls `notifyDataSetChanged` so the attached list redraws
	 * with the new rows.
	 */
	public void setData(ArrayList<ForeListBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public ForeListBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forecast_7day_new, null);
			holder = new ViewHolder();
            holder.week = (TextView)convertView.findViewById(R.id.tv_weather_week);
			holder.date = (TextView)convertView.findViewById(R.id.tv_weather_date);
			holder.weatherIcon = (ImageView)convertView.findViewById(R.id.iv_weather);
			holder.tv_weather_day_night = (TextView)convertView.findViewById(R.id.tv_weather_day_night);
			holder.tv_weather_name = (TextView)convertView.findViewById(R.id.tv_weather_name);
			holder.tv_weather_win = (TextView)convertView.findViewById(R.id.tv_weather_win);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ForeListBean bean = getItem(position);
		setDatas(holder, bean, position);
		return convertView;
	}


	public void setDatas(final ViewHolder holder, ForeListBean bean, final int pos) {
		try {
			// A "yyyy-MM-dd" value becomes "yyyyMMdd000000" to match the pattern below, i.e.
			// midnight of that day.
			String dataTime = bean.getDataShow().replace("-","") + "000000";
			// After the dashes become slashes, skipping five characters drops the "yyyy/" prefix
			// and leaves "MM/dd" for display.
			String dateStr = bean.getDataShow().replace("-", "/").substring(5);
			holder.date.setText(dateStr);

			String pattern="yyyyMMddHHmmss";
			SimpleDateFormat sdf=new SimpleDateFormat(pattern);
			Date date=new SimpleDateFormat(pattern).parse(dataTime);
			Calendar calendar = new GregorianCalendar();
			if(date!=null){
				calendar.setTime(date);
				calendar.add(Calendar.HOUR_OF_DAY,0);
			}
			String time = sdf.format(calendar.getTime());
			Date date1=new SimpleDateFormat(pattern).parse(time);
			try{
				// The first row is always labelled "tomorrow" instead of a weekday name; later
				// rows get the weekday computed from their date.
				if (pos == 0){
					holder.week.setText("明天");
				}else {
					holder.week.setText(AbDateUtil.getWeek2(date1));
				}
			}catch (Throwable e){
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The icon is updated only when the weather code is non-empty; the code string is
		// converted to an int before the bitmap lookup.
		if(!TextUtils.isEmpty(bean.getWEP_Past_12h())){
			int weatherId = PublicUtils.fromStringToInt(bean.getWEP_Past_12h());
			WeatherPhenInfo weatherPhenInfo = new WeatherPhenInfo();
	        holder.weatherIcon.setImageBitmap(weatherPhenInfo.getWeatherBmpNew(mContext,weatherId));

		}

		String wth = bean.getWth();
		if(!TextUtils.isEmpty(wth)) {
			holder.tv_weather_name.setText(wth);
		}else {
			holder.tv_weather_name.setText("--");
		}
		String dan = bean.getDAN();
		if(!TextUtils.isEmpty(dan)){
			holder.tv_weather_day_night.setText(dan);
		}else {
			holder.tv_weather_day_night.setText("--");
		}

		String win = bean.getWin();
		if (!TextUtils.isEmpty(win)) {
			// Wind text is split over two lines. A 4-character value breaks after 2 characters
			// ("ABCD" becomes "AB\nCD"). A longer one breaks after 3 ("ABCDEF" becomes
			// "ABC\nDEF"). Shorter values are shown unchanged.
			if(win.length()==4) {
				win=win.substring(0,2) +"\n"+win.substring(2);
			}else if(win.length()>4) {
				win=win.substring(0,3) +"\n"+win.substring(3);
			}
			holder.tv_weather_win.setText(win);
		}else {
			holder.tv_weather_win.setText("--");
		}
	}

	private static class ViewHolder {
		TextView date,week;
		ImageView weatherIcon;
		TextView tv_weather_day_night;
		TextView tv_weather_name;
		TextView tv_weather_win;
	}

}
