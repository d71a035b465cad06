/*
 * Adapter for a text list in which one row is highlighted. The adapter holds the selected index,
 * and setPosition moves it and redraws the list. getView styles each row by comparing its position
 * with that index.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

import java.util.ArrayList;

/**
 * 通用的文字列表（资料页左侧的栏目），当前选中的一行高亮显示。
 */
public class CommenListViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mList;
    /** 选中的行 */
    private int position;

    /**
     * position is the row selected at the start; a value outside the list leaves no row
     * highlighted.
     */
    public CommenListViewAdapter(Context context, ArrayList<String> list, int position) {
        this.mContext = context;
        this.mList = list;
        this.position = position;
    }

    /**
     * 选中某一行并刷新
     */
    public void setPosition(int position) {
        // notifyDataSetChanged makes the list call getView again, so the old row loses its
        // highlight and the new one gains it.
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commen_listview, parent, false);
            holder = new ViewHolder();
            holder.bg = convertView.findViewById(R.id.commen_listview_item_bg);
            holder.bar = convertView.findViewById(R.id.commen_listview_item_bar);
            holder.text = (TextView) convertView.findViewById(R.id.commen_listview_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(mList.get(position));
        // Background, bar and text colour are set in both branches, because a recycled view may
        // still carry the look of the row it showed before.
        boolean selected = position == this.position;
        holder.bg.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F4F7FB"));
        holder.bar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.text.setTextColor(selected ? Color.parseColor("#3F8FD8") : Color.parseColor("#666666"));
        return convertView;
    }

    /**
     * Keeps the three child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        View bg;
        View bar;
        TextView text;
    }
}
