/*
 * Shows a nationwide weather forecast map with a sliding panel. The panel sits at the bottom and
 * moves between folded and expanded. An AMap view gets one marker per city from a forecast web
 * service, plus a marker for the city passed in from the home screen. onCreate sets up the views,
 * then the panel size and touch handling, then the map; the map step reads the intent, draws the
 * home marker and starts the request. Each marker title holds comma-separated fields that end in a
 * source tag. onMarkerClick splits that title to pick whose forecast list fills the panel's grids
 * and temperature chart.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvador.meteodata.adapter.CustomInfoWindowAdapter;
import com.zalvador.meteodata.adapter.HomeWeather7DaysAdapter;
import com.zalvador.meteodata.adapter.HomeWeather7DaysDownAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.NormalsWeatherInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo.ForeListBean;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;
import com.zalvador.meteodatawidget.chart.KJViewPager;
import com.zalvador.meteodatawidget.chart.LineChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Many map and view listener interfaces are implemented, but only onClick, onMarkerClick and
 * popWindClose do any work.
 */
public class MapWeatherForecastAct extends WBaseAct implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener, RadioGroup.OnCheckedChangeListener, AMap.OnMapLongClickListener, AMap.OnMapClickListener, CustomInfoWindowAdapter.InfcPopClose {
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Supplies the marker info windows; it is registered through setInfcPopClose so closing a
     * window reaches popWindClose.
     */
    CustomInfoWindowAdapter popWindow;
    /**
     * Collects every city returned by getForeCast. onMarkerClick searches it by name to find the
     * forecast for a tapped network marker.
     */
    ArrayList<WeatherPhenInfo> cityWeatherList = new ArrayList<>();
    FrameLayout dragView_map_weather_slide;
    TextView tv_map_info_update;

    /**
     * The two halves of a forecast list, built by setPanelData. The up list feeds the top grid and
     * the chart's first series; the down list feeds the bottom grid and the second series.
     */
    ArrayList<WeatherPhenInfo.ForeListBean> listTempUp, listTempDown;
    GridView gv_map_weather, gv_map_weather_down;
    private KJViewPager vp_home_7hours_chart;
    private ImageView iv_map_weather_arrow;
    /**
     * Panel geometry in pixels, set in initData: height is the strip left visible when folded,
     * heightTitleBar is the title bar and heightAll is the screen height.
     */
    int height, heightTitleBar, heightAll;
    boolean flag = true;//true就是折叠状态，false就是展开状态
    LineChartView mAveTemView;
    String lat, lng,cityName;

    /**
     * The marker whose info window is open, kept so popWindClose can hide it.
     */
    Marker curShowWindowMarker;
    /**
     * Shared by all three swipe listeners. mPosX and mPosY hold the ACTION_DOWN point; mCurPosX
     * and mCurPosY hold the latest ACTION_MOVE point.
     */
    float mCurPosX, mCurPosY;
    float mPosX, mPosY;
    GestureDetector detector;


