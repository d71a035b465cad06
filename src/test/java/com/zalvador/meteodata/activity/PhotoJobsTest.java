/*
 * Drives the app from its launcher through the photo tab and the weather report against the test
 * server at AppRun.server(), reading results off the screen and, in places, off the server's own
 * answers. Small helpers reach a feed's pager page, list and rows, skipping the list's pull header
 * at position 0, so row k of a feed is list position k+1. takePicture plays the camera app by
 * writing a one-colour JPEG to the Uri the app asked for, and showsThePicture later looks for that
 * colour. The tests depend on the server's seeded accounts and photos.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvador.meteodata.bean.CurrImgBean;
import com.zalvador.meteodata2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The jobs of live photos, publishing and weather reports, from the launcher against the stand-in server: the
 * photo tab's feeds, the photo detail, publishing with the camera, and the weather report.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    /**
     * Page indexes of the photo tab's pager, used with pager, page, list and rows; only these
     * three are named, and the last page (adapter count minus one) is always my photos.
     */
    static final int LATEST = 1;
    static final int HOT_CITY = 2;
    static final int NATURE = 4;

    /** The app from its launcher, logged in (or not, user null), on the photo tab. */
    static MainAct photosTab(String user, String password) throws Exception {
        // The launcher is expected to open the login screen next, so it is taken off the queue
        // even when the run stays logged out.
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        if (user != null) {
            assertTrue(AppRun.logIn(login, user, password));
        }
        // Child 2 of the bottom bar is the photo tab; the settle lets the feeds load before any
        // test reads them.
        main.getBottomBar().getChildAt(2).performClick();
        AppRun.settle(1500);
        return main;
    }

    static ViewPager pager(MainAct main) {
        return main.findViewById(R.id.currimg_mViewPager);
    }

    static View page(MainAct main, int tab) {
        // Goes through the adapter's fragment for that page, so the page must already have its
        // view created; otherwise getView returns null and the lookup that follows fails.
        return ((FragmentPagerAdapter) pager(main).getAdapter()).getItem(tab).getView();
    }

    static ListView list(MainAct main, int tab) {
        return page(main, tab).findViewById(android.R.id.list);
    }

    /** The rows of a feed as a person sees them (the list's first row is the pull header). */
    static List<View> rows(MainAct main, int tab) {
        ListView list = list(main, tab);
        List<View> rows = new ArrayList<>();
        // Starts at 1 to skip the pull header and re-reads the adapter on each pass, so a feed
        // with no adapter yields an empty list. Each row is a fresh view from getView, not the one
        // on screen, so clicks on it never reach the ListView.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row on screen at the given place of the feed (so taps on it reach the list). */
    static View shownRow(MainAct main, int tab, int index) {
        // The pager is turned to the tab first, so the list belongs to the page on screen.
        pager(main).setCurrentItem(tab);
        AppRun.settle(300);
        ListView list = list(main, tab);
        // Scrolling to position index+1 brings the row into view; the header takes position 0.
        list.setSelection(index + 1);
        AppRun.settle(300);
        // Turns the list position into a child index, e.g. index 3 with first visible position 2
        // gives child 2.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    static void tapRow(MainAct main, int tab, int index) {
        ListView list = list(main, tab);
        // Position and id are both passed as index+1, matching the header-shifted position of the
        // row.
        list.performItemClick(shownRow(main, tab, index), index + 1, index + 1);
        AppRun.settle(300);
    }

    /** A pull down on a feed, and the answer. */
    static void pullDown(MainAct main, int tab) {
        ((PullToRefreshListView) page(main, tab).findViewById(R.id.mListView)).pullFromStart();
        // The settle gives the refresh time to fetch the feed again before rows are read.
        AppRun.settle(1500);
    }

    static JSONArray serverContent(String path) throws Exception {
        // The "\\A" delimiter makes the whole response one token, so next() returns the full body;
        // an empty body makes next() throw.
        try (InputStream in = new URL(AppRun.server().url() + path).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            // The "content" field holds the array as a JSON string, so it is read as a string and
            // parsed a second time.
            return JSON.parseArray(JSON.parseObject(scanner.next()).getString("content"));
        }
    }

    /** The camera app: takes "拍照" from the screen's chooser, writes a picture where the app asked, answers. */
    static void takePicture(Activity screen) throws Exception {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the latest dialog is the take-a-picture choice; the click has to start the
        // capture intent that the next line reads.
        chooser.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 320×240 in a single colour, so any pixel of the picture shown later can be checked
        // against rgb(90, 150, 220).
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(90, 150, 220));
        // The picture goes to the EXTRA_OUTPUT Uri because the app reads the result from there,
        // not from the result intent, which is delivered as null.
        try (OutputStream o = screen.getContentResolver().openOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // RESULT_OK is delivered only after the file is written and closed, so the app never reads
        // a half-written picture.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        AppRun.settle(300);
    }

    static void tapText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Looks only at direct children and clicks the first exact match; nested text views
            // are not searched.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        // Reached when no child carries the text, so a renamed or missing label fails the test
        // here rather than later.
        throw new AssertionError("no " + text);
    }

    /** Picks a weather phenomenon by its name in the screen's grid. */
    static void pickWeather(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh with getView to read its label, and that same view goes to
            // performItemClick with its position as id.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (text(cell, R.id.item_currimg_publish_weather).equals(name)) {
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no weather " + name);
    }

    /** Taps confirm; while the picture is still uploading the app asks to try again, so the person does. */
    static void confirmOnceUploaded(Activity screen, int confirm) {
        // Each poll taps confirm once. A poll with no new toast means the send went through; a new
        // toast (e.g. upload not finished) makes waitUntil poll again, for up to 10 s in all.
        assertTrue(AppRun.waitUntil(() -> {
            int shown = ShadowToast.shownToastCount();
            screen.findViewById(confirm).performClick();
            // Any new toast counts as a refusal, not only the upload one, so a different message
            // on a failed send also keeps the loop tapping.
            return ShadowToast.shownToastCount() == shown; // no "图片上传失败,请稍候再试": sent
        }, 10000));
        // Confirm alone is not enough; the screen must then finish, which it does only after the
        // server accepts.
        assertTrue(AppRun.waitUntil(screen::isFinishing, 10000));
    }

    @Test
    public void theTabShowsAFeedPerTypeHotCitiesAndMyPhotos() throws Exception {
        MainAct main = photosTab(null, null);
        // one tab per type of the server, in its order, then my photos
        JSONArray types = serverContent("/app/Rest/userService/currImgType");
        // One page per server type plus one for my photos, so a server with no types would leave a
        // single page.
        assertEquals(types.size() + 1, pager(main).getAdapter().getCount());
        for (int i = 0; i < types.size(); i++) {
            // Titles are compared in server order, so the pager must keep the order of the
            // currImgType answer.
            assertEquals(types.getJSONObject(i).getString("typeValue"), pager(main).getAdapter().getPageTitle(i));
        }
        AppRun.screenshot(main, "feed");
        // a feed comes five at a time; a pull up brings the next five
        assertEquals(5, rows(main, LATEST).size());
        ((PullToRefreshListView) page(main, LATEST).findViewById(R.id.mListView)).pullFromEnd();
        // Gives the pull up time to fetch the second page of five before the count of 10 is
        // checked.
        AppRun.settle(1500);
        List<View> latest = rows(main, LATEST);
        assertEquals(10, latest.size());
        // Times are compared as strings, newest first; this holds only while the time text has a
        // fixed-width, most-significant-first form.
        for (int i = 1; i < latest.size(); i++) {
            assertTrue(text(latest.get(i - 1), R.id.currimg_time).compareTo(text(latest.get(i), R.id.currimg_time)) >= 0);
        }
        // the hot-city feed: another city chosen on the hot-city screen
        pager(main).setCurrentItem(HOT_CITY);
        // The hot-city page is selected first so its city row is the one on screen when clicked.
        page(main, HOT_CITY).findViewById(R.id.currimg_hotcity_ll).performClick();
        HotCityAct hot = AppRun.next(HotCityAct.class);
        // what is typed into the light search box is dark
        assertTrue(Color.luminance(((TextView) hot.findViewById(R.id.city_search_et)).getCurrentTextColor()) < 0.5f);
        tapText(hot.findViewById(R.id.city_rot_ll2), "杭州");
        // The chosen city comes back as the hot-city screen's result, which then reloads the
        // hot-city feed.
        AppRun.returnResult(main, hot);
        AppRun.settle(1000);
        assertEquals("杭州", text(page(main, HOT_CITY), R.id.currimg_hotcity));
        List<View> hangzhou = rows(main, HOT_CITY);
        assertFalse(hangzhou.isEmpty());
        for (View row : hangzhou) {
            // Every row, not just the first, must carry the city in its address, so the feed is
            // filtered by city.
            assertTrue(text(row, R.id.currimg_address).contains("杭州"));
        }
        // my photos want a login; after it a tap on the tip loads the author's own list
        int mine = pager(main).getAdapter().getCount() - 1;
        // My photos is the last page; the settle lets it show its tip before the text is read.
        pager(main).setCurrentItem(mine);
        AppRun.settle(300);
        assertEquals("请您登录之后查看我的时景图", text(page(main, mine), R.id.currimg_nodata_tip));
        assertTrue(page(main, mine).findViewById(R.id.no_data_news).isShown());
        // Logged out, the take-photo button opens the login screen, which is how this test logs in
        // mid-run.
        main.findViewById(R.id.currimg_take_photo).performClick();
        assertTrue(AppRun.logIn(AppRun.next(LoginAct.class), "weatherfan", "fan12345"));
        // After logging in, the page still shows the tip until it is tapped; that tap reloads the
        // list for the new user.
        page(main, mine).findViewById(R.id.no_data_news).performClick();
        AppRun.settle(1500);
        List<View> own = rows(main, mine);
        assertEquals(5, own.size());
        for (View row : own) {
            assertEquals("云朵观察员上报", text(row, R.id.currimg_auther));
        }
        AppRun.screenshot(main, "mine");
    }

    @Test
    public void likeCommentAndDeleteInTheDetailAndOnTheRows() throws Exception {
        MainAct main = photosTab("demo", "demo1234");
        // the detail of a feed row: like, take the like back, comment
        View row = shownRow(main, LATEST, 0);
        int comments = Integer.parseInt(text(row, R.id.currimg_assess_num));
        String mood = text(row, R.id.currimg_mood);
        tapRow(main, LATEST, 0);
        CurrImgDesAct des = AppRun.next(CurrImgDesAct.class);
        AppRun.settle(1000);
        assertEquals(mood, text(des, R.id.currimg_des_mood));
        int likes = Integer.parseInt(text(des, R.id.currimg_des_love_num));
        AppRun.tap(des, R.id.currimg_des_love, 1000);
        // Whether the first tap liked or unliked depends on the server's saved state, so the toast
        // decides the expected count: +1 for a like, -1 for an unlike.
        boolean liked = "点赞成功".equals(AppRun.lastToast());
        assertEquals(likes + (liked ? 1 : -1), Integer.parseInt(text(des, R.id.currimg_des_love_num)));
        AppRun.tap(des, R.id.currimg_des_love, 1000);
        // The second tap must undo the first, so the toast is the opposite one and the count
        // returns to where it started.
        assertEquals(liked ? "已取消点赞" : "点赞成功", AppRun.lastToast());
        assertEquals(likes, Integer.parseInt(text(des, R.id.currimg_des_love_num)));
        AppRun.type(des, R.id.currimg_replay_et, "云的层次真丰富");
        AppRun.tap(des, R.id.currimg_replay_send, 1500);
        assertEquals("评论成功", AppRun.lastToast());
        // The detail shows the comment count in brackets, e.g. 4 comments before gives "(5)"
        // after.
        assertEquals("(" + (comments + 1) + ")", text(des, R.id.currimg_des_response_num));
        ListView replies = des.findViewById(R.id.currimg_des_listview);
        // The new reply must be the list's first entry, so replies are shown newest first.
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("云的层次真丰富", text(reply, R.id.replay_content));
        assertEquals("演示用户", text(reply, R.id.replay_auther_name));
        AppRun.screenshot(des, "photo-detail");
        AppRun.tap(des, -1001, 200);
        AppRun.returnResult(main, des);
        // the row tells of the new comment
        assertEquals(String.valueOf(comments + 1), text(shownRow(main, LATEST, 0), R.id.currimg_assess_num));

        // a like on a row, kept when the row is drawn again, and its taking back
        row = shownRow(main, LATEST, 1);
        // Row 1 is used here because row 0 already had its like toggled in the detail above.
        likes = Integer.parseInt(text(row, R.id.currimg_love_num));
        row.findViewById(R.id.currimg_love).performClick();
        AppRun.settle(1000);
        liked = "点赞成功".equals(AppRun.lastToast());
        // The count is read from a freshly built view of the same row, so the new value must be
        // kept in the adapter's data, not just in the view that was clicked.
        assertEquals(likes + (liked ? 1 : -1), Integer.parseInt(text(rows(main, LATEST).get(1), R.id.currimg_love_num)));
        // The row is fetched again since the earlier view may have been recycled by the list.
        row = shownRow(main, LATEST, 1);
        row.findViewById(R.id.currimg_love).performClick();
        AppRun.settle(1000);
        assertEquals(liked ? "已取消点赞" : "点赞成功", AppRun.lastToast());
        assertEquals(likes, Integer.parseInt(text(rows(main, LATEST).get(1), R.id.currimg_love_num)));

        // a comment through a row's comment button counts on that photo in each feed that shows it
        String code = ((CurrImgBean.PublishBean) list(main, NATURE).getAdapter().getItem(1)).getCurrImgCode();
        // Adapter positions are kept, header included, so place[1] goes straight back into getView
        // below.
        List<int[]> places = new ArrayList<>(); // {tab, list position, comments}
        for (int tab : new int[] {NATURE, LATEST}) {
            // Starts at 1 to skip the header; the same photo may appear in several feeds.
            for (int i = 1; i < list(main, tab).getAdapter().getCount(); i++) {
                CurrImgBean.PublishBean photo = (CurrImgBean.PublishBean) list(main, tab).getAdapter().getItem(i);
                if (photo.getCurrImgCode().equals(code)) {
                    places.add(new int[] {tab, i, photo.getAssessNum()});
                }
            }
        }
        // The photo at NATURE's first row must also be somewhere in LATEST; two places, one per
        // feed, are expected.
        assertEquals(2, places.size());
        // NATURE's row 0 is list position 1, the same photo whose code was read above.
        shownRow(main, NATURE, 0).findViewById(R.id.currimg_assess).performClick();
        des = AppRun.next(CurrImgDesAct.class);
        AppRun.settle(1000);
        AppRun.type(des, R.id.currimg_replay_et, "好美的光");
        AppRun.tap(des, R.id.currimg_replay_send, 1500);
        assertEquals("评论成功", AppRun.lastToast());
        // Checked while the detail is still open, so the feeds must already hold the new count
        // without a reload.
        for (int[] place : places) {
            ListView feed = list(main, place[0]);
            // A fresh view from the adapter shows the adapter's data, whether or not the row is on
            // screen.
            View shown = feed.getAdapter().getView(place[1], null, feed);
            assertEquals(String.valueOf(place[2] + 1), text(shown, R.id.currimg_assess_num));
        }

        // my photos: delete one in its detail, another from its row's long press
        int mine = pager(main).getAdapter().getCount() - 1;
        // These rows are read before any delete, so own.size() is the count all later checks
        // subtract from.
        List<View> own = rows(main, mine);
        String first = text(own.get(0), R.id.currimg_mood);
        tapRow(main, mine, 0);
        des = AppRun.next(CurrImgDesAct.class);
        AppRun.settle(1000);
        assertEquals(first, text(des, R.id.currimg_des_mood));
        AppRun.tap(des, -1002, 1000);
        assertEquals("删除成功", AppRun.lastToast());
        assertTrue(des.isFinishing());
        // Returning the detail's result is what makes the list drop the deleted photo.
        AppRun.returnResult(main, des);
        List<View> left = rows(main, mine);
        // One delete leaves one row fewer; with five rows before, four remain.
        assertEquals(own.size() - 1, left.size());
        assertFalse(text(left.get(0), R.id.currimg_mood).equals(first));
        String second = text(left.get(0), R.id.currimg_mood);
        ListView list = list(main, mine);
        // The long-click listener is called directly with list position 1 (row 0) to open the
        // row's delete panel.
        list.getOnItemLongClickListener().onItemLongClick(list, shownRow(main, mine, 0), 1, 1);
        AppRun.settle(300);
        row = shownRow(main, mine, 0);
        assertTrue(row.findViewById(R.id.currimg_del_par).isShown());
        AppRun.screenshot(main, "delete-panel");
        row.findViewById(R.id.currimg_del).performClick();
        AppRun.settle(1000);
        assertEquals("删除成功", AppRun.lastToast());
        List<View> after = rows(main, mine);
        // Two deletes in all, so the list is two shorter than the first read.
        assertEquals(own.size() - 2, after.size());
        // the server no longer has them either
        pullDown(main, mine);
        // The pull down reloads from the server, so neither deleted photo may come back.
        for (View r : rows(main, mine)) {
            assertFalse(text(r, R.id.currimg_mood).equals(first) || text(r, R.id.currimg_mood).equals(second));
        }
    }

    @Test
    public void aPublishedPhotoShowsInTheFeedsWithItsValues() throws Exception {
        MainAct main = photosTab("demo", "demo1234");
        // Logged in, the take-photo button opens the publish screen directly, not the login
        // screen.
        main.findViewById(R.id.currimg_take_photo).performClick();
        PublishCurrImgAct publish = AppRun.next(PublishCurrImgAct.class);
        AppRun.settle(500);
        takePicture(publish);
        AppRun.type(publish, R.id.currimg_pulish_et, "雨后彩虹挂在天边");
        tapText(publish.findViewById(R.id.currimg_publish_fluidlayout), "自然风光");
        pickWeather(publish.findViewById(R.id.currimg_publish_gv), "小雨");
        AppRun.screenshot(publish, "publish");
        // The picture upload runs apart from the confirm, so confirm is retried until it is
        // accepted.
        confirmOnceUploaded(publish, R.id.publish_currimg_confirm);
        assertEquals("发布成功", AppRun.lastToast());
        AppRun.returnResult(main, publish);
        AppRun.settle(1000);
        // the app shows the latest photos, the new one first, with the values given
        assertEquals(LATEST, pager(main).getCurrentItem());
        View first = rows(main, LATEST).get(0);
        assertEquals("雨后彩虹挂在天边", text(first, R.id.currimg_mood));
        assertEquals("小雨", text(first, R.id.currimg_weather_des));
        assertEquals("演示用户上报", text(first, R.id.currimg_auther));
        AppRun.screenshot(main, "published-feed");
        // also in the feed of its tag and in the author's own list
        pullDown(main, NATURE);
        // The photo's tag "自然风光" puts it in the NATURE feed, which is read after a pull down.
        assertEquals("雨后彩虹挂在天边", text(rows(main, NATURE).get(0), R.id.currimg_mood));
        int mine = pager(main).getAdapter().getCount() - 1;
        pullDown(main, mine);
        assertEquals("雨后彩虹挂在天边", text(rows(main, mine).get(0), R.id.currimg_mood));
        // its detail shows the picture taken, served back by the server
        tapRow(main, LATEST, 0);
        CurrImgDesAct des = AppRun.next(CurrImgDesAct.class);
        // The image loads separately, so this polls up to 5 s for the camera's colour to appear.
        assertTrue(AppRun.waitUntil(() -> showsThePicture(des.findViewById(R.id.currimg_big_photo)), 5000));
        AppRun.screenshot(des, "published-detail");
    }

    /** True when the image view shows the camera's picture (its one colour). */
    static boolean showsThePicture(ImageView view) {
        // Until the image arrives the view holds no bitmap, or a drawable of another kind, so this
        // returns false.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel is sampled.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Each channel may drift by up to 7 after JPEG compression, e.g. (93, 148, 221) still
        // passes.
        return Math.abs(Color.red(pixel) - 90) < 8 && Math.abs(Color.green(pixel) - 150) < 8 && Math.abs(Color.blue(pixel) - 220) < 8;
    }

    @Test
    public void aReportWithoutAPhotoIsSentAndOneWithAPhotoShowsInTheFeed() throws Exception {
        // The report starts from the home page, not the photo tab.
        MainAct main = (MainAct) AppRun.start();
        assertTrue(AppRun.logIn(AppRun.next(LoginAct.class), "weatherfan", "fan12345"));
        AppRun.settle(1000);
        // without a photo: the phenomenon alone
        AppRun.tap(main, R.id.home_commit_weather, 200);
        CommitWeatherAct report = AppRun.next(CommitWeatherAct.class);
        AppRun.settle(1000);
        AppRun.screenshot(report, "report");
        // Confirming with no phenomenon picked must be refused with a toast and leave the screen
        // open.
        AppRun.tap(report, R.id.commit_weather_confirm, 200);
        assertEquals("请选择您认为的天气现象", AppRun.lastToast());
        pickWeather(report.findViewById(R.id.commit_weather_gv), "阴");
        AppRun.tap(report, R.id.commit_weather_confirm, 1000);
        assertEquals("天气上报成功，谢谢您的参与", AppRun.lastToast());
        assertTrue(report.isFinishing());
        // with a photo: the expanded part, the camera, mood and tag
        AppRun.tap(main, R.id.home_commit_weather, 200);
        CommitWeatherAct second = AppRun.next(CommitWeatherAct.class);
        AppRun.settle(1000);
        // Expands the photo part of the report, whose fields are typed into below.
        AppRun.tap(second, R.id.show_publish_currimg, 200);
        AppRun.type(second, R.id.currimg_pulish_et, "阴天的西湖");
        // a cancelled camera leaves the report as it is
        AppRun.tap(second, R.id.currimg_photo, 200);
        // Item 0 of the chooser starts the camera; a cancelled result is then returned for it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The intent that was started is answered as cancelled, and the screen must stay open.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(second.isFinishing());
        AppRun.tap(second, R.id.currimg_photo, 200);
        takePicture(second);
        tapText(second.findViewById(R.id.currimg_publish_fluidlayout), "天气实况");
        pickWeather(second.findViewById(R.id.commit_weather_gv), "阴");
        AppRun.screenshot(second, "report-photo");
        // With a photo, the report waits for the upload like a publish.
        confirmOnceUploaded(second, R.id.commit_weather_confirm);
        assertEquals("发布成功", AppRun.lastToast());
        // Opens the photo tab, where the report with a photo is expected at the top of the latest
        // feed.
        main.getBottomBar().getChildAt(2).performClick();
        AppRun.settle(1500);
        View first = rows(main, LATEST).get(0);
        assertEquals("阴天的西湖", text(first, R.id.currimg_mood));
        assertEquals("阴", text(first, R.id.currimg_weather_des));
        assertEquals("云朵观察员上报", text(first, R.id.currimg_auther));
    }
}
