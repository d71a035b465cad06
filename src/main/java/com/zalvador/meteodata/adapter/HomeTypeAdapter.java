/*
 * Grid adapter that shows one text label for each string in the list, reusing cells by keeping
 * each cell's TextView in its tag.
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
 * 文字宫格（如邀请页的分享方式），每格一个名称。
 */
public class HomeTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mList;

    public HomeTypeAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        // Items are the label strings themselves, so a click handler can read the chosen name
        // through getItem.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_type, parent, false);
            text = (TextView) convertView.findViewById(R.id.home_type_item_text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        // The text is set on every call, so a recycled cell always shows its own label.
        text.setText(mList.get(position));
        return convertView;
    }
}
