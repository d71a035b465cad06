/*
 * Shows a list of DynamicInfo items, each row giving the item's title and publish time.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.bean.DynamicInfo;
import com.zalvador.meteodata2.R;

import java.util.List;

//动态列表资源管理
public class DynamicListViewAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * May be null; getCount and getItem then return 0 and null, while getItemId and getView assume
     * a list is set.
     */
    private List<DynamicInfo> mListItems;

    public DynamicListViewAdapter(Context mCtx, List<DynamicInfo> mListItems) {
        this.mCtx = mCtx;
        this.mListItems = mListItems;
    }

    @Override
    public int getCount() {
        return mListItems != null ? mListItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListItems != null ? mListItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, not its position.
        return mListItems.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // Only the layout is reused on recycling; the three views are found again on every
            // bind, with no holder.
            convertView=LayoutInflater.from(mCtx).inflate(R.layout.item_dymanic_info,null);
        }
        TextView dymanic_info = convertView.findViewById(R.id.dymanic_info);
        TextView dynamic_time = convertView.findViewById(R.id.dynamic_time);
        LinearLayout ll_content = convertView.findViewById(R.id.ll_content);
        String title = mListItems.get(position).getTitle();
        String time = mListItems.get(position).getPublishTime();
        // Views are set to GONE for empty values and back to VISIBLE otherwise, so a recycled row
        // does not keep a view hidden for an earlier item.
        if (!TextUtils.isEmpty(time)){
            dynamic_time.setText(time);
            dynamic_time.setVisibility(View.VISIBLE);
        }else {
            dynamic_time.setVisibility(View.GONE);
        }
        // An empty title hides the whole ll_content block, whereas an empty time hides only its
        // own view.
        if (!TextUtils.isEmpty(title)){
            dymanic_info.setText(title);
            ll_content.setVisibility(View.VISIBLE);
        }else {
            ll_content.setVisibility(View.GONE);
        }
        return convertView;
    }

}
