/*
 * Grid adapter that shows one image per drawable resource id in the given array, in array order.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvador.meteodata2.R;

/**
 * 首页"我们的数据"宫格：每格一个资料类别的图标。
 */
public class HomeOurDataGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private int[] mImgs;

    public HomeOurDataGridViewAdapter(Context context, int[] imgs) {
        this.mContext = context;
        this.mImgs = imgs;
    }

    @Override
    public int getCount() {
        // A null array shows as an empty grid.
        return mImgs == null ? 0 : mImgs.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed drawable resource id, not a view.
        return mImgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_ourdata_gridview, parent, false);
            img = (ImageView) convertView.findViewById(R.id.home_ourdata_item_img);
            // The ImageView itself is stored as the tag, so recycled cells skip findViewById; the
            // image is set again for each position.
            convertView.setTag(img);
        } else {
            img = (ImageView) convertView.getTag();
        }
        img.setImageResource(mImgs[position]);
        return convertView;
    }
}
