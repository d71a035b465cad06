/*
 * Feeds a `ViewPager` with advertisement pages, one per `AdverBean`, each an image loaded through
 * Glide with a default banner as placeholder and error image. `instantiateItem` adds the inflated
 * page to the container and returns that same view as the page key. `isViewFromObject` and
 * `destroyItem` rely on that identity. Tapping a page opens a screen chosen by the bean's type.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.MapInfoHtmlAct;
import com.zalvador.meteodata.activity.NewsDetailsAct;
import com.zalvador.meteodata.bean.AdverBean;
import com.zalvador.meteodata2.R;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<AdverBean> list;

    public HomeViewPagerAdapter(Context context,List<AdverBean> list){
        this.mContext=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be created before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because `instantiateItem` returns the page view itself as its key.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_viewpager, null);
        ImageView iv = (ImageView) view.findViewById(R.id.viewpager_icon);
        final AdverBean adverBean = list.get(position);
        // The default banner is shown at once, before Glide has started or finished the load.
        iv.setImageResource(R.drawable.bg_default_ads);
        String imgUrl = list.get(position).getImgUrl();
        Glide.with(mContext)
                .load(imgUrl)
                .placeholder(R.drawable.bg_default_ads)
                .error(R.drawable.bg_default_ads)
                .into(iv);
        container.addView(view);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" opens the map page only when the click target equals "ZHSK". Type "1"
                // opens the news page only when the HTML URL starts with "http". Any other type,
                // or a failed condition, does nothing.
                String type = adverBean.getType();
                if("0".equals(type))
                {
                    if(!TextUtils.isEmpty(adverBean.getClickTarget())&&"ZHSK".equals(adverBean.getClickTarget())){
                    	Intent intent=new Intent(mContext, MapInfoHtmlAct.class);
                        mContext.startActivity(intent);
                    }
                }
                else if("1".equals(type))
                {
                    String title=adverBean.getTitle();
                    if(!TextUtils.isEmpty(adverBean.getHtmlUrl())&&adverBean.getHtmlUrl().startsWith("http")){
                        Intent intent=new Intent(mContext, NewsDetailsAct.class);
                        intent.putExtra("news_content_url",adverBean.getHtmlUrl());
                        intent.putExtra("news_title",title);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that was added in `instantiateItem`, identified by the key
        // object.
        container.removeView((View) object);
    }

    public interface OnViewPagerClickListentenr{
        public void onSelectedClick(boolean isClick);
    }
    private OnViewPagerClickListentenr mViewPagerClickListener;
    public void setOnViewPagerClickListentenr(OnViewPagerClickListentenr listentenr){
        mViewPagerClickListener=listentenr;
    }
}
