/*
 * Runs a home-screen weather widget that shows the current city, today's date with weekday and
 * lunar date, a description and icon, and five live readings. Each update or refresh broadcast
 * sets two click actions on a shared RemoteViews and fetches the latest station data for the city
 * in LData. A static Timer started from onUpdate runs a location lookup every 10 seconds. A fix
 * stored in LData leads to a nearest-station query that replaces the current city; without a fix
 * or permission, the first saved city or a built-in fallback is used. Every successful fetch ends
 * in setWeatherPhenValue, which fills the views and pushes them to all widgets of this provider.
 */
package com.zalvador.meteodata.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.zalvador.meteodata.utils.ToastUtils;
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

public class MeteoProviderBak extends AppWidgetProvider {
    /**
     * Action of the refresh broadcast: initListener puts it on the refresh button and onReceive
     * reacts to it. MeteoProviderService puts the same string on its refresh button.
     */
    public static final String REFRESH_WIDGET = "REFRESH_WIDGET";
    private final String TAG = "MeteoProvider";
    /**
     * Built lazily on the first onReceive or onUpdate and then reused, so the click intents and
     * text set by earlier calls stay in the object that update pushes.
     */
    private RemoteViews views;
    /**
     * Context from the latest onReceive or onUpdate; the timer task, the location listener and the
     * HTTP callbacks all use it later.
     */
    private Context mContext;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    /**
     * Static, so one timer is shared across provider instances. onUpdate schedules only while it
     * is null, and onDisabled cancels and clears it so that the next onUpdate starts a new one.
     */
    private static Timer timer;

    /**
     * Scheduled by onUpdate with no delay and a 10000 ms period, so a location lookup starts at
     * once and then every 10 seconds on the timer's background thread until the timer is
     * cancelled.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            WLog.i(TAG, String.valueOf(System.currentTimeMillis()));
            Location();
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call dispatches standard widget broadcasts, such as updates, to onUpdate
        // before the refresh check below runs.
        super.onReceive(context, intent);
        mContext = context;
        WLog.i(TAG, "onReceive() " + intent.getAction());

        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_meteo_provider);
        }
        // Reached only for the refresh-button broadcast. Passing true marks the fetch as
        // user-started, so a success toast follows a "200" response.
        if (intent.getAction().equals(REFRESH_WIDGET)) {
            ToastUtils.showShortToast(mContext, "正在刷新，请稍后");
            // Click intents are attached before the fetch so that the views pushed when the
            // response arrives still carry them.
            initListener(context, views);
            getWeatherData(true);
            WLog.v(TAG, "111");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        mContext = context;
        WLog.i(TAG, "onUpdate()   appWidgetIds.length: " + ((appWidgetIds != null) ? appWidgetIds.length : 0));
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_meteo_provider);
        }
        // The fetch is asynchronous, so the listeners set on the next line are in the same views
        // object before the response handler pushes it.
        getWeatherData(false);
        initListener(context, views);
        // Created only while the static field is null, so repeated onUpdate calls do not add more
        // schedules.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 10000);
        }

    }

    /**
     * Pushes the views to the listed widget ids, or, when the array is null, to every widget bound
     * to this provider class through its ComponentName.
     */
    private void update(Context context, int[] appWidgetIds, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (appWidgetIds != null) {
            manager.updateAppWidget(appWidgetIds, views);
        } else {
            ComponentName componentName = new ComponentName(context, getClass());
            manager.updateAppWidget(componentName, views);
        }
    }

    /**
     * Attaches two click actions: the home area opens MapInfoHtmlAct, and the refresh icon sends
     * the REFRESH_WIDGET broadcast back to this provider. This only changes the views object; the
     * actions reach the screen when update runs.
     */
    private void initListener(Context context, RemoteViews views) {
        //点击天气跳转

        // 跳转到主页面
        Intent chuangjian = new Intent(context, MapInfoHtmlAct.class);
        PendingIntent chuangjianp = PendingIntent.getActivity(context, 0,
                chuangjian, 0);
        // 注册布局跳转事件
        views.setOnClickPendingIntent(R.id.meteo_tohome, chuangjianp);

        // 发送刷新广播
        Intent refresh = new Intent();
        refresh.setAction(REFRESH_WIDGET);
        // Limiting the broadcast to this app's package means only receivers in this app get the
        // refresh action.
        refresh.setPackage(context.getPackageName());
        PendingIntent refreshp = PendingIntent.getBroadcast(context, 0,
                refresh, 0);
        // 注册刷新点击事件
        views.setOnClickPendingIntent(R.id.widget_refresh, refreshp);
    }

