/*
 * Binds DataStationInfoBean rows showing a group header, the station's CNAME and a check mark,
 * with several stations selectable at once. Groups must be contiguous, so the list is expected to
 * be sorted with StationPinyinComparator. A header appears only where a row's position equals the
 * first position of its letter. updateListView replaces the list and triggers a redraw.
 */
package com.zalvador.meteodata.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata2.R;

import java.util.List;

/**
 * 按拼音首字母分组的台站列表：每组第一行上方显示组字母，选中的台站打勾（可多选）。
 */
public class SortStationGroupMemberAdapter extends BaseAdapter {

	private List<DataStationInfoBean> list;
	private Context mContext;

	public SortStationGroupMemberAdapter(Context mContext, List<DataStationInfoBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 列表数据变化时（如过滤）更新显示
	 */
	public void updateListView(List<DataStationInfoBean> list) {
		// No copy is made, so later changes to the caller's list show on the next bind.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		// A new row is inflated only when none can be reused, and its holder is attached as the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_group_member, parent, false);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.sort_group_member_catalog);
			holder.title = (TextView) convertView.findViewById(R.id.sort_group_member_title);
			holder.check = (ImageView) convertView.findViewById(R.id.sort_group_member_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataStationInfoBean bean = list.get(position);

		// 该组第一行显示组字母
		int section = getSectionForPosition(position);
		// Visibility is set either way since a recycled view may still show another group's
		// header.
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(bean.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(bean.getCNAME());
		// Selection lives on the bean, so it survives row recycling and scrolling.
		holder.check.setSelected(bean.isSelected);
		return convertView;
	}

	private static class ViewHolder {
		TextView catalog;
		TextView title;
		ImageView check;
	}

	/**
	 * 该位置所在组的字母（首字母的 char 值）
	 */
	public int getSectionForPosition(int position) {
		// Returns the raw char of the first sort letter; an empty string throws.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 该组字母第一次出现的位置，没有该组时返回 -1
	 */
	public int getPositionForSection(int section) {
		// Walks the list from index 0 on every call. E.g. letters A, B, B give 1 for section 'B',
		// and -1 when no station starts with the letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
