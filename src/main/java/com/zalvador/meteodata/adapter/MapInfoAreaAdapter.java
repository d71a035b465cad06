/*
 * Lists region names, one text row per RegionBean, and also holds an area ID that callers can read
 * back or replace. Replacing either the data list or the ID calls notifyDataSetChanged so the
 * attached list redraws.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.bean.RegionBean;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class MapInfoAreaAdapter extends BaseAdapter {

    Context mContext;
    /**
     * This empty list is replaced by whatever either constructor receives, which may be null;
     * getCount treats null as zero rows.
     */
    ArrayList<RegionBean> mData = new ArrayList<>();
    String mAreaID;

    public MapInfoAreaAdapter(Context mContext, ArrayList<RegionBean> data) {
        this.mContext=mContext;
        mData=data;
    }
    public MapInfoAreaAdapter(Context mContext, ArrayList<RegionBean> data,String areaID) {
        this.mContext=mContext;
        mData=data;
        mAreaID=areaID;
    }
    public String getBeanID(){
        return mAreaID;
    }
    /**
     * Stores the ID and forces every visible row to be redrawn.
     */
    public void setAreaID(String id){
        mAreaID=id;
        notifyDataSetChanged();
    }

    public ArrayList<RegionBean> getmData() {
        return mData;
    }

    public void setmData(ArrayList<RegionBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public RegionBean getItem(int i) {
        // There is no bounds or null check, so this relies on getCount having limited the
        // positions asked for.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_mapinfo_area,null);
            vh=new ViewHolder();
            vh.areaName=(TextView) view.findViewById(R.id.tv_item_mapinfo_area_name);
            view.setTag(vh);
        }else {
            vh=(ViewHolder)view.getTag();
        }
        RegionBean bean =getItem(i);
        vh.areaName.setText(bean.getName());

        return view;
    }

    private static class ViewHolder{
        TextView areaName;
    }
}
