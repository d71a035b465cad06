/*
 * Binds a list of data-product entries to rows that show a title, an alternating background, a
 * five-star rating, an icon and three click targets. getView reuses row views through a ViewHolder
 * stored in the view tag, then setDatas fills in the content. Fresh click listeners are attached
 * on each bind, and each one captures that position's bean. The search and assess targets require
 * LData.userInfo to be non-null and otherwise open LoginAct. A tap on the row itself opens the
 * details screen without that check. Search goes straight to the result screen when isDirectSearch
 * is "1", and otherwise to the query screen.
 */
package com.zalvador.meteodata.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.AssessAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.MaterialDataQueryAct;
import com.zalvador.meteodata.activity.MaterialDataQueryResultAct;
import com.zalvador.meteodata.activity.MaterialListDetailsAct;
import com.zalvador.meteodata.bean.CombineQueryDataLoadInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CombineQueryListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller. A null list yields zero rows.
     */
    private ArrayList<CombineQueryDataLoadInfo.ContentInfo> contentList = null;
    public CombineQueryListViewAdapter(Context context, ArrayList<CombineQueryDataLoadInfo.ContentInfo> contentList) {
        mContext = context;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check is needed, since a null list reports zero rows and so no positions are
        // requested.
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The child views are looked up only when a row is first inflated. Recycled rows take them
        // from the tag instead.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.material_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_love_title);
            holder.search = (TextView) convertView.findViewById(R.id.material_list_search);
            holder.bg = (RelativeLayout) convertView.findViewById(R.id.material_riahtList_item_bg);
            holder.item = (LinearLayout) convertView.findViewById(R.id.material_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_love_icon);
            holder.describe = (TextView) convertView.findViewById(R.id.item_love_describe);
            holder.assess = (TextView) convertView.findViewById(R.id.material_list_assess);
            holder.star = (LinearLayout) convertView.findViewById(R.id.item_love_star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the anonymous listeners below capture the bean for this position,
        // not whichever bean the recycled row showed before.
        final CombineQueryDataLoadInfo.ContentInfo bean = contentList.get(position);
        setDatas(holder, position, bean);
        // Reassigned on every bind, which replaces any listener left from the row's earlier
        // position.
        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LData.userInfo==null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                }else {
                    // Example: "1" sends five extras to MaterialDataQueryResultAct. Any other
                    // value, including null, opens MaterialDataQueryAct with the same extras plus
                    // datasourcecode.
                    if ("1".equals(bean.getIsDirectSearch())) {
                        Intent intent = new Intent(mContext, MaterialDataQueryResultAct.class);
                        intent.putExtra("dataCode", bean.getDataCode());
                        intent.putExtra("storageType", bean.getStorageType());
                        intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                        intent.putExtra("uDataCode", bean.getUdataCode());
                        intent.putExtra("chnName", bean.getCHNName());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MaterialDataQueryAct.class);
                        intent.putExtra("dataCode", bean.getDataCode());
                        intent.putExtra("storageType", bean.getStorageType());
                        intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                        intent.putExtra("uDataCode", bean.getUdataCode());
                        intent.putExtra("chnName", bean.getCHNName());
                        intent.putExtra("datasourcecode", bean.getDatasourcecode());
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        holder.assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LData.userInfo==null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                }else {
                    // The assess screen only receives the name and the data code.
                    Intent intent = new Intent(mContext, AssessAct.class);
                    intent.putExtra("chnName", bean.getCHNName());
                    intent.putExtra("dataCode", bean.getDataCode());
                    mContext.startActivity(intent);
                }

            }
        });
        // Unlike search and assess, opening the details screen does not check for a logged-in
        // user.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaterialListDetailsAct.class);
                intent.putExtra("dataCode", bean.getDataCode());
                intent.putExtra("storageType", bean.getStorageType());
                intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                intent.putExtra("uDataCode", bean.getUdataCode());
                intent.putExtra("chnName", bean.getCHNName());
                intent.putExtra("datasourcecode",bean.getDatasourcecode());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private void setDatas(ViewHolder holder, int position, CombineQueryDataLoadInfo.ContentInfo bean) {
        if (!TextUtils.isEmpty(bean.getCHNName())) {
            holder.title.setText(bean.getCHNName());
        } else {
            holder.title.setText("");
        }
        // Example: positions 1, 3 and 5 get the list background color, and 0, 2 and 4 get white.
        if (position % 2 != 0) {//从0开始，奇数行
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
        } else {//偶数行
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }
        // The star container is cleared first, because a recycled row would otherwise keep, and
        // then add to, the previous item's stars.
        holder.star.removeAllViews();
        // Only "0" counts as unrated. Any other value, including null, takes the scored path.
        if ("0".equals(bean.getIsEvaluate())) {
            holder.describe.setText("暂无评价");
        } else {
            holder.describe.setText("用户满意度：");
            String evaluateScore = bean.getEvaluateScore();
            if (!TextUtils.isEmpty(evaluateScore)) {

                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. Example: "3.5" gives 4, which draws
                // 4 solid stars and 1 hollow star, while "3.4" gives 3. A score above 5 still
                // draws only five stars, and a non-numeric string makes BigDecimal throw
                // NumberFormatException.
                int size = new BigDecimal(evaluateScore).setScale(0, 4).intValue();
                for (int i = 0; i < 5; i++) {
                    ImageView iv = new ImageView(mContext);
                    ActionBar.LayoutParams params = new ActionBar.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iv.setLayoutParams(params);
                    // The params object is already attached to the view, so this 10-pixel right
                    // margin still applies when the star is laid out.
                    params.rightMargin = 10;
                    if (i < size) {
                        iv.setBackground(mContext.getResources().getDrawable(R.drawable.star_solid));
                    } else {
                        iv.setBackground(mContext.getResources().getDrawable(R.drawable.star_hollow));
                    }
                    holder.star.addView(iv);
                }
            } else {
                // A rated entry whose score is empty shows the unrated text with no stars.
                holder.describe.setText("暂无评价");
            }
        }
        // A null URL loads the bundled default icon. Otherwise the same default is shown as a
        // placeholder while loading and when the load fails.
        if (bean.getImgUrl() != null) {
            Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.home_love_default).error(R.drawable.home_love_default).into(holder.icon);
        } else {
            Glide.with(mContext).load(R.drawable.home_love_default).into(holder.icon);
        }
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView title;
        TextView search;
        TextView assess;
        TextView describe;
        LinearLayout star;
        ImageView icon;
        RelativeLayout bg;
        LinearLayout item;
    }
}
