/*
 * Shows live weather observations for one city out of the saved city list. On view creation it
 * takes the city from the "curr" argument, or else from the shared LData.curr_city. It then builds
 * the title bar and city indicator dots, fills the weather fields from a per-city JSON cache,
 * requests the latest station observation, and gives the temperature and rainfall chart views
 * their cached data before they load. cacheWeather and cacheChart update the cache in memory, and
 * onStop writes it to preferences. Horizontal flings on the weather panel replace this fragment
 * with a new one for the neighbouring city, and tapping the title opens the city list, whose
 * result triggers refresh. Call order matters: initView must create the chart views before
 * getCacheData reads their element keys, and initCache must run before getCacheData.
 */
package com.zalvador.meteodata.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.activity.MyCityAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.share.ShareWeChart;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata.view.chart.HapRainfallView;
import com.zalvador.meteodata.view.chart.HapTempView;
import com.zalvador.meteodata2.R;

import java.util.List;

import okhttp3.Call;

import org.kymjs.kjframe.widget.KJViewPager;

/**
 * 即时首页
 */
public class HappeningFra extends WBaseFra implements OnClickListener,
        OnGestureListener, MainAct.OnRefreshFra {

    /**
     * Title bar belongs to the activity; this fragment sets its buttons and adds its city
     * indicator row to it.
     */
    private WTitleBar mWTitleBar;// 标题栏
    private View mView;// 布局view
    private RelativeLayout mMainLL;

    // 图表容器
    private KJViewPager chartVP;
    private HapRainfallView rainfallView;
    private HapTempView tempView;

    /**
     * Row of indicator dots, one per entry in LData.my_city. It is attached to the title bar, not
     * to this fragment's own layout.
     */
    private LinearLayout rg;

    private LinearLayout mWeather;// 实况天气布局层
    private TextView mTitleText;
    private TextView mTime;// 更新时间
    private TextView mWeek;
    private TextView mHumidity;// 湿度
    private TextView mPressure;//气压
    private TextView mWindDir;// 风向
    private TextView mWindSpeed;// 风速
    private TextView mWindPower;// 风速对应的风力
    private TextView mWater;//降水
    private ImageView mShare;// 分享

    private TextView mTemperature;
    private TextView mVisibility;//能见度

    /**
     * typeface
     */
    private Typeface type;
    /**
     * 微信分享对象
     */
    private ShareWeChart weChart;

    /**
     * Set to the "city_info" preferences by initCity and then reassigned to "cache_info" by
     * initCache, so after initData it points at the cache file.
     */
    private SharedPreferences sp_cache;
    /**
     * In-memory cache keyed by city id; each entry holds "cache_info_happening_weather" (the raw
     * response content string) and "cache_info_happening_chart" (element key to an object with
     * list, max and min).
     */
    private JSONObject cache_happening;
    private Editor edit_cache;
    private Editor edit_city;

    /**
     * Cached values for the current city, filled by getCacheData; each stays null when nothing is
     * cached for that part.
     */
    private WeatherPhenInfo mCacheWea;
    private JSONObject mCacheTemp;
    private JSONObject mCacheRainfall;

    /**
     * 分享布局
     */
    private LinearLayout mWeChart, mPengYouQuan,
            mWeiBo;

    private GestureDetector mGD;
    /**
     * Minimum horizontal travel in pixels for a fling to change city, 5 dp converted in initData.
     */
    private int fling_distance;

    private CityInfo city;

    /**
     * Position of the current city in LData.my_city; it comes from the "curr" argument and is
     * recomputed from the city id on each fling.
     */
    private int curr = 0;

    private ImageView rain;
    private ImageView temp;

    // 当前截屏的bitmap，用于分享
    private Bitmap shot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SharedPreferences getSp_cache() {
        return sp_cache;
    }

    public JSONObject getCache_happening() {
        return cache_happening;
    }

    public Editor getEdit_cache() {
        return edit_cache;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drawer is locked while this screen is shown.
        mAct.lockDrawerLayout();
        Bundle args = getArguments();
        // A fragment created by changeCity carries the index; the city at that index is also
        // published as LData.curr_city. Otherwise the shared current city is used, which
        // initCurrCity fills if it is empty.
        if (args != null) {
            curr = args.getInt("curr");
            LData.curr_city = city = LData.my_city.get(curr);
        } else {
            city = LData.curr_city;
        }
        mWTitleBar = mAct.getTitleBar();
        if (mWTitleBar != null) {
            int sp = WindowUtils.getDimensionSP(mAct, R.dimen.s18);
            mWTitleBar.setTitleTextWithButton(R.drawable.add_hap, sp, Color.WHITE);
            mWTitleBar.setLeftButton(R.drawable.back, this);
            mTitleText = mWTitleBar.getTitleText();
            mWTitleBar.setRightButton(R.drawable.refresh_normal, this);
            // The city list is opened with request code 2003, but onActivityResult refreshes for
            // any code.
            mTitleText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mAct, MyCityAct.class);
                    startActivityForResult(intent, 2003);
                }
            });

        }
        // Runs before initView so that cityCount can already mark a default city chosen here.
        initCurrCity();
        mView = inflater.inflate(R.layout.fra_happening, container, false);
        mMainLL = (RelativeLayout) mView.findViewById(R.id.fra_hap);
        mMainLL.setOnTouchListener(onTouchLst);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        rg = new LinearLayout(mAct);
        rg.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = WindowUtils.px2dip(mAct, 20);
        // The dot row is placed at the bottom centre of the title bar, 20 converted by px2dip
        // above its bottom edge.
        mWTitleBar.addView(rg, params);
        cityCount();

        mGD = new GestureDetector(mAct, this);
        mWeather = (LinearLayout) mView.findViewById(R.id.fra_hap_weather);
        mWeather.setOnTouchListener(onTouchLst);
        mTime = (TextView) mView.findViewById(R.id.hp_weather_time);
        mWeek = (TextView) mView.findViewById(R.id.hp_weather_week);
        mHumidity = (TextView) mView.findViewById(R.id.hp_weather_humidity);
        mPressure = (TextView) mView.findViewById(R.id.hp_weather_pressure);
        mWindDir = (TextView) mView.findViewById(R.id.hp_weather_wind_dir);
        mWindSpeed = (TextView) mView.findViewById(R.id.hp_weather_wind_speed);
        mWindPower = (TextView) mView.findViewById(R.id.hp_weather_wind_power);
        mWater = (TextView) mView.findViewById(R.id.hp_weather_water);
        mShare = (ImageView) mView.findViewById(R.id.hp_weather_share);
        mShare.setOnClickListener(this);
        mTemperature = (TextView) mView.findViewById(R.id.hp_weather_temperature);
        mVisibility=(TextView)mView.findViewById(R.id.hp_weather_visibility);
        chartVP = (KJViewPager) mView.findViewById(R.id.fra_happ_wea_chart_pager);
        rain = (ImageView) mView.findViewById(R.id.happening_rain);
        temp = (ImageView) mView.findViewById(R.id.happening_temp);
        // 实例化温度图表
        tempView = new HapTempView(mAct);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Temperature is added first and rainfall second, so page 0 is temperature and page 1 is
        // rainfall; OnViewChange and the tab clicks in onClick rely on this order.
        chartVP.addView(tempView, params1);

        // 实例化降雨量图表
        rainfallView = new HapRainfallView(mAct);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chartVP.addView(rainfallView, params2);
        setOnRefreshFra(this);

        chartVP.setOnViewChangeListener(new KJViewPager.OnViewChangeListener() {
            @Override
            public void OnViewChange(int view) {
                // Page 0 highlights the temperature tab icon; any other page highlights the
                // rainfall icon.
                if (view == 0) {
                    temp.setBackgroundResource(R.drawable.happening_tem_sel);
                    rain.setBackgroundResource(R.drawable.happening_rian_nor);
                } else {
                    temp.setBackgroundResource(R.drawable.happening_tem_nor);
                    rain.setBackgroundResource(R.drawable.happening_rian_sel);
                }
            }
        });

        temp.setOnClickListener(this);
        rain.setOnClickListener(this);

    }

    private void initData() {
        fling_distance = WindowUtils.dip2px(mAct, 5);
        // 初始化城市缓存
        initCity();
        // 初始化实况文件
        initCache();
        // 获取缓存数据
        getCacheData();

        // Cached values are shown at once, or placeholders if none exist, before the network reply
        // for the live observation arrives.
        mTitleText.setText(city.getName());
        // 初始化实况天气
        setWeatherPhenValue(mCacheWea);
        // 获取实况数据
        getLiveData(city.getId());

        // Each chart gets the activity and this fragment, its URL for the city id and its cached
        // series, and only then is asked for live data.
        tempView.init(mAct, this);
        tempView.initUrl(city.getId());
        tempView.setCacheData(mCacheTemp);
        //用于表格数据刷新
        tempView.getLiveData();

        rainfallView.init(mAct, this);
        rainfallView.initUrl(city.getId());
        rainfallView.setCacheData(mCacheRainfall);
        rainfallView.getLiveData();

    }

    /**
     * Adds one dot per saved city, tagged with its city id; the dot whose id equals the current
     * city's id is checked. For example, with three cities and the second current, the dots read
     * normal, checked, normal, and the second and third get a left margin.
     */
    private void cityCount() {
        List<CityInfo> my_city = LData.my_city;
        if ((my_city != null) && (my_city.size() > 0)) {
            int size = my_city.size();
            for (int i = 0; i < size; i++) {
                my_city.get(i).getName();
                ImageView city_radio = new ImageView(mAct);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                String id = my_city.get(i).getId();
                city_radio.setTag(id);
                if (!CityConfig.isCityEmpty(city) && TextUtils.equals(id, city.getId())) {
                    city_radio.setImageResource(R.drawable.city_radio_checked);
                } else {
                    city_radio.setImageResource(R.drawable.city_radio_normal);
                }
                if (i != 0) {
                    params.leftMargin = WindowUtils.px2dip(mAct, 14);
                }
                rg.addView(city_radio, params);
            }
        }
    }

    /**
     * 第一次启动默认第一个城市getId
     */
    private void initCurrCity() {
        // With no current city, the default city becomes current and is appended to LData.my_city.
        // The first time, while "guide_id" is still 0, the value 1 is stored in LData.id and in
        // the "guide_info" preferences, so later launches skip that step.
        if (CityConfig.isCityEmpty(city)) {
            LData.curr_city = CityConfig.getDefaultCity();
            LData.my_city.add(LData.curr_city);
            city = LData.curr_city;
            SharedPreferences guide_sp = mAct.getSharedPreferences("guide_info", Context.MODE_PRIVATE);
            if (guide_sp.getInt("guide_id", 0) == 0 && !CityConfig.isCityEmpty(city)) {
                Editor edit_guide_sp = guide_sp.edit();
                LData.id = 1;
                edit_guide_sp.putInt("guide_id", LData.id);
                // commit writes synchronously, so the flag is saved before the view is built.
                edit_guide_sp.commit();
            }
        }

    }

    /**
     * 初始化城市数据缓存
     */
    private void initCity() {
        sp_cache = mAct.getSharedPreferences("city_info", Context.MODE_PRIVATE);
        edit_city = sp_cache.edit();
    }

    /**
     * 初始化实况天气
     */
    private void setWeatherPhenValue(WeatherPhenInfo phen) {
        // A null observation becomes an empty object, so every field still gets text: the
        // WeatherUtils result, "--" for the week, or "" when a conversion throws.
        if (phen == null) {
            phen = new WeatherPhenInfo();
        }
        // 能见度
        String visibilityStr=WeatherUtils.visibilityStr(phen.getV20001());
        mVisibility.setText(visibilityStr);

        // 更新 时间
        String timeStr = WeatherUtils.timeStr(phen.D_datetime);
        mTime.setText(timeStr);
        // 星期
        if (!TextUtils.isEmpty(phen.D_datetime)) {
            try {
                String index = AbDateUtil.getWeekNumber(phen.D_datetime, "yyyy-MM-dd HH:mm:ss");
                mWeek.setText(index);
            } catch (Exception e) {
                mWeek.setText("--");
            }
        } else {
            mWeek.setText("--");
        }
        // 湿度
        try {
            mHumidity.setText(WeatherUtils.humidityStr(phen.V13003));
        } catch (Exception e) {
            mHumidity.setText("");
        }
        // 气压
        try {
            mPressure.setText(WeatherUtils.pressureStr(phen.V10004));
        } catch (Exception e) {
            mPressure.setText("");
        }
        // 风向
        try {
            mWindDir.setText(WeatherUtils.windDirStr(phen.V11292T));
        } catch (Exception e) {
            mWindDir.setText("");
        }
        // 风速
        try {
            mWindSpeed.setText(WeatherUtils.windSpeedStr(phen.V11293));
        } catch (Exception e) {
            mWindSpeed.setText("");
        }
        // 风力
        try {
            mWindPower.setText(WeatherUtils.windPowerStr(phen.V11293T));
        } catch (Exception e) {
            mWindPower.setText("");
        }
        // 降水
        try {
            mWater.setText(WeatherUtils.waterStr(phen.V13019));
        } catch (Exception e) {
            mWater.setText("");
        }

        // 给温度设置默认字体
        type = Typeface.createFromAsset(mAct.getAssets(), "fonts/OpenSans-Light.ttf");
        mTemperature.setTypeface(type);
        try {
            mTemperature.setText(WeatherUtils.temperatureStr2(phen.V12001));
        } catch (Exception e) {
            mTemperature.setText("");
        }

    }

    /**
     * Replaces this fragment in the activity's content container with a new HappeningFra whose
     * "curr" is one step away. Direction -1 goes to the previous city with the left-in animation
     * and 1 goes to the next city; any other value returns without committing. For example, curr 2
     * with direction 1 gives the new fragment curr 3.
     */
    private void changeCity(int direction, int curr) {
        FragmentTransaction fra_trans = mAct.getSupportFragmentManager().beginTransaction();
        HappeningFra new_fra = new HappeningFra();
        Bundle args = new Bundle();
        Log.d("tag", direction + "");
        switch (direction) {
            case -1:
                args.putInt("curr", curr - 1);
                fra_trans.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_right_out);
                break;
            case 1:
                args.putInt("curr", curr + 1);
                fra_trans.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out);
                break;
            default:
                return;
        }
        new_fra.setArguments(args);
        fra_trans.replace(mAct.getContent().getId(), new_fra);
        fra_trans.commit();
    }

    /**
     * 初始化实况缓存
     */
    private void initCache() {
        // The saved JSON string is parsed into cache_happening; an empty string or a null parse
        // result leaves an empty object, so later lookups never start from null.
        sp_cache = mAct.getSharedPreferences("cache_info", Context.MODE_PRIVATE);
        edit_cache = sp_cache.edit();
        String cache_info = sp_cache.getString("cache_info_happening", "");
        WLog.d("tag", cache_info);
        if (!TextUtils.isEmpty(cache_info)) {
            this.cache_happening = JSON.parseObject(cache_info);
        }
        if (cache_happening == null) {
            cache_happening = new JSONObject();
        }
    }

    /**
     * Walks city id, then the weather key; if any level is missing it returns null instead of
     * throwing.
     */
    public WeatherPhenInfo getCacheWeatherPhen() {
        WeatherPhenInfo parser = null;
        if (city != null && !TextUtils.isEmpty(city.getId())) {
            if (cache_happening != null) {
                JSONObject jo = cache_happening.getJSONObject(city.getId());
                if (jo != null) {
                    String cache_info = jo.getString("cache_info_happening_weather");
                    if (!TextUtils.isEmpty(cache_info)) {
                        parser = GsonUtils.parser(cache_info, WeatherPhenInfo.class);
                    }
                }

            }

        }
        return parser;
    }

    /**
     * Chart entries are looked up by each chart view's getElement() key, the same key cacheChart
     * stores under. Without a city id the three cached fields keep their old values and only a log
     * line is written.
     */
    public void getCacheData() {
        WeatherPhenInfo parserWeahterPhen = null;
        JSONObject temp = null;
        JSONObject rain = null;
        if (city != null && !TextUtils.isEmpty(city.getId())) {
            if (cache_happening != null) {
                JSONObject jo = cache_happening.getJSONObject(city.getId());
                if (jo != null) {
                    String cache_info_weather = jo.getString("cache_info_happening_weather");
                    JSONObject cache_chart = jo.getJSONObject("cache_info_happening_chart");
                    if (!TextUtils.isEmpty(cache_info_weather)) {
                        parserWeahterPhen = GsonUtils.parser(cache_info_weather, WeatherPhenInfo.class);
                    }
                    if (cache_chart != null) {
                        temp = cache_chart.getJSONObject(tempView.getElement());
                        rain = cache_chart.getJSONObject(rainfallView.getElement());
                    }
                }

            }

            // These are assigned even when null, so a city with no cache does not keep the
            // previous city's values.
            this.mCacheTemp = temp;
            this.mCacheWea = parserWeahterPhen;
            this.mCacheRainfall = rain;
        } else {
            WLog.d(TAG, "当前城市不应为null,程序运行出错");
        }
    }

    /**
     * Stores the raw response content string, not the parsed object, under the current city. Empty
     * content or a missing city id is ignored, and nothing reaches preferences until onStop.
     */
    public void cacheWeather(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (city == null || TextUtils.isEmpty(city.getId())) {
            return;
        }
        if (cache_happening == null) {
            cache_happening = new JSONObject();
        }
        JSONObject j1 = cache_happening.getJSONObject(city.getId());
        if (j1 == null) {
            j1 = new JSONObject();
        }
        j1.put("cache_info_happening_weather", content);
        cache_happening.put(city.getId(), j1);

    }

    /**
     * Writes list, max and min under the element key inside the current city's chart entry and
     * keeps that city's other elements and weather string. A null list is ignored, but a missing
     * city id throws, unlike cacheWeather.
     */
    public void cacheChart(String element, List vs, float maxTemp, float minTemp) {
        if (vs == null) {
            return;
        }
        if (city == null || TextUtils.isEmpty(city.getId())) {
            throw new RuntimeException("数据异常,没有当前城市信息");
        }
        if (this.cache_happening == null) {
            cache_happening = new JSONObject();
        }
        JSONObject j1 = cache_happening.getJSONObject(city.getId());
        if (j1 == null) {
            j1 = new JSONObject();
        }
        JSONObject c_chart = j1.getJSONObject("cache_info_happening_chart");
        if (c_chart == null) {
            c_chart = new JSONObject();
        }
        JSONObject chart_info = c_chart.getJSONObject(element);
        if (chart_info == null) {
            chart_info = new JSONObject();
        }
        chart_info.put("list", vs);
        chart_info.put("max", maxTemp);
        chart_info.put("min", minTemp);
        c_chart.put(element, chart_info);
        j1.put("cache_info_happening_chart", c_chart);
        cache_happening.put(city.getId(), j1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        refresh();
    }

    /**
     * Redraws for LData.curr_city in the same order as initData but reads only the in-memory
     * cache_happening, so values cached since start-up are used without reloading preferences.
     */
    public void refresh() {
        city = LData.curr_city;
        mTitleText.setText(city.getName());
        // 重建城市指示点
        rg.removeAllViews();
        cityCount();
        // 获取缓存数据
        getCacheData();
        // 设置实况天气
        setWeatherPhenValue(mCacheWea);
        getLiveData(city.getId());
        // 图表数据同时刷新
        tempView.setCacheData(mCacheTemp);
        tempView.initUrl(city.getId());
        tempView.refresh();

        rainfallView.setCacheData(mCacheRainfall);
        rainfallView.initUrl(city.getId());
        rainfallView.refresh();
    }

    @Override
    public void onClick(View v) {
        // -1001 and -1002 are the ids the title bar's left and right buttons are matched against
        // here.
        switch (v.getId()) {
            // 标题栏左按钮
            case -1001:
                mAct.finish();
                break;
            // 标题栏右按钮
            case -1002:
                refresh();
                break;
            case R.id.hp_weather_share:
                //生成截图
                shot = WindowUtils.ShotBitmap(mAct);
                showShare();
                break;
            //--------------------分享相关属性
            case R.id.we_chart:
                initWeChart();
                Bitmap logo = BitmapFactory.decodeResource(mAct.getResources(), R.drawable.app_icon);
                // This call differs from the peng_you_quan case only in its last argument, false
                // here and true there.
                weChart.shareWXWebpage("中国气象数据网",
                        "邀请码", "http://m.data.cma.cn/app/Rest/downLoad", logo, false);
                mAct.closeDialog();
                break;
            case R.id.peng_you_quan:
                initWeChart();
                weChart = new ShareWeChart(mAct);
                //分享至朋友圈
                Bitmap logo1 = BitmapFactory.decodeResource(mAct.getResources(), R.drawable.app_icon);
                weChart.shareWXWebpage("中国气象数据网",
                        "邀请码", "http://m.data.cma.cn/app/Rest/downLoad", logo1, true);
                mAct.closeDialog();
                break;
            case R.id.happening_temp:
                //切换温度图表
                chartVP.setToScreen(0);
                break;
            case R.id.happening_rain:
                //切换降雨量表
                chartVP.setToScreen(1);
                break;
        }
    }

    private void initWeChart() {
        weChart = new ShareWeChart(mAct);//分享至微信
    }

    /**
     * 显示分享对话框
     */
    public void showShare() {
        // Every entry of the share layout reports clicks back to this fragment's onClick, where
        // the matching cases handle them.
        View v = LayoutInflater.from(mAct).inflate(R.layout.share, null);
        mWeChart = (LinearLayout) v.findViewById(R.id.we_chart);
        mWeChart.setOnClickListener(this);
        mPengYouQuan = (LinearLayout) v.findViewById(R.id.peng_you_quan);
        mPengYouQuan.setOnClickListener(this);
        mWeiBo = (LinearLayout) v.findViewById(R.id.wei_bo);
        mWeiBo.setOnClickListener(this);

        mAct.showDialog(v, true, Gravity.CENTER, WindowUtils.dip2px(mAct, 50));
    }

    // 触摸监听
    OnTouchListener onTouchLst = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the weather panel passes events on to the gesture detector, so flings are
            // detected only there. Returning true consumes every event on both views that use this
            // listener.
            switch (v.getId()) {
                case R.id.fra_hap_weather:
                    mGD.onTouchEvent(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The index is taken from the city id, not from the stored argument, so it matches the
        // list even after the list has changed.
        curr = CityConfig.getCityIndex(city.getId());
        int size = LData.my_city.size();
        // Moving left by more than fling_distance goes to the next city and moving right goes to
        // the previous one. For example, with 3 cities and curr 2, a leftward fling changes
        // nothing but still returns true, so the gesture counts as handled.
        if (e1.getX() - e2.getX() > fling_distance) {
            if (size > 0 && curr < size - 1) {
                changeCity(1, curr);
            }
            return true;
        } else if (e1.getX() - e2.getX() < -fling_distance) {
            if (size > 0 && curr > 0 && curr < size) {
                changeCity(-1, curr);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The whole cache is saved as one JSON string only if initCache created the editor; commit
        // writes synchronously.
        if (edit_cache != null) {
            edit_cache.putString("cache_info_happening", cache_happening.toJSONString());
            edit_cache.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // weChart exists only after a share option was chosen, so it is unregistered only then.
        if (weChart != null) {
            weChart.unRegisterApp();
        }
    }


    @Override
    public void refreshFra(Intent data) {

    }

    /**
     * 获取实况数据
     *
     * @param stationId
     */
    private void getLiveData(String stationId) {
        // Requests the latest observation for the station and shows the progress bar until either
        // callback runs. On error the cached values are shown again. A reply with code "200" is
        // displayed and its content cached as a raw string; other codes, or a parse exception,
        // leave the display unchanged.
        String url = "http://m.data.cma.cn/app/Rest/liveDataService/station/" + stationId + "/latest";
        // The title is set again from the current city each time a request starts.
        mTitleText.setText(city.getName());

        mAct.showProgressBar();
        OkHttpUtils.getAsyn(url, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                mAct.closeProgressBar();
                setWeatherPhenValue(mCacheWea);
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                try {
                    NormalRes res = JSON.parseObject(response, NormalRes.class);
                    if (res.getCode().equals("200")) {
                        WeatherPhenInfo weatherPhen = GsonUtils.parser(res.getContent(),
                                WeatherPhenInfo.class);
                        setWeatherPhenValue(weatherPhen);
                        // 缓存实况
                        cacheWeather(res.getContent());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
