/*
 * Binds a list of satellite-instrument beans to rows of the `material_list_item` layout and turns
 * taps on each row into activity launches. `getView` reuses or inflates a row and caches its child
 * views in a `ViewHolder`. It then calls `setDatas` to fill the title, the alternating background,
 * the rating stars and the icon, and attaches three click listeners bound to that row's bean. The
 * search and assess actions first check the shared `LData.userInfo` and send the user to
 * `LoginAct` when it is null. Opening the details screen needs no login.
 */
package com.zalvador.meteodata.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.AssessAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.MaterialDataQueryAct;
import com.zalvador.meteodata.activity.MaterialDataQueryResultAct;
import com.zalvador.meteodata.activity.MaterialListDetailsAct;
import com.zalvador.meteodata.bean.SatelliteInstrumentBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.math.BigDecimal;
import java.util.List;

public class GroupQueryInstrumentListViewAdapter extends BaseAdapter {

	private Context mContext;
	
	/**
	 * Holds the caller's list by reference, so the rows reflect whatever that list contains when
	 * the view is next refreshed.
	 */
	List<SatelliteInstrumentBean> list;

	public GroupQueryInstrumentListViewAdapter(Context mContext,List<SatelliteInstrumentBean> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// A new row is inflated only when there is no recycled view; the holder stored in the tag
		// avoids repeated `findViewById` lookups on reuse.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.material_list_item, null);
			holder = new ViewHolder();
             holder.title = (TextView) convertView.findViewById(R.id.item_love_title);
             holder.search = (TextView) convertView.findViewById(R.id.material_list_search);
             holder.bg =(RelativeLayout)convertView.findViewById(R.id.material_riahtList_item_bg);
             holder.item = (LinearLayout)convertView.findViewById(R.id.material_item);
             holder.icon = (ImageView) convertView.findViewById(R.id.item_love_icon);
             holder.describe = (TextView) convertView.findViewById(R.id.item_love_describe);
             holder.star=(LinearLayout)convertView.findViewById(R.id.item_love_star);
             holder.assess=(TextView)convertView.findViewById(R.id.material_list_assess);
            
			 convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous listeners below can capture the bean for this position.
		final SatelliteInstrumentBean bean = list.get(position);
		setDatas(holder, position, bean);
		
		   // Listeners are reattached on every bind, replacing the previous ones, so a recycled
		   // row always acts on its current bean rather than the one it last showed.
		   holder.search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(LData.userInfo==null){
					Intent intent=new Intent(mContext,LoginAct.class);  
					mContext.startActivity(intent); 
				}else{
					// Only the exact value "1" goes straight to the results screen; any other
					// value, including null, opens the query form, which also receives
					// `datasourcecode`.
					if("1".equals(bean.getIsDirectSearch())){
						Intent intent = new Intent(mContext,MaterialDataQueryResultAct.class);
						intent.putExtra("dataCode",bean.getDataCode());
						intent.putExtra("storageType", bean.getStorageType());
						intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
						intent.putExtra("uDataCode", bean.getUdataCode());
						intent.putExtra("chnName", bean.getCHNName());
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,MaterialDataQueryAct.class);
						intent.putExtra("dataCode",bean.getDataCode());
						intent.putExtra("storageType", bean.getStorageType());
						intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
						intent.putExtra("uDataCode", bean.getUdataCode());
						intent.putExtra("chnName", bean.getCHNName());
						intent.putExtra("datasourcecode", bean.getDatasourcecode());
						mContext.startActivity(intent);
					}
				}
			}
		});
		
		// Tapping the row body opens the details screen with the same extras as the query form,
		// without any login check.
		holder.item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   Intent intent = new Intent(mContext,MaterialListDetailsAct.class);
				   intent.putExtra("dataCode",bean.getDataCode());
				   intent.putExtra("storageType", bean.getStorageType());
				   intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
				   intent.putExtra("uDataCode", bean.getUdataCode());
				   intent.putExtra("chnName", bean.getCHNName());
				   intent.putExtra("datasourcecode", bean.getDatasourcecode());
			       mContext.startActivity(intent);
		    }
	    });
		holder.assess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(LData.userInfo==null){
					Intent intent=new Intent(mContext,LoginAct.class);  
					mContext.startActivity(intent); 
				}else{
					Intent intent=new Intent(mContext,AssessAct.class);  
					intent.putExtra("chnName",bean.getCHNName());
					intent.putExtra("dataCode", bean.getDataCode());
					mContext.startActivity(intent); 
				}
			}
		});
		return convertView;
	}
	private void setDatas(ViewHolder holder, int position, SatelliteInstrumentBean bean) {
		// The title is set to an empty string for a null or empty name so a recycled row does not
		// keep the previous item's text.
		if(!TextUtils.isEmpty(bean.getCHNName())){
			holder.title.setText(bean.getCHNName());
		}else{
			holder.title.setText("");
		}
		// Odd positions get the tinted background and even ones white, e.g. position 3 is tinted
		// and position 4 is white.
		if (position % 2 != 0) {
			holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
		} else {
			holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
		}
     
		String isEvaluate = bean.getIsEvaluate();
		// The old stars are removed first, otherwise a recycled row would keep adding five more
		// stars on each bind.
		holder.star.removeAllViews();
		// Only "0" shows the no-rating text; any other value, including null, goes on to read the
		// score.
		if("0".equals(isEvaluate)){
			holder.describe.setText("暂无评价");
			
		}else{
			holder.describe.setText("用户满意度：");
			String evaluateScore = bean.getEvaluateScore();
			if(!TextUtils.isEmpty(evaluateScore)){
				// A score that is not numeric makes the `BigDecimal` constructor throw
				// `NumberFormatException`, which this method does not catch.
				BigDecimal bigDecimal = new BigDecimal(evaluateScore);
				//四舍五入
				int intValue = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// Five star slots are always drawn, with the first `intValue` of them solid. For
				// example "3.5" rounds to 4 and gives four solid stars and one hollow star. A
				// score of 5 or more fills all five, and 0 or less leaves all hollow.
				for (int i = 0; i < 5; i++) {
					ImageView imageView = new ImageView(mContext);
					ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
					imageView.setLayoutParams(layoutParams);
					layoutParams.rightMargin = 10;
					if(i<intValue){
						imageView.setBackground(mContext.getResources().getDrawable(R.drawable.star_solid));
					}else{
						imageView.setBackground(mContext.getResources().getDrawable(R.drawable.star_hollow));
					}
					holder.star.addView(imageView);
				}
			}else{
				// An empty score is treated like an unrated item: the no-rating text with no
				// stars.
				holder.describe.setText("暂无评价");
			}
			
		}
	
			// An icon is loaded only when a URL exists; otherwise the ImageView shows the default
			// icon.
			if(bean.getImgUrl()!=null){
				Glide.with(mContext)
				.load(bean.getImgUrl())
				.placeholder(R.drawable.home_love_default)
				.error(R.drawable.home_love_default)
				.into(holder.icon);
			}else{
				// Clearing cancels any Glide load still bound to this recycled `ImageView`, so a
				// late image from an earlier item cannot replace the default icon.
				Glide.clear(holder.icon);
				holder.icon.setImageResource(R.drawable.home_love_default);
			}
		
		
	}
	/**
	 * Caches the row's child views; stored as the row's tag and read back in `getView`.
	 */
	private static class ViewHolder {
		TextView title;
		TextView search;
		RelativeLayout bg;
		ImageView icon;
		TextView describe;
		TextView assess;
		LinearLayout item;
		LinearLayout star;
	}
	

	
	
}
