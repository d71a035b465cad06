/*
 * Checks the rules the catalogue jobs depend on, using MaterialJobsTest's helpers to launch, log
 * in as demo, open the data tab and reach a query form or results screen. A refused condition is
 * detected through the last toast together with the absence of a started results screen. An
 * accepted one is checked through the rows listed on the results screen, or through the basket and
 * order records the server returns to post. stationsQueried taps 开始查询 itself, so it has to be the
 * last step on a form.
 */
package com.zalvador.meteodata.activity;

import static com.zalvador.meteodata.activity.MaterialJobsTest.category;
import static com.zalvador.meteodata.activity.MaterialJobsTest.dataTab;
import static com.zalvador.meteodata.activity.MaterialJobsTest.filled;
import static com.zalvador.meteodata.activity.MaterialJobsTest.form;
import static com.zalvador.meteodata.activity.MaterialJobsTest.nextParcelled;
import static com.zalvador.meteodata.activity.MaterialJobsTest.pick;
import static com.zalvador.meteodata.activity.MaterialJobsTest.post;
import static com.zalvador.meteodata.activity.MaterialJobsTest.query;
import static com.zalvador.meteodata.activity.MaterialJobsTest.returnParcelled;
import static com.zalvador.meteodata.activity.MaterialJobsTest.results;
import static com.zalvador.meteodata.activity.MaterialJobsTest.scrollToEnd;
import static com.zalvador.meteodata.activity.MaterialJobsTest.sid;
import static com.zalvador.meteodata.activity.MaterialJobsTest.tapItem;
import static com.zalvador.meteodata.activity.MaterialJobsTest.text;
import static com.zalvador.meteodata.activity.MaterialJobsTest.valueRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalvador.meteodata.bean.DataStationInfoBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zalvador.meteodata2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The rules the catalogue jobs rest on: the form's conditions, what it sends, the basket entry, a lost session. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRulesTest {

    /** A start after the end is refused and changes nothing sent; a span past the data set's limit is refused. */
    @Test
    public void theDateRangeSentIsTheOneShownWithinItsLimit() throws Exception {
        // Row 1 of 地面资料 has a day-only date form; element 0 is chosen so that only the date
        // decides the outcome.
        MaterialDataQueryAct form = form(dataTab(true), "地面资料", 1);
        tapItem(form, R.id.include4_GridView1, 0);
        form.findViewById(R.id.include1_tv_start).performClick();
        // The third wheel is the day; a start of 25 and then an end of 24 is refused and leaves
        // both dates as they were.
        pick(-1, -1, 25);
        form.findViewById(R.id.include1_tv_end).performClick();
        pick(-1, -1, 24);
        assertEquals("开始日期不能大于结束日期", AppRun.lastToast());
        assertEquals("2024-06-25", text(form, R.id.include1_tv_start));
        assertEquals("2024-06-30", text(form, R.id.include1_tv_end));
        form.findViewById(R.id.include1_tv_start).performClick();
        // A start of 21 against an end of 30 spans 9 days, past the 7-day limit, so 开始查询 is
        // refused and no results screen starts.
        pick(-1, -1, 21);
        form.findViewById(R.id.start_query).performClick();
        AppRun.settle(200);
        assertEquals("起始时间不能大于截止时间，且相差不大于7天", AppRun.lastToast());
        assertNull(AppRun.next(MaterialDataQueryResultAct.class));
        form.findViewById(R.id.include1_tv_start).performClick();
        pick(-1, -1, 25);
        List<String> rows = valueRows(results(form));
        // Days 25 to 30 give six rows in order, e.g. day 27 is row 2, all for station 54511.
        for (int day = 25; day <= 30; day++) {
            assertTrue(rows.get(day - 25), rows.get(day - 25).startsWith("区站号(字符) : 54511 | 2024年06月" + day + "日 | 平均气温(℃) : "));
        }
    }

    /** The range drawn on the map under 空间选择 goes into the query: only the stations inside it are listed. */
    @Test
    public void theSpatialRangeDrawnOnTheMapIsQueried() throws Exception {
        MaterialDataQueryAct form = form(dataTab(true), "地面资料", 1);
        assertEquals("空间选择", text(form, R.id.material_dt));
        tapItem(form, R.id.include4_GridView1, 0);
        form.findViewById(R.id.select_maprange).performClick();
        MapDataRangeAct map = AppRun.next(MapDataRangeAct.class);
        ((MapView) map.findViewById(R.id.mapview_map_info)).getMap().performMapClick(new LatLng(35, 125));
        map.findViewById(-1001).performClick();
        AppRun.returnResult(form, map);
        // The first pair comes from the map screen, and the form shows the handed-back range as it
        // is.
        assertEquals("90.0000,20.0000,125.0000,35.0000", text(form, R.id.maprange_title));
        // 上海, 杭州, 武汉, 广州, 成都 lie inside; 北京, 天津, 沈阳 north of 35°
        assertEquals("[56294, 57494, 58362, 58457, 59287]", stationsQueried(form).toString());
    }

    /** Missing or out-of-range conditions are refused with their own message; a day-of-year range selects its days. */
    @Test
    public void theFormRefusesMissingAndOutOfRangeConditions() throws Exception {
        MainAct main = dataTab(true);
        // Querying 高空气象资料 without choosing a time is refused with its own message.
        MaterialDataQueryAct upper = form(main, "高空气象资料", 0);
        upper.findViewById(R.id.start_query).performClick();
        assertEquals("请选择时次", AppRun.lastToast());
        MaterialDataQueryAct form = form(main, "科考资料", 0);
        tapItem(form, R.id.include4_GridView1, 0);
        // Day 0 is below the range 1 to 365.
        AppRun.type(form, R.id.include_rixu_start, "0");
        form.findViewById(R.id.start_query).performClick();
        assertEquals("日期范围为1-365天", AppRun.lastToast());
        // A number too long for an int is refused with the same message, so it does not escape the
        // range check.
        AppRun.type(form, R.id.include_rixu_start, "99999999999");
        form.findViewById(R.id.start_query).performClick();
        assertEquals("日期范围为1-365天", AppRun.lastToast());
        AppRun.type(form, R.id.include_rixu_start, "176");
        AppRun.type(form, R.id.include_rixu_end, "172");
        form.findViewById(R.id.start_query).performClick();
        assertEquals("起始时间不能大于终止时间", AppRun.lastToast());
        assertNull(AppRun.next(MaterialDataQueryResultAct.class));
        // Days 172 to 175 give four rows.
        AppRun.type(form, R.id.include_rixu_start, "172");
        AppRun.type(form, R.id.include_rixu_end, "175");
        List<String> rows = valueRows(results(form));
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) { // 2024 is a leap year: day 172 is 20 June
            assertTrue(rows.get(i), rows.get(i).startsWith("区站号(字符) : 89058 | 2024年06月" + (20 + i) + "日 | 平均气温(℃) : "));
        }
    }

    /** The conditions go into the basket DES3-encoded: the order made of the entry counts the query's rows. */
    @Test
    public void theBasketEntryHoldsTheQuerysConditions() throws Exception {
        MaterialDataQueryAct form = form(dataTab(true), "地面资料", 0);
        // Station 0 and element 0 with the default time, which gives the 24 rows checked at the
        // end.
        tapItem(form, R.id.include3_GridView2, 0);
        tapItem(form, R.id.include4_GridView1, 0);
        MaterialDataQueryResultAct result = results(form);
        assertTrue(AppRun.waitUntil(() -> ((ListView) result.findViewById(R.id.material_result)).getAdapter().getCount() == 20, 5000));
        AppRun.tap(result, R.id.material_dataquery_confirm, 1000);
        assertEquals("加入数据篮成功", AppRun.lastToast());
        assertNotNull(AppRun.next(MyShoppingCartAct.class));
        JSONArray cars = ((JSONObject) post("/app/Rest/dataService/carView", "sid", sid(), "loginID", "demo"))
                .getJSONObject("content").getJSONArray("car");
        // The newest basket entry is taken as the last one in the server's list.
        String id = cars.getJSONObject(cars.size() - 1).getString("ID");
        assertEquals("true", ((JSONObject) post("/app/Rest/dataService/createOrder", "sid", sid(), "loginID", "demo",
                "carlist", "{\"" + id + "\":{\"list\":\"\"}}")).getString("status"));
        JSONArray orders = JSON.parseArray(((JSONObject) post("/app/Rest/orderDataService/demo/orders/" + sid())).getString("content"));
        // The first order's sub-orders hold the search conditions decoded by the server.
        JSONArray subs = JSON.parseArray(((JSONObject) post("/app/Rest/orderDataService/subOrders/"
                + orders.getJSONObject(0).getString("orderCode") + "/" + sid())).getString("content"));
        String cond = subs.getJSONObject(0).getString("searchCond");
        // 北京's station 54511, 2024-06-30 00–23 时: 24 rows
        assertTrue(cond, cond.contains("54511") && cond.contains("24条"));
    }

    /** A search refused for a lost session asks for a login, then reloads with the new session. */
    @Test
    public void aLostSessionLogsInAgainAndReloads() throws Exception {
        MainAct main = dataTab(true);
        category(main, "海洋气象资料");
        query(main, 0);
        MaterialDataQueryResultAct result = AppRun.next(MaterialDataQueryResultAct.class);
        assertTrue(AppRun.waitUntil(() -> filled(result, R.id.material_result), 10000));
        post("/app/Rest/userService/demo/demo1234/userLogin"); // the same user logs in elsewhere
        // The next page is asked for with the replaced session, which is refused and leads to
        // LoginAct.
        scrollToEnd(result);
        AppRun.settle(1000);
        LoginAct login = AppRun.next(LoginAct.class);
        assertNotNull(login);
        assertTrue(AppRun.logIn(login, "demo", "demo1234"));
        AppRun.returnResult(result, login);
        AppRun.settle(1500);
        // After the new login no further login screen is started, and the reload brings more than
        // the first 20 rows.
        assertNull(AppRun.next(LoginAct.class));
        assertTrue(((ListView) result.findViewById(R.id.material_result)).getAdapter().getCount() > 20);
    }

    /** A value data set searched directly (no form) lists its rows with their names. */
    @Test
    public void aDirectValueSearchListsItsRows() throws Exception {
        MainAct main = dataTab(true);
        category(main, "科考资料");
        // Row 1 of 科考资料 goes straight to its value results; the first row's text is compared in
        // full.
        query(main, 1);
        MaterialDataQueryResultAct result = AppRun.next(MaterialDataQueryResultAct.class);
        assertTrue(AppRun.waitUntil(() -> filled(result, R.id.material_result), 10000));
        List<String> rows = valueRows(result);
        assertEquals(10, rows.size());
        assertEquals("区站号(字符) : 01007 | 2024年06月21日 | 平均气温(℃) : 2.1   平均相对湿度(%) : 91", rows.get(0));
    }

    /** In a grid of three element groups, the third can be chosen, and its one element. */
    @Test
    public void theLastCellOfAShortGridCanBeChosen() throws Exception {
        MaterialDataQueryAct form = form(dataTab(true), "高空气象资料", 0);
        // Cell 2 is the last of the three groups, and choosing it fills the second grid, whose
        // only cell is chosen next.
        tapItem(form, R.id.include4_GridView21, 2);
        assertEquals("位势高度", text(form, R.id.include4_title21));
        tapItem(form, R.id.include4_GridView22, 0);
        assertEquals("位势高度(位势米)", text(form, R.id.include4_title22).trim());
    }

    /** 全部 of a province's four stations opens the station list; the stations picked there are the ones queried. */
    @Test
    public void theStationsPickedInTheWholeListAreQueried() throws Exception {
        MaterialDataQueryAct form = form(dataTab(true), "地面资料", 0);
        // Cell 3 of the station grid is 全部 for a province with four stations; the list screen gets
        // a parcelled intent.
        tapItem(form, R.id.include3_GridView2, 3);
        StationSelectAct select = nextParcelled(StationSelectAct.class);
        ListView list = select.findViewById(R.id.lv_act_station_select_country);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((DataStationInfoBean) list.getAdapter().getItem(i)).getCNAME();
            // Picked by name wherever they stand in the list.
            if (name.equals("延庆") || name.equals("海淀")) {
                tapItem(select, R.id.lv_act_station_select_country, i);
            }
        }
        select.findViewById(R.id.bt_station_select_left_titlebar).performClick();
        returnParcelled(form, select);
        // The form shows the picked stations by name and id, 海淀 first, whatever the tap order.
        assertEquals("海淀[54399]   延庆[54406]", text(form, R.id.include3_ll2).trim());
        tapItem(form, R.id.include4_GridView1, 0);
        assertEquals("[54399, 54406]", stationsQueried(form).toString());
    }

    /** The stations of the rows the form's query lists, sorted. */
    static Set<String> stationsQueried(MaterialDataQueryAct form) {
        Set<String> stations = new TreeSet<>();
        // Example: "区站号(字符) : 54399 | …" gives "54399"; the TreeSet sorts the ids and drops
        // repeats from rows of the same station.
        for (String row : valueRows(results(form))) {
            stations.add(row.substring("区站号(字符) : ".length(), row.indexOf(" |")));
        }
        return stations;
    }
}
