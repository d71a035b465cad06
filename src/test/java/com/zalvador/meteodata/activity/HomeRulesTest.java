/*
 * Robolectric tests that drive the home area through its screens and check the static LData state
 * and the texts shown. Each test starts the app with AppRun, moves between activities with
 * AppRun.next or returnResult, and reads views and results through HomeJobsTest helpers. Tests set
 * process-wide system properties and share LData, so placeBack runs after each one.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Rules the home area's jobs rest on where they can break: the weather the home tab keeps for a start without
 * network, an expired session at check-in, and my cities when the current or the last city is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Runs after every test so the lat/lon properties set by the far-from-station test never reach
     * a later test.
     */
    @After
    public void placeBack() throws Exception {
        AppRun.server();
        System.clearProperty("meteodata.lat");
        System.clearProperty("meteodata.lon");
    }

    /** The province picker names each bundled province, and a tapped row hands its province back. */
    @Test
    public void theProvincePickerNamesEachProvinceAndHandsTheTappedOneBack() throws Exception {
        // Opens the picker with datasearch set to city; setup() then takes it through create,
        // start and resume before any row is read.
        android.content.Intent city = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProvinceAct.class)
                .putExtra("datasearch", "city");
        ProvinceAct picker = Robolectric.buildActivity(ProvinceAct.class, city).setup().get();
        ViewGroup rows = picker.findViewById(R.id.province_ll);
        assertEquals("北京", ((android.widget.TextView) rows.getChildAt(0)).getText().toString());
        // Taps the second row, which must leave a result intent whose serializable "result"
        // carries province code 120.
        rows.getChildAt(1).performClick();
        android.content.Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        assertEquals("120", ((com.zalvador.meteodata.bean.ProvinceBean.ProvinceInfoBean) result.getSerializableExtra("result")).getProvincecode());
    }

    @Test
    public void aFirstStartFarFromAnyStationPicksItsCityFromTheSearch() throws Exception {
        // A position chosen so that no station is near, so the start opens the city list rather
        // than the home page; hence the cast below.
        System.setProperty("meteodata.lat", "0.5");
        System.setProperty("meteodata.lon", "-30.0");
        com.zalvador.meteodata.citylist.activity.CityListAct cities =
                (com.zalvador.meteodata.citylist.activity.CityListAct) AppRun.start();
        // Waits up to 5000 ms for LData.isCity to turn false before typing; the test fails if it
        // never does.
        assertTrue(AppRun.waitUntil(() -> !LData.isCity, 5000));
        AppRun.type(cities, R.id.city_search_et, "成都");
        // Lets the search fill the result list before its first row is read.
        AppRun.settle(300);
        android.widget.ListView found = cities.findViewById(R.id.city_search_sta);
        HomeJobsTest.row(found, 0).performClick();
        // Choosing the first result sets the current city to 56294 before MainAct opens.
        assertEquals("56294", LData.curr_city.getId());
        MainAct main = AppRun.next(MainAct.class);
        AppRun.settle(1000);
        assertEquals("成都", HomeJobsTest.text(main, R.id.home_address));
    }

    @Test
    public void aStartWithoutNetworkShowsTheLastWeatherOfTheCity() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1500);
        JSONObject live = HomeJobsTest.live(LData.curr_city.getId());
        // The expected text passes the live V12001 value through the same formatter the screen
        // uses, so only the value is compared, not its format.
        String temperature = WeatherUtils.temperatureStr(live.getString("V12001"));
        assertEquals(temperature, HomeJobsTest.text(main, R.id.home_page_weather_temperature));
        // the person leaves the app; later it starts where the service can't be reached
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pauses and stops the first activity as leaving the app would, so the offline start has
        // only what was kept to show.
        in.callActivityOnPause(main);
        in.callActivityOnStop(main);
        // Loopback port 1, so every request from the new activity fails.
        System.setProperty("meteodata.server", "http://127.0.0.1:1");
        MainAct offline = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRun.settle(1500);
        assertEquals(temperature, HomeJobsTest.text(offline, R.id.home_page_weather_temperature));
        assertEquals("相对湿度:" + WeatherUtils.humidityStr(live.getString("V13003")),
                HomeJobsTest.text(offline, R.id.tv_home_weather_humidity));
    }

    @Test
    public void aCheckInWithAnExpiredSessionAsksForTheLoginAgain() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        // The login must succeed, or the session below never exists.
        assertTrue(AppRun.logIn(login, "weatherfan", "fan12345"));
        AppRun.returnResult(main, login);
        // the same account logs in elsewhere: this session ends
        HomeJobsTest.ask("/app/Rest/userService/" + URLEncoder.encode("weatherfan", "UTF-8") + "/"
                + URLEncoder.encode("fan12345", "UTF-8") + "/userLogin", null);
        main.findViewById(R.id.home_dosign_tv).performClick();
        // Waits up to 5 s for exactly this toast text after the check-in tap.
        assertTrue(AppRun.waitUntil(() -> "您的身份已过期，请重新登录".equals(AppRun.lastToast()), 5000));
        HomeJobsTest.started(LoginAct.class);
    }

    @Test
    public void deletingTheCurrentCityMakesTheFirstCurrentAndDeletingTheLastOpensTheCityList() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(1000);
        // The only route to my cities here: the current-weather view, then the title bar's middle
        // text.
        main.findViewById(R.id.home_weather_curr).performClick();
        HappeningActBak happening = AppRun.next(HappeningActBak.class);
        AppRun.settle(500);
        happening.findViewById(WTitleBar.MID_TEXTVIEW_ID).performClick();
        MyCityAct myCities = AppRun.next(MyCityAct.class);
        ViewGroup grid = myCities.getContent();
        // add 天津 and make it current
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        com.zalvador.meteodata.citylist.activity.CityListAct picker =
                AppRun.next(com.zalvador.meteodata.citylist.activity.CityListAct.class);
        AppRun.settle(500);
        // Rows are found by tag; 54527 is the id the next assertion expects as current.
        picker.findViewById(android.R.id.content).findViewWithTag("54527").performClick();
        AppRun.returnResult(myCities, picker);
        assertEquals("54527", LData.curr_city.getId());
        String first = LData.my_city.get(0).getId();

        // The right title button shows the delete views, tagged "del" plus the city id.
        myCities.findViewById(WTitleBar.RIGHT_BUTTON_ID).performClick();
        grid.findViewWithTag("del54527").performClick();
        // Deleting the current city moves current to the first city in my_city.
        assertEquals(first, LData.curr_city.getId());
        grid.findViewWithTag("del" + first).performClick();
        assertTrue(LData.my_city.isEmpty());
        // Deleting the last city leaves no current id, finishes my cities and opens the city list.
        assertNull(LData.curr_city.getId());
        assertTrue(myCities.isFinishing());
        HomeJobsTest.started(com.zalvador.meteodata.citylist.activity.CityListAct.class);
    }
}
