/*
 * Rates a data set found through the home page search and checks the result both on screen and on
 * the server. pushed() asks the server for the user's pushed data sets and picks one by its data
 * code, so the rated flag and mean score can be read before and after. The test logs in first,
 * since pushed() sends LData.userInfo's login id and session id.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A data set found by the home page's search is rated, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingJobsTest {

    /** The user's own view of a pushed data set on the server: whether rated, and the mean score. */
    static JSONObject pushed(String dataCode) throws Exception {
        // Called only after a login, since the form below needs LData.userInfo.
        HttpURLConnection post = (HttpURLConnection) new URL(AppRun.server().url() + "/app/Rest/dataService/getPushData").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The session id is URL-encoded; the login id is sent as it is.
            out.write(("loginid=" + LData.userInfo.getLoginid() + "&sid=" + URLEncoder.encode(LData.userInfo.getSID(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter reads the whole answer as one token.
        try (InputStream in = post.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray content = JSON.parseObject(s.next()).getJSONArray("content");
            for (int i = 0; i < content.size(); i++) {
                // Returns the first entry whose datacode matches; with none, the assertion error
                // below is thrown.
                if (dataCode.equals(content.getJSONObject(i).getString("datacode"))) {
                    return content.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("not pushed: " + dataCode);
    }

    @Test
    public void aRatingNeedsStarsAndIsSentWithThree() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        assertTrue(AppRun.logIn(AppRun.next(LoginAct.class), "weatherfan", "fan12345"));
        AppRun.settle(1000);
        AppRun.tap(main, R.id.home_search, 200);
        DataSearchAct search = AppRun.next(DataSearchAct.class);
        PhotoJobsTest.tapText(search.findViewById(R.id.datasearch_fluidlayout_hot), "气温");
        AppRun.settle(1500);
        ListView found = search.findViewById(R.id.data_search_listview);
        // The first child of the result list is row 0, since this list has no header.
        View row = found.getChildAt(0);
        assertEquals("中国地面气象站逐小时观测资料", PhotoJobsTest.text(row, R.id.item_love_title));
        // The data set starts unrated, so a rerun against a server that already holds this rating
        // fails here.
        assertEquals("0", pushed("A.0012.0001").getString("IsEvaluate"));
        row.findViewById(R.id.material_list_assess).performClick();
        AssessAct assess = AppRun.next(AssessAct.class);
        // no stars: refused on the screen
        PhotoJobsTest.tapText(assess.findViewById(R.id.assess_fluidlayout), "数据真实可靠");
        AppRun.type(assess, R.id.et_assess_suggest, "要素齐全");
        // A tag and a suggestion without any stars must still be refused.
        AppRun.tap(assess, R.id.tv_assess_confirm, 500);
        assertEquals("请给资料打分", AppRun.lastToast());
        assertFalse(assess.isFinishing());
        // three stars: sent, and the screen closes
        AppRun.tap(assess, R.id.iv_assess_star3, 100);
        AppRun.screenshot(assess, "assess");
        AppRun.tap(assess, R.id.tv_assess_confirm, 1000);
        assertEquals("评价成功", AppRun.lastToast());
        assertTrue(assess.isFinishing());
        JSONObject rated = pushed("A.0012.0001");
        assertEquals("1", rated.getString("IsEvaluate"));
        // With a single rating of three, the mean the server returns is "3.0".
        assertEquals("3.0", rated.getString("EvaluateScore"));
    }
}
