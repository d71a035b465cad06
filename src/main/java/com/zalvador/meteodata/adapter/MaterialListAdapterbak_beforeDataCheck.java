/*
 * Shows the items of several MaterialInfo categories as one flat list, one row per item. initData
 * appends each category's getItems() in order into items and records the category count. The
 * constructor and notifyDataSetChanged both start a new items list before calling it, so getCount
 * and getItem work on the flattened list while getType and its helpers map a flat position back to
 * a category through mList. getView builds a fresh row on each call, puts a divider above the
 * first item of every category, and opens the details screen with the tapped item.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalvador.meteodata.activity.MaterialListDetailsAct;
import com.zalvador.meteodata.bean.MaterialInfo;
import com.zalvador.meteodata.common.MaterialType;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapterbak_beforeDataCheck extends BaseAdapter {
    /**
     * Set only in initData; getType loops over it, so it must run after initData, and it stays 0
     * while mList is null.
     */
    private int typeCount;
    private Context mCtx;
    private List<MaterialInfo> mList;
    private List<MaterialInfo.ItemInfo> items;

    private MaterialType mMaterialType;

    public MaterialListAdapterbak_beforeDataCheck(Context mCtx, List<MaterialInfo> mList, MaterialType materialType) {
        super();
        this.mCtx = mCtx;
        this.mList = mList;
        this.mMaterialType = materialType;
        // initData appends, so items needs an empty list first.
        this.items = new ArrayList<MaterialInfo.ItemInfo>();
        initData();
    }

    public void notifyDataSetChanged(List<MaterialInfo> mList, MaterialType materialType) {
        this.mList = mList;
        this.mMaterialType = materialType;
        // A fresh list is needed here because refilling the old one would add every item a second
        // time.
        this.items = new ArrayList<MaterialInfo.ItemInfo>();
        initData();
        super.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; every call builds a new container and inflates a new row.
        LinearLayout layout = new LinearLayout(mCtx);
        layout.setOrientation(LinearLayout.VERTICAL);
        final MaterialInfo.ItemInfo item = items.get(position);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.material_list_item, null);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mCtx, MaterialListDetailsAct.class);
                // The whole item object is passed under "itemInfo" rather than separate codes.
                intent.putExtra("itemInfo", item);
                mCtx.startActivity(intent);
            }
        });
        LayoutParams tempParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the first row of each category gets a divider: a one-dip-high bar above the row.
        if (isStartCurrType(position)) {

            int type = getType(position);
            // Type is at least 1 here for any position below getCount, because items is built from
            // every category in the same order.
            MaterialInfo typeInfo = mList.get(type - 1);
            if (typeInfo != null) {
                LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, mCtx.getResources().getDimensionPixelSize(R.dimen.x40));
                titleParams.topMargin = WindowUtils.dip2px(mCtx, mCtx.getResources().getDimensionPixelSize(R.dimen.x10));
                // 分类之间的分隔线
                TextView textview = new TextView(mCtx);
                LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mCtx, 1));
                textview.setBackgroundColor(Color.parseColor("#EBEBEB"));
                layout.addView(textview, dividerParams);
            }
        }

        layout.addView(view, tempParams);

        // A null item leaves the inflated title text unchanged.
        TextView titleView = (TextView) view.findViewById(R.id.material_list_item_title);
        if (item != null) {
            titleView.setText(item.getDetailTitel());
        }
        return layout;
    }

    /**
     * Builds a horizontal header from the current material type's second icon, then the title in
     * grey, both vertically centred with dimension-based margins.
     */
    private LinearLayout getTypeView(String typeTitle) {
        LinearLayout layout = new LinearLayout(mCtx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView imageview = new ImageView(mCtx);
        imageview.setBackgroundResource(mMaterialType.getResId2());
        imageview.setScaleType(ScaleType.CENTER_INSIDE);
        WindowUtils.dip2px(mCtx, mCtx.getResources().getDimensionPixelSize(R.dimen.x20));
        LayoutParams preParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        preParams.leftMargin = WindowUtils.dip2px(mCtx, mCtx.getResources().getDimensionPixelSize(R.dimen.x10));
        preParams.rightMargin = WindowUtils.dip2px(mCtx, mCtx.getResources().getDimensionPixelSize(R.dimen.x10));
        preParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(imageview, preParams);

        TextView title = new TextView(mCtx);
        title.setTextColor(Color.parseColor("#b9b9b9"));
        title.setTextSize(WindowUtils.getDimensionSP(mCtx, R.dimen.s16));
        title.setText(typeTitle);
        preParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        preParams.leftMargin = WindowUtils.dip2px(mCtx, mCtx.getResources().getDimensionPixelSize(R.dimen.x10));
        preParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(title, preParams);
        return layout;
    }

    /**
     * @param position
     * @return 所在分类的序号（从1开始），未找到时为0
     */
    public int getType(int position) {

        // Same walk as the other adapter but bounded by typeCount from initData. For example, with
        // counts 2 and 4, position 2 gives 2.
        int type = 0;
        int length = 0;
        for (int i = 0; i < typeCount; i++) {
            length += mList.get(i).getItems().size();
            if (position <= (length - 1)) {
                type = i + 1;
                break;
            }
        }
        return type;
    }

    /**
     * @param position
     * @return 当前位置是否是当前分类的第一个
     */
    public boolean isStartCurrType(int position) {
        int type = getType(position);
        int length = 0;
        for (int i = 0; i < type - 1; i++) {
            length += mList.get(i).getItems().size();
        }
        if (position - length == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param position
     * @return 当前位置是否是当前分类的最后一个
     */
    public boolean isEndCurrType(int position) {
        int type = getType(position);

        // Position must be below getCount, since a type of 0 would index -1 and throw.
        int length = mList.get(type - 1).getItems().size();
        int tempLength = 0;
        for (int i = 0; i < type - 1; i++) {
            tempLength += mList.get(i).getItems().size();
        }
        if (position - tempLength == length - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将各分类的条目依次合并到 items 中
     */
    public void initData() {
        // With a null list, items stays empty and typeCount keeps its previous value.
        if (mList != null) {
            typeCount = mList.size();
            for (int i = 0; i < typeCount; i++) {
                items.addAll(mList.get(i).getItems());
            }
        }
    }

}
