/*
 * Lists data-search results, one row per DataSearchBean, showing the name, an alternating
 * background, a five-star rating and an icon loaded through Glide. Each row wires three buttons.
 * Search and assess first require a logged-in user (LData.userInfo non-null) and otherwise open
 * LoginAct, while tapping the row opens MaterialListDetailsAct. The search button routes by
 * isDirectSearch: "1" goes straight to the result screen, and any other value goes to the query
 * form. notifyDataSetChanged(list) swaps the data and redraws.
 */
package com.zalvador.meteodata.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.zalvador.meteodata.bean.DataSearchInfo.DataSearchBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DataSearchAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * May be null; getCount then reports 0, but getItem and getItemId assume it is set.
         */
        private List<DataSearchBean> mList;

        public DataSearchAdapter(Context ctx, ArrayList<DataSearchBean> listItems) {
            this.mContext = ctx;
            this.mList = listItems;
        }

        /**
         * Replaces the backing list by reference and redraws; the adapter keeps the caller's list
         * object itself.
         */
        public void notifyDataSetChanged(List<DataSearchBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the bean's hashCode rather than its position.
            return mList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder only marks the row; its views are looked up again on every call below,
            // whether the row is recycled or new.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.material_list_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title = convertView.findViewById(R.id.item_love_title);
            holder.search = convertView.findViewById(R.id.material_list_search);
            holder.bg = convertView.findViewById(R.id.material_riahtList_item_bg);
            holder.item = convertView.findViewById(R.id.material_item);
            holder.icon = convertView.findViewById(R.id.item_love_icon);
            holder.describe = convertView.findViewById(R.id.item_love_describe);
            holder.star = convertView.findViewById(R.id.item_love_star);
            holder.assess = convertView.findViewById(R.id.material_list_assess);
            // bean is captured for the search and assess listeners, which are reattached on every
            // bind, so a recycled row acts on its current item.
            final DataSearchBean bean = (DataSearchBean) getItem(position);
            setDatas(holder, bean, position);
            holder.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LData.userInfo == null){
                        Intent  intent = new Intent(mContext, LoginAct.class);
                        mContext.startActivity(intent);
                    }else {
                        // Only the exact string "1" counts as direct search; null or any other
                        // value sends the user to MaterialDataQueryAct, which also receives
                        // datasourcecode.
                        if ("1".equals(bean.getIsDirectSearch())){
                            Intent  intent = new Intent(mContext, MaterialDataQueryResultAct.class);
                            intent.putExtra("dataCode", bean.getDatacode());
                            intent.putExtra("storageType",bean.getStorageType());
                            intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                            intent.putExtra("uDataCode", bean.getUdatacode());
                            intent.putExtra("chnName", bean.getChnName());
                            mContext.startActivity(intent);
                        }else {
                            Intent  intent = new Intent(mContext, MaterialDataQueryAct.class);
                            intent.putExtra("dataCode", bean.getDatacode());
                            intent.putExtra("storageType",bean.getStorageType());
                            intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                            intent.putExtra("uDataCode", bean.getUdatacode());
                            intent.putExtra("chnName", bean.getChnName());
                            intent.putExtra("datasourcecode", bean.getDatasourcecode());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other listeners, this one looks up the bean at click time, so if
                    // the list was replaced in the meantime it opens whatever now sits at this
                    // position.
                    DataSearchBean bean1 = mList.get(position);
                    Intent intent = new Intent(mContext, MaterialListDetailsAct.class);
                    intent.putExtra("dataCode", bean1.getDatacode());
                    intent.putExtra("storageType",bean1.getStorageType());
                    intent.putExtra("isDirectSearch", bean1.getIsDirectSearch());
                    intent.putExtra("uDataCode", bean1.getUdatacode());
                    intent.putExtra("chnName", bean1.getChnName());
                    intent.putExtra("datasourcecode", bean1.getDatasourcecode());

                    mContext.startActivity(intent);
                }
            });

            holder.assess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LData.userInfo == null) {
                        Intent intent = new Intent(mContext, LoginAct.class);
                        mContext.startActivity(intent);
                    }else {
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
         * Fills one row's title, background, rating and icon; position only decides the background
         * shade.
         */
        public void setDatas(ViewHolder holder, DataSearchBean mDataSetList, int position){
            if (!TextUtils.isEmpty(mDataSetList.getChnName())) {
                holder.title.setText(mDataSetList.getChnName());
            } else {
                holder.title.setText("");
            }
            // Odd positions (1, 3, 5, ...) get the list background colour and even ones white,
            // giving alternating stripes.
            if (position % 2 != 0) {
                holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
            } else {
                holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            }
            // The star container is emptied before rebuilding because a recycled row still holds
            // the stars of its previous item.
            String isEvaluate =  mDataSetList.getIsEvaluate();//评价
            //判断评价:"0"为暂无评价
            holder.star.removeAllViews();
            // "0" shows no rating; any other value, null included, goes on to read evaluateScore,
            // and an empty score also falls back to no rating.
            if ("0".equals(isEvaluate)){
                holder.describe.setText("暂无评价");
            }else {
                holder.describe.setText("用户满意度：");
                String s = mDataSetList.getEvaluateScore();
                if (!TextUtils.isEmpty(s)){
                    // The score is rounded half-up to a whole number: "3.5" becomes 4 and draws 4
                    // solid then 1 hollow star, "2.4" becomes 2, a score above 5 still gives five
                    // solid stars, and 0 or less gives all hollow.
                    int score = new BigDecimal(s).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    for(int x=0;x<5;x++) {
                        ImageView starImage = new ImageView(mContext);
                        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        starImage.setLayoutParams(params);
                        params.rightMargin = 10;
                        if(x<score){
                            starImage.setBackground(mContext.getResources().getDrawable(R.drawable.star_solid));
                        }else{
                            starImage.setBackground(mContext.getResources().getDrawable(R.drawable.star_hollow));
                        }
                        holder.star.addView(starImage);
                    }
                }else {
                    holder.describe.setText("暂无评价");
                }
            }

            //加载图标
            if(mDataSetList.getImgUrl() != null){
                // With a URL, the default icon shows while loading and on failure; with a null URL
                // the default is loaded directly.
                Glide.with(mContext).load(mDataSetList.getImgUrl())
                        .placeholder(R.drawable.home_love_default)//加载等待时的资源图片
                        .error(R.drawable.home_love_default)//加载错误时的资源图片
                        .into(holder.icon);
            }else {
                Glide.with(mContext).load(R.drawable.home_love_default).into(holder.icon);
            }

        }
        /**
         * Per-row view references stored in the row's tag.
         */
        private static class ViewHolder {
            LinearLayout item;
            TextView search;
            TextView assess;
            ImageView icon;
            TextView title;
            TextView describe;
            LinearLayout star;
            RelativeLayout bg;
        }

}