    /**
     * Forecast passed from the home screen. Its marker is tagged fromHome, and clicks on that
     * marker read this bean instead of cityWeatherList.
     */
    WeatherPhenInfo fromHomeWeatherBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_map_weather_forecast, true);

        mapView = (MapView) findViewById(R.id.mapview_map_weather);
        // The MapView must get onCreate with the saved state before initAmap calls getMap.
        mapView.onCreate(savedInstanceState);

        setMainViewBackground(R.drawable.bg);
        WTitleBar bar = getTitleBar();
        bar.setTitleText("全国天气预报", WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
        bar.setLeftButton(R.drawable.back, this);

        // Order matters: initView finds the views that initData sizes and wires, and initAmap
        // needs the map created above.
        initView();
        initData();
        initAmap();
    }


    private void initView() {
        gv_map_weather = (GridView) findViewById(R.id.gv_map_weather);
        vp_home_7hours_chart = (KJViewPager) findViewById(R.id.vp_home_7day_chart);
        gv_map_weather_down = (GridView) findViewById(R.id.gv_map_weather_down);
        iv_map_weather_arrow = (ImageView) findViewById(R.id.iv_map_weather_arrow);
        tv_map_info_update = (TextView) findViewById(R.id.tv_map_info_update);
        dragView_map_weather_slide = (FrameLayout) findViewById(R.id.dragView_map_weather_slide);
        setListener();

    }

    private void setListener() {
        iv_map_weather_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow acts on the current state: a folded panel expands and an expanded one
                // folds.
                if(flag){
                    expandView();
                }else{
                    foldView();
                }
            }
        });
    }

    private void initData() {
        // Dimensions are truncated to whole pixels.
        height = (int) getResources().getDimension(R.dimen.x220);
        heightTitleBar = (int) getResources().getDimension(R.dimen.x45);
        heightAll = ApplicationContext.screenHeight;

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ApplicationContext.screenWidth, ApplicationContext.screenHeight);
        // Leaves only height pixels of the panel showing above the title bar offset. For example,
        // a 1920 screen with dimensions of 330 and 68 gives a top margin of 1522.
        p.topMargin = heightAll - height - heightTitleBar;
        dragView_map_weather_slide.setLayoutParams(p);

        // All three areas get the same swipe handling, so a vertical swipe on the panel or on
        // either grid folds or expands it.
        FatherContainerTouch();
        ChildUpViewTouch();
        ChildDownViewTouch();
    }

    /**
     * A top margin of 0 pulls the screen-sized panel to the top of its container, and the arrow is
     * switched to point down.
     */
    private void expandView() {  //展开
        flag = false;
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ApplicationContext.screenWidth, ApplicationContext.screenHeight);
        p.topMargin = 0;
        dragView_map_weather_slide.setLayoutParams(p);
        iv_map_weather_arrow.setImageResource(R.drawable.map_forecast_arrow_down);
    }

    /**
     * Restores the folded margin, computed the same way as in initData, and points the arrow up.
     */
    private void foldView() {  //折叠
        flag = true;
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ApplicationContext.screenWidth, ApplicationContext.screenHeight);
        p.topMargin = heightAll - height - heightTitleBar;
        dragView_map_weather_slide.setLayoutParams(p);
        iv_map_weather_arrow.setImageResource(R.drawable.map_forecast_arrow_up);
    }

    /**
     * Detects vertical swipes on the panel itself. On release, the net vertical move from the down
     * point decides: more than 25 pixels down folds, more than 25 up expands, and anything shorter
     * changes nothing.
     */
    private void FatherContainerTouch() {
        dragView_map_weather_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        // Seeds the current Y with the down point, so a tap with no move gives a
                        // difference of zero and does nothing.
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at y=100 and last move at y=140 gives 40, so the panel
                        // folds; a last move at y=60 gives -40, so it expands.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            foldView();
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            expandView();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning true consumes the event, so the view's own touch handling never runs
                // for it.
                return true;
            }
        });
    }

    /**
     * Same swipe logic on the upper grid. Because it returns true, the grid's own scrolling and
     * item touches do not receive these events.
     */
    private void ChildUpViewTouch() {
        gv_map_weather.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            foldView();
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            expandView();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Same swipe logic on the lower grid, sharing the position fields with the other two
     * listeners.
     */
    private void ChildDownViewTouch() {
        gv_map_weather_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            foldView();
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            expandView();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                return true;
            }
        });
    }


    private void initAmap() {
        // The map is fetched once and reused if initAmap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        // Tilt and rotate gestures and the on-screen zoom buttons are turned off.
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);

        // Starts with a country-wide view whose zoom depends on screen width.
        setMapCenter("全国");

        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLoadedListener(this);
        // The adapter renders each marker's title and snippet as an info window and reports closes
        // to popWindClose.
        popWindow = new CustomInfoWindowAdapter(getApplicationContext());
        aMap.setInfoWindowAdapter(popWindow);
        popWindow.setInfcPopClose(this);
        aMap.setMyLocationEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);


        // Extras from the home screen: a forecast bean, a city name, and coordinates as strings.
        // If the bean or either coordinate is missing, setDataFromHomePage adds nothing.
        Intent intent = getIntent();
        fromHomeWeatherBean = (WeatherPhenInfo) intent
                .getSerializableExtra("home_to_weatherforecast_forecastbean");
        cityName= intent.getStringExtra("home_to_weatherforecast_cityName");
        lat = intent.getStringExtra("home_to_weatherforecast_lat");
        lng = intent.getStringExtra("home_to_weatherforecast_lon");

        // The home marker is drawn before the network request, so it is visible while the city
        // list loads.
        setDataFromHomePage();

        getForeCast();
    }

    /**
     * Adds a marker for the home-screen city, then opens its info window and fills the panel right
     * away. This needs the bean, both coordinates, at least two forecast entries and a weather
     * code in the first entry.
     */
    private void setDataFromHomePage() {
        if(fromHomeWeatherBean!=null && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
            double dlat = PublicUtils.fromStringToDouble(lat);
            double dlon = PublicUtils.fromStringToDouble(lng);
            LatLng latlon = new LatLng(dlat, dlon);

            WeatherPhenInfo.ForeCast  foreCast = fromHomeWeatherBean.getForeCast();

            if(foreCast!=null){
                ArrayList<WeatherPhenInfo.ForeListBean> foreList = foreCast.getForeList();
                if(foreList!=null && foreList.size()>=2){
                    WeatherPhenInfo.ForeListBean bean = foreList.get(0);
                    if(bean!=null && !TextUtils.isEmpty(bean.getWEP_Past_12h())){
                        String wepcode = bean.getWEP_Past_12h();
                        String wth = "--";
                        if (!TextUtils.isEmpty(bean.getWth())) {
                            wth = bean.getWth();
                        }

                        if (TextUtils.isEmpty(cityName)) {
                            cityName = "--";
                        }

                        // Title format is name,weather,code,source. onMarkerClick reads the fourth
                        // field, so a comma inside the city name would shift the fields.
                        String name = cityName+ "," + wth + "," + wepcode+",fromHome";

                        String tem1="";
                        if (!TextUtils.isEmpty(bean.getTem())) {
                            tem1 = bean.getTem();
                        }

                        ForeListBean bean1 = foreList.get(1);
                        String tem2="";
                        if (bean1!=null && !TextUtils.isEmpty(bean1.getTem())) {
                            tem2 = bean1.getTem();
                        }

                        String win="";
                        if (!TextUtils.isEmpty(bean.getWin())) {
                            win = bean.getWin();
                        }

                        // Temperature range comes from entries 0 and 1, and wind from entry 0. For
                        // example, 5 and 12 give 气温：5°C~12°C.
                        String snippet = "气温：" + tem1+"°C~" + tem2 + "°C\n" +
                                "风向风力：" + win;

                        // Icon is chosen from the weather code parsed as an int.
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(fromHomeWeatherBean.getWeatherBmpNew(this,
                                PublicUtils.fromStringToInt(wepcode)));

                        Marker marker = aMap.addMarker(new MarkerOptions().position(latlon)
                                .title(name)
                                .anchor(0.5f,0.5f)
                                .snippet(snippet)
                                .icon(icon).draggable(false));
                        // A z-index of 10.1 keeps the home marker above network markers, which
                        // addMarker places at 10.0.
                        marker.setZIndex(10.1f);

                        String title = marker.getTitle();
                        if (title.contains(",")) {
                            String[] split = title.split(",");
                            try {
                                curShowWindowMarker = marker;
                                // Brought to the front with its window open, so the panel contents
                                // match the window shown.
                                curShowWindowMarker.setToTop();
                                curShowWindowMarker.showInfoWindow();

                                String cityName = split[3];

                                setPanelData(fromHomeWeatherBean.getForeCast().getForeList());
                                return;
                            } catch (Exception e) {

                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Moves the camera without animation to a fixed point, zooming more on wider screens. Width
     * 720 or less uses 3.13, up to 1080 uses 3.7, and above that 4.2; a 1080-wide screen gets 3.7.
     */
    private void setMapCenter(String cityName) {
        LatLng latlon = new LatLng(27.909, 104.397);
        float zoom;
        if (ApplicationContext.screenWidth <= 720) {
            zoom = 3.13f;
        } else if (ApplicationContext.screenWidth <= 1080) {
            zoom = 3.7f;
        } else {
            zoom = 4.2f;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latlon, zoom));

    }

    /**
     * Fills the panel from one city's forecast list. Both sub-lists must be built before the
     * chart, because the chart reads both.
     */
    private void setPanelData(ArrayList<WeatherPhenInfo.ForeListBean> foreList) {

        handleCityForcastListDataUp(foreList);
        handleCityForcastListDataDown(foreList);

        set7DayForecastInfoChart();

        // The update time comes from the first entry. An exception here is caught and leaves the
        // label as it was.
        try {
            ForeListBean updatebean = foreList.get(0);
            if(!TextUtils.isEmpty(updatebean.getDataShow())){
                tv_map_info_update.setVisibility(View.VISIBLE);
                tv_map_info_update.setText("数据更新时间："+updatebean.getDataShow());
            }else{
                tv_map_info_update.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

    }



    /**
     * Takes every second entry for the top grid, skipping the first. If entries 0 and 1 share a
     * dataShow value it starts at index 2; otherwise it starts at 1 and stops before the last
     * entry. For 15 entries this gives 2,4,…,14 or 1,3,…,13, seven entries either way.
     */
    public void handleCityForcastListDataUp(ArrayList<ForeListBean> list) {
        if(list!=null){

            if (list.size() >= 1) {
                listTempUp = new ArrayList<>();
                ForeListBean beanTemp1 = list.get(0);

                // Reads index 1, so the list needs at least two entries.
                if (beanTemp1.getDataShow().equals(list.get(1).getDataShow())) {
                    for (int i = 2; i < list.size(); i += 2) {
                        ForeListBean bean = list.get(i);
                        listTempUp.add(bean);
                    }
                } else {
                    for (int i = 1; i < list.size() - 1; i += 2) {
                        ForeListBean bean = list.get(i);
                        listTempUp.add(bean);
                    }
                }
                // A new adapter replaces the grid's contents on every call.
                HomeWeather7DaysAdapter adapter = new HomeWeather7DaysAdapter(this, listTempUp);
                gv_map_weather.setAdapter(adapter);
            }

        }
    }

    /**
     * Mirrors the up list, shifted by one. It uses 3,5,… when the first two dataShow values match,
     * else 2,4,… stopping before the last entry. For 15 entries that is six entries either way.
     */
    public void handleCityForcastListDataDown(ArrayList<ForeListBean> list) {
        if(list!=null){

            if (list.size() >= 1) {
                listTempDown = new ArrayList<>();
                ForeListBean beanTemp1 = list.get(0);

                if (beanTemp1.getDataShow().equals(list.get(1).getDataShow())) {
                    for (int i = 3; i < list.size(); i += 2) {
                        ForeListBean bean = list.get(i);
                        listTempDown.add(bean);
                    }
                } else {
                    for (int i = 2; i < list.size() - 1; i += 2) {
                        ForeListBean bean = list.get(i);
                        listTempDown.add(bean);
                    }
                }
                HomeWeather7DaysDownAdapter adapter = new HomeWeather7DaysDownAdapter(this, listTempDown);
                gv_map_weather_down.setAdapter(adapter);
            }

        }
    }


    /**
     * Adds one marker per city that has at least two forecast entries and a weather code in the
     * first; other cities are skipped. Titles end in fromNet, and titles and snippets are built
     * the same way as for the home marker.
     */
    private void initQTQOverly(ArrayList<WeatherPhenInfo> cityWeatherList) {

        List<Marker> markers = new ArrayList<>();

        for (int i = 0; i < cityWeatherList.size(); i++) {
            WeatherPhenInfo bean = cityWeatherList.get(i);
            double dlat = PublicUtils.fromStringToDouble(bean.getLat());
            double dlon = PublicUtils.fromStringToDouble(bean.getLon());
            LatLng latlon = new LatLng(dlat, dlon);

            // A city without a forecast yields null here and is skipped.
            ArrayList<WeatherPhenInfo.ForeListBean> foreList = bean.getForeCast() == null ? null : bean.getForeCast().getForeList();
            if(foreList!=null && foreList.size()>=2){
                WeatherPhenInfo.ForeListBean foreListBean = foreList.get(0);

                if(foreListBean!=null && !TextUtils.isEmpty(foreListBean.getWEP_Past_12h())){

                    String wepcode = foreListBean.getWEP_Past_12h();
                    String wth = "--";
                    if (!TextUtils.isEmpty(foreListBean.getWth())) {
                        wth = foreListBean.getWth();
                    }
                    String name = bean.getName() + "," + wth + "," + wepcode+",fromNet";

                    String tem1="";
                    if (!TextUtils.isEmpty(foreListBean.getTem())) {
                        tem1 = foreListBean.getTem();
                    }

                    WeatherPhenInfo.ForeListBean bean1 = foreList.get(1);
                    String tem2="";
                    if (bean1!=null && !TextUtils.isEmpty(bean1.getTem())) {
                        tem2 = bean1.getTem();
                    }

                    String win="";
                    if (!TextUtils.isEmpty(foreListBean.getWin())) {
                        win = foreListBean.getWin();
                    }

                    String snippet = "气温：" + tem1+"°C~" + tem2 + "°C\n" +
                            "风向风力：" + win;

                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bean.getWeatherBmpNew(this,
                            PublicUtils.fromStringToInt(wepcode)));
                    addMarker(10.0f,name,snippet,latlon,icon,markers);
                }
            }
        }
    }

    /**
     * Adds a non-draggable marker centred on its position at the given z-index and records it in
     * the passed list.
     */
    private void addMarker(float zIndex,String name, String snippet, LatLng latlon, BitmapDescriptor bitmap, List<Marker> markers) {

        Marker marker = aMap.addMarker(new MarkerOptions().position(latlon)
                .title(name)
                .anchor(0.5f,0.5f)
                .snippet(snippet)
                .icon(bitmap).draggable(false));
        marker.setZIndex(zIndex);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * Replaces any previous chart with a new LineChartView fed the up and down lists. It runs only
     * after setPanelData has built both lists.
     */
    private void set7DayForecastInfoChart() {
        vp_home_7hours_chart.removeAllViews();
        //7天温度曲线视图
        List<ForeListBean> foreCastBeen = new ArrayList<>();
        foreCastBeen.addAll(listTempUp);
        mAveTemView = new LineChartView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp_home_7hours_chart.addView(mAveTemView, params);
        mAveTemView.liveWeekTempDataFormat(listTempUp, listTempDown);
    }

    /**
     * Posts an empty form to the forecast service. On success it casts each content item to
     * WeatherPhenInfo, appends the non-null ones and draws markers for the whole list. The
     * progress bar closes on both error and response; an error adds nothing.
     */
    private void getForeCast() {
        String url = "http://m.data.cma.cn/app/Rest/liveDataService/foreCast";
        HashMap<String, String> hashMap = new HashMap<>();
        showProgressBar();
        OkHttpUtils.postAsyn(url, hashMap, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                NormalsWeatherInfo normalsWeatherInfo = GsonUtils.parser(response, NormalsWeatherInfo.class);
                if (normalsWeatherInfo != null && normalsWeatherInfo.getContent() != null) {
                    List<?> list = normalsWeatherInfo.getContent();
                    if (list != null && list.size() > 0) {

                        for (int i = 0; i < list.size(); i++) {
                            WeatherPhenInfo weatherPhenInfo = (WeatherPhenInfo) list.get(i);
                            if (weatherPhenInfo != null) {
                                // The list is appended to, not replaced.
                                cityWeatherList.add(weatherPhenInfo);
                            }
                        }
                        initQTQOverly(cityWeatherList);
                    }
                }
            }
        });
    }



    /**
     * This activity is registered as the title bar's left-button listener. A view with id -1001
     * finishes the screen with a slide-out-right animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == -1001) {
            finish();
            overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
        }

    }


    /**
     * Each lifecycle callback is forwarded to the MapView, as the AMap SDK requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Opens the tapped marker's info window and fills the panel from that city's forecast. The
     * fourth title field picks the source: fromHome uses the intent bean, and anything else uses
     * the first cityWeatherList entry whose name equals the first field. Every path returns false,
     * leaving the map's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String title = marker.getTitle();
        if (title.contains(",")) {
            String[] split = title.split(",");
            try {
                curShowWindowMarker = marker;
                curShowWindowMarker.setToTop();
                curShowWindowMarker.showInfoWindow();
                String flagStr = split[3];
                if(!flagStr.equals("fromHome")){
                    for (int i = 0; i < this.cityWeatherList.size(); i++) {

                        WeatherPhenInfo weatherPhenInfo = this.cityWeatherList.get(i);
                        if (weatherPhenInfo != null && !TextUtils.isEmpty(weatherPhenInfo.getName()) && split[0].equals(weatherPhenInfo.getName())) {

                            setPanelData(weatherPhenInfo.getForeCast().getForeList());
                            break;
                        }
                    }
                }else{
                    setPanelData(fromHomeWeatherBean.getForeCast().getForeList());
                }

            } catch (Exception e) {
                // Any failure hides the panel; for example, a title with fewer than four fields
                // throws on split[3].
                dragView_map_weather_slide.setVisibility(View.INVISIBLE);
                return false;
            }
        }
        // Shows the chart and panel again, undoing a hide by popWindClose or by a failed click.
        if (mAveTemView != null) {
            mAveTemView.setVisibility(View.VISIBLE);
        }
        dragView_map_weather_slide.setVisibility(View.VISIBLE);
        return false;
    }



    /**
     * Moves the camera to a point at a closer, width-based zoom: 7.925 up to 720, 8.5 up to 1080
     * and 9.1 above. For example, width 1080 gives 8.5.
     */
    private void setStationMapcenter(LatLng latlon) {
        float zoom;
        if (ApplicationContext.screenWidth <= 720) {
            zoom = 7.925f;
        } else if (ApplicationContext.screenWidth <= 1080) {
            zoom = 8.5f;
        } else {
            zoom = 9.1f;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latlon, zoom));

    }

    /**
     * Runs when the info window is closed: hides the open window if it is still shown, then hides
     * the panel. curShowWindowMarker is not cleared.
     */
    @Override
    public void popWindClose() {
        if (aMap != null && curShowWindowMarker != null) {
            if (curShowWindowMarker.isInfoWindowShown()) {
                curShowWindowMarker.hideInfoWindow();
            }
        }
        dragView_map_weather_slide.setVisibility(View.INVISIBLE);
    }
}
