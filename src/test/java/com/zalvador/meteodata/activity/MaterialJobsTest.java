/*
 * Drives the data-catalogue screens under Robolectric from the launcher onward, and checks what
 * each screen lists against what the server at AppRun.server() answers to the same request sent by
 * post. The static helpers chain into one path: launch and optionally log in as demo, open the
 * data tab, pick a category and a row, fill the query form through its dialogs and child screens,
 * then read the results screen as plain strings. post reads the session id the app stored in
 * LData.userInfo, so calls that send sid only make sense after a logged-in start. Taps are
 * followed by AppRun.settle or waitUntil so that assertions run on filled adapters and on screens
 * already started.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The jobs of the data catalogue, each from the launcher through the app's own screens against the stand-in server.
 * The helpers here serve MaterialRulesTest too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialJobsTest {

    // ---- helpers ---------------------------------------------------------------------------------------------

    static MainAct start(boolean logIn) throws Exception {
        // Launches through AppRun and takes the LoginAct expected to follow MainAct; with logIn
        // true it signs in as demo and hands the login result back to MainAct, otherwise the main
        // screen is returned without a session.
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        if (logIn) {
            assertTrue(AppRun.logIn(login, "demo", "demo1234"));
            AppRun.returnResult(main, login);
        }
        return main;
    }

    /** The data tab, once its catalogue arrived. */
    static MainAct dataTab(boolean logIn) throws Exception {
        MainAct main = start(logIn);
        // Bottom-bar child 1 is the data tab; the catalogue is given up to 10000 ms to fill the
        // right-hand list.
        main.getBottomBar().getChildAt(1).performClick();
        assertTrue(AppRun.waitUntil(() -> filled(main, R.id.expandlist_data_station), 10000));
        return main;
    }

    static boolean filled(Activity activity, int id) {
        // A missing id gives null here, so the method returns false instead of throwing and can be
        // polled by waitUntil before the screen is built.
        AdapterView<?> view = activity.findViewById(id);
        return view != null && view.getAdapter() != null && view.getAdapter().getCount() > 0;
    }

    static String text(Activity activity, int id) {
        // Fails with NullPointerException when the id is absent, and with ClassCastException when
        // it is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Passing a null convertView makes the adapter inflate a fresh row, so positions outside
        // the visible area can be read or clicked too.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Taps an item of a list or grid, as a finger does. */
    static void tapItem(Activity activity, int id, int position) {
        AdapterView<?> view = activity.findViewById(id);
        // The list's OnItemClickListener gets the freshly built row, the position and the
        // adapter's id for it, as with a real tap; the 300 ms settle lets the handler's work
        // finish.
        view.performItemClick(view.getAdapter().getView(position, null, (ViewGroup) view), position, view.getAdapter().getItemId(position));
        AppRun.settle(300);
    }

    /** Taps the left category of the data tab that has this name and waits for its rows. */
    static void category(MainAct main, String name) {
        ListView left = main.findViewById(R.id.lv_data_station_area);
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            // Compares the adapter item itself to the name, so the left list's items must be the
            // category strings; after the tap the header must show the same name.
            if (name.equals(left.getAdapter().getItem(i))) {
                tapItem(main, R.id.lv_data_station_area, i);
                assertEquals(name, text(main, R.id.tv_data_station_distribute_area_name));
                return;
            }
        }
        // Reached only after every category was compared without a match.
        throw new AssertionError("no category " + name);
    }

    /** Taps 查询 on a row of the data tab. */
    static void query(MainAct main, int position) {
        // Depends on the adapter wiring the 查询 listener inside getView, since the button belongs
        // to a row that is not on screen.
        row(main, R.id.expandlist_data_station, position).findViewById(R.id.material_list_search).performClick();
    }

    /** The query form started by 查询 of a data-tab row, with its server-defined sections loaded. */
    static MaterialDataQueryAct form(MainAct main, String category, int position) {
        category(main, category);
        query(main, position);
        MaterialDataQueryAct form = AppRun.next(MaterialDataQueryAct.class);
        assertNotNull(form);
        // The 1500 ms wait covers the form sections that are loaded from the server after the
        // screen starts.
        AppRun.settle(1500);
        return form;
    }

    /** Turns the wheels of the picker on screen to these values (-1 leaves a wheel) and presses 确定. */
    static void pick(int... values) {
        // Works on the most recently shown dialog only, so the caller must open the picker just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            // The index advances for every wheel that still has a value, even for -1, so pick(-1,
            // -1, -1, 6) leaves the first three wheels and sets the fourth to 6; wheels beyond
            // values.length stay as they are.
            if (view instanceof NumberPicker && wheel < values.length && values[wheel++] >= 0) {
                ((NumberPicker) view).setValue(values[wheel - 1]);
            }
        }
        for (View view : views) {
            // Every button labelled 确定 in the dialog is clicked.
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        AppRun.settle(300);
    }

    private static void collect(View view, List<View> out) {
        // Depth-first with the parent before its children, so the order of pickers matches their
        // order in the layout.
        out.add(view);
        // A NumberPicker's own children are not collected, so each wheel counts once in pick and
        // its inner text is left out of textsOf.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Chooses a province on ProvinceSelectAct (opened by the grid's 全部) and hands it back to the form. */
    static void province(MaterialDataQueryAct form, String name) {
        // Cell 3 of the province grid is 全部, which opens ProvinceSelectAct.
        tapItem(form, R.id.include3_GridView1, 3);
        ProvinceSelectAct select = AppRun.next(ProvinceSelectAct.class);
        ListView list = select.findViewById(R.id.lv_act_station_select_country);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on getShortname, so the list's items must be ProvinceBean.ProvinceInfoBean;
            // unknown names end in the AssertionError below.
            if (name.equals(((ProvinceBean.ProvinceInfoBean) list.getAdapter().getItem(i)).getShortname())) {
                tapItem(select, R.id.lv_act_station_select_country, i);
                // The province reaches the form only through this handed-back result; the 700 ms
                // settle covers the form reloading its station grid.
                AppRun.returnResult(form, select);
                AppRun.settle(700);
                return;
            }
        }
        throw new AssertionError("no province " + name);
    }

    /** The next started screen of this type, its intent carried across as a device parcels it (list extras copied). */
    static <T extends Activity> T nextParcelled(Class<T> type) {
        Intent intent = AppRun.started(type);
        // Returns null when no such screen was started; setup runs the whole create-to-resume
        // lifecycle on the parcelled intent.
        return intent == null ? null : Robolectric.buildActivity(type, parcelled(intent)).setup().get();
    }

    /** Hands a finished screen's result back, parcelled as a device does. */
    static void returnParcelled(Activity caller, Activity finished) {
        // The request intent is taken from the finished screen, and only the result intent goes
        // through the parcel.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                parcelled(shadowOf(finished).getResultIntent()));
        AppRun.settle(200);
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinding to 0 is needed because writing leaves the position at the end, and
            // createFromParcel would otherwise read nothing that was written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when writing or reading
            // throws.
            parcel.recycle();
        }
    }

    /** Taps 开始查询 and returns the results screen once its first page is listed. */
    static MaterialDataQueryResultAct results(MaterialDataQueryAct form) {
        form.findViewById(R.id.start_query).performClick();
        // The short settle lets the form run its checks before the next started screen is looked
        // up.
        AppRun.settle(200);
        MaterialDataQueryResultAct result = AppRun.next(MaterialDataQueryResultAct.class);
        // A refused form starts no results screen, so the last toast is put into the message to
        // show why.
        assertNotNull("no results screen; toast: " + AppRun.lastToast(), result);
        assertTrue(AppRun.waitUntil(() -> filled(result, R.id.material_result), 10000));
        return result;
    }

    /** Every row of a value result as "station | time | content". */
    static List<String> valueRows(Activity result) {
        List<String> out = new ArrayList<>();
        ListView list = result.findViewById(R.id.material_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Example of a row: "区站号(字符) : 58362 | 2024年06月30日06时 | 温度/气温(℃) : …"; the content
            // part is trimmed because its text may carry padding around the element values.
            out.add(text(row, R.id.material_result_station) + " | " + text(row, R.id.material_result_time) + " | "
                    + text(row, R.id.commen_listview_item).trim());
        }
        return out;
    }

    /** The list reports a scroll that came to rest on its last row. */
    static void scrollToEnd(MaterialDataQueryResultAct result) {
        ListView list = result.findViewById(R.id.material_result);
        int count = list.getAdapter().getCount();
        // Reports a window of 5 rows ending on the last one, e.g. count 20 gives first 15 and rows
        // 15 to 19; the idle state that follows is what asks for the next page in
        // chosenFilesGoIntoTheBasket. With fewer than 5 rows the first position would be negative.
        result.onScroll(list, count - 5, 5, count);
        result.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A form POST to the stand-in server, as another client sends it; the answer as JSON. */
    static Object post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs alternate name and value, and only values are URL-encoded, e.g. ("keywords",
            // "a b") gives "keywords=a+b"; an odd number of strings throws
            // ArrayIndexOutOfBoundsException.
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an HTTP error status; the "\\A" delimiter reads
        // the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty body is parsed as "null", which yields null rather than an exception.
            return JSON.parse(s.hasNext() ? s.next() : "null");
        }
    }

    static String sid() {
        // The session held by the app itself, so server calls here act as the user logged in on
        // screen.
        return LData.userInfo.getSID();
    }

    /** Categories and data-set rows; the home grid's satellite icon and the radar category open their entries. */
    @Test
    public void dataTabBrowsesTheCatalogue() throws Exception {
        MainAct main = start(false);
        // Read without a session, as the data tab is also opened here without logging in.
        JSONArray categories = JSON.parseArray(((JSONObject) post("/app/Rest/dataService/dataCategoryList")).getString("content"));
        // the home grid's satellite icon opens the data tab on the satellite category
        tapItem(main, R.id.home_ourdata_gv, 4);
        assertTrue(AppRun.waitUntil(() -> filled(main, R.id.expandlist_data_station), 10000));
        AppRun.screenshot(main, "satellite");
        // The left list holds one entry for each category the server returns.
        assertEquals(categories.size(), ((ListView) main.findViewById(R.id.lv_data_station_area)).getAdapter().getCount());
        assertEquals("卫星资料", text(main, R.id.tv_data_station_distribute_area_name));
        assertEquals(R.drawable.icon_sate, shadowOf(main.findViewById(R.id.material_icon).getBackground()).getCreatedFromResId());
        ListView right = main.findViewById(R.id.expandlist_data_station);
        // The satellite category shows two rows, and row 0 opens SatelliteGroupQueryAct.
        assertEquals(2, right.getAdapter().getCount());
        tapItem(main, R.id.expandlist_data_station, 0);
        assertNotNull(AppRun.next(SatelliteGroupQueryAct.class));
        // surface data sets: the rows are the category's data sets
        category(main, "地面资料");
        // Takes the surface category as the first entry of the server's list; each row title must
        // equal that data set's CHNName in order.
        JSONArray surface = JSON.parseArray(categories.getJSONObject(0).getString("subCategory"));
        assertEquals(surface.size(), right.getAdapter().getCount());
        for (int i = 0; i < surface.size(); i++) {
            assertEquals(surface.getJSONObject(i).getString("CHNName"), text(row(main, R.id.expandlist_data_station, i), R.id.item_love_title));
        }
        // radar: its sub-categories, each opening the radar list
        category(main, "天气雷达资料");
        // The radar category shows two rows, and row 1 opens RadarMaterialInfoAct.
        assertEquals(2, right.getAdapter().getCount());
        tapItem(main, R.id.expandlist_data_station, 1);
        assertNotNull(AppRun.next(RadarMaterialInfoAct.class));
    }

    /** A key word, then a second one, lists the matching data sets; the words stay in the history. */
    @Test
    public void keywordSearchListsMatchesAndKeepsHistory() throws Exception {
        MainAct main = dataTab(false);
        main.findViewById(R.id.material_search).performClick();
        DataSearchAct search = AppRun.next(DataSearchAct.class);
        AppRun.type(search, R.id.data_search_et_input, "气温");
        AppRun.tap(search, R.id.data_search_tv_dosearch, 1000);
        // The server is asked for its first page of 20 with an empty second word, and the list
        // must hold exactly that many rows.
        JSONArray expected = ((JSONObject) post("/app/Rest/dataService/keySearch", "keywords", "气温", "secondKey", "",
                "pageNum", "1", "pageSize", "20")).getJSONArray("content");
        // More than one match is needed so that narrowing by the second word to a single row
        // proves something.
        assertTrue(expected.size() > 1);
        ListView list = search.findViewById(R.id.data_search_listview);
        assertEquals(expected.size(), list.getAdapter().getCount());
        AppRun.screenshot(search, "search");
        AppRun.type(search, R.id.data_search_input2, "逐小时");
        AppRun.tap(search, R.id.data_search_dosearch2, 1000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("中国地面气象站逐小时观测资料", text(row(search, R.id.data_search_listview, 0), R.id.item_love_title));
        // a shorter word inside an earlier one is a history word of its own
        AppRun.type(search, R.id.data_search_et_input, "气");
        AppRun.tap(search, R.id.data_search_tv_dosearch, 1000);
        search.finish();
        main.findViewById(R.id.material_search).performClick();
        DataSearchAct again = AppRun.next(DataSearchAct.class);
        ViewGroup history = again.findViewById(R.id.datasearch_fluidlayout_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            words.add(((TextView) history.getChildAt(i)).getText().toString());
        }
        // The last word searched comes first, and the word typed in the second field is not kept
        // in the history.
        assertEquals("[气, 气温]", words.toString());
        // Child 1 is 气温, so rerunning it gives the first search's count again.
        history.getChildAt(1).performClick();
        AppRun.settle(1000);
        assertEquals(expected.size(), ((ListView) again.findViewById(R.id.data_search_listview)).getAdapter().getCount());
    }

    /** A data set's details, its favourite switched on and off, and its query button. */
    @Test
    public void detailsAndFavouriteOnOff() throws Exception {
        MainAct main = dataTab(true);
        // Row 0 of the first category is expected to be data set A.0012.0001, the code compared
        // below.
        row(main, R.id.expandlist_data_station, 0).findViewById(R.id.material_item).performClick();
        MaterialListDetailsAct details = AppRun.next(MaterialListDetailsAct.class);
        assertTrue(AppRun.waitUntil(() -> text(details, R.id.material_name).length() > 0, 10000));
        JSONObject detail = JSON.parseArray(((JSONObject) post("/app/Rest/dataService/detail", "dataCode", "A.0012.0001"))
                .getString("content")).getJSONObject(0);
        assertEquals(detail.getString("CHNName"), text(details, R.id.material_name));
        assertEquals(detail.getString("DataBeginTime"), text(details, R.id.material_start_time));
        assertEquals(detail.getString("DataEndTime"), text(details, R.id.material_end_time));
        AppRun.screenshot(details, "details");
        // The same button toggles; each toast and the server's favourite list are checked after
        // each press.
        AppRun.tap(details, R.id.material_detail_collect_ibt, 1000);
        assertEquals("收藏成功", AppRun.lastToast());
        assertTrue(favourites().contains("A.0012.0001"));
        AppRun.tap(details, R.id.material_detail_collect_ibt, 1000);
        assertEquals("取消收藏成功", AppRun.lastToast());
        assertFalse(favourites().contains("A.0012.0001"));
        details.findViewById(R.id.material_remark).performClick();
        assertEquals("A.0012.0001", AppRun.next(AssessAct.class).getIntent().getStringExtra("dataCode"));
        details.findViewById(R.id.material_climite_button).performClick();
        assertEquals("0", AppRun.next(MyProductAct.class).getIntent().getStringExtra("position"));
        details.findViewById(R.id.material_option_button).performClick();
        MaterialDataQueryAct form = AppRun.next(MaterialDataQueryAct.class);
        assertEquals("A.0012.0001", form.getIntent().getStringExtra("dataCode"));
    }

    static String favourites() throws Exception {
        // The content is a plain string, so callers test membership by substring.
        return ((JSONObject) post("/app/Rest/userService/getFavorite", "sid", sid(), "loginid", "demo")).getString("content");
    }

    /** A date range, a province's station and two elements give exactly the rows the server has for them. */
    @Test
    public void queryFormGivesTheRowsOfItsConditions() throws Exception {
        MaterialDataQueryAct form = form(dataTab(true), "地面资料", 0);
        // Default start shown by the form before any change.
        assertEquals("2024-06-30 00", text(form, R.id.include1_tv_start));
        form.findViewById(R.id.include1_tv_start).performClick();
        // The fourth wheel is the hour, so the start becomes hour 06 and the end hour 08.
        pick(-1, -1, -1, 6);
        form.findViewById(R.id.include1_tv_end).performClick();
        pick(-1, -1, -1, 8);
        assertEquals("2024-06-30 06", text(form, R.id.include1_tv_start));
        assertEquals("2024-06-30 08", text(form, R.id.include1_tv_end));
        province(form, "上海");
        // After the province is chosen, the first cell of the station grid must be a station named
        // 上海.
        assertEquals("上海", ((DataStationInfoBean) ((AdapterView<?>) form.findViewById(R.id.include3_GridView2)).getAdapter().getItem(0)).getCNAME());
        tapItem(form, R.id.include3_GridView2, 0);
        tapItem(form, R.id.include4_GridView1, 3); // 全部: the whole element list
        GridViewClickAllAct elements = nextParcelled(GridViewClickAllAct.class);
        // Rows 0 and 1 of the element list, whose names show in the form's element title below.
        tapItem(elements, R.id.gridview_allclick_listview, 0);
        tapItem(elements, R.id.gridview_allclick_listview, 1);
        // The title-bar button finishes the screen with the chosen elements as its result.
        elements.findViewById(R.id.bt_gridview_select_left_titlebar).performClick();
        returnParcelled(form, elements);
        assertEquals("温度/气温(℃)   气压(百帕)", text(form, R.id.include4_title1).trim());
        AppRun.screenshot(form, "query-form");
        MaterialDataQueryResultAct result = results(form);
        AppRun.screenshot(result, "query-results");
        // The same conditions the form was given: 06:00:00 to 08:59:59, station 58362, elements
        // TEM and PRS.
        JSONArray rows = JSON.parseArray(((JSONObject) post("/app/Rest/dataService/search", "sid", sid(), "pageNum", "1", "pageSize", "20",
                "dataCode", "SURF_CHN_MUL_HOR", "timeRange", "[20240630060000,20240630085959]", "staIds", "58362", "elements", "TEM,PRS"))
                .getString("DS"));
        // Three hours, 06, 07 and 08, so three rows.
        assertEquals(3, rows.size());
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // The date and the TEM and PRS values come from the server's row, so the test follows
            // its data rather than fixed numbers.
            expected.add("区站号(字符) : 58362 | 2024年06月30日" + r.getString("Hour") + "时 | 温度/气温(℃) : " + r.getString("TEM")
                    + "   气压(百帕) : " + r.getString("PRS"));
        }
        assertEquals(expected, valueRows(result));
    }

    /** A direct file list, paged; two chosen files go into the data basket. */
    @Test
    public void chosenFilesGoIntoTheBasket() throws Exception {
        // Row 0 of this category opens the results screen directly as a file list, without a form.
        MainAct main = dataTab(true);
        category(main, "海洋气象资料");
        query(main, 0);
        MaterialDataQueryResultAct result = AppRun.next(MaterialDataQueryResultAct.class);
        assertTrue(AppRun.waitUntil(() -> filled(result, R.id.material_result), 10000));
        ListView list = result.findViewById(R.id.material_result);
        // The first page holds 20 files, and the second brings the total to 28.
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(result);
        scrollToEnd(result); // a second scroll while the next page loads asks for it once
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getCount() == 28, 10000));
        // The extra wait followed by the same count shows the second scroll did not append a page
        // twice.
        AppRun.settle(1000);
        assertEquals(28, list.getAdapter().getCount());
        // After the select-all control and the two taps, the basket must hold exactly rows 2 and
        // 25.
        AppRun.tap(result, R.id.material_dataquery_file_selectall, 100);
        tapItem(result, R.id.material_result, 2);
        tapItem(result, R.id.material_result, 25);
        // The file names are read from rebuilt rows and must equal the file IDs the server stored,
        // in tap order.
        String first = text(row(result, R.id.material_result, 2), R.id.material_result_file_name);
        String second = text(row(result, R.id.material_result, 25), R.id.material_result_file_name);
        AppRun.screenshot(result, "files");
        AppRun.tap(result, R.id.material_dataquery_file_confirm, 1000);
        assertEquals("加入数据篮成功", AppRun.lastToast());
        assertNotNull(AppRun.next(MyShoppingCartAct.class));
        JSONArray cars = ((JSONObject) post("/app/Rest/dataService/carView", "sid", sid(), "loginID", "demo"))
                .getJSONObject("content").getJSONArray("car");
        // Only one basket entry, for data set K.0001.0001, holding the two files.
        assertEquals(1, cars.size());
        assertEquals("K.0001.0001", cars.getJSONObject(0).getString("dataCode"));
        JSONArray files = cars.getJSONObject(0).getJSONArray("file");
        assertEquals(2, files.size());
        assertEquals(first, files.getJSONObject(0).getString("ID"));
        assertEquals(second, files.getJSONObject(1).getString("ID"));
    }

    /** The help texts of the support hub show their asset texts. */
    @Test
    public void helpTextsShowTheirAssets() throws Exception {
        MainAct main = start(false);
        // Bottom-bar child 4 is the tab with the support entry.
        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(500);
        main.findViewById(R.id.myself_user_support_cfg).performClick();
        UserSupportAct support = AppRun.next(UserSupportAct.class);
        int[] rows = {R.id.user_support_01, R.id.user_support_05, R.id.user_support_06};
        Class<?>[] screens = {MeteoDataIntroduceAct.class, GetDataAct.class, DataQualityDeclareAct.class};
        String[] assets = {"meteodata_introduce.txt", "get_data.txt", "data_quality_declare.txt"};
        // rows, screens and assets are matched by index, so the three arrays must stay the same
        // length and order.
        for (int i = 0; i < rows.length; i++) {
            support.findViewById(rows[i]).performClick();
            Activity shown = AppRun.next();
            assertEquals(screens[i], shown.getClass());
            // The asset is read as HTML and turned into its shown text, the same form a TextView
            // ends up with.
            String expected = Html.fromHtml(FileUtil.getAssetStr(RuntimeEnvironment.getApplication().getResources(), "data/" + assets[i])).toString();
            // The length check keeps a missing or empty asset from passing the contains check.
            assertTrue(expected.length() > 20);
            // Passes only if one TextView holds the whole converted text.
            assertTrue(textsOf(shown.getWindow().getDecorView()).contains(expected));
        }
    }

    private static List<String> textsOf(View view) {
        // Collected with collect, so buttons and text fields count as TextViews too, while the
        // inner text of a NumberPicker is left out.
        List<View> all = new ArrayList<>();
        collect(view, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
