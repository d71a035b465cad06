/*
 * Shows one satellite name per bean and, when a name is tapped, opens the satellite instrument
 * screen with that bean passed as the "satellite" extra. getView reuses row views through a holder
 * kept in the view's tag. setDatas then fills the text, sets visibility and attaches the click
 * listener for the current bean.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.activity.SatelliteInstrumentAct;
import com.zalvador.meteodata.bean.SatelliteChildBean;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class SatelliteGroupChildAdapter extends BaseAdapter {
    ArrayList<SatelliteChildBean> list1 = new ArrayList<>();
    Context mContext;
    boolean isShow;

    public SatelliteGroupChildAdapter(Context mContext, ArrayList<SatelliteChildBean> list1) {
        super();
        this.mContext = mContext;
        this.list1 = list1;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, so the attached view rebinds every visible
     * row.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view shows as empty instead of failing.
        return list1 == null ? 0 : list1.size();
    }

    @Override
    public SatelliteChildBean getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookup run only for a new row view; recycled views get
        // their holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_material_satellite_group_child_grid, null);
            holder.name1 = (TextView) view.findViewById(R.id.tv_item_material_sate_child_name1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SatelliteChildBean bean = getItem(position);//获取对象
        setDatas(holder, position, bean);
        return view;
    }

    public void setDatas(ViewHolder holder, final int position, final SatelliteChildBean bean) {
        // A null or empty name hides the text with GONE so it takes no space. VISIBLE must be set
        // again here because a recycled view may still be hidden from an earlier row.
        if (!TextUtils.isEmpty(bean.getSatelliteName())) {
            holder.name1.setText(bean.getSatelliteName());
            holder.name1.setVisibility(View.VISIBLE);
        } else {
            holder.name1.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled view always opens the bean at its
        // current position. putExtra accepts the bean only if it is Serializable or Parcelable.
        holder.name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SatelliteInstrumentAct.class);
                intent.putExtra("satellite", bean);
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder {
        TextView name1;
    }
}
