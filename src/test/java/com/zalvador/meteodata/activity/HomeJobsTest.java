package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.common.MaterialType;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Jobs H1–H10 of the home area (home tab, check-in, cities, live weather, forecast map, map info, climate, home
 * news, widget, weather news), each run from the launcher through the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void placeBack() {
        System.clearProperty("meteodata.forecastIssue");
    }

    // ------------------------------------------------------------------ helpers

    /** The server's answer to a GET (form == null) or a form POST. */
    static JSONObject ask(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    static JSONObject live(String stationId) throws Exception {
        return ask("/app/Rest/liveDataService/station/" + stationId + "/latest", null).getJSONObject("content");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen comes to the front again, as when the screen above it closes. */
    static void backTo(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        in.callActivityOnRestart(a);
        in.callActivityOnStart(a);
        in.callActivityOnResume(a);
        AppRun.settle(1000);
    }

    /** A field of a view the test can't reach otherwise (what a chart draws). */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the next class up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The intent of the next started screen of this type, the screen itself not shown. */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The row view of a list (as laid out), for adapters whose rows carry their own click listener. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    // ------------------------------------------------------------------ H1

    @Test
    public void h1HomeShowsTheCitysWeatherBannerNewsAndFavourites() throws Exception {
        System.setProperty("meteodata.forecastIssue", "8");
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        JSONObject live = live(LData.curr_city.getId());
        assertEquals(LData.curr_city.getName(), text(main, R.id.home_address));
        assertEquals(WeatherUtils.temperatureStr(live.getString("V12001")), text(main, R.id.home_page_weather_temperature));
        assertEquals("相对湿度:" + WeatherUtils.humidityStr(live.getString("V13003")), text(main, R.id.tv_home_weather_humidity));
        JSONArray fore = live.getJSONObject("foreCast").getJSONArray("foreList");
        assertEquals("今天", text(main, R.id.home_weather_forecast_day1));
        assertEquals(fore.getJSONObject(1).getString("tem") + " ~ " + fore.getJSONObject(0).getString("tem"),
                text(main, R.id.tv_home_forecast_tem1));
        assertEquals(fore.getJSONObject(2).getString("Wth"), text(main, R.id.home_forecast_weather_name2));

        // the banner holds today's adverts; a news advert opens its article, the live-map advert the map
        JSONArray ads = ask("/app/Rest/getHomeAd", null).getJSONArray("content");
        ViewPager banner = main.findViewById(R.id.home_viewpager);
        assertEquals(ads.size(), banner.getAdapter().getCount());
        for (int i = 0; i < ads.size(); i++) {
            banner.setCurrentItem(i, false);
            AppRun.settle(200);
            View page = null;
            for (int c = 0; c < banner.getChildCount(); c++) {
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                    page = banner.getChildAt(c);
                }
            }
            page.findViewById(R.id.viewpager_icon).performClick();
            JSONObject ad = ads.getJSONObject(i);
            if ("1".equals(ad.getString("Type"))) {
                NewsDetailsAct details = AppRun.next(NewsDetailsAct.class);
                assertEquals(ad.getString("HtmlUrl"), details.getIntent().getStringExtra("news_content_url"));
            } else {
                assertNotNull(AppRun.next(MapInfoHtmlAct.class));
            }
        }

        // the headline is the newest article of the news channel; a tap opens it
        JSONObject first = ask("/app/Rest/article/getContentList", "typeName=3&pageNum=1&pageSize=10")
                .getJSONArray("content").getJSONObject(0);
        assertEquals(first.getString("title"), text(main, R.id.home_header_news));
        main.findViewById(R.id.home_header_news_ll).performClick();
        assertEquals(first.getString("contentUrl"),
                AppRun.next(NewsDetailsAct.class).getIntent().getStringExtra("news_content_url"));

        // favourites: the server's recommended data sets for a visitor
        JSONArray push = ask("/app/Rest/dataService/getPushData", "loginid=&sid=").getJSONArray("content");
        assertEquals(push.size(), ((ListView) main.findViewById(R.id.home_noslide_listview)).getAdapter().getCount());

        // a "my data" tile opens that product; the radar icon of the data grid opens the data tab on radar
        main.findViewById(R.id.home_mydata_3).performClick();
        assertEquals("2", started(MyProductAct.class).getStringExtra("position"));
        tapItem(main.findViewById(R.id.home_ourdata_gv), 3);
        AppRun.settle(1000);
        assertEquals(MaterialType.radar.getValue(), Constants.HOME_MATERIAL_TYPE);
        assertTrue(main.findViewById(R.id.expandlist_data_station).isShown());

        // pull to refresh: the home tab asks again and the refresh ends
        main.getBottomBar().getChildAt(0).performClick();
        AppRun.settle(300);
        PullToRefreshScrollView scroll = main.findViewById(R.id.scrollview_home);
        scroll.pullFromStart();
        assertTrue(scroll.isRefreshing());
        assertTrue(AppRun.waitUntil(() -> !scroll.isRefreshing(), 5000));
    }

    // ------------------------------------------------------------------ H2

    @Test
    public void h2DailyCheckInAddsTheServersPoints() throws Exception {
        String mail = "h2sign" + System.nanoTime() + "@example.com";
        JSONObject form = new JSONObject();
        form.put("email", mail);
        form.put("password", "sign1234");
        assertEquals("0", ask("/app/Rest/userService/userregister",
                "userinfo=" + URLEncoder.encode(form.toJSONString(), "UTF-8")).getString("status"));
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, mail, "sign1234"));
        AppRun.returnResult(main, login);

        main.findViewById(R.id.home_dosign_tv).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToast() != null, 5000));
        assertTrue(AppRun.lastToast(), AppRun.lastToast().startsWith("签到成功,经验值+"));
        String sid = LData.userInfo.getSID();
        String[] points = ask("/app/Rest/userService/isSigned", "loginid=" + LData.userInfo.getLoginid() + "&sid=" + sid)
                .getString("content").split(",");
        assertEquals(points[0], text(main, R.id.home_sign_exp));
        assertEquals(points[1], text(main, R.id.home_sign_score));

        main.findViewById(R.id.home_dosign_tv).performClick();
        assertTrue(AppRun.waitUntil(() -> "您今天已经签到了".equals(AppRun.lastToast()), 5000));
    }

    // ------------------------------------------------------------------ H3

    @Test
    public void h3PickedCitiesShowTheirWeatherAndMyCitiesKeepThem() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // search the station list for a city: the home tab then shows its weather
        main.findViewById(R.id.home_address).performClick();
        CityListAct cities = AppRun.next(CityListAct.class);
        assertTrue(AppRun.waitUntil(() -> !LData.isCity, 5000));
        AppRun.type(cities, R.id.city_search_et, "成都");
        AppRun.settle(300);
        ListView found = cities.findViewById(R.id.city_search_sta);
        assertEquals(1, found.getAdapter().getCount());
        row(found, 0).performClick();
        assertTrue(cities.isFinishing());
        backTo(main);
        assertEquals("成都", text(main, R.id.home_address));
        assertEquals(WeatherUtils.temperatureStr(live("56294").getString("V12001")),
                text(main, R.id.home_page_weather_temperature));

        // my cities: the picked city has its tile; a hot city is added, a city deleted, a tile picked
        main.findViewById(R.id.home_weather_curr).performClick();
        HappeningActBak happening = AppRun.next(HappeningActBak.class);
        AppRun.settle(1000);
        happening.findViewById(WTitleBar.MID_TEXTVIEW_ID).performClick();
        MyCityAct myCities = AppRun.next(MyCityAct.class);
        ViewGroup grid = myCities.getContent();
        assertNotNull(grid.findViewWithTag("tv56294"));
        int before = LData.my_city.size();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        CityListAct picker = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        View hangzhou = picker.findViewById(android.R.id.content).findViewWithTag("58457");
        hangzhou.performClick();
        AppRun.returnResult(myCities, picker);
        assertEquals(before + 1, LData.my_city.size());
        assertNotNull(grid.findViewWithTag("tv58457"));
        // the same city picked again gives no second tile
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        picker = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        picker.findViewById(android.R.id.content).findViewWithTag("58457").performClick();
        AppRun.returnResult(myCities, picker);
        assertEquals(LData.my_city.size() + 1, grid.getChildCount());

        // edit: delete 成都
        myCities.findViewById(WTitleBar.RIGHT_BUTTON_ID).performClick();
        grid.findViewWithTag("del56294").performClick();
        assertNull(grid.findViewWithTag("tv56294"));
        for (CityInfo c : LData.my_city) {
            assertFalse("成都".equals(c.getName()));
        }
        assertFalse(myCities.getSharedPreferences("city_info", 0).getString("city_info_list", "").contains("56294"));
        myCities.findViewById(WTitleBar.RIGHT_BUTTON_ID).performClick();

        // pick 杭州: the live screen shows its weather
        ((View) grid.findViewWithTag("tv58457").getParent()).performClick();
        assertTrue(myCities.isFinishing());
        AppRun.returnResult(happening, myCities);
        AppRun.settle(1000);
        assertEquals("杭州", text(happening, WTitleBar.MID_TEXTVIEW_ID));
        assertEquals(WeatherUtils.temperatureStr2(live("58457").getString("V12001")),
                text(happening, R.id.hp_weather_temperature));
    }
    // ------------------------------------------------------------------ H4

    /** Flings a finger across a view from x to x2. */
    static void swipe(View v, float x, float x2) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (2 * x + x2) / 3, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x + 2 * x2) / 3, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, 100, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void h4LiveWeatherShowsTheStationsValuesAndTwelveHourCharts() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // a second city of mine, picked from the hot cities
        main.findViewById(R.id.home_address).performClick();
        CityListAct cities = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        cities.findViewById(android.R.id.content).findViewWithTag("54342").performClick();
        backTo(main);

        main.findViewById(R.id.home_weather_curr).performClick();
        HappeningActBak happening = AppRun.next(HappeningActBak.class);
        AppRun.settle(1500);
        JSONObject live = live("54342");
        assertEquals("沈阳", text(happening, WTitleBar.MID_TEXTVIEW_ID));
        assertEquals(WeatherUtils.humidityStr(live.getString("V13003")), text(happening, R.id.hp_weather_humidity));
        assertEquals(WeatherUtils.pressureStr(live.getString("V10004")), text(happening, R.id.hp_weather_pressure));
        assertEquals(WeatherUtils.windSpeedStr(live.getString("V11293")), text(happening, R.id.hp_weather_wind_speed));
        assertEquals(WeatherUtils.visibilityStr(live.getString("V20001")), text(happening, R.id.hp_weather_visibility));

        // the 12-hour charts draw the station's last 12 hours, oldest first; the rain icon shows the rain chart
        ViewGroup charts = happening.findViewById(R.id.fra_happ_wea_chart_pager);
        String[] elements = {"V12001", "V13019"};
        for (int c = 0; c < 2; c++) {
            JSONArray series = ask("/app/Rest/liveDataService/station/54342/element/" + elements[c] + "/timesVal/12", null)
                    .getJSONArray("content");
            java.util.List<java.util.Map> rows = (java.util.List<java.util.Map>) field(charts.getChildAt(c), "mDataList");
            assertEquals(12, rows.size());
            for (int i = 0; i < 12; i++) {
                assertEquals(series.getJSONObject(11 - i).getString(elements[c]), rows.get(i).get("y0"));
            }
        }
        happening.findViewById(R.id.happening_rain).performClick();
        assertEquals(1, ((org.kymjs.kjframe.widget.KJViewPager) charts).getCurScreen());

        // a swipe to the right shows my previous city
        swipe(happening.findViewById(R.id.fra_hap_weather), 60, 400);
        AppRun.settle(1500);
        assertEquals(LData.my_city.get(0).getName(), text(happening, WTitleBar.MID_TEXTVIEW_ID));
        assertEquals(WeatherUtils.humidityStr(live(LData.my_city.get(0).getId()).getString("V13003")),
                text(happening, R.id.hp_weather_humidity));

        // share to a WeChat chat: the app's download page
        com.tencent.mm.sdk.openapi.WXAPIFactory.clearSentRequests();
        happening.findViewById(R.id.hp_weather_share).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.we_chart).performClick();
        com.tencent.mm.sdk.openapi.SendMessageToWX.Req sent = (com.tencent.mm.sdk.openapi.SendMessageToWX.Req)
                com.tencent.mm.sdk.openapi.WXAPIFactory.getSentRequests().get(0);
        assertEquals("http://m.data.cma.cn/app/Rest/downLoad",
                ((com.tencent.mm.sdk.openapi.WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    // ------------------------------------------------------------------ H5

    @SuppressWarnings("unchecked")
    @Test
    public void h5ForecastMapShowsEachCitysDaysAndNightsWithTheirChart() throws Exception {
        // the evening issue: the forecast starts with tonight
        System.setProperty("meteodata.forecastIssue", "20");
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        JSONArray fore = live(LData.curr_city.getId()).getJSONObject("foreCast").getJSONArray("foreList");
        assertEquals("夜间", fore.getJSONObject(0).getString("DAN"));
        assertEquals("明天", text(main, R.id.home_weather_forecast_day1));
        assertEquals(fore.getJSONObject(2).getString("tem") + " ~ " + fore.getJSONObject(1).getString("tem"),
                text(main, R.id.tv_home_forecast_tem1));

        main.findViewById(R.id.home_weather_forecast).performClick();
        MapWeatherForecastAct map = AppRun.next(MapWeatherForecastAct.class);
        AppRun.settle(1500);
        com.amap.api.maps.MapView mapView = map.findViewById(R.id.mapview_map_weather);
        assertEquals(LData.curr_city.getName(), text(mapView.getInfoWindowView(), R.id.widget_infowindow_title_city_name));
        // six days, six nights, and the chart of the six
        GridView days = map.findViewById(R.id.gv_map_weather);
        GridView nights = map.findViewById(R.id.gv_map_weather_down);
        assertEquals(6, days.getAdapter().getCount());
        assertEquals(6, nights.getAdapter().getCount());
        ViewGroup chart = map.findViewById(R.id.vp_home_7day_chart);
        assertEquals(6, ((java.util.List<?>) field(chart.getChildAt(0), "mDataList")).size());

        // a tap on another city's marker shows its days and nights
        com.amap.api.maps.model.Marker shanghai = null;
        for (com.amap.api.maps.model.Marker m : mapView.getMap().getMapScreenMarkers()) {
            if (m.getTitle().startsWith("上海,")) {
                shanghai = m;
            }
        }
        mapView.getMap().performMarkerClick(shanghai);
        AppRun.settle(300);
        assertEquals("上海", text(mapView.getInfoWindowView(), R.id.widget_infowindow_title_city_name));
        JSONArray sh = live("58362").getJSONObject("foreCast").getJSONArray("foreList");
        for (int i = 0; i < 6; i++) {
            WeatherPhenInfo.ForeListBean day = (WeatherPhenInfo.ForeListBean) days.getAdapter().getItem(i);
            WeatherPhenInfo.ForeListBean night = (WeatherPhenInfo.ForeListBean) nights.getAdapter().getItem(i);
            assertEquals(sh.getJSONObject(1 + 2 * i).getString("tem"), day.getTem());
            assertEquals(sh.getJSONObject(2 + 2 * i).getString("tem"), night.getTem());
        }
        assertEquals(6, ((java.util.List<?>) field(chart.getChildAt(0), "mDataList")).size());
    }
}
