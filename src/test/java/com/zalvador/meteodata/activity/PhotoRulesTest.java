/*
 * Checks rules the photo feeds follow: the distance text of a row, the review badges on my photos,
 * feeds shown again on a start without a network, and a picture the server refuses. The tests
 * reuse PhotoJobsTest's helpers to reach pages and rows, and byMood keys rows by their mood text
 * so they can be picked out regardless of order. The phone's place is set through system
 * properties, and placeBack clears them after each test so later tests start without them.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the photo jobs rest on: the distance text of a row, the review badges of my photos, the feeds kept
 * for a start without a network, and a picture the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest {

    /**
     * The keys line up by index with the value arrays the tests set, so the order matters.
     */
    private static final String[] PLACE = {"meteodata.lat", "meteodata.lon", "meteodata.city", "meteodata.province",
            "meteodata.address", "meteodata.aoi"};

    @After
    public void placeBack() {
        // Runs after every test, whether it passed or failed, so a set place never leaks into the
        // next test.
        for (String key : PLACE) {
            System.clearProperty(key);
        }
    }

    /** The rows of a feed by their mood text. */
    static Map<String, View> byMood(MainAct main, int tab) {
        // Rows with the same mood overwrite each other, keeping the later one, so the map can be
        // smaller than the feed.
        Map<String, View> rows = new HashMap<>();
        for (View row : PhotoJobsTest.rows(main, tab)) {
            rows.put(PhotoJobsTest.text(row, R.id.currimg_mood), row);
        }
        return rows;
    }

    static Drawable.ConstantState drawn(View row, int id) {
        // The ConstantState is compared by identity, so a badge matches only when it is drawn from
        // the same resource state.
        return ((ImageView) row.findViewById(id)).getDrawable().getConstantState();
    }

    static Drawable.ConstantState resource(int id) {
        return RuntimeEnvironment.getApplication().getResources().getDrawable(id).getConstantState();
    }

    @Test
    public void theDistanceIsInMetresUnderAKilometreAndInWholeKilometresOver() throws Exception {
        // the phone on the Bund in Shanghai, 0.005° north of a photo taken there
        String[] shanghai = {"31.245", "121.490", "上海市", "上海市", "上海市黄浦区", "黄浦区"};
        // Each key takes the value at the same index, so lat is 31.245 and lon is 121.490.
        for (int i = 0; i < PLACE.length; i++) {
            System.setProperty(PLACE[i], shanghai[i]);
        }
        MainAct main = PhotoJobsTest.photosTab(null, null);
        View bund = byMood(main, PhotoJobsTest.HOT_CITY).get("外滩被雾气笼罩");
        assertNotNull(bund);
        // 0.005° of latitude is about 0.005 × 111.2 km ≈ 556 m, below one kilometre, so it is
        // shown in metres.
        assertEquals("距您556m", PhotoJobsTest.text(bund, R.id.currimg_length));
        // Hangzhou's photos, some 169 km away
        PhotoJobsTest.pager(main).setCurrentItem(PhotoJobsTest.HOT_CITY);
        PhotoJobsTest.page(main, PhotoJobsTest.HOT_CITY).findViewById(R.id.currimg_hotcity_ll).performClick();
        HotCityAct hot = AppRun.next(HotCityAct.class);
        PhotoJobsTest.tapText(hot.findViewById(R.id.city_rot_ll2), "杭州");
        AppRun.returnResult(main, hot);
        AppRun.settle(1000);
        Map<String, View> hangzhou = byMood(main, PhotoJobsTest.HOT_CITY);
        // Two photos some way apart show 169 and 168, so whole kilometres are given for distances
        // over one kilometre.
        assertEquals("距您169km", PhotoJobsTest.text(hangzhou.get("西湖边的清晨，云层很有层次感"), R.id.currimg_length));
        assertEquals("距您168km", PhotoJobsTest.text(hangzhou.get("晚霞满天"), R.id.currimg_length));
    }

    @Test
    public void myPhotosShowTheirReviewBadges() throws Exception {
        MainAct main = PhotoJobsTest.photosTab("weatherfan", "fan12345");
        int mine = PhotoJobsTest.pager(main).getAdapter().getCount() - 1;
        Map<String, View> own = byMood(main, mine);
        View pending = own.get("还在审核中的雨景");
        View illegal = own.get("被判定违规的照片");
        View unrelated = own.get("与天气无关未通过审核");
        View approved = own.get("西湖边的清晨，云层很有层次感");
        // Each review state has its own badge; a rejected one that was found illegal also has its
        // picture replaced.
        assertSame(resource(R.drawable.currimg_before), drawn(pending, R.id.currimg_top_right));
        assertSame(resource(R.drawable.currimg_dispass), drawn(illegal, R.id.currimg_top_right));
        assertSame(resource(R.drawable.currimg_illegal), drawn(illegal, R.id.currimg_img));
        assertSame(resource(R.drawable.currimg_dispass), drawn(unrelated, R.id.currimg_top_right));
        // An approved photo has no badge at all, not an empty one.
        assertNull(((ImageView) approved.findViewById(R.id.currimg_top_right)).getDrawable());
        // a rejected picture that is not illegal is still shown
        PhotoJobsTest.pager(main).setCurrentItem(mine);
        AppRun.settle(300);
        int at = 0;
        // Finds the row's index by its mood; if the mood is missing, the loop runs past the end
        // and fails with an index error.
        while (!"与天气无关未通过审核".equals(PhotoJobsTest.text(PhotoJobsTest.rows(main, mine).get(at), R.id.currimg_mood))) {
            at++;
        }
        View shown = PhotoJobsTest.shownRow(main, mine, at);
        assertEquals("与天气无关未通过审核", PhotoJobsTest.text(shown, R.id.currimg_mood));
        // The picture loads later, so this waits up to 5 s for a drawable that is not the illegal
        // placeholder.
        assertTrue(AppRun.waitUntil(() -> {
            Drawable d = ((ImageView) shown.findViewById(R.id.currimg_img)).getDrawable();
            return d != null && d.getConstantState() != resource(R.drawable.currimg_illegal);
        }, 5000));
        AppRun.screenshot(main, "badges");
    }

    @Test
    public void withoutANetworkTheFeedsShowWhatTheyShowedLast() throws Exception {
        MainAct main = PhotoJobsTest.photosTab(null, null);
        // Key order is ignored; only the set of moods is compared.
        List<String> seen = new ArrayList<>(byMood(main, PhotoJobsTest.LATEST).keySet());
        // Five distinct moods, so none were merged by byMood.
        assertEquals(5, seen.size());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next start must rely on what the feeds kept from the first
        // run.
        shadowOf(network).setActiveNetworkInfo(null);
        // the app started again, with no network
        AppRun.launch();
        MainAct[] again = new MainAct[1];
        // A lambda can only assign through a holder, so the one-element array carries the new
        // screen out of waitUntil.
        assertTrue(AppRun.waitUntil(() -> (again[0] = AppRun.next(MainAct.class)) != null, 10000));
        main = again[0];
        main.getBottomBar().getChildAt(2).performClick();
        AppRun.settle(1500);
        List<String> shown = new ArrayList<>(byMood(main, PhotoJobsTest.LATEST).keySet());
        assertEquals(seen.size(), shown.size());
        // Same size and all old moods present means the same five rows, in any order.
        assertTrue(shown.containsAll(seen));
    }

    @Test
    public void aPictureTheServerRefusesIsNotPublished() throws Exception {
        MainAct main = PhotoJobsTest.photosTab("demo", "demo1234");
        main.findViewById(R.id.currimg_take_photo).performClick();
        PublishCurrImgAct publish = AppRun.next(PublishCurrImgAct.class);
        AppRun.settle(500);
        // the camera app answers OK but wrote nothing
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(publish).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = publish.getContentResolver().openOutputStream(out)) {
            o.flush();
        }
        shadowOf(publish).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The empty picture is refused by the server, which shows as a toast.
        assertTrue(AppRun.waitUntil(() -> "上传图片失败".equals(AppRun.lastToast()), 5000));
        PhotoJobsTest.pickWeather(publish.findViewById(R.id.currimg_publish_gv), "晴");
        AppRun.tap(publish, R.id.publish_currimg_confirm, 500);
        // With no uploaded picture, confirm is refused and the screen stays open.
        assertEquals("图片上传失败,请稍候再试", AppRun.lastToast());
        assertFalse(publish.isFinishing());
    }
}
