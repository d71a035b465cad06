/*
 * Lists science articles, showing each one's title, summary, date and an icon. The icon resource
 * is looked up from the article's image name through CityConfig. Row views are reused through a
 * public static ViewHolder stored in the view's tag, so lookups happen only when a row is
 * inflated. A null list makes the adapter report no rows.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.MeteorologicalScienceInfo;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata2.R;

import java.util.List;

/**
 * 
 * @ClassName: MeteScienceAdapter
 * @Description: 气象科普数据源
 */
public class MeteScienceAdapter extends BaseAdapter
{

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 * @param listItems
	 */
	public MeteScienceAdapter(Context ctx,
			List<MeteorologicalScienceInfo> listItems)
	{
		this.mCtx = ctx;
		this.mListItems = listItems;
	}

	private Context mCtx;

	private List<MeteorologicalScienceInfo> mListItems;

	@Override
	public int getCount()
	{
		return mListItems != null ? mListItems.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null instead of throwing when no list was given. getView never calls this with a
		// null list, because getCount is then 0.
		return mListItems != null ? mListItems.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// The id comes from the article object's hashCode.
		return mListItems.get(position).hashCode();
	}
	
	public static class ViewHolder
	{
		public ImageView imageView;
		
		public TextView title;
		
		public TextView content;
		
		public TextView date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// The inflated row is tagged with its holder so the views can be reused later without
		// another findViewById.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.mete_science_list, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.mete_science_list_icon);
			holder.title = (TextView) convertView.findViewById(R.id.mete_science_list_title);
			holder.content = (TextView) convertView.findViewById(R.id.mete_science_list_content);
			holder.date = (TextView) convertView.findViewById(R.id.mete_science_list_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MeteorologicalScienceInfo info = mListItems.get(position);
		
		holder.title.setText(info.getTitle());
		holder.content.setText(info.getContent());
		holder.date.setText(info.getDate());
		// The image name is turned into a drawable resource id by CityConfig. Every bound row sets
		// it, so recycled rows show the current article's icon.
		holder.imageView.setImageResource(CityConfig.getImageId(info.getImageName()));
		
		return convertView;
	}
}
