/*
 * Lists product names in a dropdown and colors the row at the selected index differently from the
 * rest; setData moves that highlight and redraws the rows.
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

/**
 * 产品页标题下拉的产品名称列表，当前产品显示为蓝色。
 */
public class ProductListViewAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mArr;
    /** 当前选中的产品 */
    private int selected;

    /**
     * selected is an index into arr; a value outside 0 to length-1, such as -1, leaves every row
     * in the default color.
     */
    public ProductListViewAdapter(Context context, String[] arr, int selected) {
        this.mContext = context;
        this.mArr = arr;
        this.selected = selected;
    }

    /**
     * 选中某个产品并刷新
     */
    public void setData(int selected) {
        this.selected = selected;
        // notifyDataSetChanged rebinds the rows, which repaints both the old and the new
        // highlighted row; the names themselves do not change.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArr == null ? 0 : mArr.length;
    }

    @Override
    public String getItem(int position) {
        return mArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_listview, parent, false);
        }
        // The item layout's root must itself be a TextView, because the row view is cast directly,
        // with no holder or tag.
        text = (TextView) convertView;
        text.setText(mArr[position]);
        // The color is set on every bind because a recycled row may still hold the highlight from
        // another position.
        text.setTextColor(position == selected ? Color.parseColor("#3F8FD8") : Color.parseColor("#333333"));
        return convertView;
    }
}
