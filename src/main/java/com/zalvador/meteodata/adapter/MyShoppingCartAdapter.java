/*
 * Shows cart items as rows with a name, a checked or unchecked icon taken from each item's
 * isSelected flag, and a delete button. The adapter removes nothing itself: a delete tap hands the
 * item to the MyDataBasketItemDel callback, which must change the list and refresh the adapter for
 * the row to go away.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.CarInfo;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class MyShoppingCartAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This empty list is replaced by the constructor's argument, which may be null; getCount then
     * reports 0.
     */
    private ArrayList<CarInfo.Car> mData = new ArrayList<CarInfo.Car>();
    MyDataBasketItemDel dataBasketItemDel;

    public MyShoppingCartAdapter(Context context, ArrayList<CarInfo.Car> myData) {

        mContext = context;
        mData = myData;
    }

    public MyDataBasketItemDel getDataBasketItemDel() {
        return dataBasketItemDel;
    }

    public void setDataBasketItemDel(MyDataBasketItemDel dataBasketItemDel) {
        this.dataBasketItemDel = dataBasketItemDel;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent drops the layout parameters of the row layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_data_basket, null);
            holder = new ViewHolder();
            holder.del = (TextView) convertView.findViewById(R.id.tv_item_my_data_basket_del);
            holder.info = (TextView) convertView.findViewById(R.id.tv_item_my_data_basket_info);
            holder.sel = (ImageView) convertView.findViewById(R.id.ibtn_item_my_data_basket_sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setDatas(holder, mData.get(position), position);

        return convertView;
    }

    private void setDatas(ViewHolder holder, final CarInfo.Car myData, final int position) {
        holder.info.setText(myData.getChnName());
        if (myData.isSelected) {
            holder.sel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_item_sel));
        } else {
            holder.sel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_item_nor));
        }

        // The listener is replaced on every bind and looks the item up by position at tap time;
        // with no callback set, the tap does nothing.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBasketItemDel != null) {
                    dataBasketItemDel.delItem(mData.get(position));
                }
            }
        });
    }

    private static class ViewHolder {
        TextView del;
        TextView info;
        ImageView sel;
    }

    /**
     * Implemented by the owner of the list to carry out the removal of the tapped item.
     */
    public interface MyDataBasketItemDel {
        void delItem(CarInfo.Car car);
    }
}
