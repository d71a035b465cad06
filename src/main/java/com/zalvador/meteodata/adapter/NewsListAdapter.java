/*
 * Shows news entries as rows with an optional time and title, a category tag icon and a thumbnail
 * loaded by Glide. The list is held by reference and replaced through setNewsList, which also
 * refreshes the view, and getNewsList hands back the same reference.
 */
package com.zalvador.meteodata.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.bean.NewsEntity;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

/**
 * ListView适配器
 */
public class NewsListAdapter extends BaseAdapter {

    /**
     * 数据源
     */
    ArrayList<NewsEntity> newsList;
    /**
     * 布局填充器
     */
    LayoutInflater inflater = null;
    /**
     * 上下文对象
     */
    Activity activity;

    public NewsListAdapter(Activity context, ArrayList<NewsEntity> lists) {
        this.activity = context;
        newsList = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        // Returns null for a null or empty list instead of indexing into it.
        if (newsList != null && newsList.size() != 0) {
            return newsList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_news_item, null);
            holder = new ViewHolder();
            holder.tv_news_time_list = convertView.findViewById(R.id.tv_news_time_list);
            holder.tv_news_title_list = convertView.findViewById(R.id.tv_news_title_list);
            holder.iv_news_list = convertView.findViewById(R.id.iv_news_list);
            holder.news_tag_icon = convertView.findViewById(R.id.news_tag_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsEntity entity = getItem(position);
        String time = entity.getTime();
        // Missing text hides the view with INVISIBLE rather than GONE, so the row keeps its layout
        // and height; the VISIBLE branch undoes that on a recycled row.
        if (!TextUtils.isEmpty(time)) {
            holder.tv_news_time_list.setVisibility(View.VISIBLE);
            holder.tv_news_time_list.setText(time);
        } else {
            holder.tv_news_time_list.setVisibility(View.INVISIBLE);
        }

        String title = entity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.tv_news_title_list.setVisibility(View.VISIBLE);
            holder.tv_news_title_list.setText(title);
        } else {
            holder.tv_news_title_list.setVisibility(View.INVISIBLE);
        }

        String ariticleCategoryID = entity.getAriticleCategoryID();
        // Categories "3" and "99" each show their own tag drawable; every other value removes the
        // icon from the layout with GONE.
        if (ariticleCategoryID.equals("3")) {
            holder.news_tag_icon.setVisibility(View.VISIBLE);
            holder.news_tag_icon.setImageResource(R.drawable.news_icon_news);
        } else if (ariticleCategoryID.equals("99")) {
            holder.news_tag_icon.setVisibility(View.VISIBLE);
            holder.news_tag_icon.setImageResource(R.drawable.news_icon_business);
        } else {
            holder.news_tag_icon.setVisibility(View.GONE);
        }

        String url = entity.getImgUrl();
        // A URL that is only the fixed host prefix, with no path after it, is treated like a
        // missing one. The prefix is 24 characters, so any longer URL keeps its own address. Both
        // cases fall back to a bundled default image path.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://image.data.cma.cn") && url.length() <= 24) {
                url = "assets/img/icon_default_news.png";
            }
        } else {
            url = "assets/img/icon_default_news.png";
        }
        showImg(url, holder);
        return convertView;
    }

    /**
     * 显示图片
     */
    private void showImg(String img, ViewHolder holder) {
        // Glide shows the default news drawable while loading and if the load fails, so a path
        // that cannot be resolved still ends on that drawable.
        Glide.with(activity).load(img).placeholder(R.drawable.icon_default_news).error(R.drawable.icon_default_news).into(holder.iv_news_list);
    }

    public ArrayList<NewsEntity> getNewsList() {
        return newsList;
    }

    /**
     * Swaps in the new list by reference and redraws; null empties the view.
     */
    public void setNewsList(ArrayList<NewsEntity> list) {
        newsList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置item上的显示
     */
    static class ViewHolder {
        TextView tv_news_time_list;
        TextView tv_news_title_list;
        ImageView iv_news_list;
        ImageView news_tag_icon;
    }

}
