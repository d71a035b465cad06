package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app from its launcher against the stand-in server, through consent and the policy
 * popup to MainAct, then each of its five tabs; a PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesMainActAndItsFiveTabs() throws Exception {
        Activity first = AppRun.start();
        assertNotNull("the start reached no screen", first);
        System.out.println("screen: " + first.getClass().getSimpleName());
        assertTrue(first instanceof MainAct);
        MainAct main = (MainAct) first;
        ViewGroup bar = main.getBottomBar();
        String[] tabs = {"home", "data", "photos", "online", "me"};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            AppRun.settle(1500);
            AppRun.screenshot(main, "main-" + i + "-" + tabs[i]);
            System.out.println("screen: MainAct tab " + i + " (" + tabs[i] + ")");
        }
    }
}
