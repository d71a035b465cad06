/*
 * Flattens a list of material groups into one scrolling list of detail items, and puts a group
 * header above the first item of each group. The constructor and the two-argument
 * notifyDataSetChanged both rebuild the flat items list from mList through initData. getView then
 * maps each flat position back to its group with getType and isStartCurrType, which sum the group
 * sizes in mList, so mList and items must describe the same data. Each header shows the icon of
 * the current material type and the group title. Tapping an item row opens the details screen for
 * that item.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.activity.MaterialListDetailsAct;
import com.zalvador.meteodata.bean.MaterialInfobak;
import com.zalvador.meteodata.bean.MaterialInfobak.ItemInfo;
import com.zalvador.meteodata.common.MaterialType;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 资料目录列表适配器
 */
public class MaterialListAdapterbak_beforeDataCheck2 extends BaseAdapter
{

	/** 上下文 */
	private Context mCtx;

	/** 数据源 */
	private List<MaterialInfobak> mList;

	/** 资料类型 */
	private MaterialType mMaterialType;

	/** 获取下级资料列表的总数据 */
	private List<ItemInfo> items;

	/** 资料分类总数 */
	private int typeCount;

	/**
	 * @param ctx
	 * @param list
	 * @param materialType
	 *            构造方法
	 */
	public MaterialListAdapterbak_beforeDataCheck2(Context ctx, List<MaterialInfobak> list,
			MaterialType materialType)
	{
		this.mCtx = ctx;
		this.mList = list;
		this.mMaterialType = materialType;
		// initData only appends, so items has to start empty here or the groups would be added
		// twice.
		items = new ArrayList<ItemInfo>();
		initData();
	}
	
