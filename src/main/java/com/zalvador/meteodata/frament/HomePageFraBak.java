/*
 * Builds and runs a home screen fragment from one inflated layout, filling it from cached data, a
 * bundled asset and several asynchronous HTTP requests. onCreateView runs initView to bind views
 * and listeners, then initData. initData sizes widgets from the screen width, restores the
 * per-city live-weather cache and starts the ad, station, favourites and news requests. onResume
 * and onHiddenChanged re-check sign-in state, and onResume also reloads weather, whenever the
 * shared LData.isDologin flag is set. Network callbacks store results in fields (weatherPhen,
 * stations, newsEntity) that click handling reads later. The shared Handler runs banner auto-play
 * and pull-to-refresh completion on the main thread. The weather cache is an in-memory JSONObject
 * keyed by city id that is saved to SharedPreferences in onStop.
 */
package com.zalvador.meteodata.frament;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvador.meteodata.activity.CaptureAct;
import com.zalvador.meteodata.activity.CommitWeatherAct;
import com.zalvador.meteodata.activity.ContactAct;
import com.zalvador.meteodata.activity.DataSearchAct;
import com.zalvador.meteodata.activity.HappeningActBak;
import com.zalvador.meteodata.activity.HomeDynamicAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.MapInfoHtmlAct;
import com.zalvador.meteodata.activity.MapWeatherForecastAct;
import com.zalvador.meteodata.activity.MeteScienceListAct;
import com.zalvador.meteodata.activity.MyProductAct;
import com.zalvador.meteodata.activity.MySelfAct;
import com.zalvador.meteodata.activity.NewsActBak;
import com.zalvador.meteodata.activity.NewsDetailsAct;
import com.zalvador.meteodata.activity.UserSupportAct;
import com.zalvador.meteodata.adapter.HomeOurDataGridViewAdapter;
import com.zalvador.meteodata.adapter.HomeViewPagerAdapter;
import com.zalvador.meteodata.adapter.MyFavorListViewAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.AdverBean;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.DataSearchInfo;
import com.zalvador.meteodata.bean.MyDataBean;
import com.zalvador.meteodata.bean.NewsEntity;
import com.zalvador.meteodata.bean.StationInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.common.MaterialType;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.PermissionsUtils;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata.view.NoSlideListView;
import com.zalvador.meteodata.view.WBottomBar;
import com.zalvador.meteodata2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomePageFraBak extends WBaseFra implements View.OnClickListener,AdapterView.OnItemClickListener, PullToRefreshScrollView.onScrollChange {
    /**
     * Set to false before the automatic is-signed check in onResume and onHiddenChanged; the sign
     * button's tap passes true to doisSigned directly instead of going through this field.
     */
    boolean isUserClick = false;
    /**
     * Request code for both the scanner and the search activity, so any result returned under it
     * is read by onActivityResult as a scan result.
     */
    private static final int REQUEST_CODE = 5; // 返回二维码
    /**
     * Taken from LData.curr_city in initCurrCity; its id is the cache key, part of the
     * live-weather URL and the value matched against station ids when the forecast is opened.
     */
    private CityInfo mCityInfo;
    private ImageButton saoyisao;
    private ImageView home_map_current;
    private TextView home_address;
    private ViewPager mViewpager;
    private RelativeLayout home_header_news_ll;
    private NoScrollGridView home_ourdata_gv;
    private RelativeLayout rl_viewpager;
    /** 我们的数据 */
    private ImageView home_mydata_1;
    private ImageView home_mydata_2;
    private ImageView home_mydata_3;
    private ImageView home_mydata_4;
    private ImageView home_mydata_5;
    /** 签到 */
    private ImageButton home_dosign_tv;
    private ImageView footer1;
    private ImageView footer2;
    private ImageView footer3;

    private TextView home_sign_ziliao;
    private TextView home_sign_mapinfo;
    private TextView home_sign_product;

    private TextView home_sign_exp;
    private TextView home_sign_score;
    private LinearLayout home_sign_notlogin_ll;
    private TextView mWater;
    private TextView mHumidity;
    private TextView mWind;
    /** 最新资讯 */
    private ImageView home_commit_weather;
    private TextView home_news_more;
    /** 气温 */
    private TextView mTemperature;
    private TextView publish_time;
    /** 最新资讯标题 */
    private TextView home_header_news;
    /** 最新资讯实体 */
    private NewsEntity newsEntity;
    /** 气温布局 */
    private LinearLayout home_weather_curr;
    /** 实况气温区域 */
    private RelativeLayout home_weather_tem;
    //天气预报
    private LinearLayout home_weather_forecast;
    private TextView forecast_day1;
    private TextView forecast_tem1;
    private ImageView weather_icon1;
    private TextView weather_name1;
    private TextView forecast_day2;
    private TextView forecast_tem2;
    private ImageView weather_icon2;
    private TextView weather_name2;
    private TextView forecast_day3;
    private TextView forecast_tem3;
    private ImageView weather_icon3;
    private TextView weather_name3;
    /** 常用地图 */
    private RelativeLayout our_data_more;
    /**
     * Last live weather parsed from a successful network response; the forecast click needs it
     * non-null, and the cache-restored value goes to mCacheWea instead, so a forecast tap does
     * nothing until getWeatherData has succeeded.
     */
    WeatherPhenInfo weatherPhen;
    /** 首页我的数据listview */
    private NoSlideListView mListView;
    private MyFavorListViewAdapter favorAdapter;
    private LinearLayout viewpager_ll;
    private LinearLayout viewpager_ll2;
    /**
     * Filled by getCitys when its response arrives and null until then; the forecast click scans
     * it for the current city's coordinates.
     */
    private List<StationInfo> stations;
    private HomeViewPagerAdapter adapter;

    /**
     * Number of ads in the last loaded list; the AUTO_PLAY branch of the handler wraps back to
     * page 0 when the current page equals size - 1.
     */
    private int size;

    /**
     * A GET_DATA_SUCCESS message must carry a "response" string in its data Bundle, which the
     * handler passes to handleMyData when it is not empty.
     */
    protected static final int GET_DATA_SUCCESS = 2;

    protected static final int AUTO_PLAY = 0;
    protected static final int AUTO_SCROLL = 1;
    protected static final int FLAG_REFRESH_COMPLETE = 200;
    protected static final int FLAG_REFRESH_REFRESHING = 201;


    private View mView;
    private WBottomBar mBottoomBar;

    private PullToRefreshScrollView scrollview_home;
    private RelativeLayout search;

    /**
     * Request code used when asking for the storage permission before opening the city list;
     * onRequestPermissionsResult matches on it.
     */
    private static final int MY_ADD_CASE_CALL_PHONE = 10;
    private static final int MY_ADD_CASE_CAMERA = 11;

    /**
     * Maps a city id to an object whose "cache_info_happening_weather" key holds the raw
     * live-weather content string for that city.
     */
    private JSONObject cache_happening;
    /**
     * Editor on the "cache_info" preferences file; onStop writes the whole cache map through it
     * under "cache_info_happening".
     */
    private SharedPreferences.Editor edit_cache;
    /**
     * Weather restored from the cache for the current city, or null when that city has no entry;
     * shown before any network data and again when the ad request fails.
     */
    private WeatherPhenInfo mCacheWea;
    //悬浮窗
    private View mFooterView;
    /**
     * Set up by initFloat as a non-focusable, wrap-content application window anchored at the
     * bottom-right corner.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;

    /**
     * Eight grid icons in display order; positions 0 to 7 correspond to the cases in initData's
     * grid item click handler.
     */
    private int[] ourdataArr = {R.drawable.icon_home_surface,R.drawable.icon_home_air,R.drawable.icon_home_ocean,R.drawable.icon_home_radar,R.drawable.icon_home_satellite,R.drawable.icon_home_data,R.drawable.icon_home_country,R.drawable.icon_home_history};
    /**
     * Selected-state indicator bars, one per ad, added in getViewPagerIndicater; exactly the bar
     * whose index matches the current page is made visible.
     */
    private List<ImageView> list = new ArrayList<>();//指示器
    /**
     * Created on the main thread, so its messages run there; the auto-play thread and the network
     * callbacks post to it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == AUTO_PLAY){
                //去显示下一页
                int index = mViewpager.getCurrentItem();
                // Wraps to the first page after the last one; with 3 ads and page 2 showing, index
                // becomes 0, otherwise it just moves one page on.
                if(index == size - 1){
                    //显示第一页
                    index = 0;
                }else{
                    //自动去显示下一页
                    index++;
                }
                mViewpager.setCurrentItem(index);
                //改变指示器;
                for(int i=0;i<list.size();i++){
                    if(i == index){
                        list.get(i).setVisibility(View.VISIBLE);
                    }else{
                        list.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }else if(msg.what == GET_DATA_SUCCESS){
                String content = msg.getData().getString("response");
                if(!TextUtils.isEmpty(content)){
                    handleMyData(content);
                }
            }else if(msg.what == FLAG_REFRESH_COMPLETE){
                // Sent from both callbacks of getAdverData, so the pull-to-refresh spinner stops
                // when the ad request ends, whatever the state of the other requests started by
                // the refresh.
                scrollview_home.onRefreshComplete();
            }
        }
    };

    /**
     * Copied from LData.userInfo in onResume and onHiddenChanged; initData's first favourites
     * request runs before onResume, so on first creation it posts these as empty strings.
     */
    private String loginid = "";
    private String sid = "";

    //本地图片
    private ArrayList<ImageView> myDataImageList = new ArrayList<>();
    private boolean flag = false;
    /**
     * Blocks repeated sign taps: the click handler clears it before calling doisSigned, and both
     * the error and response callbacks of that request set it back to true.
     */
    private boolean isSignInable = true;

    // View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Locks the host activity's drawer while this page is built and keeps a reference to the
        // bottom bar that tab switches in this fragment go through.
        mAct.lockDrawerLayout();
        mBottoomBar = mAct.getBottomBar();
        mView = inflater.inflate(R.layout.home_page_header, container, false);
        // initView must run first, because initData and the callbacks it starts write into the
        // views that initView looks up.
        initView();
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // LData.isDologin is cleared by the doisSigned and getWeatherData responses, so this
        // refresh runs once each time the flag is set elsewhere.
        if (LData.isDologin) {
            if (LData.userInfo != null) {
                isUserClick = false;
                UserInfo userInfo = LData.userInfo;
                loginid = userInfo.getLoginid();
                sid = userInfo.getSID();
                // Shows the stored totals at once; the is-signed response later overwrites both
                // labels when its content has two comma-separated parts.
                home_sign_score.setText(userInfo.getTotalScoreValue());
                home_sign_exp.setText(userInfo.getTotalExpValue());
                home_sign_notlogin_ll.setVisibility(View.GONE);
                doisSigned(loginid, sid,isUserClick);
            } else {
                // Logged-out path: resets the sign button to the unsigned icon and shows the
                // not-logged-in prompt.
                home_dosign_tv.setImageResource(R.drawable.icon_sign);
                home_sign_notlogin_ll.setVisibility(View.VISIBLE);
            }
        }

        // Re-read on every resume so a city picked in the city list is shown, while weather is
        // refetched only when the login flag is set.
        initCurrCity();
        if (LData.isDologin) {
            getWeatherData();
        }

    }
    private void initView() {
        mListView = (NoSlideListView)mView.findViewById(R.id.home_noslide_listview);
        mListView.setOnItemClickListener(this);

        saoyisao = (ImageButton) mView.findViewById(R.id.home_saoyisao);
        home_address = (TextView) mView.findViewById(R.id.home_address);
        search = (RelativeLayout) mView.findViewById(R.id.home_search);
        search.setOnClickListener(this);
        saoyisao.setOnClickListener(this);
        home_address.setOnClickListener(this);
        mWater = (TextView) mView.findViewById(R.id.tv_home_weather_water);
        mHumidity = (TextView) mView.findViewById(R.id.tv_home_weather_humidity);
        mWind = (TextView) mView.findViewById(R.id.tv_home_weather_wind);
        home_sign_ziliao = (TextView) mView.findViewById(R.id.home_sign_ziliao);
        home_sign_mapinfo = (TextView) mView.findViewById(R.id.home_sign_mapinfo);
        home_sign_product = (TextView) mView.findViewById(R.id.home_sign_product);
        home_sign_score = (TextView) mView.findViewById(R.id.home_sign_score);
        home_sign_exp = (TextView) mView.findViewById(R.id.home_sign_exp);
        mTemperature = (TextView) mView.findViewById(R.id.home_page_weather_temperature);
        publish_time = (TextView) mView.findViewById(R.id.home_weather_publish_time);
        home_header_news = (TextView) mView.findViewById(R.id.home_header_news);
        home_commit_weather = (ImageView) mView.findViewById(R.id.home_commit_weather);
        home_header_news_ll = (RelativeLayout) mView.findViewById(R.id.home_header_news_ll);
        home_weather_curr = (LinearLayout) mView.findViewById(R.id.home_weather_curr);
        mViewpager = (ViewPager) mView.findViewById(R.id.home_viewpager);
        home_ourdata_gv = (NoScrollGridView) mView.findViewById(R.id.home_ourdata_gv);
        viewpager_ll = (LinearLayout) mView.findViewById(R.id.home_viewpager_ll);
        viewpager_ll2 = (LinearLayout) mView.findViewById(R.id.home_viewpager_ll2);
        home_sign_notlogin_ll = (LinearLayout) mView.findViewById(R.id.home_sign_notlogin_ll);
        footer1 = (ImageView) mView.findViewById(R.id.home_lv_item_footer1);
        footer2 = (ImageView) mView.findViewById(R.id.home_lv_item_footer2);
        footer3 = (ImageView) mView.findViewById(R.id.home_lv_item_footer3);

        rl_viewpager = (RelativeLayout) mView.findViewById(R.id.rl_viewpager);
        home_weather_tem = (RelativeLayout) mView.findViewById(R.id.home_weather_tem);
        our_data_more = (RelativeLayout) mView.findViewById(R.id.our_data_more);

        home_mydata_1 = (ImageView) mView.findViewById(R.id.home_mydata_1);
        home_mydata_2 = (ImageView) mView.findViewById(R.id.home_mydata_2);
        home_mydata_3 = (ImageView) mView.findViewById(R.id.home_mydata_3);
        home_mydata_4 = (ImageView) mView.findViewById(R.id.home_mydata_4);
        home_mydata_5 = (ImageView) mView.findViewById(R.id.home_mydata_5);

        home_map_current = (ImageView) mView.findViewById(R.id.home_map_current);
        home_dosign_tv = (ImageButton) mView.findViewById(R.id.home_dosign_tv);
        home_weather_forecast = (LinearLayout) mView.findViewById(R.id.home_weather_forecast);
        forecast_day1 = (TextView) mView.findViewById(R.id.home_weather_forecast_day1);
        forecast_tem1 = (TextView) mView.findViewById(R.id.tv_home_forecast_tem1);
        weather_icon1 = (ImageView) mView.findViewById(R.id.home_forecast_weather_icon1);
        weather_name1 = (TextView) mView.findViewById(R.id.home_forecast_weather_name1);
        forecast_day2 = (TextView) mView.findViewById(R.id.home_weather_forecast_day2);
        forecast_tem2 = (TextView) mView.findViewById(R.id.tv_home_forecast_tem2);
        weather_icon2 = (ImageView) mView.findViewById(R.id.home_forecast_weather_icon2);
        weather_name2 = (TextView) mView.findViewById(R.id.home_forecast_weather_name2);
        forecast_day3 = (TextView) mView.findViewById(R.id.home_weather_forecast_day3);
        forecast_tem3 = (TextView) mView.findViewById(R.id.tv_home_forecast_tem3);
        weather_icon3 = (ImageView) mView.findViewById(R.id.home_forecast_weather_icon3);
        weather_name3 = (TextView) mView.findViewById(R.id.home_forecast_weather_name3);


        home_news_more = (TextView) mView.findViewById(R.id.home_news_more);

        scrollview_home = (PullToRefreshScrollView) mView.findViewById(R.id.scrollview_home);


        /**
         * 我们的数据
         */
        our_data_more.setOnClickListener(this);
        home_mydata_1.setOnClickListener(this);
        home_mydata_2.setOnClickListener(this);
        home_mydata_3.setOnClickListener(this);
        home_mydata_4.setOnClickListener(this);
        home_mydata_5.setOnClickListener(this);
        /**
         * 我的中心、新闻资讯栏
         */
        mView.findViewById(R.id.home_user).setOnClickListener(this);
        mView.findViewById(R.id.home_textview_auto_roll).setOnClickListener(this);
        /**
         * 常用地图
         */
        home_map_current.setOnClickListener(this);
        /**
         * 签到
         */
        home_dosign_tv.setOnClickListener(this);
        /**
         * 气温
         */
        home_weather_curr.setOnClickListener(this);

        footer1.setOnClickListener(this);
        footer2.setOnClickListener(this);
        footer3.setOnClickListener(this);

        home_sign_ziliao.setOnClickListener(this);
        home_sign_mapinfo.setOnClickListener(this);
        home_sign_product.setOnClickListener(this);
        /** 最新资讯 */
        home_commit_weather.setOnClickListener(this);
        home_header_news_ll.setOnClickListener(this);
        home_news_more.setOnClickListener(this);

        /** 预报 */
        home_weather_tem.setOnClickListener(this);
        home_weather_forecast.setOnClickListener(this);
        /** 下拉刷新 */
        scrollview_home.setOnRefreshListener(refreshListener);
        scrollview_home.setOnScollChangeListener(this);
        // Called last, once mView exists, because it reads the view's window token.
        initFloat();
    }
    public void initFloat(){
        mWindowManager = (WindowManager) mAct.getWindowManager();

        //设置LayoutParams(全局变量）相关参数
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // The token and the window type together tie any window added with these params to the
        // activity's window.
        wmParams.token = mView.getWindowToken();
        wmParams.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明

        //设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //调整悬浮窗口至右下角
        wmParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;

        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wmParams.x = (int)mAct.getResources().getDimensionPixelSize(R.dimen.x10);
        wmParams.y = (int)mAct.getResources().getDimensionPixelSize(R.dimen.x60);

    }

    private void initData() {
        home_ourdata_gv.setAdapter(new HomeOurDataGridViewAdapter(mAct,ourdataArr));

        //宽高比为3.41
        LinearLayout.LayoutParams params1;
        // Both branches give a banner as wide as the screen with height width / 3.41; on a 1080 px
        // wide screen that is 1080 / 3.41 = 316.7, truncated to 316 px.
        if (ApplicationContext.screenWidth>1080)
            params1 = new LinearLayout.LayoutParams(ApplicationContext.screenWidth,(int) (ApplicationContext.screenWidth/3.41));
        else
            params1 = new LinearLayout.LayoutParams(ApplicationContext.screenWidth,(int) (ApplicationContext.screenWidth/3.41));

        rl_viewpager.setLayoutParams(params1);
        int dimensionPixelSize = (int)mAct.getResources().getDimensionPixelSize(R.dimen.x10);
        // Each tile is half the screen minus half of the x10 gap, with height width / 1.273; if
        // x10 resolves to 20 px on a 1080 px screen, width is 540 - 10 = 530 and height 530 /
        // 1.273 = 416 px.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (ApplicationContext.screenWidth/2-0.5*dimensionPixelSize),(int) ((ApplicationContext.screenWidth/2-0.5*dimensionPixelSize)/1.273));
        home_mydata_2.setLayoutParams(params2);
        home_mydata_4.setLayoutParams(params2);
        // params2 is one object shared by all five tiles, so this right margin also applies to
        // tiles 2 and 4, which were given the same object just above, once layout runs.
        params2.rightMargin = (int)(0.5*dimensionPixelSize);
        home_mydata_3.setLayoutParams(params2);
        home_mydata_1.setLayoutParams(params2);
        home_mydata_5.setLayoutParams(params2);
        // Map banner spans the screen with height width / 2.75, for example 1080 / 2.75 = 392 px.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) (ApplicationContext.screenWidth),(int) (ApplicationContext.screenWidth/2.75));
        home_map_current.setLayoutParams(params3);
        // Three footer tiles share the width left after four gaps; with a 1080 px screen and a 20
        // px gap, (1080 - 80) / 3 = 333 by integer division, and height 333 / 1.81 = 183 px.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int) ((ApplicationContext.screenWidth-(4*dimensionPixelSize))/3),(int) (((ApplicationContext.screenWidth-(4*dimensionPixelSize))/3)/1.81));
        params4.rightMargin = dimensionPixelSize;
        footer1.setLayoutParams(params4);
        footer2.setLayoutParams(params4);
        footer3.setLayoutParams(params4);

        // Order must match the numbering of the views because handleMyData indexes this list by
        // position.
        myDataImageList.add(home_mydata_1);
        myDataImageList.add(home_mydata_2);
        myDataImageList.add(home_mydata_3);
        myDataImageList.add(home_mydata_4);
        myDataImageList.add(home_mydata_5);

        // initCurrCity must come before getCacheData, which looks up the cache by mCityInfo's id,
        // and before setWeatherPhenValue, which reads LData.curr_city.
        initCurrCity();
        initCache();// 初始化缓存
        getCacheData();// 设置缓存
        // Shows cached weather before any request returns; with no cache entry an empty
        // WeatherPhenInfo is displayed instead.
        setWeatherPhenValue(mCacheWea);
        //获取广告;
        getAdverData();
        //获取站点;
        getCitys();
        //我的收藏
        initMyfavorData();
        getMyfavorData();

        //最新资讯
        getNewsData();

        // Each grid position stores a material type in the global Constants.HOME_MATERIAL_TYPE and
        // passes the same value in the bundle; positions 0 and 7 both use surface, and any other
        // position leaves the bundle empty.
        home_ourdata_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.surface.getValue();
                        bundle.putCharSequence("type",MaterialType.surface.getValue());
                        break;
                    case 1:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.air.getValue();
                        bundle.putCharSequence("type",MaterialType.air.getValue());
                        break;
                    case 2:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.ocean.getValue();
                        bundle.putCharSequence("type",MaterialType.ocean.getValue());
                        break;
                    case 3:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.radar.getValue();
                        bundle.putCharSequence("type",MaterialType.radar.getValue());
                        break;
                    case 4:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.satellite.getValue();
                        bundle.putCharSequence("type",MaterialType.satellite.getValue());
                        break;
                    case 5:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.data.getValue();
                        bundle.putCharSequence("type",MaterialType.data.getValue());
                        break;
                    case 6:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.service.getValue();
                        bundle.putCharSequence("type",MaterialType.service.getValue());
                        break;
                    case 7:
                        Constants.HOME_MATERIAL_TYPE = MaterialType.surface.getValue();
                        bundle.putCharSequence("type",MaterialType.surface.getValue());
                        break;
                    default:
                        break;

                }
                // Switches the bottom bar to tab 1, handing over the chosen type.
                mBottoomBar.setSelected(1,bundle);
            }
        });
    }



    /** 广告。bean */
    private void getAdverData() {
        // Loads the banner ads; only a response with status "0" and non-empty content reaches
        // HandleAdverData.
        String url = "http://m.data.cma.cn/app/Rest/getHomeAd";
        mAct.showProgressBar();
        OkHttpUtils.getAsyn(url, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
                //处理缓存;
                setWeatherPhenValue(mCacheWea);
                handler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
            }

            @Override
            public void onResponse(String response) {
				mAct.closeProgressBar();
                NormalRes result = null;
                // A parse failure leaves result null and is treated like a bad status: nothing is
                // shown but the refresh spinner still stops.
                try {
                    result = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {
                }
                if (result != null && TextUtils.equals(result.getStatus(), "0")
                        && !TextUtils.isEmpty(result.getContent())) {
                    HandleAdverData(result.getContent());
                }
                handler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
            }
        });
    }

    /**
     * Rebuilds indicators and pages from the ad JSON array; any parse or view error is swallowed,
     * leaving the previous banner.
     */
    protected void HandleAdverData(String content) {
        try {
            List<AdverBean> adverList = JSON.parseArray(content,
                    AdverBean.class);
            // size has to be set before auto-play starts, since the handler's wrap-around logic
            // reads it.
            size = adverList.size();
            getViewPagerIndicater(size);
            setViewPagerAdapter(adverList);
            // Pull-to-refresh clears isAutoPlay before re-requesting ads, so a refreshed ad list
            // does not start another auto-play thread.
            if (isAutoPlay)
                setViewPagerAutoPlay();
        } catch (Exception e) {
        }
    }

    /** 获取最新资讯 */
    private void getNewsData() {
        // Requests the first page of up to 10 articles of type "3"; only the first returned
        // article is used, as the headline.
        String url = "http://m.data.cma.cn/app/Rest/article/getContentList";
        Map<String,String> params = new HashMap<>();
        params.put("typeName","3");
        params.put("pageNum","1");
        params.put("pageSize","10");

        mAct.showProgressBar();
        OkHttpUtils.postAsyn(url, params,mAct,new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
				mAct.closeProgressBar();
                NormalRes result = null;
                try {
                    result = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {
                }
                if (result != null && TextUtils.equals(result.getStatus(), "0")) {

                    try {
                        List<NewsEntity> newslist = JSON
                                .parseArray(result.getContent(),
                                        NewsEntity.class);
                        if (newslist != null && newslist.size() > 0) {
                            // Kept so a tap on the headline row can open this article's details.
                            newsEntity = newslist.get(0);
                            String newtitle = newsEntity.getTitle();
                            home_header_news.setText(newtitle);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });

    }

    /**
     * 我的收藏
     */
    private void getMyfavorData() {
        // Fetches the user's pushed data list with the current loginid and sid; a response counts
        // only when its code is "200" and its content is non-null.
        String url = "http://m.data.cma.cn/app/Rest/dataService/getPushData";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid", loginid);
        params.put("sid", sid);
        mAct.showProgressBar();
        OkHttpUtils.postAsyn(url, params, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);
            }

            @Override
            public void onResponse(String response) {
				mAct.closeProgressBar();
                try {
                    DataSearchInfo bean = GsonUtils.parser2(response, DataSearchInfo.class);
                    if (bean != null && bean.getCode().equals("200")) {
                        if(bean.getContent() != null){
                            ArrayList<DataSearchInfo.DataSearchBean> favor = bean.getContent();
                            // The adapter is created once, by whichever of initMyfavorData or this
                            // callback runs first; later results go through the adapter's
                            // notifyDataSetChanged(list) overload.
                            if (favorAdapter == null) {
                                favorAdapter = new MyFavorListViewAdapter(mAct, favor);
                                mListView.setAdapter(favorAdapter);
                            } else {
                                favorAdapter.notifyDataSetChanged(favor);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads each entry's image URL into the matching "my data" view with Glide only when the list
     * has at most four entries; with 3 entries views 1 to 3 get images and 4 and 5 are left alone,
     * while with 6 entries nothing is loaded.
     */
    protected void handleMyData(String str) {
        List<MyDataBean> products = JSON.parseArray(str,MyDataBean.class);
        for (int i = 0; i < products.size(); i++) {
            MyDataBean product = products.get(i);
            if (products.size() <= 4) {
                Glide.with(mAct).load(product.getUrl()).into(myDataImageList.get(i));
            }
        }
    }

    /**
     * Parses the bundled favourites asset the same way as the network response, so both sources
     * fill the same adapter.
     */
    public void initMyfavorData(){
        String myData = FileUtil.getAssetStr(mAct.getResources(), "data/my_favor.txt");
        DataSearchInfo bean = GsonUtils.parser2(myData, DataSearchInfo.class);
        if (bean != null && bean.getCode().equals("200") && bean.getContent() != null) {
            ArrayList<DataSearchInfo.DataSearchBean> favor = bean.getContent();
            if (favorAdapter == null ) {
                favorAdapter = new MyFavorListViewAdapter(mAct, favor);
                mListView.setAdapter(favorAdapter);
            } else {
                favorAdapter.notifyDataSetChanged(favor);
            }
        }
    }
    /**
     * 动态图片
     *
     * @param size
     */
    private void getViewPagerIndicater(int size) {
        viewpager_ll.removeAllViews();
        list.clear();
        viewpager_ll2.removeAllViews();
        // 每循环一次添加一个图片
        for (int i=0;i<size;i++) {
            ImageView imageView = new ImageView(mAct);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    10, 10);
            imageView.setBackgroundResource(R.drawable.banner_normal);
            params.rightMargin = 5;
            params.leftMargin = 5;

            imageView.setLayoutParams(params);
            viewpager_ll.addView(imageView);

            ImageView imageView2 = new ImageView(mAct);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    20, 10);
            imageView2.setBackgroundResource(R.drawable.banner_selected);

            imageView2.setLayoutParams(params2);
            viewpager_ll2.addView(imageView2);
            list.add(imageView2);
        }
    }

    // 自动切换图片
    private void setViewPagerAutoPlay() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    SystemClock.sleep(3000);
                    if (!isAdded()) {
                        return;
                    }
                    handler.sendEmptyMessage(AUTO_PLAY);
                }

            }
        }.start();
    }

    // 给ViewPage设置适配器
    private void setViewPagerAdapter(List<AdverBean> adverList) {
        // The adapter is built from the first ad list; later calls only notify that existing
        // adapter.
        if (adapter == null) {
            adapter = new HomeViewPagerAdapter(mAct, adverList);
            mViewpager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every load restarts at page 0, which matches the indicator reset below.
        mViewpager.setCurrentItem(0);//默认显示的是第一页的图片;

        //设置ViewPager缓存的页数为广告总数
        mViewpager.setOffscreenPageLimit(adverList.size());

        //初始化的时候,设置指示器,第一个是被选中的状态,其余的是没有被选中状态

        for(int i=0;i<list.size();i++){
            if(i == 0){
                list.get(i).setVisibility(View.VISIBLE);
            }else{
                list.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // Keeps the indicator in step when the user swipes; auto-play updates it separately in the
        // handler.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int index) {
                for(int i=0;i<list.size();i++){
                    if(i == index){
                        list.get(i).setVisibility(View.VISIBLE);
                    }else{
                        list.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化当前城市
     */
    private void initCurrCity() {
        // With no current city, falls back to the default city and appends it to LData.my_city,
        // creating that list if needed.
        if (CityConfig.isCityEmpty(LData.curr_city)) {
            LData.curr_city = CityConfig.getDefaultCity();
            if (LData.my_city == null) {
                LData.my_city = new ArrayList<CityInfo>();
            }
            LData.my_city.add(LData.curr_city);
        }
        mCityInfo = LData.curr_city;
        // Records the first-login marker once: only when the stored value is 0 and a city is set
        // does it store LData.id = 1.
        if (SPUtils.getInstance().getFirstLogin(mAct) == 0
                && !CityConfig.isCityEmpty(mCityInfo)) {
            LData.id = 1;
            SPUtils.getInstance().rememberFirstLogin(mAct, LData.id);
        }
        home_address.setText(mCityInfo.getName());
    }

    /**
     * Opens the cache editor and loads the stored JSON map; an empty stored string leaves
     * cache_happening null, which is then replaced by an empty object.
     */
    private void initCache() {
        // 气象界面实况天气缓存
        edit_cache = mAct.getSharedPreferences("cache_info", 0).edit();
        String string = SPUtils.getInstance().getHappening(mAct);
        WLog.d("tag",string);
        if (!TextUtils.isEmpty(string)) {
            cache_happening = JSON.parseObject(string);
        }
        if (cache_happening == null) {
            cache_happening = new JSONObject();
        }
    }

    /**
     * 获取界面的 本地缓存
     */
    public void getCacheData() {
        try {
            String wea_cache = null;// 时时天气
            WeatherPhenInfo WeatherPhen = null;
            try {
                if (mCityInfo != null && !TextUtils.isEmpty(mCityInfo.getId())) {
                    if (cache_happening != null) {
                        JSONObject json = cache_happening.getJSONObject(mCityInfo.getId());
                        if (json != null) {
                            wea_cache = json.getString("cache_info_happening_weather");
                            if (!TextUtils.isEmpty(wea_cache)) {
                                WeatherPhen = GsonUtils.parser(wea_cache, WeatherPhenInfo.class);
                            }

                        }
                    }
                    mCacheWea = WeatherPhen;

                } else {
                    // Reached when mCityInfo or its id is empty; mCacheWea then keeps its earlier
                    // value.
                    WLog.d(TAG, "当前城市不应为null,程序运行出错");
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {

        }

    }

    /**
     * 缓存天气信息
     *
     * @param info
     */
    public void cacheWeather(String info) {
        if (!TextUtils.isEmpty(info)) {
            if (mCityInfo != null && !TextUtils.isEmpty(mCityInfo.getId())) {
                if (cache_happening == null) {
                    cache_happening = new JSONObject();
                }
                // Reuses the city's existing entry object so other keys in it are kept and only
                // the weather string is replaced.
                JSONObject jsonobject = cache_happening.getJSONObject(mCityInfo.getId());
                if (jsonobject == null) {
                    jsonobject = new JSONObject();
                }
                jsonobject.put("cache_info_happening_weather", info);
                cache_happening.put(mCityInfo.getId(), jsonobject);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the whole city-to-weather map as one JSON string; commit writes synchronously
        // before onStop returns.
        if (edit_cache != null) {
            edit_cache.putString("cache_info_happening", cache_happening.toJSONString());
            edit_cache.commit();
        }
    }

    // 返回二维码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (data == null)
                return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            if (bundle.getInt("result_type") == 1) {
                String scanResult = bundle.getString("result_string");//扫描到的字符串
                Toast.makeText(mAct, "解析结果:" + scanResult, Toast.LENGTH_LONG).show();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(mAct, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reloads weather, ads, favourites and news at once; of these only the ad request posts
     * FLAG_REFRESH_COMPLETE, so that request alone ends the spinner.
     */
    PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            isAutoPlay = false;
            getWeatherData();
            getAdverData();
            getMyfavorData();
            getNewsData();
        }
    };
    boolean isAutoPlay = true;

    @Override
    public void onClick(View v) {
        // One MyProductAct intent is built up front and shared by the five data tiles and the
        // product link, each adding a "position" string extra.
        Bundle bundle = new Bundle();

        Intent intent = new Intent(mAct,MyProductAct.class);
        switch (v.getId()) {
            case R.id.home_saoyisao:// 扫一扫
                // Without camera permission the request is made and the click ends;
                // onRequestPermissionsResult opens the scanner if permission is granted.
                if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_ADD_CASE_CAMERA);

                    return;
                }

                Intent intent2 = new Intent(mAct, CaptureAct.class);
                startActivityForResult(intent2, REQUEST_CODE);
                break;
            case R.id.home_header_news_ll:
                // The details screen opens only when the loaded headline article has both a
                // content URL and a title.
                if (newsEntity != null
                        && !TextUtils.isEmpty(newsEntity.getContentUrl())
                        && !TextUtils.isEmpty(newsEntity.getTitle())) {
                    Intent detail = new Intent(mAct, NewsDetailsAct.class);
                    detail.putExtra("news_content_url", newsEntity.getContentUrl());
                    detail.putExtra("news_title", newsEntity.getTitle());
                    startActivity(detail);
                }
                break;
            case R.id.home_address:
                // Opening the city list is gated on storage permission; a grant in
                // onRequestPermissionsResult opens it.
                if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_ADD_CASE_CALL_PHONE);

                    return;
                }
                this.startActivity(new Intent(mAct, CityListAct.class));
                break;
            case R.id.home_search:
                // Search is launched under the scanner's request code, so its result goes through
                // the same branch in onActivityResult.
                startActivityForResult(new Intent(mAct, DataSearchAct.class), REQUEST_CODE);
                break;
            case R.id.home_textview_auto_roll:// 新闻资讯栏
                startActivity(new Intent(mAct, HomeDynamicAct.class));
                break;
            case R.id.home_user:
                startActivity(new Intent(mAct, MySelfAct.class));
                mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                break;
            case R.id.home_map_current:
                startActivity(new Intent(mAct,MapInfoHtmlAct.class));
                break;
            case R.id.home_lv_item_footer1:
                startActivity(new Intent(mAct,MeteScienceListAct.class));
                break;
            case R.id.home_lv_item_footer2:
                startActivity(new Intent(mAct,UserSupportAct.class));
                break;
            case R.id.home_lv_item_footer3:
                startActivity(new Intent(mAct,ContactAct.class));
                break;
            // Switches to tab 1 with no bundle, unlike the grid items, which pass a type.
            case R.id.our_data_more://常用地图
                mBottoomBar.setSelected(1);
                break;
            case R.id.home_news_more://天气资讯
               startActivity(new Intent(mAct,NewsActBak.class));
                break;
            // Tiles 1 to 5 pass positions "0" to "4" as strings to the product screen.
            case R.id.home_mydata_1:
                intent.putExtra("position","0");
                startActivity(intent);
                break;
            case R.id.home_mydata_2:
                intent.putExtra("position","1");
                startActivity(intent);
                break;
            case R.id.home_mydata_3:
                intent.putExtra("position","2");
                startActivity(intent);
                break;
            case R.id.home_mydata_4:
                intent.putExtra("position","3");
                startActivity(intent);
                break;
            case R.id.home_mydata_5:
                intent.putExtra("position","4");
                startActivity(intent);
                break;
            case R.id.home_weather_curr://气温
                this.startActivity(new Intent(mAct, HappeningActBak.class));
                break;
            case R.id.home_sign_ziliao:
                mBottoomBar.setSelected(1);
                break;
            case R.id.home_sign_mapinfo:
                startActivity(new Intent(mAct,MapInfoHtmlAct.class));
                break;
            case R.id.home_sign_product://我的产品
                intent.putExtra("position","0");
                startActivity(intent);
                break;
            case R.id.home_dosign_tv:// 登陆签到按钮
                // Logged-out users go to the login screen; otherwise a sign attempt runs only if
                // the previous one has finished, using credentials read fresh from LData.userInfo
                // rather than the fields.
                if(LData.userInfo== null){
                    //提示去登陆
                    Intent intent1 = new Intent(mAct,LoginAct.class);
                    mAct.startActivity(intent1);
                }
                else{

                    if(isSignInable){
                        UserInfo userInfo = LData.userInfo;
                        String loginid = userInfo.getLoginid();
                        String sid = userInfo.getSID();
                        isSignInable = false;
                        doisSigned(loginid, sid,true);
                    }else{
                        ToastUtils.showShortToast(mAct,"您点击的太快，请稍后重试~~");
                    }
                }

                break;

            case R.id.home_commit_weather://报天气
                // Reporting weather needs a logged-in user; otherwise a hint toast is shown and
                // the login screen opened.
                if(LData.userInfo == null){
                    ToastUtils.showShortToast(mAct,"登录之后才能使用报天气功能哦~~");
                    startActivity(new Intent(mAct,LoginAct.class));
                }else{
                    startActivity(new Intent(mAct,CommitWeatherAct.class));
                }
                break;
            case R.id.home_weather_tem://实况天气
                this.startActivity(new Intent(mAct,HappeningActBak.class));
                break;
            case R.id.home_weather_forecast:{
                String v05001 = "";//纬度
                String v06001 = "";//经度
                // Linear scan for the station whose V01301 equals the city id; the last match
                // wins, and the coordinates stay empty strings when stations is null or nothing
                // matches.
                if (stations != null) {
                    for (int i = 0; i < stations.size(); i++) {
                        StationInfo stationInfo = stations.get(i);
                        if (stationInfo.getV01301().equals(mCityInfo.getId())) {
                            v05001 = stationInfo.getV05001();
                            v06001 = stationInfo.getV06001();
                        }
                    }
                }
                // The forecast screen opens only after a live-weather response has been parsed,
                // since it is handed weatherPhen itself.
                if (weatherPhen != null) {
                    Intent i2 = new Intent(mAct, MapWeatherForecastAct.class);
                    i2.putExtra("home_to_weatherforecast_forecastbean",weatherPhen);
                    i2.putExtra("home_to_weatherforecast_cityName",mCityInfo.getName());
                    i2.putExtra("home_to_weatherforecast_lat",v05001);
                    i2.putExtra("home_to_weatherforecast_lon",v06001);
                    WLog.v("v05001",v05001+"==="+v06001);
                    startActivity(i2);
                    mAct.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_null);
                }
            }

                break;
            default:
                break;
        }
    }

    /**
     * Asks whether the user has signed today. Both callbacks re-enable the sign button, and any
     * response clears LData.isDologin. Status "0" leads to doSignin only when the user tapped; "1"
     * marks the button signed; "-1" sends a tapping user to login.
     */
    private void doisSigned(String loginid, String sid,final boolean isUserClick) {
        String url = "http://m.data.cma.cn/app/Rest/userService/isSigned";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid", loginid);
        params.put("sid", sid);
        mAct.showProgressBar();
        OkHttpUtils.postAsyn(url, params, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);
                isSignInable = true;
            }

            @Override
            public void onResponse(String response) {
				mAct.closeProgressBar();
                isSignInable = true;
                LData.isDologin = false;
                try {
                    NormalRes bean = JSON.parseObject(response, NormalRes.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getStatus())) {
                        String status = bean.getStatus();
                        String content = bean.getContent();
                        // Content is read as "exp,score": for "12,340" the experience label shows
                        // 12 and the score label 340; any other part count leaves both labels
                        // unchanged.
                        String[] split = content.split(",");
                        if(split.length == 2) {
                            home_sign_score.setText(split[1]);
                            home_sign_exp.setText(split[0]);
                        }

                        if (status.equals("0")) {
                            if(isUserClick){
                                // Passes on the same credentials this check was made with, so the
                                // sign request matches the account just queried.
                                doSignin(loginid, sid);
                            }
                        } else if (status.equals("1")) {
                            home_dosign_tv.setImageResource(R.drawable.icon_signed);
                            if(isUserClick){
                                mAct.showToast("您今天已经签到了");
                            }

                        } else if (status.equals("-1")) {
                            if (isUserClick){
                                ToastUtils.showShortToast(mAct,"您的身份已过期，请重新登录");
                                Intent intent4 =new Intent(mAct, LoginAct.class);
                                startActivity(intent4);
                            }

                        }
                    } else {
                        // A response without a status shows a generic error toast, whether or not
                        // the user tapped.
                        ToastUtils.showShortToast(mAct, "未知错误");
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * 签到
     *
     * @param loginid
     * @param sid
     */
    private void doSignin(String loginid, String sid) {
        String url = "http://m.data.cma.cn/app/Rest/userService/signApp";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid", loginid);
        params.put("sid", sid);
        mAct.showProgressBar();
        OkHttpUtils.postAsyn(url, params, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);
            }

            @Override
            public void onResponse(String response) {
				mAct.closeProgressBar();
                try {
                    NormalRes bean = JSON.parseObject(response, NormalRes.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getStatus())) {
                        String status = bean.getStatus();
                        String message = bean.getMessage();
                        if (status != null
                                && bean.getContent() != null
                                && status.equals("1")) {
                            String[] split = bean.getContent().split(",");
                            if(split.length == 4) {
                                mAct.showToast(message + ",经验值+" + split[0] + ",积分值+" + split[1]);
                                home_sign_score.setText(split[3]);
                                home_sign_exp.setText(split[2]);
                            }else {
                                mAct.showToast("签到成功");
                            }

                            home_dosign_tv.setImageResource(R.drawable.icon_signed);
                        } else if (status.equals("0")) {
                            mAct.showToast("签到失败");
                            home_dosign_tv.setImageResource(R.drawable.icon_sign);
                        } else if (status.equals("-1")) {
                            mAct.showToast("您的身份已过期，请重新登录");
                            Intent intent4 =new Intent(mAct, LoginAct.class);
                            startActivity(intent4);
                        }
                    } else {
                        ToastUtils.showShortToast(mAct, "未知错误");
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 设置时时天气
     */
    private void setWeatherPhenValue(WeatherPhenInfo weaPhen) {
        if(null == weaPhen)
            weaPhen = new WeatherPhenInfo();
        LData.weaPhen = weaPhen;

        mHumidity.setText("相对湿度:" + WeatherUtils.humidityStr(weaPhen.V13003));
        String windStr = WeatherUtils.windDirStr(weaPhen.V11292T)+ WeatherUtils.windPowerStr(weaPhen.V11293T);
        mWind.setText(windStr);

        mWater.setText("降水:" + WeatherUtils.waterStr(weaPhen.V13019));

        // The light font is loaded from assets on each call and applied before the temperature
        // text is set.
        Typeface tf = Typeface.createFromAsset(mAct.getAssets(), "fonts/OpenSans-Light.ttf");
        mTemperature.setTypeface(tf);
        String tem = WeatherUtils.temperatureStr(weaPhen.V12001);
        mTemperature.setText(tem);
        WLog.v("tem",WeatherUtils.temperatureStr(weaPhen.V12001));
        String tTime = weaPhen.D_datetime;
        // The publish time label is only updated when the data carries a D_datetime; otherwise it
        // keeps its previous text.
        if(tTime != null){
            setPublishTime(tTime);
        }

        //有预报数据就显示,没有就隐藏
        if(weaPhen.getForeCast()!=null){
            home_weather_forecast.setVisibility(View.VISIBLE);
            setForeCastData(weaPhen.getForeCast());
        }else{
            home_weather_forecast.setVisibility(View.GONE);
        }
        //显示城市
        if(!TextUtils.isEmpty(LData.locprovince)){
            LData.weather = LData.locprovince;
        }else{
            LData.weather = LData.curr_city.getName();
        }
        //天气现象
        if (!TextUtils.isEmpty(weaPhen.V20003T))
            LData.weather = LData.weather +","+weaPhen.V20003T;
        //气温
        if(!TextUtils.isEmpty(tem) && !tem.contains("-"))
            LData.weather = LData.weather +","+tem+"℃";
        //风向风力
        if(!TextUtils.isEmpty(windStr) && !windStr.contains("-"))
            LData.weather = LData.weather +","+windStr;
    }

    /**
     * 设置天气预报的数据
     * @param foreCast
     */
    private void setForeCastData(WeatherPhenInfo.ForeCast foreCast){

       ArrayList<WeatherPhenInfo.ForeListBean> foreList = foreCast.getForeList();
        if(foreList ==null || foreList.size()<7)
            return;
        // Works on a copy so removing an entry does not change the list held by the bean.
        foreList = new ArrayList<>(foreList);
        ArrayList<WeatherPhenInfo.ForeListBean> foreListNew = new ArrayList<>();
        WeatherPhenInfo.ForeListBean forebean0_day = foreList.get(0);
        WeatherPhenInfo.ForeListBean forebean1_night = foreList.get(1);
        ///比较第一时间
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        String today = AbDateUtil.getYearMonthDay();
        WeatherPhenInfo info =new WeatherPhenInfo();

        // When the first two entries share a date they already form a pair; otherwise the first
        // entry is dropped. Dates D, D+1, D+1, D+2 become D+1, D+1, D+2, so the pairs realign.
        if(forebean0_day.getDataShow().equals(forebean1_night.getDataShow())){
            foreListNew.addAll(foreList);
        }else{
            foreList.remove(0);
            foreListNew.addAll(foreList);
        }
        // The first day is labelled today or tomorrow by comparing its date with the current and
        // next day; later days, and a first day matching neither, get weekday names from the dates
        // of entries 2 and 4.
        if(today.equals(foreListNew.get(0).getDataShow())){
            //第1天-----今天
            forecast_day1.setText("今天");
            //第2天-----明天
            forecast_day2.setText("明天");
            try {
                //第3天
                date = format.parse(foreList.get(4).getDataShow());
                try {
                    forecast_day3.setText(AbDateUtil.getWeek2(date));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } catch (ParseException e) {
            e.printStackTrace();
            }
        }else if(AbDateUtil.getTomorrowTime().equals(foreListNew.get(0).getDataShow())){
            //第1天-----明天
            forecast_day1.setText("明天");
           try {
               //第2天
               date = format.parse(foreList.get(2).getDataShow());
               //第3天
               Date date2 = format.parse(foreList.get(4).getDataShow());
               try {
                   forecast_day2.setText(AbDateUtil.getWeek2(date));
                   forecast_day3.setText(AbDateUtil.getWeek2(date2));
               } catch (Throwable throwable) {
                   throwable.printStackTrace();
               }
           } catch (Exception e) {
               e.printStackTrace();
           }

        }else{
            try {
                //第1天
                date = format.parse((foreList.get(0)).getDataShow());
                //第2天
                Date d1 = format.parse(foreList.get(2).getDataShow());
                //第3天
                Date d2 = format.parse(foreList.get(4).getDataShow());
                try {
                    forecast_day1.setText(AbDateUtil.getWeek2(date));
                    forecast_day2.setText(AbDateUtil.getWeek2(d1));
                    forecast_day3.setText(AbDateUtil.getWeek2(d2));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } catch (Exception e) {
            e.printStackTrace();
            }
        }
        //参数设置
        if("夜间".equals(foreListNew.get(0).getDAN())){
            forecast_tem1.setText(foreList.get(0).getTem()+" ~ "+foreList.get(1).getTem());
        }else{
            forecast_tem1.setText(foreList.get(1).getTem()+" ~ "+foreList.get(0).getTem());
        }

        // Each day's icon and weather name come from the first entry of its pair, with the
        // WEP_Past_12h code turned into an int to choose the bitmap.
        int i1 = PublicUtils.fromStringToInt(foreList.get(0).getWEP_Past_12h());
        weather_icon1.setImageBitmap(info.getWeatherBmpNew(mAct,i1));
        weather_name1.setText(foreList.get(0).getWth());
        /*-------day1--------*/
       if("夜间".equals(foreListNew.get(2).getDAN())){
           forecast_tem2.setText(foreList.get(2).getTem()+" ~ "+foreList.get(3).getTem());
       }else{
           forecast_tem2.setText(foreList.get(3).getTem()+" ~ "+foreList.get(2).getTem());
       }
        int i2 = PublicUtils.fromStringToInt(foreList.get(2).getWEP_Past_12h());
        weather_icon2.setImageBitmap(info.getWeatherBmpNew(mAct,i2));
        weather_name2.setText(foreList.get(2).getWth());
        /*-------day2--------*/
        if("夜间".equals(foreListNew.get(4).getDAN())){
            forecast_tem3.setText(foreList.get(4).getTem()+" ~ "+foreList.get(5).getTem());
        }else{
            forecast_tem3.setText(foreList.get(5).getTem()+" ~ "+foreList.get(4).getTem());
        }

        int i3 = PublicUtils.fromStringToInt(foreList.get(4).getWEP_Past_12h());
        weather_icon3.setImageBitmap(info.getWeatherBmpNew(mAct,i3));
        weather_name3.setText(foreList.get(4).getWth());
        /*--------day3-------*/
    }

    /**
     * Shows only the hour and minute of a "yyyy-MM-dd HH:mm:ss" timestamp followed by the
     * published suffix; a time part of 14:05:00 shows 14:05. A string that does not parse leaves
     * the label unchanged.
     */
    private void setPublishTime(String t){
        //yyyy-MM-dd HH:mm:ss
        try {
            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = formate.parse(t);
            SimpleDateFormat formate2 = new SimpleDateFormat("HH:mm");
            String format = formate2.format(d);
            publish_time.setText(format + "发布");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时时天气
     */
    private void getWeatherData() {
        // 站点实况天气
        String url = "http://m.data.cma.cn/app/Rest/liveDataService/station/"+mCityInfo.getId()+"/latest";
        // Fetches the latest live data for the current city's station id; a code "200" response is
        // parsed, displayed, and its raw content cached under that city.
        WLog.v("url",url);
        mAct.showProgressBar();
        OkHttpUtils.getAsyn(url, mAct, new OkHttpUtils.ResultCallback<String>() {
            private NormalRes baseRes;

            @Override
            public void onError(Call call, Exception e) {
                mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                // Any response, even a failed or unparsable one, clears the login flag so onResume
                // does not refetch again.
                LData.isDologin = false;
                try {
                    baseRes = JSON.parseObject(response, NormalRes.class);
                    if (baseRes.getCode().equals("200")) {
                        weatherPhen = GsonUtils.parser(baseRes.getContent(), WeatherPhenInfo.class);
                        setWeatherPhenValue(weatherPhen);
                        cacheWeather(baseRes.getContent());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * 获取站点列表
     */
    private void getCitys() {
        // Loads the station list used by the forecast click; the stations array is read from
        // inside the response content object.
        String url = "http://m.data.cma.cn/app/Rest/stationDataService/stations";
        WLog.d(TAG, "url:" + url);
        mAct.showProgressBar();
        OkHttpUtils.getAsyn(url, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                NormalRes bean = null;
                try {
                    bean = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {
                }
                if (bean != null && "200".equals(bean.getCode())) {
                    JSONObject jsonObject = JSON.parseObject(bean.getContent());
                    stations=JSON.parseArray(jsonObject.getString("stations"),StationInfo.class);
                }
            }
        });
    }
    /**
     * Runs the same sign-in refresh as onResume when the fragment becomes visible again after
     * being hidden, a change that does not trigger onResume; it does not reload the city or
     * weather.
     */
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (LData.isDologin) {
                if (LData.userInfo != null) {
                    isUserClick = false;
                    UserInfo userInfo = LData.userInfo;
                    loginid = userInfo.getLoginid();
                    sid = userInfo.getSID();
                    home_sign_score.setText(userInfo.getTotalScoreValue());
                    home_sign_exp.setText(userInfo.getTotalExpValue());
                    home_sign_notlogin_ll.setVisibility(View.GONE);
                    doisSigned(loginid, sid,isUserClick);
                } else {
                    home_dosign_tv.setImageResource(R.drawable.icon_sign);
                    home_sign_notlogin_ll.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onscroll(int scrollY) {
        // Clamps the scroll offset to 0 to 255 before passing it to StatusBarUtil.setTranslucent:
        // 400 becomes 255 and -10 becomes 0.
        if (scrollY > 255) {
            scrollY = 255;
        }
        else if(scrollY < 0) {
            scrollY = 0;
        }
        StatusBarUtil.setTranslucent(mAct, scrollY);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        // A denial builds a dialog pointing the user to settings, and a grant opens the screen the
        // permission was asked for; any other request code builds no dialog.
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(mAct);
        CommonAlertDialog dig = null;
        switch (requestCode) {
            case MY_ADD_CASE_CALL_PHONE:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    builder.setTitle("该功能暂时无法使用，请开启读写手机存储权限");
                    dig = builder.create();
                }else {
                    startActivity(new Intent(mAct, CityListAct.class));
                }
                break;
            case MY_ADD_CASE_CAMERA:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    builder.setTitle("无法调用相机，请开启相机权限");
                    dig = builder.create();
                }else {
                    startActivityForResult(new Intent(mAct,CaptureAct.class),REQUEST_CODE);
                }
                break;
            default:
                break;
        }
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionsUtils.gotoPermission(mAct);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only when a denial created it, centred and sized to 350 by 300 dp
        // converted to pixels.
        if (dig != null) {
            // 获取dialog的window
            Window window = dig.getWindow();
            // 设置window的内容居中
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽度
            params.width = (int) DisplayUtils.dip2px(mAct, 350);
            // 设置高度
            params.height = (int) DisplayUtils.dip2px(mAct, 300);
            window.setAttributes(params);
            dig.show();
        }

        // Called last so the superclass still receives the result after this fragment's own
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
