/*
 * Backs a ListView with one text row per string, reusing each recycled row's TextView through the
 * view tag and giving even and odd rows different backgrounds. The list is kept by reference, so a
 * caller that changes it must call notifyDataSetChanged for the visible rows to follow.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

import java.util.ArrayList;

/**
 * 资料页右侧的名称列表：雷达资料的子类名称，或卫星资料的查询方式。
 */
public class MaterialSatelliteListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mList;

    /** categoryID: 所属栏目的编号（雷达资料）; 列表不用它 */
    public MaterialSatelliteListAdapter(String categoryID, Context context, ArrayList<String> list) {
        // Delegates to the two-argument constructor, so both constructors build the same adapter.
        this(context, list);
    }

    public MaterialSatelliteListAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list view never asks for a row in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_material_satellite_list, parent, false);
            text = (TextView) convertView.findViewById(R.id.material_satellite_item_text);
            // The TextView is stored as the tag so a recycled row skips findViewById; the tag must
            // stay that TextView or the cast in the else branch fails.
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        text.setText(mList.get(position));
        // 隔行换色，与资料列表一致
        if (position % 2 == 0) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
        }
        return convertView;
    }
}
