/*
 * Lists favorited data items. Each row shows a name, a shaded or white background by row parity, a
 * five-star rating and a remote icon, and has three tap targets. getView binds the row through
 * setDatas and then re-attaches the click listeners, so a recycled row acts on its current item.
 * The search and assess taps first check LData.userInfo and send a signed-out user to the login
 * screen, while the row tap opens the details screen with no such check.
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
import com.zalvador.meteodata.bean.DataSearchInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyFavorListViewAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<DataSearchInfo.DataSearchBean> list;

    public MyFavorListViewAdapter(Context context, ArrayList<DataSearchInfo.DataSearchBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Replaces the backing list reference and refreshes; passing null makes the adapter show
     * nothing, since getCount maps null to 0.
     */
    public void notifyDataSetChanged(ArrayList<DataSearchInfo.DataSearchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        // A fresh row inflates the layout and caches its eight child views in a holder stored as
        // the view's tag; a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.material_list_item, null);
            holder = new MyViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.item_love_title);
            holder.search = convertView.findViewById(R.id.material_list_search);
            holder.assess = convertView.findViewById(R.id.material_list_assess);
            holder.bg = convertView.findViewById(R.id.material_riahtList_item_bg);
            holder.item = convertView.findViewById(R.id.material_item);
            holder.icon = convertView.findViewById(R.id.item_love_icon);
            holder.describe = convertView.findViewById(R.id.item_love_describe);
            holder.star = convertView.findViewById(R.id.item_love_star);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        DataSearchInfo.DataSearchBean bean = (DataSearchInfo.DataSearchBean) getItem(position);

        setDatas(holder, bean, position);

        // Listeners are set again on every bind, replacing those from the row's earlier item, so
        // each tap uses the bean of the position shown now.
        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LData.userInfo == null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                } else if ("1".equals(bean.getIsDirectSearch())) {


                    // A direct-search item ("1") skips the query form and opens the result screen
                    // with five extras; any other value, including null, goes to the query form,
                    // which also gets the data source code.
                    Intent intent = new Intent(mContext, MaterialDataQueryResultAct.class);

                    intent.putExtra("dataCode", bean.getDatacode());
                    intent.putExtra("storageType", bean.getStorageType());
                    intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                    intent.putExtra("uDataCode", bean.getUdatacode());
                    intent.putExtra("chnName", bean.getChnName());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MaterialDataQueryAct.class);

                    intent.putExtra("dataCode", bean.getDatacode());
                    intent.putExtra("storageType", bean.getStorageType());
                    intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                    intent.putExtra("uDataCode", bean.getUdatacode());
                    intent.putExtra("chnName", bean.getChnName());
                    intent.putExtra("datasourcecode", bean.getDatasourcecode());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item from the list at tap time rather than the bound bean, so after a
                // list swap it takes whatever now sits at this position.
                DataSearchInfo.DataSearchBean bean = (DataSearchInfo.DataSearchBean) list.get(position);
                Intent intent = new Intent(mContext, MaterialListDetailsAct.class);
                intent.putExtra("dataCode", bean.getDatacode());
                intent.putExtra("storageType", bean.getStorageType());
                intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                intent.putExtra("uDataCode", bean.getUdatacode());
                intent.putExtra("chnName", bean.getChnName());
                intent.putExtra("datasourcecode", bean.getDatasourcecode());
                mContext.startActivity(intent);
            }
        });
        holder.assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LData.userInfo == null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                } else {
                    // The assessment screen gets only the name and the data code.
                    Intent intent = new Intent(mContext, AssessAct.class);
                    intent.putExtra("chnName", bean.getChnName());
                    intent.putExtra("dataCode", bean.getDatacode());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Fills the title, background, rating and icon of a row, and every branch sets the fields it
     * touches, so nothing carries over from the row's previous item.
     */
    public void setDatas(final MyViewHolder holder, final DataSearchInfo.DataSearchBean bean, final int position) {

        if (!TextUtils.isEmpty(bean.getChnName())) {
            holder.title.setText(bean.getChnName());
        } else {
            holder.title.setText("");
        }

        // Odd positions get the shaded list color and even ones white, giving stripes: position 3
        // is shaded and position 4 is white.
        if (position % 2 != 0) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
        } else {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

        String isEvaluate = bean.getIsEvaluate();
        // Stars are built as new views on each bind, so the old ones must be removed or a recycled
        // row would pile up ten, fifteen and more.
        holder.star.removeAllViews();
        // An isEvaluate of "0" shows the no-rating label. Any other value shows the satisfaction
        // label, which is swapped back to the no-rating label when the score string is empty.
        if ("0".equals(isEvaluate)) {
            holder.describe.setText("\u6682\u65e0\u8bc4\u4ef7");
        } else {
            holder.describe.setText("\u7528\u6237\u6ee1\u610f\u5ea6\uff1a");
            String evaluateScore = bean.getEvaluateScore();
            if (TextUtils.isEmpty(evaluateScore)) {
                holder.describe.setText("\u6682\u65e0\u8bc4\u4ef7");
            } else {
                // The score is rounded half-up to a whole number: "3.5" gives 4 solid and 1 hollow
                // star, and "2.4" gives 2 solid and 3 hollow. A score of 5 or more fills all five,
                // 0 or less fills none, and a non-numeric string makes the BigDecimal constructor
                // throw NumberFormatException.
                BigDecimal decimal = new BigDecimal(evaluateScore);
                BigDecimal setScale = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                int score = setScale.intValue();

                for (int i = 0; i < 5; i++) {
                    ImageView starView = new ImageView(mContext);
                    ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    starView.setLayoutParams(params);
                    params.rightMargin = 10;
                    if (i < score) {
                        starView.setBackground(mContext.getResources().getDrawable(R.drawable.star_solid));
                    } else {
                        starView.setBackground(mContext.getResources().getDrawable(R.drawable.star_hollow));
                    }
                    holder.star.addView(starView);
                }
            }
        }

        // A present URL loads through Glide with the default icon shown while loading and on
        // failure; a null URL loads the default drawable itself.
        if (bean.getImgUrl() != null) {
            Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.home_love_default).error(R.drawable.home_love_default).into(holder.icon);
        } else {
            Glide.with(mContext).load(R.drawable.home_love_default).into(holder.icon);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class MyViewHolder {
        ImageView icon;
        TextView title;
        TextView describe;
        TextView assess;
        TextView search;
        RelativeLayout bg;
        LinearLayout star;
        LinearLayout item;
    }
}