    /**
     * Shows the current city's name, then requests that city's latest live data by its id. The
     * callback resets the refresh icon and renders only a response whose code is "200". Parse
     * errors are caught silently and onError does nothing, so on failure the widget keeps its
     * previous content.
     */
    private void getWeatherData(boolean isUserClick) {
        views.setTextViewText(R.id.widget_add, LData.curr_city.getName());
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/liveDataService/station/" + LData.curr_city.getId() + "/latest",
                mContext, new OkHttpUtils.ResultCallback<String>() {

                    private NormalRes base2;

                    @Override
                    public void onResponse(String response) {
                        WLog.i(TAG, response);
                        try {
                            base2 = JSON.parseObject(response, NormalRes.class);
                            // The refresh icon is reset whenever the response parses, even when
                            // the code is not "200".
                            views.setImageViewBitmap(R.id.widget_refresh, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_refresh));
                            if (base2.getCode().equals("200")) {
                                if (isUserClick) ToastUtils.showShortToast(mContext, "刷新成功");
                                // The content field holds a nested JSON string, which is parsed a
                                // second time, with Gson, into the weather bean.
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
     * Fills every widget field from one parsed response and pushes the views to all widgets of
     * this provider. The date line joins today's MM/dd, the weekday from AbDateUtil and the lunar
     * date, for example "03/05 <weekday> <lunar date>".
     */
    private void setWeatherPhenValue(WeatherPhenInfo weatherPhenInfo) {

        //时间
        String date = AbDateUtil.getCurrentDate("MM/dd");
        // Stays empty if the weekday lookup throws, which leaves a blank between the date and the
        // lunar text.
        String week = "";
        try {
            week = AbDateUtil.getWeek2(new Date());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Date dt = new Date();
        // Today is formatted with a year-month-day pattern and parsed back with
        // LunarUtils.chineseDateFormat. If that parse fails, the calendar keeps the current
        // instant from getInstance.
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

        // With a forecast, the first entry of its list supplies the description and an icon code
        // that PublicUtils turns into an int. Without a forecast, a fixed description and the
        // icon_weather_0_big drawable are shown.
        if (weatherPhenInfo.getForeCast() != null) {
            views.setTextViewText(R.id.widget_weather_des, weatherPhenInfo.getForeCast().getForeList().get(0).getWth());
            int weatherIcon = PublicUtils.fromStringToInt(weatherPhenInfo.getForeCast().getForeList().get(0).getWEP_Past_12h());
            // week_weather is a fresh, empty bean that is used only to call getWeatherIcon.
            views.setImageViewBitmap(R.id.widget_weather_icon, week_weather.getWeatherIcon(mContext, weatherIcon));
        } else {
            views.setTextViewText(R.id.widget_weather_des, "晴");
            views.setImageViewBitmap(R.id.widget_weather_icon, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_weather_0_big));
        }

        //气温
        views.setTextViewText(R.id.home_page_weather_temperature, WeatherUtils.temperatureStr(weatherPhenInfo.V12001));
        //降水
        views.setTextViewText(R.id.tv_widget_weather_water, WeatherUtils.waterStr2(weatherPhenInfo.V13019));
        //风速
        views.setTextViewText(R.id.tv_widget_weather_wind_speed, WeatherUtils.windPowerStr(weatherPhenInfo.V11293));
        //风向
        views.setTextViewText(R.id.tv_widget_weather_wind_dir, WeatherUtils.windDirStr(weatherPhenInfo.V11292T));
        //湿度
        views.setTextViewText(R.id.tv_widget_weather_humidity, WeatherUtils.humidityStr(weatherPhenInfo.V13003));
        // The five readings above are formatted by WeatherUtils from the bean's fields, with
        // windPowerStr used for wind speed. The ids of every MeteoProviderBak widget are then
        // looked up so that all of them get these views.
        int[] ids = AppWidgetManager.getInstance(mContext)
                .getAppWidgetIds(new ComponentName(mContext, MeteoProviderBak.class));
        update(mContext, ids, views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Runs when the last widget of this provider is removed. Cancelling and clearing the static
     * timer stops the periodic location lookups.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }


    /**
     * Handles each location result. A result with error code 0 copies the address, coordinates,
     * city code and names into the shared LData store. The client is stopped on every callback, so
     * each timer tick's lookup ends after this one result.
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
            // The test reads LData, so coordinates from an earlier fix still count when this
            // result failed. Nonzero coordinates show the area name and lead to the
            // nearest-station lookup. Otherwise the first saved city is used, or, if nothing is
            // saved, only the label shows the fallback name.
            if (0.0 != LData.lat && 0.0 != LData.lon) {
                views.setTextViewText(R.id.widget_add, LData.locAddress);
                getNearStation();
            } else {

                String cityInfoList = SPUtils.getInstance().getCityInfoList(mContext);
                //首次进来没有数据的时候取北京
                String curr_cityName = "北京";
                if (!TextUtils.isEmpty(cityInfoList)) {
                    // The saved list is a JSON array of CityInfo. Its first entry supplies the
                    // label and becomes the current city that getWeatherData requests.
                    LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
                    String curr_cityId = LData.my_city.get(0).getId();
                    LData.curr_city = LData.my_city.get(0);
                    curr_cityName = LData.my_city.get(0).getName();
                }
                views.setTextViewText(R.id.widget_add, curr_cityName);
                getWeatherData(false);
            }

        }
    };

    /**
     * Runs on each timer tick. The client is created once, with default options and the listener
     * above; if construction throws, the tick ends and the next tick tries again. With
     * fine-location permission, a lookup starts and its result goes to locationListener. Without
     * it, the first saved city becomes current, or the fallback id and name are written into the
     * existing current city, and weather is fetched directly.
     */
    private void Location() {
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        }
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationClient != null) {
                locationClient.startLocation();
            }
        } else {
            String cityInfoList = SPUtils.getInstance().getCityInfoList(mContext);
            //首次进来没有数据的时候取北京
            if (TextUtils.isEmpty(cityInfoList)) {
                LData.curr_city.setId("54511");
                LData.curr_city.setName("北京");
            } else {
                LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
                LData.curr_city = LData.my_city.get(0);
            }
            getWeatherData(false);
        }
    }

    /**
     * Asks the station service for the station nearest the stored longitude and latitude. On
     * status "0" with non-empty content, builds a CityInfo named after the located area, with the
     * station's id and province fields, and makes it both the current and the located city.
     * getWeatherData runs after any response, so a failed lookup fetches for the previous city;
     * onError fetches nothing.
     */
    private void getNearStation() {
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/stationDataService/longitude/" + LData.lon + "/latitude/" + LData.lat + "/nearStation",
                mContext, new OkHttpUtils.ResultCallback<String>() {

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
                        getWeatherData(false);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                    }
                });


    }

}
