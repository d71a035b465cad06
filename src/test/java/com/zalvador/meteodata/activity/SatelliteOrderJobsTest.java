/*
 * Drives the app's satellite, radar, basket, order, product-loop and favourite screens under
 * Robolectric and checks what their views show. The static helpers read view text recursively,
 * find and tap list rows and grid cells, walk from the data tab into a radar group, and fill the
 * basket through the query result screen. SatelliteOrderRulesTest reuses these helpers through
 * static imports. A few helpers skip the screens and speak HTTP directly to AppRun.server().url().
 * They empty the logged-in user's basket, or read a product's frame times so that the loop screen
 * can be compared with them. Tests that touch the basket log in first and then empty it, so each
 * starts from nothing, whatever earlier tests left on the server.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The jobs of satellite and radar data, the data basket, orders, product loops and favourites, each driven from the
 * launcher through the app's own screens against the stand-in server. The basket is filled the way a person fills
 * it: radar data list → 查询 → result screen → 加入数据篮.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SatelliteOrderJobsTest {

    // ---- helpers shared with SatelliteOrderRulesTest ----------------------------------------------------------

    /** All the text a view shows, joined. */
    static String textOf(View view) {
        // A TextView answers with its own text whatever its own visibility; only children are
        // checked for visibility, so the caller decides about the root view.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        // Views that are neither text nor group, such as images, add nothing. Children are joined
        // with no separator, so a basket row with a title and a 删除 button reads
        // "中国新一代天气雷达基数据(北京站)删除", which is the form the basket assertions expect.
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
                    b.append(textOf(g.getChildAt(i)));
                }
            }
        }
        return b.toString();
    }

    /** The texts of the rows a list shows on screen. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Only the children the list has laid out are seen, so rows scrolled off screen are
        // missed. Children with no text, such as a list's extra header or footer views, are
        // dropped, so the result can be shorter than getChildCount().
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = textOf(list.getChildAt(i));
            if (!text.isEmpty() && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(text);
            }
        }
        return out;
    }

    /** The row on screen whose text contains this. */
    static View row(ListView list, String text) {
        // The first child whose text contains the string wins, so "订单编号" picks the topmost order
        // row. On a miss, the error lists what the list does show.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Taps a row of a list, as a finger on it does. */
    static void tapRow(ListView list, View row) {
        // The position is taken from the list itself, so header views are counted just as a real
        // tap would count them, and the item id matches that position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppRun.settle(300);
    }

    /** The labels of a grid's cells. */
    static List<String> labels(View root, int gridId) {
        GridView grid = root.findViewById(gridId);
        List<String> out = new ArrayList<>();
        // Cells are built from the adapter with no recycled view, so every item is counted,
        // including cells the grid has not laid out. A grid with no adapter yet gives an empty
        // list, which the wait loops elsewhere poll on.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            out.add(textOf(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }

    /** Taps the cell of a grid that shows this label. */
    static void tapCell(View root, int gridId, String label) {
        GridView grid = root.findViewById(gridId);
        // The index in labels() is an adapter position.
        int i = labels(root, gridId).indexOf(label);
        assertTrue("no cell " + label, i >= 0);
        // The adapter position becomes a child index by subtracting the first visible position.
        // For example, position 3 with first visible 0 is child 3. The position doubles as the id.
        grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
        AppRun.settle(300);
    }

    /** Runs the main looper without moving its clock (no delayed message comes due) until the condition holds. */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The timeout is wall-clock time. Each pass sleeps 20 ms so work on other threads, such as
        // image and list loads, can progress. It then runs only what is already queued on the main
        // looper. On timeout it returns false rather than throwing, so callers wrap it in
        // assertTrue.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** The app started and logged in as this user through the login screen the start opens. */
    static MainAct loggedIn(String user, String password) throws Exception {
        // The login screen is taken only after the start has opened it. Its result is handed back
        // to main only after logIn succeeds, as a finished login screen would do on a device.
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, user, password));
        AppRun.returnResult(main, login);
        return main;
    }

    /** The data tab with this category chosen in its left list. */
    static void dataCategory(MainAct main, String category) {
        // Child 1 of the bottom bar is the tab with the data categories. Its left list fills
        // asynchronously, so the code waits up to 10 s before looking for the category; row()
        // fails the test if the category never appears.
        main.getBottomBar().getChildAt(1).performClick();
        AppRun.settle(300);
        ListView left = main.findViewById(R.id.lv_data_station_area);
        assertTrue(AppRun.waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() > 0, 10000));
        tapRow(left, row(left, category));
    }

    /** The radar data list of one radar group (0 雷达基数据, 1 雷达拼图产品) from the data tab. */
    static RadarMaterialInfoAct radarGroup(MainAct main, int group) {
        dataCategory(main, "天气雷达资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        // The group number is a child index in the right-hand list, so it counts laid-out children
        // from the top: 0 is the first group, 1 the second.
        tapRow(right, right.getChildAt(group));
        RadarMaterialInfoAct radar = AppRun.next(RadarMaterialInfoAct.class);
        AppRun.settle(200);
        return radar;
    }

    /** From a radar data list: the first data set's 查询 → the result screen → 加入数据篮 → the basket it opens. */
    static MyShoppingCartAct addToBasket(RadarMaterialInfoAct radar) {
        ListView sets = radar.findViewById(R.id.radar_materialinfo_listview);
        // Only the first data set's 查询 button is used.
        sets.getChildAt(0).findViewById(R.id.material_list_search).performClick();
        MaterialDataQueryResultAct result = AppRun.next(MaterialDataQueryResultAct.class);
        ListView files = result.findViewById(R.id.material_result);
        // The file list loads asynchronously; the confirm button is pressed only once it has
        // files.
        assertTrue(AppRun.waitUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0, 10000));
        result.findViewById(R.id.material_dataquery_file_confirm).performClick();
        // Success is seen in three steps: the result screen finishes, the 加入数据篮成功 toast appears,
        // and the basket screen is started.
        assertTrue(AppRun.waitUntil(result::isFinishing, 10000));
        assertEquals("加入数据篮成功", AppRun.lastToast());
        return basketShown(AppRun.next(MyShoppingCartAct.class));
    }

    /** The basket once its rows (or its empty view) show. */
    static MyShoppingCartAct basketShown(MyShoppingCartAct cart) {
        ListView list = cart.findViewById(R.id.lv_my_data_basket_list);
        // Either the first basket row or the empty view ends the wait, so this works for a full
        // basket and for an empty one.
        assertTrue(AppRun.waitUntil(() -> list.getChildCount() > 0
                || cart.findViewById(R.id.shoppingcar_nodata).getVisibility() == View.VISIBLE, 10000));
        return cart;
    }

    /** Empties the user's basket on the server with the app's session (a fixture, so that tests start alike). */
    static void emptyBasket() throws Exception {
        // The session comes from LData.userInfo, so this only works after loggedIn has filled it.
        String session = "loginID=" + LData.userInfo.getLoginid() + "&sid=" + LData.userInfo.getSID();
        // The carView answer holds the basket under content.car. Each entry is deleted by its ID
        // and storageType, and an empty array sends no delete.
        JSONArray cars = JSON.parseObject(post("/app/Rest/dataService/carView", session)).getJSONObject("content").getJSONArray("car");
        for (int i = 0; i < cars.size(); i++) {
            JSONObject car = cars.getJSONObject(i);
            post("/app/Rest/dataService/deleteCar", session + "&goodsId=" + car.getString("ID") + "&storageType=" + car.getString("storageType"));
        }
    }

    /**
     * The form is sent as a UTF-8 urlencoded POST body; callers build the form string themselves.
     */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed server call fails the test
        // instead of returning a body.
        return read(c.getInputStream());
    }

    static String get(String path) throws Exception {
        // The body of a GET is read whole, the same way post() reads a response.
        return read(new URL(AppRun.server().url() + path).openStream());
    }

    private static String read(InputStream in) {
        // The delimiter \A matches only the start of input, so next() returns the whole stream as
        // one token. An empty stream has no token and gives "". Closing the Scanner also closes
        // the stream.
        try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    static String enc(String s) throws Exception {
        // Encodes a form value in UTF-8; a space, for example, becomes "+".
        return URLEncoder.encode(s, "UTF-8");
    }

    // ---- the jobs --------------------------------------------------------------------------------------------

    @Test
    public void groupQueryShowsSeriesThenASatellitesInstrumentsAndTheirDataSets() throws Exception {
        // No login is needed for the satellite query screens.
        MainAct main = (MainAct) AppRun.start();
        dataCategory(main, "卫星资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        tapRow(right, row(right, "分组查询"));
        SatelliteGroupQueryAct group = AppRun.next(SatelliteGroupQueryAct.class);
        ListView groups = group.findViewById(R.id.lv_material_satellite);
        assertTrue(AppRun.waitUntil(() -> groups.getChildCount() == 2, 10000));
        // Each row joins the names of its series cells, so the first row holds four series and the
        // second row holds two.
        assertEquals(Arrays.asList("风云一号风云二号风云三号风云四号", "NOAA系列葵花系列"), rows(groups));

        // The third series cell of the first row is 风云三号, by the order asserted above. Opening it
        // shows that series' satellites below the row.
        groups.getChildAt(0).findViewById(R.id.gv_item_material_sate_group_name3).performClick();
        AppRun.settle(300);
        AppRun.screenshot(group, "series-open");
        GridView satellites = groups.getChildAt(0).findViewById(R.id.gv_item_material_sate_group);
        assertTrue(satellites.isShown());
        assertEquals(Arrays.asList("FY-3B", "FY-3C", "FY-3D"), labels(groups.getChildAt(0), R.id.gv_item_material_sate_group));
        // Child 1 of the satellite grid is FY-3C, by the label order just checked.
        satellites.getChildAt(1).findViewById(R.id.tv_item_material_sate_child_name1).performClick();

        SatelliteInstrumentAct instruments = AppRun.next(SatelliteInstrumentAct.class);
        ListView sets = instruments.findViewById(R.id.satellite_instrument_listview);
        assertTrue(AppRun.waitUntil(() -> sets.getChildCount() > 0, 10000));
        // The instrument grid sits in the activity layout, not in the list, so it is searched from
        // the decor view.
        assertEquals(Arrays.asList("VIRR", "MWTS", "MWRI"), labels(instruments.getWindow().getDecorView(), R.id.satellite_instrument_gridview));
        AppRun.screenshot(instruments, "instrument");
        // Both rows are VIRR data sets, so the list opens on the first instrument cell.
        assertEquals(2, rows(sets).size());
        assertTrue(rows(sets).get(0).startsWith("FY-3C VIRR L1 1公里轨道数据"));
        assertTrue(rows(sets).get(1).startsWith("FY-3C VIRR 海表温度产品"));

        tapCell(instruments.getWindow().getDecorView(), R.id.satellite_instrument_gridview, "MWTS");
        // The reload after the tap is asynchronous, so the code waits for the row count to change
        // to 1 instead of reading at once.
        assertTrue(AppRun.waitUntil(() -> rows(sets).size() == 1, 10000));
        assertTrue(rows(sets).get(0).startsWith("FY-3C MWTS"));
    }

    @Test
    public void combinedQueryListsTheDataSetsOfTheChosenSatellitesCategoriesAndTypes() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        dataCategory(main, "卫星资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        tapRow(right, row(right, "自由组合查询"));
        SatelliteCombineQueryActBak act = AppRun.next(SatelliteCombineQueryActBak.class);
        // The query form is a DialogFragment added under the tag "fragment". Its view, not the
        // activity, is the root for the form's grids.
        DialogFragment form = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("fragment");
        View polar = form.getView();
        // Both the satellite grid and the category grid fill asynchronously, so both are awaited.
        assertTrue(AppRun.waitUntil(() -> labels(polar, R.id.satellite_combine_include1_gridview1).size() > 0
                && labels(polar, R.id.satellite_combine_include1_gridview2).size() > 0, 10000));
        assertEquals(Arrays.asList("L1数据", "L2产品", "L3产品"), labels(polar, R.id.satellite_combine_include1_gridview2));

        tapCell(polar, R.id.satellite_combine_include1_gridview1, "FY-3C");
        tapCell(polar, R.id.satellite_combine_include1_gridview1, "FY-3D");
        // Choosing two satellites lists the union of their instruments.
        assertEquals(Arrays.asList("VIRR", "MWTS", "MERSI", "MWRI"), labels(polar, R.id.satellite_combine_include1_gridview3));
        tapCell(polar, R.id.satellite_combine_include1_gridview2, "L2产品");
        // Choosing L2产品 narrows the instruments to those with L2 products, which drops MWTS, and
        // fills the product-type grid.
        assertEquals(Arrays.asList("VIRR", "MERSI", "MWRI"), labels(polar, R.id.satellite_combine_include1_gridview3));
        assertEquals(Arrays.asList("海表温度", "云检测", "大气可降水"), labels(polar, R.id.satellite_combine_include1_gridview4));
        tapCell(polar, R.id.satellite_combine_include1_gridview4, "海表温度");
        tapCell(polar, R.id.satellite_combine_include1_gridview4, "云检测");
        polar.findViewById(R.id.combine_query_confirm1).performClick();

        ListView list = act.findViewById(R.id.combine_query_load_list);
        assertTrue(AppRun.waitUntil(() -> list.getChildCount() > 0, 10000));
        AppRun.screenshot(act, "combined-result");
        // Two types are chosen and two rows come back, one for each type and satellite.
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("FY-3C VIRR 海表温度产品"));
        assertTrue(rows(list).get(1).startsWith("FY-3D MERSI 云检测产品"));
    }

    @Test
    public void radarGroupListsItsDataSets() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        dataCategory(main, "天气雷达资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        // The radar category has two groups; the second is the composite-product group opened
        // next.
        assertEquals(2, rows(right).size());
        assertTrue(rows(right).get(1).startsWith("雷达拼图产品"));
        tapRow(right, right.getChildAt(1));
        RadarMaterialInfoAct radar = AppRun.next(RadarMaterialInfoAct.class);
        AppRun.settle(200);
        AppRun.screenshot(radar, "radar");
        // The screen's title is the name of the tapped group.
        assertEquals("雷达拼图产品", radar.getTitleBar().getTitleText().getText().toString());
        ListView sets = radar.findViewById(R.id.radar_materialinfo_listview);
        assertEquals(1, rows(sets).size());
        assertTrue(rows(sets).get(0).startsWith("全国天气雷达组合反射率拼图产品"));
    }

    @Test
    public void basketKeepsTwoSetsDropsOneAndOrdersTheOtherWhoseOrderAndSubOrdersShow() throws Exception {
        // The user must be logged in before emptyBasket() can build its session.
        MainAct main = loggedIn("weatherfan", "fan12345");
        emptyBasket();
        RadarMaterialInfoAct radar = radarGroup(main, 0);
        MyShoppingCartAct cart = addToBasket(radar);
        // One add gives one row, because the basket was emptied first.
        assertEquals(1, rows(cart.findViewById(R.id.lv_my_data_basket_list)).size());
        cart.findViewById(R.id.tv_my_data_basket_check).performClick(); // 继续查询: back to the query screens
        assertTrue(cart.isFinishing());
        // The first radar screen is closed by hand; the second add goes through a fresh radarGroup
        // call.
        radar.finish();

        cart = addToBasket(radarGroup(main, 1));
        ListView list = cart.findViewById(R.id.lv_my_data_basket_list);
        AppRun.screenshot(cart, "basket");
        // Rows keep the order in which they were added.
        assertEquals(Arrays.asList("中国新一代天气雷达基数据(北京站)删除", "全国天气雷达组合反射率拼图产品删除"), rows(list));
        // The delete button of the Beijing row is used, so the remaining row is the one that gets
        // ordered.
        row(list, "北京站").findViewById(R.id.tv_item_my_data_basket_del).performClick();
        assertTrue(AppRun.waitUntil(() -> rows(list).size() == 1, 10000));
        assertEquals("删除成功", AppRun.lastToast());

        cart.findViewById(R.id.tv_my_data_basket_order).performClick();
        // A successful order finishes the basket and opens the order list.
        assertTrue(AppRun.waitUntil(cart::isFinishing, 10000));
        assertEquals("生成订单成功", AppRun.lastToast());

        OrderAct orders = AppRun.next(OrderAct.class);
        ListView orderList = orders.findViewById(R.id.fra_order_list);
        assertTrue(AppRun.waitUntil(() -> orderList.getChildCount() > 2, 10000));
        AppRun.screenshot(orders, "orders");
        // A new order is expected at the top, so the first row with 订单编号 is taken as the newest
        // order.
        View newest = row(orderList, "订单编号");
        assertEquals("订单处理中", ((TextView) newest.findViewById(R.id.fra_order_status)).getText().toString());
        tapRow(orderList, newest);
        SubOrderAct subOrders = AppRun.next(SubOrderAct.class);
        ListView subList = subOrders.findViewById(R.id.act_sub_order_list);
        assertTrue(AppRun.waitUntil(() -> subList.getChildCount() > 2, 10000));
        AppRun.screenshot(subOrders, "sub-orders");
        List<String> subs = rows(subList);
        assertEquals(1, subs.size());
        // The message argument puts the actual row text into any failure.
        assertTrue(subs.get(0), subs.get(0).contains("全国天气雷达组合反射率拼图产品（20个文件"));
        assertTrue(subs.get(0), subs.get(0).contains("文件:20个"));

        // the ordered set left the basket, the deleted one is gone too
        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(300);
        main.findViewById(R.id.myself_shoppingcart).performClick();
        MyShoppingCartAct again = basketShown(AppRun.next(MyShoppingCartAct.class));
        // Both the ordered row and the deleted row are gone, so the empty view shows and the
        // bottom bar with the order button is hidden.
        assertTrue(again.findViewById(R.id.shoppingcar_nodata).isShown());
        assertFalse(again.findViewById(R.id.shoppingcar_bottom_rl).isShown());
    }

    @Test
    public void productLoopPlaysTheNewestFrameThenStepsThroughTheFrames() throws Exception {
        // No login is needed for the product loop.
        MainAct main = (MainAct) AppRun.start();
        AppRun.settle(300);
        main.findViewById(R.id.home_mydata_1).performClick();
        MyProductAct product = AppRun.next(MyProductAct.class);
        TextView time = product.findViewById(R.id.tv_product_sate_desc);
        // The expected times come straight from the server, so the assertions follow whatever
        // frames it holds.
        List<String> surface = frameTimes("IMG_SURF_TEM_DAY_MAX");
        // idleUntil is used, not settle, so waiting for the first load does not run the loop's
        // timed ticks.
        assertTrue(idleUntil(() -> time.getText().length() > 0, 10000));
        // The label shows the newest frame, which is the last entry of the oldest-first list.
        assertEquals(surface.get(surface.size() - 1) + "(北京时)", time.getText().toString());
        assertEquals(Arrays.asList("日最高气温", "日平均气温", "日最低气温"), labels(product.getWindow().getDecorView(), R.id.mydata_gv_type));
        assertEquals(Arrays.asList("24小时降水(08-08时)", "24小时降水(20-20时)"), labels(product.getWindow().getDecorView(), R.id.mydata_gv_type2));

        // the title dropdown picks another product
        product.findViewById(R.id.linear_product_sate_title).performClick();
        ListView products = product.findViewById(R.id.my_product_title_lv);
        assertTrue(products.isShown());
        // Item 2 of the dropdown is the product titled 卫星云图. Its frames are fetched under the code
        // the server uses for it, and its times are labelled 世界时.
        products.performItemClick(products.getChildAt(2), 2, 2);
        List<String> cloud = frameTimes("P_WXCL_ASC_E99_ACHN_LNO_PY");
        int last = cloud.size() - 1;
        assertTrue(idleUntil(() -> time.getText().toString().equals(cloud.get(last) + "(世界时)"), 10000));
        assertEquals("卫星云图", ((TextView) product.findViewById(R.id.mydata_title)).getText().toString());
        // Picking a product closes the dropdown.
        assertFalse(products.isShown());

        // the loop's first tick shows the newest frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View photo = product.findViewById(R.id.pv_product_sate);
        assertTrue(idleUntil(() -> frameShown(photo), 10000));
        AppRun.screenshot(product, "product-newest");
        ViewGroup dots = product.findViewById(R.id.ll_product_sate_pointGroup);
        // There is one dot for each frame.
        assertEquals(cloud.size(), dots.getChildCount());

        // while it plays the button shows play; pause holds the frame and shows stop; back and forth step through
        View play = product.findViewById(R.id.ibtn_product_sate_play);
        // The Robolectric shadow records which drawable resource made the background.
        assertEquals(R.drawable.btn_forecast_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.btn_forecast_stop, shadowOf(play.getBackground()).getCreatedFromResId());
        // Four seconds of looper time pass while paused, and the label must stay on the newest
        // frame, which shows that the pause holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(cloud.get(last) + "(世界时)", time.getText().toString());
        product.findViewById(R.id.ibtn_product_sate_last).performClick();
        // Each back step moves one frame toward the oldest. From the newest, two steps reach last
        // - 2, and a forward step returns to last - 1.
        assertTrue(idleUntil(() -> time.getText().toString().equals(cloud.get(last - 1) + "(世界时)"), 10000));
        product.findViewById(R.id.ibtn_product_sate_last).performClick();
        assertTrue(idleUntil(() -> time.getText().toString().equals(cloud.get(last - 2) + "(世界时)"), 10000));
        product.findViewById(R.id.ibtn_product_sate_next).performClick();
        assertTrue(idleUntil(() -> time.getText().toString().equals(cloud.get(last - 1) + "(世界时)") && frameShown(photo), 10000));
        AppRun.screenshot(product, "product-stepped");
    }

    /** The frame times of a product, oldest first, as the server lists them. */
    static List<String> frameTimes(String type) throws Exception {
        // The content field holds the frame list as a JSON string inside the answer, so it is read
        // as a string and then parsed again as an array.
        JSONObject answer = JSON.parseObject(get("/app/Rest/liveDataService/visDatas/dataCode/" + type));
        List<String> times = new ArrayList<>();
        for (Object f : JSON.parseArray(answer.getString("content"))) {
            // Each frame's time is read from V_SHIJIAN; the order is kept as the server sends it.
            times.add(((JSONObject) f).getString("V_SHIJIAN"));
        }
        return times;
    }

    /** A loop frame from the server (not the small loading picture) is on the photo view. */
    static boolean frameShown(View photo) {
        Drawable d = ((android.widget.ImageView) photo).getDrawable();
        // A width over 200 pixels tells a loop frame apart from the loading picture. A null
        // drawable or a drawable that is not a bitmap counts as not shown.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() > 200;
    }

    @Test
    public void favouriteMadeOnADataSetShowsInMyFavourites() throws Exception {
        // This test uses a different user from the basket tests, so its favourites are separate
        // from their baskets.
        MainAct main = loggedIn("demo", "demo1234");
        RadarMaterialInfoAct radar = radarGroup(main, 0);
        ListView sets = radar.findViewById(R.id.radar_materialinfo_listview);
        sets.getChildAt(0).findViewById(R.id.material_item).performClick();
        MaterialListDetailsAct details = AppRun.next(MaterialListDetailsAct.class);
        // The details screen is given time to load before the favourite button is pressed.
        AppRun.settle(1000);
        details.findViewById(R.id.material_detail_collect_ibt).performClick();
        // contains("收藏成功") also matches "取消收藏成功", so a press that removed an existing favourite
        // also ends the wait and is handled just below.
        assertTrue(AppRun.waitUntil(() -> String.valueOf(AppRun.lastToast()).contains("收藏成功"), 10000));
        if ("取消收藏成功".equals(AppRun.lastToast())) { // kept already by another test in this server: on again
            details.findViewById(R.id.material_detail_collect_ibt).performClick();
            assertTrue(AppRun.waitUntil(() -> "收藏成功".equals(AppRun.lastToast()), 10000));
        }
        details.finish();
        radar.finish();

        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(300);
        main.findViewById(R.id.myself_collect_rl).performClick();
        MyCollectionAct favourites = AppRun.next(MyCollectionAct.class);
        ListView list = favourites.findViewById(R.id.myself_collection);
        assertTrue(AppRun.waitUntil(() -> list.getChildCount() > 0, 10000));
        AppRun.screenshot(favourites, "favourites");
        // row() throws when the data set is missing, so this line is the assertion.
        row(list, "中国新一代天气雷达基数据(北京站)");
    }
}
