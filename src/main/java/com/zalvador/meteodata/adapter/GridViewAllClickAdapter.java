/*
 * Backs a grid of selectable items whose element type is chosen by the tag string: "element" means
 * ElementInfo, "mElement" means MElementInfo, and any other tag means ComConfigInfo. Each cell
 * shows that bean's caption and a selected or normal icon taken from its isSelected flag.
 * updateListView replaces the list and the tag together so that the casts in getView keep matching
 * the data.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata2.R;

import java.util.List;

public class GridViewAllClickAdapter extends BaseAdapter {

    static final class ViewHolder {
        ImageView icon;
        TextView tvTitle;
    }

    /**
     * Untyped because its element class depends on tag; it must be non-null, as getCount calls
     * size() directly.
     */
    private List<?> list;
    private Context mContext;
    /**
     * Decides how each element is cast; a tag that does not match the list's bean type makes
     * getView throw ClassCastException.
     */
    private String tag;

    public GridViewAllClickAdapter(Context context, List<?> list, String tag) {
        this.mContext = context;
        this.list = list;
        this.tag = tag;
    }

    /**
     * The list and tag change in one call because they must agree before the next getView.
     */
    public void updateListView(List<?> list, String tag) {
        this.list = list;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_allclick, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.title);
            viewHolder.icon = convertView.findViewById(R.id.title_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The three branches differ only in the bean class and its caption getter; every branch
        // sets either icon_item_sel or icon_item_nor, so a recycled cell never keeps its old
        // selection state.
        if ("element".equals(tag)) {
            ElementInfo elementInfo = (ElementInfo) list.get(position);
            viewHolder.tvTitle.setText(elementInfo.getElementName());
            if (elementInfo.isSelected) {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_sel));
            } else {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_nor));
            }
        }else if("mElement".equals(tag)){
            MElementInfo mElementInfo = (MElementInfo) list.get(position);
            viewHolder.tvTitle.setText(mElementInfo.getcHNName());
            if (mElementInfo.isSelected) {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_sel));
            } else {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_nor));
            }
        } else {
            ComConfigInfo comConfigInfo = (ComConfigInfo) list.get(position);
            viewHolder.tvTitle.setText(comConfigInfo.getItemCaption());
            if (comConfigInfo.isSelected) {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_sel));
            } else {
                viewHolder.icon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_item_nor));
            }
        }

        return convertView;
    }

}
