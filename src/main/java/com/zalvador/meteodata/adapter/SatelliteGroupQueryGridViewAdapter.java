/*
 * Backs a grid that shows each instrument's code in one cell. Each cell is drawn dark blue with
 * white text when that item's isSelected flag is set, and light blue with normal text otherwise.
 * The selection lives on the InstrumentInfo objects, so a changed flag shows only after the grid
 * rebinds that cell.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.bean.InstrumentInfo;
import com.zalvador.meteodata2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SatelliteGroupQueryGridViewAdapter extends BaseAdapter implements Serializable {

    private ArrayList<InstrumentInfo> instrumentList;

    private Context mContext; //上下文


    public SatelliteGroupQueryGridViewAdapter(Context context, ArrayList<InstrumentInfo> instrumentList) {
        mContext = context;
        this.instrumentList = instrumentList;
    }


    @Override
    public int getCount() {
        // The list must be non-null whenever the grid asks for its size.
        return instrumentList.size();
    }

    @Override
    public Object getItem(int position) {
        return instrumentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a cell with no recycled view is inflated; the text view is looked up again on every
        // bind.
        if (view == null){
            view = View.inflate(mContext, R.layout.item_satellite_groupquery_gridview, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.satellite_groupquery_gridview_content);
        textView.setText(instrumentList.get(position).getInstrumentCode());
        // Both branches set the text colour and the background. A recycled cell would otherwise
        // keep the style of the item it showed before.
        if (instrumentList.get(position).isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_dark_blue));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_common_text_h1));
        }
        return view;
    }
}
