/*
 * Feeds a grid with one cell per string in the info array, in array order; a null array gives an
 * empty grid.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

/**
 * 地图信息窗中台风数据的表格：每格显示一个字段。
 */
public class TyphoonInfoWindowGVAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference; values replaced in the array show up only on the next rebind.
     */
    private String[] mInfo;

    public TyphoonInfoWindowGVAdapter(Context context, String[] info) {
        this.mContext = context;
        this.mInfo = info;
    }

    @Override
    public int getCount() {
        return mInfo == null ? 0 : mInfo.length;
    }

    @Override
    public String getItem(int position) {
        return mInfo[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled cell; the cell root must be a TextView because
        // it is cast directly afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_typhoon_infowindow_gv, parent, false);
        }
        ((TextView) convertView).setText(mInfo[position]);
        return convertView;
    }
}
