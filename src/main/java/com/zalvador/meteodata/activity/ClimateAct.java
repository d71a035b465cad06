/*
 * Shows six climate charts for the current city in a swipeable pager, with a caption and a row of
 * indicator dots that follow the visible page. onCreate takes the city from LData.curr_city and
 * builds the pager pages in initView. initData then loads a JSON cache from shared preferences,
 * hands each chart its slice of that cache and starts a live fetch. cacheChart merges chart series
 * into that in-memory cache, and onStop writes the whole cache back. Returning from the city list,
 * and every page change, go through refresh, which re-reads the city and reloads all six charts.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata.view.chart.CliAveHumView;
import com.zalvador.meteodata.view.chart.CliAvePreView;
import com.zalvador.meteodata.view.chart.CliAveRainView;
import com.zalvador.meteodata.view.chart.CliAveTemView;
import com.zalvador.meteodata.view.chart.CliExtreTemView;
import com.zalvador.meteodata.view.chart.CliMaxRainView;
import com.zalvador.meteodata2.R;

import java.util.List;

import org.kymjs.kjframe.widget.KJViewPager;

/**
 * 气候变化界面
 */
public class ClimateAct extends WBaseAct implements
        GestureDetector.OnGestureListener, View.OnClickListener, KJViewPager.OnViewChangeListener {

    /**
     * Each chart is one pager page; the order in which initView adds them must match climate_des,
     * so that the caption index lines up with the page.
     */
    private CliExtreTemView mExtreTemView;
    private CliAveRainView  mAveRainView;
    private CliMaxRainView  mMaxRainView;
    private CliAvePreView   mAvePreView;
    private CliAveTemView   mAveTemView;
    private CliAveHumView   mAveHumView;
    private TextView mTitleText, mTV1, mTV2;
    private GestureDetector mGD;
    private LinearLayout rg;
    private WTitleBar mWTitleBar;
    private CityInfo city;
    private SharedPreferences sp_cache;
    private SharedPreferences.Editor edit_cache;
    /**
     * Per-city chart cache shaped {cityId: {element: {list, max, min}}}. It is loaded in
     * initCache, filled by cacheChart and persisted in onStop.
     */
    private JSONObject cache_climate;
    /**
     * Caption string per page, indexed by curr. Its length also sets how many indicator dots
     * cityCount draws.
     */
    private static final int[] climate_des = new int[] {
            R.string.climate_extreme_des, R.string.climate_average_rainfall_des, R.string.climate_exthistogram_des,
            R.string.climate_average_pressure_des, R.string.climate_average_temp_des,  R.string.climate_average_humidity_des
    };
    private KJViewPager mViewPager ;
    /**
     * Index of the visible pager page, starting at 0 and updated by OnViewChange.
     */
    private int curr = 0;

    /**
     * Per-chart slices of cache_climate for the current city, set by getCacheData. A slice is null
     * when nothing is cached for that chart.
     */
    private JSONObject mCacheExtreTemp, mCacheAveRain, mCacheMaxRain, mCacheAvePre, mCacheAveTem, mCacheAveHum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city may be null here. The title then falls back to a generic caption, and initData
        // skips the URL setup and fetches.
        city = LData.curr_city ;
        setViewWithT(R.layout.fra_climate, false);
        mWTitleBar = getTitleBar();
        if (mWTitleBar != null) {
            int s20 = WindowUtils.getDimensionSP(this, R.dimen.s20);
            mWTitleBar.setTitleTextWithButton(R.drawable.add_hap, s20, Color.WHITE);
            mTitleText = mWTitleBar.getTitleText();
            if (city != null)
                mTitleText.setText(city.getName());
            else
                mTitleText.setText(R.string.title_climate);
            // Tapping the title opens the city list; any result coming back from it triggers
            // refresh through onActivityResult.
            mTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClimateAct.this, CityListAct.class);
                    intent.putExtra("actFlag", "climateAct");
                    startActivityForResult(intent, 2003);
                }
            });
            mWTitleBar.setLeftButton(R.drawable.back, this);
        }
        setMainViewBackground(R.drawable.bg);
        mTV1 = (TextView) findViewById(R.id.fra_climate_r1_tv);
        mViewPager = (KJViewPager) findViewById(R.id.fra_climate_chart_pager);
        mTV2 = (TextView) findViewById(R.id.fra_climate_tv);
        rg = (LinearLayout) findViewById(R.id.climate_rl_rg);
        // initView must run before initData, because initData and getCacheData call methods on the
        // chart views that initView creates.
        initView();
        initData();
    }
    /**
     * Adds the six charts to the pager in a fixed order, each wrap-content sized. That order is
     * the page position used as curr and as the index into climate_des.
     */
    private void initView() {
        mExtreTemView = new CliExtreTemView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mExtreTemView, lp);
        mViewPager.setOnViewChangeListener(this);

        mAveRainView = new CliAveRainView(this);
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mAveRainView, lp2);

        mMaxRainView = new CliMaxRainView(this);
        ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mMaxRainView, lp3);

        mAvePreView = new CliAvePreView(this);
        ViewGroup.LayoutParams lp4 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mAvePreView, lp4);

        mAveTemView = new CliAveTemView(this);
        ViewGroup.LayoutParams lp5 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mAveTemView, lp5);

        mAveHumView = new CliAveHumView(this);
        ViewGroup.LayoutParams lp6 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.addView(mAveHumView, lp6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes regardless of request or result code, picking up whatever city LData.curr_city
        // now holds. If that city is still null, refresh returns early.
        refresh();
    }

    /**
     * Draws the caption and dots for page 0, loads the cache and prepares each chart. init runs
     * for every chart, but initUrl, setCacheData and getLiveData run only when a city is set.
     */
    private void initData() {
        mTV1.setText(climate_des[curr]);
        cityCount();
        mTV2.setText("根据(1981-2010年)气候资料统计");
        // initCache has to come before getCacheData, which reads cache_climate.
        initCache();
        getCacheData();

        mExtreTemView.init(this, null);
        mAveRainView.init(this, null);
        mMaxRainView.init(this, null);
        mAvePreView.init(this, null);
        mAveTemView.init(this, null);
        mAveHumView.init(this, null);
        if (city == null)
            return;

        mExtreTemView.initUrl(city.getId());
        mExtreTemView.setCacheData(mCacheExtreTemp);
        mExtreTemView.getLiveData();

        mAveRainView.initUrl(city.getId());
        mAveRainView.setCacheData(mCacheAveRain);
        mAveRainView.getLiveData();

        mMaxRainView.initUrl(city.getId());
        mMaxRainView.setCacheData(mCacheMaxRain);
        mMaxRainView.getLiveData();

        mAvePreView.initUrl(city.getId());
        mAvePreView.setCacheData(mCacheAvePre);
        mAvePreView.getLiveData();

        mAveTemView.initUrl(city.getId());
        mAveTemView.setCacheData(mCacheAveTem);
        mAveTemView.getLiveData();

        mAveHumView.initUrl(city.getId());
        mAveHumView.setCacheData(mCacheAveHum);
        mAveHumView.getLiveData();
    }
    /**
     * Falls back to an empty JSONObject both when nothing is stored and when parsing yields null,
     * so later code can use cache_climate without a null check.
     */
    private void initCache() {
        sp_cache = getSharedPreferences("cache_info", Activity.MODE_PRIVATE);
        edit_cache = sp_cache.edit();
        String info = sp_cache.getString("cache_info_climate", "");
        if (!TextUtils.isEmpty(info))
            cache_climate = JSON.parseObject(info);
        if (cache_climate == null)
            cache_climate = new JSONObject();
    }

    /**
     * 获取当前城市的缓存图表数据
     */
    private void getCacheData() {
        // A null city or one with an empty id only logs a debug line. The cached slices then keep
        // whatever values they already had.
        if (city != null && !TextUtils.isEmpty(city.getId())) {
            JSONObject obj5 = null;
            JSONObject obj1 = null, obj2 = null, obj3 = null, obj4 = null, obj6 = null;
            if (cache_climate != null) {
                // Looks up the city entry, then each chart's slice keyed by its getElement()
                // value. A missing city or element gives null, which replaces any slice left from
                // a previous city.
                JSONObject obj = cache_climate.getJSONObject(city.getId());
                if (obj != null) {
                    obj5 = obj.getJSONObject(mExtreTemView.getElement());
                    obj1 = obj.getJSONObject(mAveRainView.getElement());
                    obj2 = obj.getJSONObject(mMaxRainView.getElement());
                    obj3 = obj.getJSONObject(mAvePreView.getElement());
                    obj4 = obj.getJSONObject(mAveTemView.getElement());
                    obj6 = obj.getJSONObject(mAveHumView.getElement());
                }
            }
            mCacheExtreTemp = obj5;
            mCacheAveRain = obj1;
            mCacheMaxRain = obj2;
            mCacheAvePre = obj3;
            mCacheAveTem = obj4;
            mCacheAveHum = obj6;
        } else {
            WLog.d(TAG, "当前城市不应为null,程序运行出错");
        }
    }

    /**
     * 缓存图表数据
     */
    public void cacheChart(String element, List list, float max, float min) {
        if (list != null && list.size() > 0) {
            JSONObject obj = cache_climate.getJSONObject(city.getId());
            if (obj == null)
                obj = new JSONObject();
            JSONObject cache = obj.getJSONObject(element);
            if (cache == null)
                cache = new JSONObject();
            cache.put("list", list);
            cache.put("max", max);
            cache.put("min", min);
            // Both puts are needed, because newly created objects are not yet attached to
            // cache_climate.
            obj.put(element, cache);
            cache_climate.put(city.getId(), obj);
        }
    }

    /**
     * 气候界面数字轮播
     */
    private void cityCount() {
        // Adds one dot image to rg for each entry in climate_des, checked at curr and normal
        // elsewhere. Every dot after the first gets a left margin of WindowUtils.px2dip(this, 14).
        // Each call appends a full set, so it runs once, from initData.
        int length = climate_des.length ;
        for (int i = 0; i < length; i++) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            if(i == curr)
                image.setImageResource(R.drawable.city_radio_checked);
            else
                image.setImageResource(R.drawable.city_radio_normal);

            if(i != 0)
                layoutParams.leftMargin = WindowUtils.px2dip(this, 14);
            rg.addView(image, layoutParams);
        }
    }

    /**
     * 气候界面数字改变
     */
    private void cityChecked(int curr) {
        int count = rg.getChildCount();
            /* 数字轮播点显示 */
        for (int i = 0; i < count; i++) {
            ImageView v = (ImageView) rg.getChildAt(i);
            if (i == curr) v.setImageResource(R.drawable.city_radio_checked);
            else v.setImageResource(R.drawable.city_radio_normal);
        }
    }

    /**
     * Re-reads the city, updates the title and cache slices, then for each chart sets the cache,
     * then the URL, then calls refresh. With a null city it returns before anything else, so the
     * caption and dots are not updated either.
     */
    private void refresh() {
        city = LData.curr_city;
        if (city == null)
            return;
        mTitleText.setText(city.getName());
        getCacheData();

        mExtreTemView.setCacheData(mCacheExtreTemp);
        mExtreTemView.initUrl(city.getId());
        mExtreTemView.refresh();

        mAveRainView.setCacheData(mCacheAveRain);
        mAveRainView.initUrl(city.getId());
        mAveRainView.refresh();

        mMaxRainView.setCacheData(mCacheMaxRain);
        mMaxRainView.initUrl(city.getId());
        mMaxRainView.refresh();

        mAvePreView.setCacheData(mCacheAvePre);
        mAvePreView.initUrl(city.getId());
        mAvePreView.refresh();

        mAveTemView.setCacheData(mCacheAveTem);
        mAveTemView.initUrl(city.getId());
        mAveTemView.refresh();

        mAveHumView.setCacheData(mCacheAveHum);
        mAveHumView.initUrl(city.getId());
        mAveHumView.refresh();

        // Page changes come through here, which keeps the caption and dots in step with curr.
        mTV1.setText(climate_des[curr]);
        cityChecked(curr);
    }

    /**
     * Saves the whole cache as one JSON string under cache_info_climate. commit writes
     * synchronously. edit_cache is set in initCache, so the save happens whenever initData has
     * run.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (edit_cache != null) {
            edit_cache.putString("cache_info_climate", cache_climate.toJSONString());
            edit_cache.commit();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    View.OnTouchListener onTouchLst = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * finish comes before overridePendingTransition, so the slide-out animation applies to this
     * screen closing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case -1001: // 标题栏左按钮
                finish();
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;
            case -1002: // 标题栏右按钮
                Intent me = new Intent(this, MySelfAct.class);
                startActivity(me);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                break;
        }
    }

    /**
     * The pager reports the new visible page here. refresh reloads all six charts, not only the
     * newly shown one.
     */
    @Override
    public void OnViewChange(int view) {
        curr = view;
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
