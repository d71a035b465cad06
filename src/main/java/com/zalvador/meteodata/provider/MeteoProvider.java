/*
 * Drives a home-screen weather widget. Each received broadcast builds a RemoteViews once per
 * instance, with two click handlers: one opens MapInfoHtmlAct, and the other sends the
 * package-scoped REFRESH_WIDGET broadcast back here. A refresh broadcast fetches the latest live
 * data for the current city asynchronously. On a success code, the callback writes the date, lunar
 * date, weather text, icon and measurements into that RemoteViews and pushes it to every instance
 * of this widget. onUpdate instead pushes a fresh layout with the same handlers and starts
 * MeteoProviderService with the widget ids.
 */
package com.zalvador.meteodata.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.MapInfoHtmlAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.LunarUtils;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class MeteoProvider extends AppWidgetProvider {

  /**
   * Serves both as the action of the refresh click's broadcast and as the action onReceive matches
   * to start a fetch.
   */
  public static final String REFRESH_WIDGET = "REFRESH_WIDGET";

  private final String TAG = "MeteoProvider";

  /**
   * Set on each onReceive and onUpdate; the network callback and the view updater read it later.
   */
  private Context mContext;

  private RemoteViews views;

  public MeteoProvider() {
    super();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    mContext = context;
    WLog.i(TAG, "onReceive() " + intent.getAction());

    // The RemoteViews is built once per instance and reused by later refreshes. It carries the
    // click handlers too, so the full update after a refresh keeps them.
    if (views == null) {
      views = new RemoteViews(context.getPackageName(),
          R.layout.widget_meteo_provider);
      views.setOnClickPendingIntent(R.id.meteo_tohome, PendingIntent.getActivity(context, 0,
          new Intent(context, MapInfoHtmlAct.class), 0));
      views.setOnClickPendingIntent(R.id.widget_refresh, PendingIntent.getBroadcast(context, 0,
          new Intent(REFRESH_WIDGET).setPackage(context.getPackageName()), 0));
    }
    if (intent.getAction().equals(REFRESH_WIDGET)) {
      ToastUtils.showShortToast(context, "正在刷新，请稍后");
      getWeatherData();
      WLog.v(TAG, "111");
    }
  }

  private void getWeatherData() {
    // With no city chosen yet, a fixed default id and name are stored in the shared LData state,
    // so later reads see this city too.
    if (LData.curr_city == null) {
      LData.curr_city = new CityInfo();
      LData.curr_city.setId("54511");
      LData.curr_city.setName("北京");
    }
    // The name goes into the shared views now, but it only reaches the screen when a successful
    // response pushes them.
    views.setTextViewText(R.id.widget_add, LData.curr_city.getName());

    // The request path is built from the city id, and the response body arrives as a string in
    // onResponse.
    OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/liveDataService/station/" +
        LData.curr_city.getId() + "/latest", this.mContext, new OkHttpUtils.ResultCallback<String>() {

      private NormalRes base2;

      @Override
      public void onResponse(String content) {
        WLog.i(TAG, content);
        try {
          base2 = JSON.parseObject(content, NormalRes.class);
          // Once the response parses, the refresh button image is reset before the code is
          // checked.
          views.setImageViewBitmap(R.id.widget_refresh, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_refresh));
          // Code is compared as a string. Any parse or display exception is reported, and the
          // widget then stays unchanged.
          if (base2.getCode().equals("200")) {
            ToastUtils.showShortToast(mContext, "刷新成功");
            WeatherPhenInfo currentWPI = GsonUtils.parser(base2.getContent(),
                WeatherPhenInfo.class);

            setWeatherPhenValue(currentWPI);
          }

        } catch (Exception e) {
          e.printStackTrace();
          ToastUtils.showShortToast(mContext, "刷新失败");
        }

      }

      @Override
      public void onError(Call request, Exception e) {
        // A network failure only shows a toast, and the widget keeps its last content.
        ToastUtils.showShortToast(mContext, "刷新失败");
      }

    });
  }

  /**
   * Writes a date line of the form "MM/dd weekday lunar-date", the weather text and icon, and five
   * measurements into the shared views, then pushes them.
   */
  private void setWeatherPhenValue(WeatherPhenInfo weatherPhenInfo) {
    String date_week = AbDateUtil.getCurrentDate("MM/dd");
    String week = "";
    try {
      week = AbDateUtil.getWeek2(new Date());
    } catch (Throwable e) {
      e.printStackTrace();
    }

    Date date = new Date();
    // Today's date is formatted and then parsed back through the lunar date format; if the parse
    // fails, cal keeps the current time from getInstance.
    SimpleDateFormat sf4Day = new SimpleDateFormat("yyyy年MM月dd日");
    String mysolar2 = sf4Day.format(date);
    Calendar cal = Calendar.getInstance();
    try {
      date = LunarUtils.chineseDateFormat.parse(mysolar2);
      cal.setTime(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    LunarUtils lu = new LunarUtils(cal);
    /************************** 修改界面 *************************************/
    /* 显示日期和天气情况 */
    views.setTextViewText(R.id.widget_date, date_week + " " + week + " " + lu.toString());
    // This empty bean is used only to map the phenomenon code to an icon bitmap.
    WeatherPhenInfo item = new WeatherPhenInfo();
    if (weatherPhenInfo.getForeCast() != null) {
      // Only the first forecast entry is used, both for the text and for the icon code taken from
      // its past-12-hour field.
      views.setTextViewText(R.id.widget_weather_des, weatherPhenInfo.getForeCast().getForeList().get(0).getWth());
      int wPhen = PublicUtils.fromStringToInt(weatherPhenInfo.getForeCast().getForeList().get(0).getWEP_Past_12h());
      Bitmap iconBitmap = item.getWeatherIcon(mContext, wPhen);
      views.setImageViewBitmap(R.id.widget_weather_icon, iconBitmap);
    } else {
      // Without a forecast, the widget falls back to a fixed text and a fixed icon resource.
      views.setTextViewText(R.id.widget_weather_des, "晴");
      views.setImageViewBitmap(R.id.widget_weather_icon, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_weather_0_big));
    }
    // Each raw observation value is turned into display text by its own WeatherUtils formatter.
    views.setTextViewText(R.id.home_page_weather_temperature,
        WeatherUtils.temperatureStr(weatherPhenInfo.V12001));
    views.setTextViewText(R.id.tv_widget_weather_water,
        WeatherUtils.waterStr2(weatherPhenInfo.V13019));
    views.setTextViewText(R.id.tv_widget_weather_wind_speed,
        WeatherUtils.windSpeedStr(weatherPhenInfo.V11293));
    views.setTextViewText(R.id.tv_widget_weather_wind_dir,
        WeatherUtils.windDirStr(weatherPhenInfo.V11292T));
    views.setTextViewText(R.id.tv_widget_weather_humidity,
        WeatherUtils.humidityStr(weatherPhenInfo.V13003));

    // 创建一个AppWidgetManager对象
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
    // 需要更新的控件的ComponentName
    ComponentName componentName = new ComponentName(mContext, MeteoProvider.class);
    // Every placed instance of this provider gets the same views, and the ComponentName form
    // covers a null id array.
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
    if (appWidgetIds != null) {
      appWidgetManager.updateAppWidget(appWidgetIds, views);
    } else {
      appWidgetManager.updateAppWidget(new ComponentName(mContext, this
          .getClass()), views);
    }

  }

  /**
   * Unlike a refresh, this starts from a new RemoteViews, so fields filled by an earlier refresh
   * are not carried into this update.
   */
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {

    super.onUpdate(context, appWidgetManager, appWidgetIds);
    mContext = context;
    WLog.i(TAG, "onUpdate() " + appWidgetIds.length);
    int N = appWidgetIds.length;
    RemoteViews views2 = new RemoteViews(context.getPackageName(),
        R.layout.widget_meteo_provider);

    // The same two click handlers as in onReceive are attached, so taps keep working after a
    // system update.
    Intent intentDetail = new Intent(mContext, MapInfoHtmlAct.class);
    PendingIntent pendingIntent2 = PendingIntent.getActivity(mContext, 0, intentDetail, 0);
    views2.setOnClickPendingIntent(R.id.meteo_tohome, pendingIntent2);

    Intent intent1 = new Intent();
    intent1.setAction(REFRESH_WIDGET);
    intent1.setPackage(context.getPackageName());

    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(mContext, 0,
        intent1, 0);
    views2.setOnClickPendingIntent(R.id.widget_refresh, pendingIntent1);
    appWidgetManager.updateAppWidget(appWidgetIds, views2);

    Intent updateIntent = new Intent(mContext, MeteoProviderService.class);
    // The whole id array goes under the single-id extra key, so the service must read it as an int
    // array.
    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
    mContext.startService(updateIntent);
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context,
      AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
        newOptions);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
  }

  @Override
  public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    super.onRestored(context, oldWidgetIds, newWidgetIds);

  }

}
