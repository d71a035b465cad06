/*
 * Builds the news screen: a ViewPager with one NewsSubFragment per channel, plus a
 * PagerSlidingTabStrip bound to it. When a network is available the channel list is fetched from
 * the server. Otherwise channels come from a file cache or, if that is empty, from a bundled
 * asset. Every path fills userChannelList and then rebuilds all pages from it, and a successful
 * fetch also rewrites the file cache.
 */
package com.zalvador.meteodata.frament;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.NewsFragmentPagerAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.NewsChannelItem;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.AbStrUtil;
import com.zalvador.meteodata.utils.CacheFileUtils;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.ColumnHorizontalScrollView;
import com.zalvador.meteodata.view.MyTitleBar;
import com.zalvador.meteodata.view.PagerSlidingTabStrip;
import com.zalvador.meteodata2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NewsFra extends WBaseFra implements View.OnClickListener {
    LinearLayout mRadioGroup_content;
    LinearLayout ll_more_columns;
    RelativeLayout rl_column;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private ViewPager mViewPager;

    public ImageView shade_left;
    public ImageView shade_right;

    /**
     * Single source for both pages and tab titles; it is cleared and refilled rather than
     * replaced, so the pager adapter always receives this same list instance.
     */
    private ArrayList<NewsChannelItem> userChannelList = new ArrayList<NewsChannelItem>();
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;

    private PagerSlidingTabStrip pst;
    private View mView;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MyTitleBar titlebar;
    /**
     * Key under which the channel list is written to and read from the file cache.
     */
    public String NEW_CHANEL_CACHE = "news_chanel";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of fra_news are not taken from a
        // container.
        mView = inflater.inflate(R.layout.fra_news, null);
        mScreenWidth = ApplicationContext.screenWidth;

        initView();
        initData();

        return mView;
    }

    private void initView() {
        mViewPager = (ViewPager) mView.findViewById(R.id.mViewPager);
        titlebar = (MyTitleBar) mView.findViewById(R.id.news_titlebar);
        pst = (PagerSlidingTabStrip) mView.findViewById(R.id.pst);

        titlebar.setTitleText(R.string.news);
    }


    private void initData() {

        // Only one path runs: with a network it fetches and never reads the cache; offline, no
        // request is made.
        if(NetUtils.isNetworkAvailable(getActivity())){
            getTypeList();
        }else{
            showCacheDatas();
        }
    }

    /**
     * Falls back in order: the file cache first, then the bundled news_local.txt asset, which
     * holds a full server-style reply. An IOException on the asset is only logged, leaving the
     * pager without pages.
     */
    public void showCacheDatas() {
        ArrayList<NewsChannelItem> newslist = (ArrayList<NewsChannelItem>) CacheFileUtils.readCaheFromFile(getActivity(),
                NEW_CHANEL_CACHE);

        if (newslist != null) {
            setCacheData(newslist);
        } else {
            try {
                InputStream is = getActivity().getResources().getAssets().open("news_local.txt");

                String json = AbStrUtil.inputToString(is, "utf-8");
                NormalRes base = JSON.parseObject(json, NormalRes.class);
                List<NewsChannelItem> list = JSON.parseArray(base.getContent(), NewsChannelItem.class);
                setCacheData((ArrayList<NewsChannelItem>) list);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null list is ignored, leaving the current channels and pages untouched.
     */
    private void setCacheData(ArrayList<NewsChannelItem> newslist) {
        if (newslist != null) {
            userChannelList.clear();
            userChannelList.addAll(newslist);
            setChangelView();
        }
    }

    private void getTypeList() {
        HashMap<String, String> params = new HashMap<>();
        mAct.showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/article/getTypeList", params, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);

            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                // Stays null when the reply cannot be parsed, which leads to the generic retry
                // toast below.
                NormalRes push = null;
                try {
                    push = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {

                }

                if (push != null && TextUtils.equals(push.getStatus(), "0")) {
                    try {
                        // Parsed before clearing, so a malformed content string throws here and
                        // keeps the old channel list and pages.
                        List<NewsChannelItem> list = JSON.parseArray(push.getContent(), NewsChannelItem.class);
                        userChannelList.clear();
                        userChannelList.addAll(list);
                        // Saved before rebuilding, so the offline path later shows this same list.
                        CacheFileUtils.saveCacheToFile(getActivity(), userChannelList,NEW_CHANEL_CACHE);
                        setChangelView();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(getActivity(), "没有加载到数据，请重试");
                    }

                } else {
                    if (push != null) {
                        String message = push.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShortToast(getActivity(), message);
                        } else {
                            ToastUtils.showShortToast(getActivity(), "没有加载到数据，请重试");
                        }

                    } else {
                        ToastUtils.showShortToast(getActivity(), "没有加载到数据，请重试");
                    }


                }
            }
        });
    }


    /**
     * 当栏目项发生变化时候调用
     */
    private void setChangelView() {
        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Cleared so that repeated rebuilds do not add duplicate pages.
        fragments.clear();// 清空

        int count = userChannelList.size();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();

            // Each page receives the channel's display name under "text" and its type name under
            // "id".
            bundle.putString("text", userChannelList.get(i).getCHNAME());
            bundle.putString("id", userChannelList.get(i).getTypeName());
            NewsSubFragment newfragment = new NewsSubFragment();
            newfragment.setArguments(bundle);
            fragments.add(newfragment);
        }

        // A new adapter is created on every rebuild; the child fragment manager is used because
        // the pages are nested inside this fragment.
        NewsFragmentPagerAdapter mAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, userChannelList);
        mViewPager.setAdapter(mAdapter);
        // pageListener is a field initializer, so it is already assigned before onCreateView
        // reaches this call.
        mViewPager.setOnPageChangeListener(pageListener);
        // The tab strip is bound only after the pager has its adapter, so it can read the page
        // titles.
        pst.setViewPager(mViewPager);
    }


    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };

    @Override
    public void onClick(View v) {

    }


}
