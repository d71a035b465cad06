/*
 * Each test starts the app with AppRun.start and works through one job screen by screen. It takes
 * each newly started screen with AppRun.next, and it feeds results back with AppRun.returnResult
 * or backTo. Expected values are fetched from the same server through ask and live, so the checks
 * hold for whatever data the server has. Values the widget API doesn't expose, such as the points
 * a chart draws, are read by reflection through field. The properties meteodata.forecastIssue,
 * lat, lon and aoi shape the forecast and the location step, and the teardown clears them after
 * every test.
 */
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
 * The jobs of the home area (home tab, check-in, cities, live weather, forecast map, map info, climate, home
 * news, widget, weather news), each run from the launcher through the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void placeBack() {
        // These properties stay set for the whole JVM, so each one is cleared to keep a later
        // test's start from seeing this test's forecast issue or place.
        for (String setting : new String[]{"meteodata.forecastIssue", "meteodata.lat", "meteodata.lon", "meteodata.aoi"}) {
            System.clearProperty(setting);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The server's answer to a GET (form == null) or a form POST. */
    static JSONObject ask(String path, String form) throws Exception {
        // A non-null form makes this a POST, because setDoOutput switches HttpURLConnection to
        // POST. An empty string still posts, with an empty body; the channel list request is made
        // that way.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \\A delimiter makes next() return the whole body; unlike serverContent in the start
        // test, the whole answer is returned, envelope included.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    static JSONObject live(String stationId) throws Exception {
        // The content object of a station's latest answer. The tests compare its element members
        // and its foreCast list with what the screens show.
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
        // Calls the lifecycle in the order Android uses when a covered screen returns: pause,
        // stop, restart, start, resume. The 1000 ms settle then lets whatever onResume asks of the
        // server answer.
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
        // getDeclaredField sees only the class's own fields, so the search walks up the
        // superclasses. It returns the first match from the bottom and throws once it has passed
        // Object without a match.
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
        // Screens of other types started before the wanted one are consumed on the way, so a later
        // call can't find them.
        Intent intent = AppRun.started(type);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return intent;
    }

    static void tapItem(AdapterView<?> list, int position) {
        // getChildAt counts only the laid-out rows, so the position is shifted by the first
        // visible one. For example, position 3 with row 1 at the top taps child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The row view of a list (as laid out), for adapters whose rows carry their own click listener. */
    static View row(ListView list, int position) {
        // The list is measured 480 px wide and up to 4000 px tall and then laid out, so its rows
        // exist as children before one is taken. Without a layout pass the list may have no
        // children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void homeShowsTheCitysWeatherBannerNewsAndFavourites() throws Exception {
        // Unlike the issue of 20 in the forecast map test, this one gives a list whose first entry
        // the home tab labels as today, so day one pairs entries 1 and 0.
        System.setProperty("meteodata.forecastIssue", "8");
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        JSONObject live = live(LData.curr_city.getId());
        assertEquals(LData.curr_city.getName(), text(main, R.id.home_address));
        assertEquals(WeatherUtils.temperatureStr(live.getString("V12001")), text(main, R.id.home_page_weather_temperature));
        assertEquals("相对湿度:" + WeatherUtils.humidityStr(live.getString("V13003")), text(main, R.id.tv_home_weather_humidity));
        JSONArray fore = live.getJSONObject("foreCast").getJSONArray("foreList");
        assertEquals("今天", text(main, R.id.home_weather_forecast_day1));
        // The range shows the second entry's tem, then the first's, joined by " ~ ".
        assertEquals(fore.getJSONObject(1).getString("tem") + " ~ " + fore.getJSONObject(0).getString("tem"),
                text(main, R.id.tv_home_forecast_tem1));
        assertEquals(fore.getJSONObject(2).getString("Wth"), text(main, R.id.home_forecast_weather_name2));

        // the banner holds today's adverts; a news advert opens its article, the live-map advert the map
        JSONArray ads = ask("/app/Rest/getHomeAd", null).getJSONArray("content");
        // The banner must hold exactly as many pages as the server has adverts.
        ViewPager banner = main.findViewById(R.id.home_viewpager);
        assertEquals(ads.size(), banner.getAdapter().getCount());
        for (int i = 0; i < ads.size(); i++) {
            banner.setCurrentItem(i, false);
            AppRun.settle(200);
            View page = null;
            // The ViewPager doesn't keep its children in item order, so the current page is the
            // child whose left edge equals the pager's scroll offset.
            for (int c = 0; c < banner.getChildCount(); c++) {
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                    page = banner.getChildAt(c);
                }
            }
            page.findViewById(R.id.viewpager_icon).performClick();
            JSONObject ad = ads.getJSONObject(i);
            // Type "1" opens the article at the advert's HtmlUrl; any other type opens the live
            // map screen.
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
        // The first article of page 1 of channel 3, with a page size of 10, is the headline.
        assertEquals(first.getString("title"), text(main, R.id.home_header_news));
        main.findViewById(R.id.home_header_news_ll).performClick();
        assertEquals(first.getString("contentUrl"),
                AppRun.next(NewsDetailsAct.class).getIntent().getStringExtra("news_content_url"));

        // favourites: the server's recommended data sets for a visitor
        JSONArray push = ask("/app/Rest/dataService/getPushData", "loginid=&sid=").getJSONArray("content");
        // Empty loginid and sid ask for a visitor's push data, and each data set becomes one row.
        assertEquals(push.size(), ((ListView) main.findViewById(R.id.home_noslide_listview)).getAdapter().getCount());

        // a "my data" tile opens that product; the radar icon of the data grid opens the data tab on radar
        main.findViewById(R.id.home_mydata_3).performClick();
        // The tile named with 3 passes "2" as its position to MyProductAct.
        MyProductAct product = AppRun.next(MyProductAct.class);
        assertEquals("2", product.getIntent().getStringExtra("position"));
        // Waits up to 5 s until the product screen has built more than one point in its indicator
        // group.
        assertTrue(AppRun.waitUntil(() -> ((ViewGroup) product.findViewById(R.id.ll_product_sate_pointGroup)).getChildCount() > 1, 5000));
        // Finished so that only MainAct remains for the next steps.
        product.finish();
        // Grid position 3 selects radar: the home tab stores the material type in Constants and
        // switches to the data tab.
        tapItem(main.findViewById(R.id.home_ourdata_gv), 3);
        AppRun.settle(1000);
        assertEquals(MaterialType.radar.getValue(), Constants.HOME_MATERIAL_TYPE);
        assertTrue(main.findViewById(R.id.expandlist_data_station).isShown());

        // pull to refresh: the home tab asks again and the refresh ends
        main.getBottomBar().getChildAt(0).performClick();
        AppRun.settle(300);
        PullToRefreshScrollView scroll = main.findViewById(R.id.scrollview_home);
        // pullFromStart shows the refreshing state at once, and it must end within 5 s once the
        // home tab's answer is in.
        scroll.pullFromStart();
        assertTrue(scroll.isRefreshing());
        assertTrue(AppRun.waitUntil(() -> !scroll.isRefreshing(), 5000));

        // the banner's auto-play ends with the home it turns, here when the screen is rebuilt
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.zalvador.meteodata.frament.HomePageFraBak).findFirst().get();
        assertTrue(autoPlayRunsFor(home));
        main.recreate();
        // recreate builds a new MainAct with new fragments, so the old home fragment's thread must
        // stop within 5 s.
        assertTrue(AppRun.waitUntil(() -> !autoPlayRunsFor(home), 5000));
    }

    /**
     * Scans every live thread of the JVM for one whose class is nested in HomePageFraBak. The
     * synthetic this$0 field holds the enclosing instance, and comparing it by identity counts
     * only this fragment's thread, not one of a rebuilt fragment. A nested thread class without
     * this$0 ends in IllegalStateException.
     */
    static boolean autoPlayRunsFor(Object home) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getEnclosingClass() == com.zalvador.meteodata.frament.HomePageFraBak.class) {
                try {
                    Field outer = thread.getClass().getDeclaredField("this$0");
                    outer.setAccessible(true);
                    if (outer.get(thread) == home) {
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    @Test
    public void dailyCheckInAddsTheServersPoints() throws Exception {
        // nanoTime makes the address new on every run, so registration doesn't hit an account left
        // by an earlier run against the same server.
        String mail = "checkin" + System.nanoTime() + "@example.com";
        JSONObject form = new JSONObject();
        form.put("email", mail);
        form.put("password", "sign1234");
        // The user info goes as a URL-encoded JSON form field, and the test requires status "0"
        // from the registration.
        assertEquals("0", ask("/app/Rest/userService/userregister",
                "userinfo=" + URLEncoder.encode(form.toJSONString(), "UTF-8")).getString("status"));
        MainAct main = (MainAct) AppRun.start();
        // AppRun.next(LoginAct.class) passes over other started screens and takes the login screen
        // started after MainAct came up.
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, mail, "sign1234"));
        // Hands RESULT_OK from the closed login back to MainAct, so the home tab sees the
        // logged-in user.
        AppRun.returnResult(main, login);

        main.findViewById(R.id.home_dosign_tv).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToast() != null, 5000));
        // The toast is passed as the message, so a failure shows what the app said instead.
        assertTrue(AppRun.lastToast(), AppRun.lastToast().startsWith("签到成功,经验值+"));
        String sid = LData.userInfo.getSID();
        // isSigned answers with two comma-separated numbers, the first shown as experience and the
        // second as score.
        String[] points = ask("/app/Rest/userService/isSigned", "loginid=" + LData.userInfo.getLoginid() + "&sid=" + sid)
                .getString("content").split(",");
        assertEquals(points[0], text(main, R.id.home_sign_exp));
        assertEquals(points[1], text(main, R.id.home_sign_score));

        main.findViewById(R.id.home_dosign_tv).performClick();
        // A second check-in on the same day gets this toast rather than more points.
        assertTrue(AppRun.waitUntil(() -> "您今天已经签到了".equals(AppRun.lastToast()), 5000));
    }

    @Test
    public void pickedCitiesShowTheirWeatherAndMyCitiesKeepThem() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // search the station list for a city: the home tab then shows its weather
        main.findViewById(R.id.home_address).performClick();
        CityListAct cities = AppRun.next(CityListAct.class);
        // Waits until LData.isCity turns false before typing a search into the list.
        assertTrue(AppRun.waitUntil(() -> !LData.isCity, 5000));
        AppRun.type(cities, R.id.city_search_et, "成都");
        AppRun.settle(300);
        ListView found = cities.findViewById(R.id.city_search_sta);
        assertEquals(1, found.getAdapter().getCount());
        // The search rows carry their own click listener, so the laid-out row is clicked rather
        // than going through performItemClick.
        row(found, 0).performClick();
        // Picking a station finishes the picker, and backTo makes MainAct resume as it would when
        // the picker closes.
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
        // Each city tile carries the tag "tv" plus its station id, and the last child of the grid
        // is the tile that adds a city.
        ViewGroup grid = myCities.getContent();
        assertNotNull(grid.findViewWithTag("tv56294"));
        int before = LData.my_city.size();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        CityListAct picker = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        // Hot cities in the picker are tagged with their station id, so the id finds the button.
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
        // After picking a city that is already listed, the grid still holds one tile per city plus
        // the add tile.
        assertEquals(LData.my_city.size() + 1, grid.getChildCount());

        // edit: delete 成都
        myCities.findViewById(WTitleBar.RIGHT_BUTTON_ID).performClick();
        grid.findViewWithTag("del56294").performClick();
        assertNull(grid.findViewWithTag("tv56294"));
        for (CityInfo c : LData.my_city) {
            assertFalse("成都".equals(c.getName()));
        }
        // The deletion must also reach the saved list under city_info_list, so a restart would not
        // bring the city back.
        assertFalse(myCities.getSharedPreferences("city_info", 0).getString("city_info_list", "").contains("56294"));
        // Pressed again to leave edit mode before a tile is picked.
        myCities.findViewById(WTitleBar.RIGHT_BUTTON_ID).performClick();

        // pick 杭州: the live screen shows its weather
        ((View) grid.findViewWithTag("tv58457").getParent()).performClick();
        assertTrue(myCities.isFinishing());
        // Picking a tile finishes MyCityAct, and its result goes back to the live screen that
        // opened it.
        AppRun.returnResult(happening, myCities);
        AppRun.settle(1000);
        assertEquals("杭州", text(happening, WTitleBar.MID_TEXTVIEW_ID));
        assertEquals(WeatherUtils.temperatureStr2(live("58457").getString("V12001")),
                text(happening, R.id.hp_weather_temperature));
    }
    @Test
    public void theProvinceListAndLocateMePickAStation() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // more cities: the provinces, then a province's stations
        main.findViewById(R.id.home_address).performClick();
        CityListAct cities = AppRun.next(CityListAct.class);
        assertTrue(AppRun.waitUntil(() -> !LData.isCity, 5000));
        cities.findViewById(R.id.city_more_bt).performClick();
        AppRun.settle(300);
        ListView provinces = cities.findViewById(R.id.city_more_pro);
        JSONObject stored = ask("/app/Rest/stationDataService/stations", null).getJSONObject("content");
        // The province list must hold every province the server's station answer lists.
        assertEquals(stored.getJSONArray("provinces").size(), provinces.getAdapter().getCount());
        // a search narrows the provinces, and clearing it brings them all back
        AppRun.type(cities, R.id.city_search_et, "辽");
        AppRun.settle(300);
        // The search is a filter on the province list, and emptying it must restore the full
        // count.
        assertEquals(1, provinces.getAdapter().getCount());
        AppRun.type(cities, R.id.city_search_et, "");
        AppRun.settle(300);
        assertEquals(stored.getJSONArray("provinces").size(), provinces.getAdapter().getCount());
        int liaoning = 0;
        // Searches the adapter by short name, since the order of the provinces comes from the
        // server.
        while (!"辽宁".equals(((com.zalvador.meteodata.bean.ProvinceInfo) provinces.getAdapter().getItem(liaoning)).getSHORTNAME())) {
            liaoning++;
        }
        // The row view comes from the adapter, so the click works without the list being laid out.
        provinces.performItemClick(provinces.getAdapter().getView(liaoning, null, provinces), liaoning, liaoning);
        AppRun.settle(300);
        ListView stations = cities.findViewById(R.id.city_search_sta);
        assertEquals(2, stations.getAdapter().getCount());
        View dalian = null;
        // Neither of the two station rows is assumed to be first; the one whose first child reads
        // the wanted name is taken.
        for (int i = 0; i < 2; i++) {
            View v = stations.getAdapter().getView(i, null, stations);
            if ("大连".equals(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString())) {
                dalian = v;
            }
        }
        dalian.performClick();
        assertTrue(cities.isFinishing());
        backTo(main);
        assertEquals("大连", text(main, R.id.home_address));
        assertEquals(WeatherUtils.temperatureStr(live("54662").getString("V12001")), text(main, R.id.home_page_weather_temperature));

        // locate me: the station nearest to the phone, under the place's name
        System.setProperty("meteodata.lat", "30.66");
        System.setProperty("meteodata.lon", "104.07");
        // The aoi property gives the place name that the home address shows instead of the
        // station's name.
        System.setProperty("meteodata.aoi", "天府广场");
        main.findViewById(R.id.home_address).performClick();
        cities = AppRun.next(CityListAct.class);
        cities.findViewById(R.id.city_location_des).performClick();
        CityListAct locating = cities;
        // The locate row finishes the picker once the location step and the nearest-station lookup
        // are done.
        assertTrue(AppRun.waitUntil(locating::isFinishing, 5000));
        backTo(main);
        assertEquals("56294", LData.curr_city.getId());
        assertEquals("天府广场", text(main, R.id.home_address));
        assertEquals(WeatherUtils.temperatureStr(live("56294").getString("V12001")), text(main, R.id.home_page_weather_temperature));
    }

    /** Flings a finger across a view from x to x2. */
    static void swipe(View v, float x, float x2) {
        // One press at x, two moves at a third and two thirds of the way, and a release at x2, all
        // at y = 100 within 50 ms. For 60 to 400, the moves land at about 173 and 287, fast enough
        // to count as a fling.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (2 * x + x2) / 3, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x + 2 * x2) / 3, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, 100, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void liveWeatherShowsTheStationsValuesAndTwelveHourCharts() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // a second city of mine, picked from the hot cities
        main.findViewById(R.id.home_address).performClick();
        CityListAct cities = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        // Picking a hot city both makes it current and adds it to my cities, so it becomes the
        // second entry.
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
        // Each chart is checked against its own element: child 0 of the pager against the first
        // and child 1 against the second.
        String[] elements = {"V12001", "V13019"};
        for (int c = 0; c < 2; c++) {
            JSONArray series = ask("/app/Rest/liveDataService/station/54342/element/" + elements[c] + "/timesVal/12", null)
                    .getJSONArray("content");
            java.util.List<java.util.Map> rows = (java.util.List<java.util.Map>) field(charts.getChildAt(c), "mDataList");
            assertEquals(12, rows.size());
            for (int i = 0; i < 12; i++) {
                // The server lists the 12 hours newest first while the chart holds them oldest
                // first, so row i matches entry 11 - i. For example, row 0 is entry 11.
                assertEquals(series.getJSONObject(11 - i).getString(elements[c]), rows.get(i).get("y0"));
            }
        }
        happening.findViewById(R.id.happening_rain).performClick();
        // The rain icon moves the chart pager to its second screen, index 1.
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

    @SuppressWarnings("unchecked")
    @Test
    public void forecastMapShowsEachCitysDaysAndNightsWithTheirChart() throws Exception {
        // the evening issue: the forecast starts with tonight
        System.setProperty("meteodata.forecastIssue", "20");
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        JSONArray fore = live(LData.curr_city.getId()).getJSONObject("foreCast").getJSONArray("foreList");
        // With the evening issue, the first forecast entry is tonight, so the home tab begins with
        // tomorrow and pairs entries 2 and 1.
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
        // The chart draws one point for each of the six days.
        assertEquals(6, ((java.util.List<?>) field(chart.getChildAt(0), "mDataList")).size());

        // a tap on another city's marker shows its days and nights
        com.amap.api.maps.model.Marker shanghai = null;
        for (com.amap.api.maps.model.Marker m : mapView.getMap().getMapScreenMarkers()) {
            // Marker titles start with the city name and a comma, so the prefix picks the city.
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
            // Entry 0 is skipped, and day i then takes entry 1 + 2i and night i entry 2 + 2i. For
            // example, i = 0 gives 1 and 2, and i = 5 gives 11 and 12.
            assertEquals(sh.getJSONObject(1 + 2 * i).getString("tem"), day.getTem());
            assertEquals(sh.getJSONObject(2 + 2 * i).getString("tem"), night.getTem());
        }
        assertEquals(6, ((java.util.List<?>) field(chart.getChildAt(0), "mDataList")).size());
    }

    /** {lowest, highest} of one series of a station chart answer. */
    static float[] range(JSONObject chart, String series) {
        // hover lists the series names, comma-separated, in the same order as the arrays in list.
        // The first name containing the series picks the array at its index.
        String[] hover = chart.getString("hover").split(",");
        for (int i = 0; i < hover.length; i++) {
            if (hover[i].contains(series)) {
                JSONArray points = chart.getJSONArray("list").getJSONArray(i);
                float lo = Float.MAX_VALUE;
                // -Float.MAX_VALUE rather than Float.MIN_VALUE, because MIN_VALUE is the smallest
                // positive float and would beat any negative reading.
                float hi = -Float.MAX_VALUE;
                for (int p = 0; p < points.size(); p++) {
                    // Each point is an array whose second item, index 1, is the value.
                    lo = Math.min(lo, points.getJSONArray(p).getFloatValue(1));
                    hi = Math.max(hi, points.getJSONArray(p).getFloatValue(1));
                }
                return new float[]{lo, hi};
            }
        }
        throw new AssertionError(series);
    }

    @Test
    public void mapInfoShowsARegionsStationsAndAStationsCurves() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        main.findViewById(R.id.home_sign_mapinfo).performClick();
        MapInfoHtmlAct map = AppRun.next(MapInfoHtmlAct.class);
        AppRun.settle(1000);
        com.amap.api.maps.MapView mapView = map.findViewById(R.id.map_info_html_map);
        JSONArray stations = ask("/app/Rest/stationDataService/stations", null).getJSONObject("content").getJSONArray("stations");
        // Before a region is picked, the map shows one marker for each station the server lists.
        assertEquals(stations.size(), mapView.getMap().getMapScreenMarkers().size());

        // the region picker: 辽宁 leaves its two stations
        map.findViewById(R.id.ibtn_map_right_btn_area).performClick();
        MapInfoAreaActivity area = AppRun.next(MapInfoAreaActivity.class);
        AdapterView<?> dongbei = area.findViewById(R.id.gv_map_info_area_dongbei);
        // The first item of the northeast grid is expected to be the province that leaves two
        // stations.
        dongbei.performItemClick(null, 0, 0);
        AppRun.returnResult(map, area);
        assertEquals("辽宁", text(map, R.id.ibtn_map_right_btn_area_corner));
        java.util.List<com.amap.api.maps.model.Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());

        // a tap on 沈阳: its latest values and its 24-hour rain in the info window, "more" opens its curves
        com.amap.api.maps.model.Marker shenyang = markers.get(0).getTitle().contains("54342") ? markers.get(0) : markers.get(1);
        mapView.getMap().performMarkerClick(shenyang);
        AppRun.settle(1000);
        JSONObject live = live("54342");
        View window = mapView.getInfoWindowView();
        assertEquals("沈阳", text(window, R.id.widget_infowindow_title_station_title));
        // DecimalFormat("0") drops the fraction with half-even rounding; for example, 12.5 gives
        // "12" and 13.5 gives "14".
        assertEquals(new java.text.DecimalFormat("0").format(live.getFloatValue("V12001")) + "℃", text(window, R.id.map_window_tem));
        assertEquals(live.getJSONObject("foreCast").getString("PRE_24h") + "mm", text(window, R.id.map_window_rain));
        assertEquals(live.getString("V11293") + "m/s", text(window, R.id.map_window_wind));
        window.findViewById(R.id.map_window_more).performClick();
        MapStationDetailsAct details = AppRun.next(MapStationDetailsAct.class);
        AppRun.settle(1500);
        assertEquals("平均气温：" + text(window, R.id.map_window_tem), text(details, R.id.tv_map_station_detail_cur));
        JSONObject observed = ask("/dataGis/exhibitionData/getSKStationInfo", "staId=54342&funitemmenuid=115990101&typeCode=NWST");
        float[] tem = range(observed, "TEM");
        // The extremes are floats joined into text, so 12.5f reads "12.5" and 3f reads "3.0"; the
        // screen must print them the same way.
        assertEquals("最高气温：" + tem[1] + "℃最低气温：" + tem[0] + "℃", text(details, R.id.tv_map_station_detail_high_low));
        ViewGroup curves = details.findViewById(R.id.ll_map_station_detail_cur);
        // The curve holds 48 points from the station information answer.
        assertEquals(48, ((java.util.List<?>) field(curves.getChildAt(0), "mDataList")).size());
        // the rain tab: the rain curve and its extremes
        details.findViewById(R.id.rbtn_map_station_detail_cur_rain).performClick();
        float[] pre = range(observed, "PRE");
        // The rain tab reuses the window's rain text under its own label.
        assertEquals("24小时降水量：" + text(window, R.id.map_window_rain), text(details, R.id.tv_map_station_detail_cur));
        assertEquals("最大降水量：" + pre[1] + "mm最小降水量：" + pre[0] + "mm", text(details, R.id.tv_map_station_detail_high_low));

        // my location's window shows the address alone, not the station's values
        map.findViewById(R.id.ibtn_map_right_btn_location).performClick();
        for (com.amap.api.maps.model.Marker marker : mapView.getMap().getMapScreenMarkers()) {
            if ("我的位置".equals(marker.getTitle())) {
                mapView.getMap().performMarkerClick(marker);
            }
        }
        View mine = mapView.getInfoWindowView();
        // The location marker's window shows its snippet and hides the three value fields.
        assertTrue(mine.findViewById(R.id.map_window_snippet).isShown());
        assertFalse(mine.findViewById(R.id.map_window_tem).isShown() || mine.findViewById(R.id.map_window_rain).isShown()
                || mine.findViewById(R.id.map_window_wind).isShown());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void climateNormalsDrawTheCitysSixChartsAndFollowACityChange() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        // the climate normals data set from the home favourites, its climate button
        ListView favourites = main.findViewById(R.id.home_noslide_listview);
        int climateRow = -1;
        for (int i = 0; i < favourites.getAdapter().getCount(); i++) {
            // Each item is serialized to JSON text and searched for the data set code; the last
            // matching row wins, and -1 remains when none matches.
            if (JSON.toJSONString(favourites.getAdapter().getItem(i)).contains("A.0029.0004")) {
                climateRow = i;
            }
        }
        // The row view is built through getView, and material_item, which carries its own
        // listener, is clicked.
        favourites.getAdapter().getView(climateRow, null, favourites).findViewById(R.id.material_item).performClick();
        MaterialListDetailsAct details = AppRun.next(MaterialListDetailsAct.class);
        AppRun.settle(1000);
        details.findViewById(R.id.material_climite_button).performClick();
        ClimateAct climate = AppRun.next(ClimateAct.class);
        AppRun.settle(2000);
        ViewGroup pages = climate.findViewById(R.id.fra_climate_chart_pager);
        assertEquals(LData.curr_city.getName(), text(climate, WTitleBar.MID_TEXTVIEW_ID));
        assertChartsShowNormals(pages, LData.curr_city.getId());

        // another city from the title's city list: its normals
        climate.findViewById(WTitleBar.MID_TEXTVIEW_ID).performClick();
        CityListAct picker = AppRun.next(CityListAct.class);
        AppRun.settle(500);
        picker.findViewById(android.R.id.content).findViewWithTag("58457").performClick();
        AppRun.returnResult(climate, picker);
        AppRun.settle(1500);
        assertEquals("杭州", text(climate, WTitleBar.MID_TEXTVIEW_ID));
        assertChartsShowNormals(pages, "58457");
    }

    /** Each of the six climate charts draws the station's twelve monthly normals of its element. */
    @SuppressWarnings("unchecked")
    static void assertChartsShowNormals(ViewGroup pages, String station) throws Exception {
        // Each pair holds the element name in the path and the key read from each month. Pager
        // child c must hold the chart of pair c, in this order.
        String[][] charts = {{"extreme_temperature", "V12011"}, {"average_rainfall", "V13306_701"},
                {"max_rainfall", "V13060_MAX"}, {"pressure", "V10004_701"}, {"average_temperature", "V12011_701"},
                {"humidity", "V13003_701"}};
        for (int c = 0; c < charts.length; c++) {
            JSONArray months = ask("/app/Rest/climeDataService/1981to2010Element/" + charts[c][0] + "/station/" + station, null)
                    .getJSONArray("content");
            java.util.List<java.util.Map> rows = (java.util.List<java.util.Map>) field(pages.getChildAt(c), "mDataList");
            assertEquals(12, rows.size());
            for (int m = 0; m < 12; m++) {
                // Month m of the answer must equal the y0 of chart row m.
                assertEquals(months.getJSONObject(m).getString(charts[c][1]), rows.get(m).get("y0"));
            }
        }
    }

    /** A finger drags the list up until its end shows, then lets go. */
    static void scrollToEnd(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger presses 10 px above the bottom and moves up 40 px every 10 ms. The loop stops
        // once the last row is visible or, within one drag, after 40 moves.
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y - 40 * i, 0));
            // Before the finger would pass 20 px from the top, it lifts and presses again at the
            // bottom. For a height of 800, the press starts at 790 and lifts at step 20 (-10).
            // Resetting i to 0 makes the next move step 1.
            if (y - 40 * i < 20) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_UP, 100, y - 40 * i, 0));
                // The second-long gap puts the new press after the last release.
                t += 1000;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
                i = 0;
                t += 1;
            }
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 20, 0));
        // Lets the page request that reaching the end started answer before anything is counted.
        AppRun.settle(1000);
    }

    static String titleAt(ListView list, int position) {
        // With headers, the list's adapter counts them in its positions, so the row index is
        // shifted. With one header, row 0 is adapter item 1.
        return ((com.zalvador.meteodata.bean.DynamicInfo) list.getAdapter().getItem(position + list.getHeaderViewsCount())).getTitle();
    }

    @Test
    public void homeNewsListLoadsMoreAndRefreshes() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        main.findViewById(R.id.home_textview_auto_roll).performClick();
        HomeDynamicAct news = AppRun.next(HomeDynamicAct.class);
        AppRun.settle(1000);
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = news.findViewById(R.id.home_dynamic_pull);
        ListView list = pull.getRefreshableView();
        // This list counts pages from 0, with 20 rows a page.
        JSONArray page0 = ask("/app/Rest/article/getList", "cateId=3&pageNum=0&pageSize=20").getJSONArray("content");
        JSONArray page1 = ask("/app/Rest/article/getList", "cateId=3&pageNum=1&pageSize=20").getJSONArray("content");
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(20, rows);
        assertEquals(page0.getJSONObject(0).getString("title"), titleAt(list, 0));
        // The position counts the headers, so header count + 1 taps the second article, entry 1 of
        // page 0.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        NewsDetailsAct details = AppRun.next(NewsDetailsAct.class);
        assertEquals(page0.getJSONObject(1).getString("contentUrl"), details.getIntent().getStringExtra("news_content_url"));
        assertEquals(page0.getJSONObject(1).getString("title"), details.getIntent().getStringExtra("news_title"));

        // the end of the list loads the next page below
        scrollToEnd(list);
        assertEquals(20 + page1.size(), list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The next page is appended after the first 20 rows, so row 20 is its first entry.
        assertEquals(page1.getJSONObject(0).getString("title"), titleAt(list, 20));

        // a pull from the top reloads the first page and ends; the end then loads page 1 again
        list.setSelection(0);
        AppRun.settle(300);
        pull.pullFromStart();
        assertTrue(AppRun.waitUntil(() -> !pull.isRefreshing(), 5000));
        assertEquals(20, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        scrollToEnd(list);
        // After the refresh, the end loads page 1 again rather than page 2.
        assertEquals(page1.getJSONObject(0).getString("title"), titleAt(list, 20));
    }

    @Test
    public void widgetShowsTheCitysWeatherAfterARefreshAndOpensTheApp() throws Exception {
        AppRun.start();
        AppRun.settle(1000);
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(app);
        // Placing the widget calls the provider's update, which starts MeteoProviderService with
        // the widget ids.
        int id = shadowOf(widgets).createWidget(com.zalvador.meteodata.provider.MeteoProvider.class, R.layout.widget_meteo_provider);
        // placed: the update service is asked for with the widget's id
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.zalvador.meteodata.provider.MeteoProviderService.class.getName(), service.getComponent().getClassName());
        assertEquals(id, service.getIntArrayExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID)[0]);

        // the refresh button: the current city's weather
        View widget = shadowOf(widgets).getViewFor(id);
        widget.findViewById(R.id.widget_refresh).performClick();
        assertTrue(AppRun.waitUntil(() -> "刷新成功".equals(AppRun.lastToast()), 5000));
        // The refresh rebuilds the widget's views, so the view is fetched again before it is read.
        widget = shadowOf(widgets).getViewFor(id);
        JSONObject live = live(LData.curr_city.getId());
        assertEquals(LData.curr_city.getName(), text(widget, R.id.widget_add));
        // The date is today's month and day followed by a space and a weekday that begins with 周.
        assertTrue(text(widget, R.id.widget_date).startsWith(com.zalvador.meteodata.utils.AbDateUtil.getCurrentDate("MM/dd") + " 周"));
        assertEquals(live.getJSONObject("foreCast").getJSONArray("foreList").getJSONObject(0).getString("Wth"),
                text(widget, R.id.widget_weather_des));
        assertEquals(WeatherUtils.temperatureStr(live.getString("V12001")), text(widget, R.id.home_page_weather_temperature));
        // A trailing ".0" is removed before the unit, so "3.0" shows as "3m/s" while "3.5" stays
        // as it is.
        assertEquals(live.getString("V11293").replaceAll("\\.0$", "") + "m/s", text(widget, R.id.tv_widget_weather_wind_speed));
        assertEquals(live.getString("V11292T"), text(widget, R.id.tv_widget_weather_wind_dir));
        assertEquals(live.getString("V13003") + "%", text(widget, R.id.tv_widget_weather_humidity));

        // a tap on the widget opens the app's live map, also once the phone turned and the widget was built again
        shadowOf(widgets).reconstructWidgetViewAsIfPhoneWasRotated(id);
        widget = shadowOf(widgets).getViewFor(id);
        widget.findViewById(R.id.meteo_tohome).performClick();
        started(MapInfoHtmlAct.class);

        // restarted by the system without its intent, and before the location consent, the service keeps its
        // 30-second timer; stopped, it ends it
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, false);
        // Timer threads that already exist are recorded, so only the one this service starts is
        // counted.
        java.util.Set<Thread> timers = timerThreads();
        org.robolectric.android.controller.ServiceController<com.zalvador.meteodata.provider.MeteoProviderService> restarted =
                org.robolectric.Robolectric.buildService(com.zalvador.meteodata.provider.MeteoProviderService.class).create();
        // A null intent is what the system passes when it restarts a sticky service.
        restarted.get().onStartCommand(null, 0, 1);
        java.util.Set<Thread> timer = timerThreads();
        timer.removeAll(timers);
        assertEquals(1, timer.size());
        AppRun.settle(500);
        assertTrue(timer.iterator().next().isAlive());
        // Consent is restored before the service is destroyed, so later tests start with it given.
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true);
        restarted.destroy();
        assertTrue(AppRun.waitUntil(() -> !timer.iterator().next().isAlive(), 5000));
    }

    static java.util.Set<Thread> timerThreads() {
        java.util.Set<Thread> timers = new java.util.HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number, unless given a
            // name.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void weatherNewsChannelsPagesAndArticles() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        main.findViewById(R.id.home_news_more).performClick();
        NewsActBak news = AppRun.next(NewsActBak.class);
        AppRun.settle(1500);
        // An empty form still makes ask send a POST, with an empty body.
        JSONArray channels = ask("/app/Rest/article/getTypeList", "").getJSONArray("content");
        ViewPager pager = news.findViewById(R.id.mViewPager);
        assertEquals(channels.size(), pager.getAdapter().getCount());
        for (int i = 0; i < channels.size(); i++) {
            assertEquals(channels.getJSONObject(i).getString("CHNAME"), pager.getAdapter().getPageTitle(i).toString());
        }

        // the second channel: its newest article on top, the next ones listed
        pager.setCurrentItem(1);
        AppRun.settle(1500);
        String channel = channels.getJSONObject(1).getString("typeName");
        // In this list, pages count from 1, with 10 rows a page; the channel is identified by its
        // typeName.
        JSONArray page1 = ask("/app/Rest/article/getContentList2", "cateId=" + channel + "&pageNum=1&pageSize=10").getJSONArray("content");
        JSONArray page2 = ask("/app/Rest/article/getContentList2", "cateId=" + channel + "&pageNum=2&pageSize=10").getJSONArray("content");
        View page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals(page1.getJSONObject(0).getString("title"), text(page, R.id.tv_news_title));
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = page.findViewById(R.id.mListView);
        ListView list = pull.getRefreshableView();
        int headers = list.getHeaderViewsCount();
        // The first entry of page 1 is the headline above the list, so the list holds one fewer
        // row than the page.
        assertEquals(page1.size() - 1, list.getCount() - headers - list.getFooterViewsCount());

        // a row opens its article
        list.performItemClick(null, headers, headers);
        NewsDetailsAct details = AppRun.next(NewsDetailsAct.class);
        assertEquals(page1.getJSONObject(1).getString("contentUrl"), details.getIntent().getStringExtra("news_content_url"));
        assertEquals(page1.getJSONObject(1).getString("contentUrl"), ((android.webkit.WebView) details.findViewById(R.id.news_details_webview)).getUrl());
        assertEquals(page1.getJSONObject(1).getString("title"), details.getIntent().getStringExtra("news_title"));

        // a pull from the end adds the next page
        pull.pullFromEnd();
        AppRun.settle(1500);
        assertEquals(page1.size() - 1 + page2.size(), list.getCount() - headers - list.getFooterViewsCount());

        // a channel moved on a page, left for a far one and taken again, starts over at its first page
        pager.setCurrentItem(0, false);
        AppRun.settle(1500);
        androidx.fragment.app.Fragment first = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) first.getView().findViewById(R.id.mListView)).pullFromEnd();
        AppRun.settle(1500);
        // Channel 0 has loaded a second page; moving to channel 2 and back must leave channel 0
        // showing its first page again.
        pager.setCurrentItem(2, false);
        AppRun.settle(1500);
        pager.setCurrentItem(0, false);
        AppRun.settle(1500);
        JSONArray firstPage = ask("/app/Rest/article/getContentList2", "cateId=" + channels.getJSONObject(0).getString("typeName")
                + "&pageNum=1&pageSize=10").getJSONArray("content");
        assertEquals(firstPage.getJSONObject(0).getString("title"), text(first.getView(), R.id.tv_news_title));
        list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) first.getView().findViewById(R.id.mListView)).getRefreshableView();
        // Again, one row fewer than the page, because the top entry is the headline.
        assertEquals(firstPage.size() - 1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
