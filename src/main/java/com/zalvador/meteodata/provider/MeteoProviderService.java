/*
 * Runs as a started service that keeps the weather widget filled. Each start rebuilds the
 * RemoteViews with the same two click actions the provider uses, keeps the widget ids passed in
 * the "appWidgetId" extra, and fetches weather for the current city. Once per service instance, it
 * also schedules a location lookup every 30 seconds. The lookup, the nearest-station query and the
 * weather fetch share LData with MeteoProviderBak and end in setWeatherPhenValue, which pushes the
 * views through AppWidgetManager. onDestroy cancels the timer and releases the location client.
 */
package com.zalvador.meteodata.provider;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvador.meteodata.activity.MapInfoHtmlAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.StationBean2;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.LunarUtils;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import cz.msebera.android.httpclient.util.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MeteoProviderService extends Service {
    private RemoteViews views;
    /**
     * Set in onStartCommand before the first weather request, so setWeatherPhenValue can use it.
     */
    private AppWidgetManager appWidgetManager;
    private static final String TAG = "MeteoProviderService";
    /**
     * Instance field: created on the first onStartCommand of this service instance, reused by
     * later starts, and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Widget ids from the start intent's "appWidgetId" int array. A start without extras keeps the
     * previous value, and null means the update goes by component name.
     */
    private int[] appWidgetId;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;


    /**
     * Returning null means the service cannot be bound and is driven only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further location ticks. Destroying the client releases the
        // location client it created.
        if (timer != null) {
            timer.cancel();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A new RemoteViews is built on every start, so the click actions are attached again before
     * any text is written into it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //    要刷新组件，用remoteViews，这里代表你的组件。
        views = new RemoteViews(getPackageName(), R.layout.widget_meteo_provider);

        Intent chuangjian = new Intent(this, MapInfoHtmlAct.class);
        PendingIntent chuangjianp = PendingIntent.getActivity(this, 0,
                chuangjian, 0);
        // 注册布局跳转事件
        views.setOnClickPendingIntent(R.id.meteo_tohome, chuangjianp);

        // 发送刷新广播
        Intent refresh = new Intent();
        // This is the same string as MeteoProviderBak.REFRESH_WIDGET. Because the broadcast is
        // limited to this app's package, a tap on the refresh icon reaches the provider's
        // onReceive.
        refresh.setAction("REFRESH_WIDGET");
        refresh.setPackage(getPackageName());
        PendingIntent refreshp = PendingIntent.getBroadcast(this, 0,
                refresh, 0);
        // 注册刷新点击事件
        views.setOnClickPendingIntent(R.id.widget_refresh, refreshp);


        //    RemoteViews只是个组件的示图描述，必须交给AppWidgetManager，也就是通过名字找到你的Widget   的Manager
        appWidgetManager = AppWidgetManager.getInstance(this);
        if (intent != null && intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getIntArray("appWidgetId");
        }
        getWeatherData();
        // Scheduled with no delay and a 30000 ms period, so a location lookup runs at once and
        // then every 30 seconds.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 30000);
        }

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * First makes sure a current city exists by creating the fallback id and name when it is null.
     * Then it shows the city name and requests that city's latest data. Only a "200" code is
     * rendered, no toast is shown, and failures leave the widget unchanged.
     */
    private void getWeatherData() {
        if (LData.curr_city == null) {
            LData.curr_city = new CityInfo();
            LData.curr_city.setId("54511");
            LData.curr_city.setName("北京");
        }
        views.setTextViewText(R.id.widget_add, LData.curr_city.getName());
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/liveDataService/station/" + LData.curr_city.getId() + "/latest",
                this, new OkHttpUtils.ResultCallback<String>() {

                    private NormalRes base2;

                    @Override
                    public void onResponse(String response) {
                        WLog.i(TAG, response);
                        try {
                            base2 = JSON.parseObject(response, NormalRes.class);
                            // The refresh icon is reset on any parsed response, whatever its code.
                            views.setImageViewBitmap(R.id.widget_refresh, BitmapFactory.decodeResource(getResources(), R.drawable.icon_refresh));
                            if (base2.getCode().equals("200")) {

                                WeatherPhenInfo weatherPhenInfo = GsonUtils.parser(base2.getContent(), WeatherPhenInfo.class);

                                setWeatherPhenValue(weatherPhenInfo);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Call request, Exception e) {
                    }
                });


    }

    /**
     * Runs Location on the timer's background thread at every tick.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            WLog.i(TAG, String.valueOf(System.currentTimeMillis()));
            Location();
        }
    };

    /**
     * Creates the client once with default options. If construction throws, the client stays null;
     * with permission granted no lookup starts, and the next tick tries to create it again. The
     * permission check and the saved-city fallback otherwise match the provider.
     */
    private void Location() {
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locationClient != null) {
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationOption(locationOption);
                locationClient.setLocationListener(locationListener);
            }
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationClient != null) {
                locationClient.startLocation();
            }
        } else {
            String cityInfoList = SPUtils.getInstance().getCityInfoList(this);
            //首次进来没有数据的时候取北京
            if (TextUtils.isEmpty(cityInfoList)) {
                // With nothing saved, the fallback id and name are written into the existing
                // current city, which getWeatherData created if it was null.
                LData.curr_city.setId("54511");
                LData.curr_city.setName("北京");
            } else {
                LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
                LData.curr_city = LData.my_city.get(0);
            }
            getWeatherData();
        }
    }

    /**
     * Handles each location result as the provider does: a result with error code 0 fills LData
     * and the client is stopped. When no coordinates are known, only the label takes the first
     * saved city's name, and the fetch uses whichever city is already current.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            int errorCode = -1;
            if (location != null) {
                errorCode = location.getErrorCode();
                if (errorCode == 0) {
                    LData.locAddress = location.getAoiName();
                    LData.locTotalAddress = location.getAddress();
                    LData.lat = location.getLatitude();
                    LData.lon = location.getLongitude();
                    LData.cityCode = location.getCityCode();
                    LData.locprovince = location.getProvince() + location.getCity();
                    LData.cityName = location.getCity();

                }
            }
            locationClient.stopLocation();
            if (0.0 != LData.lat && 0.0 != LData.lon) {
                views.setTextViewText(R.id.widget_add, LData.locAddress);
                // Coordinates from any earlier fix in LData lead here, and the area name replaces
                // the city label before the station lookup.
                getNearStation();
            } else {

                String cityInfoList = SPUtils.getInstance().getCityInfoList(MeteoProviderService.this);
                //首次进来没有数据的时候取北京
                String curr_cityName = "北京";
                if (!TextUtils.isEmpty(cityInfoList)) {
                    LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
                    String curr_cityId = LData.my_city.get(0).getId();
                    curr_cityName = LData.my_city.get(0).getName();
                }
                views.setTextViewText(R.id.widget_add, curr_cityName);
                getWeatherData();
            }

        }
    };

    /**
     * Looks up the station nearest the stored coordinates and, on status "0" with content, makes a
     * CityInfo built from it the current and located city. The weather fetch follows any response,
     * but not an error.
     */
    private void getNearStation() {
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/stationDataService/longitude/" + LData.lon + "/latitude/" + LData.lat + "/nearStation",
                this, new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        NormalRes status = null;
                        try {
                            status = JSON.parseObject(response, NormalRes.class);
                        } catch (Exception e) {

                        }
                        if (status != null && status.getStatus().equals("0") && !TextUtils.isEmpty(status.getContent())) {
                            StationBean2 bean = JSON.parseObject(status.getContent(), StationBean2.class);
                            if (bean != null) {
                                CityInfo cityInfo = new CityInfo();
                                cityInfo.setName(LData.locAddress);
                                cityInfo.setProvinceName(bean.getShortName());
                                cityInfo.setId(bean.getV01301());
                                cityInfo.setProvinceId(bean.getProvinceCode());

                                LData.curr_city = cityInfo;
                                LData.loc_city = cityInfo;
                            }

                        }
                        getWeatherData();
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                    }
                });


    }

    /**
     * Renders one response in the same way as the provider: the date line, the first forecast
     * entry or a fixed description and icon, and five formatted readings. Here wind speed is
     * formatted with windSpeedStr.
     */
    private void setWeatherPhenValue(WeatherPhenInfo weatherPhenInfo) {

        //时间
        String date = AbDateUtil.getCurrentDate("MM/dd");
        String week = "";
        try {
            week = AbDateUtil.getWeek2(new Date());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Date dt = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String time = simpleDateFormat.format(dt);
        // 获得时间的日期调用类
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(LunarUtils.chineseDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LunarUtils lunar = new LunarUtils(calendar);
        String showTime = date + " " + week + " " + lunar.toString();
        views.setTextViewText(R.id.widget_date, showTime);

        //天气
        WeatherPhenInfo week_weather = new WeatherPhenInfo();

        // Only the first forecast entry is read, for both the description and the icon code.
        if (weatherPhenInfo.getForeCast() != null) {
            views.setTextViewText(R.id.widget_weather_des, weatherPhenInfo.getForeCast().getForeList().get(0).getWth());
            int weatherIcon = PublicUtils.fromStringToInt(weatherPhenInfo.getForeCast().getForeList().get(0).getWEP_Past_12h());
            views.setImageViewBitmap(R.id.widget_weather_icon, week_weather.getWeatherIcon(this, weatherIcon));
        } else {
            views.setTextViewText(R.id.widget_weather_des, "晴");
            views.setImageViewBitmap(R.id.widget_weather_icon, BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_0_big));
        }

        //气温
        views.setTextViewText(R.id.home_page_weather_temperature, WeatherUtils.temperatureStr(weatherPhenInfo.V12001));
        //降水
        views.setTextViewText(R.id.tv_widget_weather_water, WeatherUtils.waterStr2(weatherPhenInfo.V13019));
        //风速
        views.setTextViewText(R.id.tv_widget_weather_wind_speed, WeatherUtils.windSpeedStr(weatherPhenInfo.V11293));
        //风向
        views.setTextViewText(R.id.tv_widget_weather_wind_dir, WeatherUtils.windDirStr(weatherPhenInfo.V11292T));
        //湿度
        views.setTextViewText(R.id.tv_widget_weather_humidity, WeatherUtils.humidityStr(weatherPhenInfo.V13003));
        // With ids from the start intent, only those widgets are updated; otherwise the update
        // uses a ComponentName built from this class.
        if (appWidgetId != null) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            ComponentName componentName = new ComponentName(this, getClass());
            appWidgetManager.updateAppWidget(componentName, views);
        }
    }


}