	/**
	 * Swaps in a new source list and material type and rebuilds the flat list. The no-argument
	 * call at the end is the BaseAdapter version, which asks the list view to redraw.
	 */
	public void notifyDataSetChanged(List<MaterialInfobak> list,
			MaterialType materialType)
	{
		this.mList = list;
		this.mMaterialType = materialType;
		items = new ArrayList<ItemInfo>();
		initData();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id comes from the item's hashCode, so ids stay stable only as far as ItemInfo's
		// hashCode does.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new vertical wrapper is built on every call so that a header can be stacked above the
		// item row. The passed-in convertView is replaced by a freshly inflated row rather than
		// reused.
		LinearLayout mll_main = new LinearLayout(mCtx);
		mll_main.setOrientation(LinearLayout.VERTICAL);
		final ItemInfo item = items.get(position);

		convertView = LayoutInflater.from(mCtx).inflate(
				R.layout.material_list_item_bak_before_datacheck, null);

		// The listener captures the final item, so a tap always opens details for the item at this
		// position, passed as the "itemInfo" extra.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mCtx, MaterialListDetailsAct.class);
				intent.putExtra("itemInfo", item);
				mCtx.startActivity(intent);
			}
		});

		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 在每个分类的起始位置插入分类标题
		if (isStartCurrType(position))
		{
			// getType numbers groups from 1, so the group's index in mList is one less.
			int type = getType(position);
			MaterialInfobak info = mList.get(type - 1);
			LinearLayout ll = null;
			if (info != null)
			{
				ll = getTypeView(info.getTitle());
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) mCtx.getResources()
								.getDimensionPixelSize(R.dimen.x40));
				// The top margin opens a gap between this header and the last row of the previous
				// group.
				mParams.topMargin = WindowUtils.dip2px(mCtx, mCtx
						.getResources().getDimensionPixelSize(R.dimen.x10));
				mll_main.addView(ll, mParams);
				// This empty TextView serves as a 1dp divider line under the header.
				TextView mTextView = new TextView(mCtx);
				LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						WindowUtils.dip2px(mCtx, 1));
				mTextView.setBackgroundColor(Color.parseColor("#EBEBEB"));
				mll_main.addView(mTextView, mParams2);
			}
		}

		mll_main.addView(convertView, mainParams);

		TextView material_list_item_title = (TextView) convertView
				.findViewById(R.id.material_list_item_title);

		if (null != item)
		{
			material_list_item_title.setText(item.getDetailTitel());
		}

		return mll_main;
	}

	/**
	 * @Title: getTypeView
	 * @param title
	 * @return LinearLayout
	 */
	private LinearLayout getTypeView(String title)
	{

		LinearLayout linearLayout = new LinearLayout(mCtx);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		ImageView imageView = new ImageView(mCtx);
		imageView.setBackgroundResource(mMaterialType.getResId2());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		WindowUtils.dip2px(mCtx,
				(int) mCtx.getResources().getDimensionPixelSize(R.dimen.x20));
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.leftMargin = WindowUtils.dip2px(mCtx,
				(int) mCtx.getResources().getDimensionPixelSize(R.dimen.x10));
		mParams.rightMargin = WindowUtils
				.dip2px(mCtx, (int) mCtx.getResources().getDimensionPixelSize(
				R.dimen.x10));
		mParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(mParams);
		linearLayout.addView(imageView);

		TextView textView = new TextView(mCtx);
		textView.setTextColor(Color.parseColor("#b9b9b9"));
		textView.setTextSize(WindowUtils.getDimensionSP(mCtx, R.dimen.s16));
		textView.setText(title);
		LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams2.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(mParams2);
		linearLayout.addView(textView);

		return linearLayout;
	}

	/**
	 * 判断当前所处的资料列表类型
	 * 
	 * @Title: getType
	 * @param indx
	 * @return int
	 */
	public int getType(int indx)
	{
		// Keeps a running total of group sizes until the index falls inside one. With groups of
		// sizes 3 and 2, indx 3 gives count 3 at i=0 (3 <= 2 fails), then count 5 at i=1 (3 <= 4
		// holds), so it returns group 2.
		int count = 0;
		// 遍历大分类
		for (int i = 0; i < typeCount; i++)
		{
			// 获取每一组的详细资料数量
			count += mList.get(i).getItems().size();
			if (indx <= count - 1)
			{
				return i + 1;
			}
		}
		// Returns 0 when indx lies past the end of all groups, for example indx 5 with group sizes
		// 3 and 2.
		return 0;
	}

	/**
	 * 判断是否在当前分类的起始位置
	 * 
	 * @Title: isStartCurrType
	 * @param indx
	 * @return boolean
	 */
	public boolean isStartCurrType(int indx)
	{
		int type = getType(indx);
		// count ends up as the flat index of the first item in indx's group. With group sizes 3
		// and 2, indx 3 gives count 3, so the result is true.
		int count = 0;
		// 遍历大分类
		for (int i = 0; i < type - 1; i++)
		{
			// 获取每一组的详细资料数量
			count += mList.get(i).getItems().size();
		}

		return indx - count == 0;
	}

	/**
	 * 判断是否在当前分类的结束位置
	 * 
	 * @Title: isEndCurrType
	 * @param indx
	 * @return boolean
	 */
	public boolean isEndCurrType(int indx)
	{
		int type = getType(indx);
		// This is the size of the group that holds indx, or 0 if indx lies outside every group.
		int currTypeLen = type > 0 ? mList.get(type - 1).getItems().size() : 0;
		int count = 0;
		// 遍历大分类
		for (int i = 0; i < type - 1; i++)
		{
			// 获取每一组的详细资料数量
			count += mList.get(i).getItems().size();
		}

		// With group sizes 3 and 2, indx 4 gives count 3 and currTypeLen 2, so 4 - 3 == 1 and the
		// result is true.
		return indx - count == currTypeLen - 1;
	}

	/**
	 * @Title: initData
	 * @return void
	 */
	public void initData()
	{
		if (mList != null)
		{
			// getType reads typeCount. When mList is null it is not updated and items stays
			// unchanged.
			typeCount = mList.size();
			// 遍历大分类
			for (int i = 0; i < typeCount; i++)
			{
				// 获取每一组的详细资料
				items.addAll(mList.get(i).getItems());
			}
		}
	}
}
