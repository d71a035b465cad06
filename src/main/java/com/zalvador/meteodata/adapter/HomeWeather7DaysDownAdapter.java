/*
 * Fills the same forecast row layout as the seven-day adapter but without the date and weekday.
 * `getView` reuses or inflates a row with a cached `ViewHolder`, then `setDatas` writes only the
 * weather icon, weather name, day/night text and wind text from each `ForeListBean`. `setData`
 * replaces the list and triggers a redraw. A null list reports zero rows.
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
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

public class HomeWeather7DaysDownAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<ForeListBean> mData = new ArrayList<>();
	String forecastDate;
	int type;

	public HomeWeather7DaysDownAdapter(Context mContext, ArrayList<ForeListBean> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
	}

	public List<ForeListBean> getmData() {
		return mData;
	}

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
		// The date and weekday views are hidden on every bind, so only the weather columns take up
		// space in these rows.
		holder.week.setVisibility(View.GONE);
		holder.date.setVisibility(View.GONE);

		// The icon is set only when the weather code is non-empty, after converting the code
		// string to an int for the bitmap lookup.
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

		// Same wind split as the seven-day rows: exactly 4 characters break after 2, longer values
		// break after 3, shorter ones stay on one line.
		String win = bean.getWin();
		if (!TextUtils.isEmpty(win)) {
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

	/**
	 * Caches the row's child views as the row tag; `week` and `date` are kept although this
	 * adapter only hides them.
	 */
	private static class ViewHolder {
		TextView date,week;
		ImageView weatherIcon;
		TextView tv_weather_day_night;
		TextView tv_weather_name;
		TextView tv_weather_win;
	}

}
