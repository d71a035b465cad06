/*
 * Feeds a grid of string labels and highlights the one cell whose position equals the stored
 * index, giving every other cell the normal background and text color. Calling setItemSel moves
 * the highlight and redraws all visible cells.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

public class MyDataGridViewAdapter extends BaseAdapter {
    Context mContext;
    private String[] mArr;
    private int index;

    /**
     * Any index outside 0..count-1, such as -1, leaves no cell highlighted.
     */
    public void setItemSel(int position) {
        index = position;
        notifyDataSetChanged();
    }

    public MyDataGridViewAdapter(Context context, String[] arr, int index) {
        mContext = context;
        mArr = arr;
        this.index = index;
    }

    /**
     * Leaves the context and array null, so getCount reports 0 and getView is never asked for a
     * cell.
     */
    public MyDataGridViewAdapter() {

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

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mydata_name_gridview, null);
        }

        TextView tv = convertView.findViewById(R.id.mydata_item_content);
        if (position == index) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mydata_gridview_sel));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mydata_gridview_nor));
            tv.setTextColor(mContext.getResources().getColor(R.color.color_common_text_h3));
        }
        tv.setText(mArr[position]);
        return convertView;
    }

}
