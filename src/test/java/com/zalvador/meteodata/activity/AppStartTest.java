/*
 * Each test opens the app through AppRun.start or AppRun.launch, which reset the app's statics,
 * sign the package, grant its permissions and point it at the DataServer by a system property, so
 * no test sees another's leftovers. The screen that start returns is then checked view by view.
 * Expected values come from the same server over plain HTTP rather than from copies in the test.
 * Coordinates are set through the meteodata.lat and meteodata.lon properties, which the teardown
 * clears.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The start (README) and the main tabs: the app from its launcher against the stand-in server, through consent and
 * the policy popup to MainAct, then each of its five tabs; a PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * System properties last for the whole JVM, and the tests run in it one after another, so
     * coordinates set by one test would steer the next test's start; clearing a property that was
     * never set does nothing.
     */
    @After
    public void placeBack() {
        System.clearProperty("meteodata.lat");
        System.clearProperty("meteodata.lon");
    }

    private static JSONObject serverContent(String path) throws Exception {
        try (InputStream in = new URL(AppRun.server().url() + path).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            JSONObject answer = JSON.parseObject(scanner.next());
            // The answer wraps its payload in a content member; getString gives it as text, and a
            // second parse turns that text into the object the test reads.
            return JSON.parseObject(answer.getString("content"));
        }
    }

    @Test
    public void startReachesMainActAndItsFiveTabs() throws Exception {
        Activity first = AppRun.start();
        assertNotNull("the start reached no screen", first);
        System.out.println("screen: " + first.getClass().getSimpleName());
        assertTrue(first instanceof MainAct);
        MainAct main = (MainAct) first;
        ViewGroup bar = main.getBottomBar();
        // The names follow the bottom bar's child order, and firstData holds, in that same order,
        // one view per tab that must be on screen after its tap.
        String[] tabs = {"home", "data", "photos", "online", "me"};
        // each tab shows its first data from the server
        int[] firstData = {R.id.home_page_weather_temperature, R.id.expandlist_data_station, R.id.currimg_mViewPager,
                R.id.webview_online, R.id.myself_user_login_name};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            // 1500 ms of main-looper time lets the tab's requests to the server answer before
            // anything is checked.
            AppRun.settle(1500);
            AppRun.screenshot(main, "main-" + i + "-" + tabs[i]);
            System.out.println("screen: MainAct tab " + i + " (" + tabs[i] + ")");
            View shown = main.findViewById(firstData[i]);
            assertNotNull("tab " + tabs[i], shown);
            // isShown is true only when the view and all its parents are visible, so a view left
            // in a hidden tab fails here.
            assertTrue("tab " + tabs[i], shown.isShown());
        }
        // The tab views stay in the activity after the loop, so these checks can look at each
        // tab's loaded data.
        assertTrue(((TextView) main.findViewById(R.id.home_page_weather_temperature)).getText().length() > 0);
        assertTrue(((ListView) main.findViewById(R.id.expandlist_data_station)).getAdapter().getCount() > 0);
        assertTrue(((ViewPager) main.findViewById(R.id.currimg_mViewPager)).getAdapter().getCount() > 0);
        assertNotNull(((WebView) main.findViewById(R.id.webview_online)).getUrl());
    }

    @Test
    public void backGoesHomeFromATabAndTwiceOnHomeCloses() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        main.getBottomBar().getChildAt(2).performClick();
        AppRun.settle(300);
        // The first back from a tab other than home switches to the home tab and leaves the
        // activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.settle(300);
        assertTrue(main.findViewById(R.id.home_page_weather_temperature).isShown());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On home, the first back only shows this toast, and the next one finishes MainAct.
        assertEquals("再按一次退出程序", AppRun.lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFirstStartLocatesAndShowsTheNearestStationsWeather() throws Exception {
        System.setProperty("meteodata.lat", "31.30");
        System.setProperty("meteodata.lon", "121.50");
        MainAct main = (MainAct) AppRun.start();
        assertEquals("58362", LData.curr_city.getId()); // 上海, the station nearest to the phone
        AppRun.settle(1500);
        JSONObject live = serverContent("/app/Rest/liveDataService/station/58362/latest");
        TextView temperature = main.findViewById(R.id.home_page_weather_temperature);
        assertEquals(WeatherUtils.temperatureStr(live.getString("V12001")), temperature.getText().toString());
    }

    @Test
    public void refusingTheConsentPanelClosesTheApp() throws Exception {
        // launch stops at the consent panel instead of clicking through it as start does.
        Activity loading = AppRun.launch();
        loading.findViewById(R.id.permission_deny).performClick();
        AppRun.settle(200);
        assertTrue(loading.isFinishing());
    }
}
