/*
 * Shows query result records as text rows, reusing row views through a ViewHolder held in the
 * view's tag. getView picks the stored holder and sets a striped background, and handleData fills
 * in the content, the station and a time string built from several date parts. The station line
 * and the time line are each hidden when they have nothing to show. The striping is the reverse of
 * the file result list: odd positions are tinted and even ones are white.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.bean.MaterialResultElementBean;
import com.zalvador.meteodata2.R;

import java.util.List;

public class MaterialQueryResultStringAdapter extends BaseAdapter
{
	private List<MaterialResultElementBean> contentList;
	private Context mContext;

	public MaterialQueryResultStringAdapter(Context context,
			List<MaterialResultElementBean> dataList)
	{
		this.contentList = dataList;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return (null == contentList ? 0 : contentList.size());
	}

	@Override
	public Object getItem(int position)
	{
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	class ViewHolder
	{
		TextView content;
		TextView station;
		TextView time;
		LinearLayout station_ll;

		LinearLayout item_bg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = View.inflate(mContext,
					R.layout.item_material_dataquery_elementresult, null);
			holder = new ViewHolder();

			holder.content = (TextView) convertView
					.findViewById(R.id.commen_listview_item);

			holder.station = (TextView) convertView
					.findViewById(R.id.material_result_station);
			holder.time = (TextView) convertView
					.findViewById(R.id.material_result_time);

			holder.station_ll = (LinearLayout) convertView
					.findViewById(R.id.material_result_station_ll);

			holder.item_bg = (LinearLayout) convertView
					.findViewById(R.id.material_string_result_bg);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MaterialResultElementBean info = contentList.get(position);

		// Data is bound before the background is set, and each call sets every view's visibility
		// again, so recycled rows carry nothing over from earlier items.
		handleData(holder, info);

		if (position % 2 != 0)
		{
			holder.item_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_material_listview_bg));
		}
		else
		{
			holder.item_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_white));

		}
		return convertView;
	}

	private void handleData(ViewHolder holder, MaterialResultElementBean dataObj)
	{

		String station = dataObj.getStation();
		String year = dataObj.getYear();
		String month = dataObj.getMonth();
		String day = dataObj.getDay();
		String hour = dataObj.getHour();
		dataObj.getMinute();
		String shici = dataObj.getShici();
		String rixu = dataObj.getRixu();
		String content = dataObj.getContent();

		// The whole station block is hidden when the station is null or empty, so no bare label is
		// left behind.
		if (station == null || station.length() == 0)
		{
			holder.station_ll.setVisibility(View.GONE);
		}
		else
		{
			holder.station_ll.setVisibility(View.VISIBLE);
			holder.station.setText(station);
		}

		holder.content.setText(content);

		String sTime = "";
		// Non-null parts are joined in the order year, month, day, hour, then the two remaining
		// fields, with no separators added. A null part is skipped and the others close up around
		// it.
		sTime = year != null ? sTime + year : sTime;
		sTime = month != null ? sTime + month : sTime;
		sTime = day != null ? sTime + day : sTime;
		sTime = hour != null ? sTime + hour : sTime;

		sTime = shici != null ? sTime + shici : sTime;
		sTime = rixu != null ? sTime + rixu : sTime;

		// When every part is null or blank, the time view is hidden instead of showing empty text.
		if (sTime.trim().length() == 0 || sTime == null)
		{
			holder.time.setVisibility(View.GONE);
		}
		else
		{
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(sTime);
		}
	}

}
