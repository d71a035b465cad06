/*
 * Lays out satellite series in groups of up to four named cells per row, with a nested grid
 * beneath the cells. Tapping a cell runs selectItem, which opens that series and closes every
 * other series across all groups, or closes it if it was already open, and then refreshes the
 * whole list. On the next bind, a row whose group holds an open series tints that cell and shows
 * the nested grid filled with that series' satellites; rows without one hide the grid.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.bean.SatelliteBean;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class SatelliteGroupAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<ArrayList<SatelliteBean>> list1 = new ArrayList<ArrayList<SatelliteBean>>();
    boolean isShow = true;

    public SatelliteGroupAdapter(Context context, ArrayList<ArrayList<SatelliteBean>> satellite) {
        mContext = context;
        list1 = satellite;
    }

    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list1 == null ? 0 : list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_material_satellite_group_grid, null);
            holder = new ViewHolder();
            holder.name1 = (TextView) convertView.findViewById(R.id.gv_item_material_sate_group_name1);
            holder.name2 = (TextView) convertView.findViewById(R.id.gv_item_material_sate_group_name2);
            holder.name3 = (TextView) convertView.findViewById(R.id.gv_item_material_sate_group_name3);
            holder.name4 = (TextView) convertView.findViewById(R.id.gv_item_material_sate_group_name4);
            holder.gv = (NoScrollGridView) convertView.findViewById(R.id.gv_item_material_sate_group);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells are reset to white first because setDatas only tints open cells and never clears a
        // tint, so a recycled row would otherwise keep its old highlight.
        setItemBackgroundColorWhite(holder);

        // Each list item is one group: a list of series spread across this row's four cells.
        final ArrayList<SatelliteBean> list = (ArrayList<SatelliteBean>) getItem(position);

        setDatas(holder, position, list);

        handleItemClick(holder, position, list);

        return convertView;
    }

    public void setDatas(ViewHolder holder, int position, ArrayList<SatelliteBean> list) {

        // Cells past the group's last series are hidden, and shown again on a recycled row. An
        // INVISIBLE cell keeps its space and takes no taps.
        holder.name2.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        holder.name3.setVisibility(list.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        holder.name4.setVisibility(list.size() > 3 ? View.VISIBLE : View.INVISIBLE);

        // If several series in the group are open, the last one's child adapter wins; after any
        // tap, selectItem leaves at most one series open in all groups.
        SatelliteGroupChildAdapter adapter = null;
        boolean isOpen = false;
        for (int i = 0; i < list.size(); i++) {
            SatelliteBean bean = list.get(i);

            if (bean.isOpen()) {
                isOpen = true;
                adapter = new SatelliteGroupChildAdapter(mContext, list.get(i).getSatellite());
            }

            // Only the first four series get a cell; a fifth or later one is skipped here, though
            // being open it can still make the nested grid appear.
            if (bean != null) {
                if (i == 0) {
                    holder.name1.setText(bean.getSatelliteSeriesCHNName());
                    if (bean.isOpen()) {
                        holder.name1.setBackgroundColor(mContext.getResources().getColor(R.color.color_default_background));
                    }
                } else if (i == 1) {
                    holder.name2.setText(bean.getSatelliteSeriesCHNName());
                    if (bean.isOpen()) {
                        holder.name2.setBackgroundColor(mContext.getResources().getColor(R.color.color_default_background));
                    }
                } else if (i == 2) {
                    holder.name3.setText(bean.getSatelliteSeriesCHNName());
                    if (bean.isOpen()) {
                        holder.name3.setBackgroundColor(mContext.getResources().getColor(R.color.color_default_background));
                    }
                } else if (i == 3) {
                    holder.name4.setText(bean.getSatelliteSeriesCHNName());
                    if (bean.isOpen()) {
                        holder.name4.setBackgroundColor(mContext.getResources().getColor(R.color.color_default_background));
                    }
                }
            }
        }

        // With no open series the grid is GONE and gets a null adapter, which clears any child
        // list left from the row's previous group.
        if (isOpen) {
            holder.gv.setVisibility(View.VISIBLE);
        } else {
            holder.gv.setVisibility(View.GONE);
        }

        holder.gv.setAdapter(adapter);
    }

    /**
     * Each cell's listener reads its series by fixed index 0 to 3 from the group captured at bind
     * time, and is set again on every bind so a recycled row targets its new group.
     */
    private void handleItemClick(ViewHolder holder, int position, final ArrayList<SatelliteBean> list) {

        holder.name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatelliteBean bean = list.get(0);

                selectItem(bean);

                notifyDataSetChanged();
            }
        });

        holder.name2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatelliteBean bean = list.get(1);
                selectItem(bean);
                notifyDataSetChanged();
            }
        });

        holder.name3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatelliteBean bean = list.get(2);
                selectItem(bean);
                notifyDataSetChanged();
            }
        });

        holder.name4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatelliteBean bean = list.get(3);
                selectItem(bean);
                notifyDataSetChanged();
            }
        });
    }

    private void setItemBackgroundColorWhite(ViewHolder holder) {
        holder.name1.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        holder.name2.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        holder.name3.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        holder.name4.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
    }

    /**
     * Walks every series in every group. Example: if series B is open and A is tapped, B closes
     * and A opens; if A is tapped again, A closes and nothing is open.
     */
    private void selectItem(SatelliteBean bean) {

        for (ArrayList<SatelliteBean> list : list1) {
            for (SatelliteBean list2 : list) {
                if (list2.equals(bean) && bean.isOpen()) {
                    list2.setOpen(false);
                } else if (list2.equals(bean)) {
                    list2.setOpen(true);
                } else {
                    list2.setOpen(false);
                }
            }
        }
    }

    /**
     * Caches a row's four name cells and nested grid so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView name1;
        TextView name2;
        TextView name3;
        TextView name4;
        NoScrollGridView gv;
    }
}
