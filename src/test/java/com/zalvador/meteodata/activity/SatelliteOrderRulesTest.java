/*
 * Checks the rules beneath the satellite, basket, order, product and favourite flows, using the
 * helpers of SatelliteOrderJobsTest through static imports. Two helpers of its own add to them.
 * opened() builds the next started screen through an ActivityController, so a test can take it
 * through pause, stop and destroy. chosen() reads which grid cells show as selected. One test sets
 * the system property meteodata.orderProcessingMillis, and the @After method clears it after every
 * test. The last test ends the app's session with a second login sent over HTTP. It then checks
 * that the order screens still show their cached rows and that the basket asks for a new login
 * before it shows.
 */
package com.zalvador.meteodata.activity;

import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.addToBasket;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.basketShown;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.dataCategory;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.emptyBasket;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.get;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.labels;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.loggedIn;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.radarGroup;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.row;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.rows;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.tapCell;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.tapRow;
import static com.zalvador.meteodata.activity.SatelliteOrderJobsTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the satellite, basket, order, product and favourite jobs rest on, where they can break: the satellite series rows, Reset and select-all in the
 * combined query, the basket's selection, the order states, and what the order screens show from their caches
 * when the session has ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SatelliteOrderRulesTest {

    @After
    public void placeBack() {
        // System properties are JVM-wide, so clearing this keeps the shortened processing time
        // from reaching tests that run later in the same JVM.
        System.clearProperty("meteodata.orderProcessingMillis");
    }

    /** The next started screen of this type, with its lifecycle in the test's hand. */
    static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // A null intent means no screen of that type was started, and the test fails with the
        // type's name.
        Intent intent = AppRun.started(type);
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        // setup() runs the screen through create, start and resume. The returned controller lets
        // the test pause, stop and destroy it later, which the session test does.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The labels of a grid's cells that show as chosen. */
    static List<String> chosen(View root, int gridId) {
        GridView grid = root.findViewById(gridId);
        List<String> out = new ArrayList<>();
        // Cells are built fresh from the adapter, so the selection read here is the adapter's
        // state, including cells the grid has not laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // A cell counts as chosen when its inner content view is selected, not the cell
            // itself.
            if (cell.findViewById(R.id.combine_query_gridview_content).isSelected()) {
                out.add(textOf(cell));
            }
        }
        return out;
    }

    @Test
    public void aShortLastRowOfSeriesShowsOnlyItsSeriesAndOneSeriesIsOpenAtATime() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        dataCategory(main, "卫星资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        tapRow(right, row(right, "分组查询"));
        SatelliteGroupQueryAct group = AppRun.next(SatelliteGroupQueryAct.class);
        ListView groups = group.findViewById(R.id.lv_material_satellite);
        assertTrue(AppRun.waitUntil(() -> groups.getChildCount() == 2, 10000));
        // Opening the third series of the first row puts the second row into the state under test.
        groups.getChildAt(0).findViewById(R.id.gv_item_material_sate_group_name3).performClick();
        AppRun.settle(300);
        // The satellite grid opens inside the first row's view, so the short second row is still
        // child 1.
        View lastRow = groups.getChildAt(1);
        assertTrue(lastRow.findViewById(R.id.gv_item_material_sate_group_name2).isShown());
        // The second row has only two series, so its third and fourth cells are hidden, not shown
        // empty.
        assertFalse(lastRow.findViewById(R.id.gv_item_material_sate_group_name3).isShown());
        assertFalse(lastRow.findViewById(R.id.gv_item_material_sate_group_name4).isShown());

        lastRow.findViewById(R.id.gv_item_material_sate_group_name2).performClick(); // 葵花系列
        AppRun.settle(300);
        AppRun.screenshot(group, "rules-short-row-open");
        // Opening a series in the second row closes the grid that was open in the first row.
        assertFalse(groups.getChildAt(0).findViewById(R.id.gv_item_material_sate_group).isShown());
        GridView satellites = groups.getChildAt(1).findViewById(R.id.gv_item_material_sate_group);
        assertTrue(satellites.isShown());
        assertFalse(groups.getChildAt(1).findViewById(R.id.gv_item_material_sate_group_name3).isShown());
        // The grid shows only the satellites of 葵花系列.
        assertEquals(Arrays.asList("Himawari-8"), labels(groups.getChildAt(1), R.id.gv_item_material_sate_group));
        satellites.getChildAt(0).findViewById(R.id.tv_item_material_sate_child_name1).performClick();
        SatelliteInstrumentAct instruments = AppRun.next(SatelliteInstrumentAct.class);
        ListView sets = instruments.findViewById(R.id.satellite_instrument_listview);
        assertTrue(AppRun.waitUntil(() -> sets.getChildCount() > 0, 10000));
        assertTrue(rows(sets).get(0).startsWith("Himawari-8 AHI L1 全圆盘标称数据"));
    }

    @Test
    public void resetInTheCombinedQueryDropsTheChosenCodesAndSelectAllStartsOver() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        dataCategory(main, "卫星资料");
        ListView right = main.findViewById(R.id.expandlist_data_station);
        tapRow(right, row(right, "自由组合查询"));
        SatelliteCombineQueryActBak act = AppRun.next(SatelliteCombineQueryActBak.class);
        DialogFragment form = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("fragment");
        View root = form.getView();
        ListView results = act.findViewById(R.id.combine_query_load_list);
        // The satellite grid fills asynchronously.
        assertTrue(AppRun.waitUntil(() -> labels(root, R.id.satellite_combine_include1_gridview1).size() > 0, 10000));

        // polar satellites: chosen, reset, confirm asks for a satellite and sends nothing
        tapCell(root, R.id.satellite_combine_include1_gridview1, "FY-3C");
        root.findViewById(R.id.combine_query_reset1).performClick();
        AppRun.settle(300);
        // After reset no satellite cell is selected, and the instrument grid, which follows the
        // chosen satellites, is empty.
        assertEquals(new ArrayList<String>(), chosen(root, R.id.satellite_combine_include1_gridview1));
        assertEquals(0, labels(root, R.id.satellite_combine_include1_gridview3).size());
        root.findViewById(R.id.combine_query_confirm1).performClick();
        AppRun.settle(1000);
        assertEquals("请选择卫星", AppRun.lastToast());
        // The result list still has no adapter, which shows that the refused confirm sent no
        // query.
        assertNull(results.getAdapter());

        // select-all, reset, select-all again: all chosen again, the lower grids follow
        root.findViewById(R.id.include1_quanxuan).performClick();
        AppRun.settle(500);
        root.findViewById(R.id.combine_query_reset1).performClick();
        // Reset sits between two select-all clicks, so any state the reset left behind would show
        // in the chosen list checked below.
        root.findViewById(R.id.include1_quanxuan).performClick();
        AppRun.settle(500);
        root.findViewById(R.id.include1_zhankai).performClick();
        AppRun.settle(300);
        // All five polar satellites are chosen again after the second select-all.
        assertEquals(Arrays.asList("FY-1D", "FY-3B", "FY-3C", "FY-3D", "NOAA-19"), chosen(root, R.id.satellite_combine_include1_gridview1));
        root.findViewById(R.id.include1_zhankai3).performClick();
        AppRun.settle(300);
        // The instrument grid lists the union of the instruments of all five satellites.
        assertEquals(Arrays.asList("MVISR", "VIRR", "MWRI", "MWTS", "MERSI", "AVHRR"), labels(root, R.id.satellite_combine_include1_gridview3));

        // geostationary tab: the same rule, then a satellite shown only once the grid is expanded
        root.findViewById(R.id.satellite_combine_jingzhi).performClick();
        AppRun.settle(500);
        tapCell(root, R.id.satellite_combine_include2_gridview1, "FY-4A");
        // Choosing FY-4A fills the third grid of the geostationary tab.
        assertEquals(Arrays.asList("云检测", "全圆盘标称图像", "大气垂直探测", "闪电事件"), labels(root, R.id.satellite_combine_include2_gridview3));
        root.findViewById(R.id.combine_query_reset2).performClick();
        // Reset on this tab followed by confirm gives the same refusal, and again no result list.
        root.findViewById(R.id.combine_query_confirm2).performClick();
        AppRun.settle(1000);
        assertEquals("请选择卫星", AppRun.lastToast());
        assertNull(results.getAdapter());
        // Himawari-8 is tapped only after this click, because tapCell needs the cell laid out.
        root.findViewById(R.id.zhankai).performClick();
        AppRun.settle(300);
        tapCell(root, R.id.satellite_combine_include2_gridview1, "Himawari-8");
        root.findViewById(R.id.combine_query_confirm2).performClick();
        assertTrue(AppRun.waitUntil(() -> results.getChildCount() > 0, 10000));
        // With Himawari-8 alone chosen, one data set comes back.
        assertEquals(1, rows(results).size());
        assertTrue(rows(results).get(0).startsWith("Himawari-8 AHI L1 全圆盘标称数据"));
    }

    @Test
    public void anOrderHoldsOnlyTheTickedBasketRowsAndNoneTickedIsRefused() throws Exception {
        MainAct main = loggedIn("weatherfan", "fan12345");
        emptyBasket();
        RadarMaterialInfoAct radar = radarGroup(main, 0);
        addToBasket(radar).finish();
        radar.finish();
        MyShoppingCartAct cart = addToBasket(radarGroup(main, 1));
        ListView list = cart.findViewById(R.id.lv_my_data_basket_list);
        TextView all = cart.findViewById(R.id.tv_my_data_basket_all);
        // Rows added to the basket start ticked, so the select-all label shows as selected.
        assertTrue(all.isSelected());
        // Tapping a row unticks it, and select-all clears because not every row is ticked.
        tapRow(list, row(list, "北京站"));
        assertFalse(all.isSelected());
        cart.findViewById(R.id.tv_my_data_basket_order).performClick();
        assertTrue(AppRun.waitUntil(cart::isFinishing, 10000));
        OrderAct orders = AppRun.next(OrderAct.class);
        ListView orderList = orders.findViewById(R.id.fra_order_list);
        assertTrue(AppRun.waitUntil(() -> orderList.getChildCount() > 2, 10000));
        tapRow(orderList, row(orderList, "订单编号"));
        SubOrderAct subOrders = AppRun.next(SubOrderAct.class);
        ListView subList = subOrders.findViewById(R.id.act_sub_order_list);
        assertTrue(AppRun.waitUntil(() -> subList.getChildCount() > 2, 10000));
        assertEquals(1, rows(subList).size());
        // The order holds only the row that was still ticked.
        assertTrue(rows(subList).get(0).contains("全国天气雷达组合反射率拼图产品"));

        // the unticked row stayed in the basket, ticked again; untick all and the order is refused
        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(300);
        main.findViewById(R.id.myself_shoppingcart).performClick();
        MyShoppingCartAct again = basketShown(AppRun.next(MyShoppingCartAct.class));
        ListView left = again.findViewById(R.id.lv_my_data_basket_list);
        // The unticked Beijing row stays in the basket.
        assertEquals(Arrays.asList("中国新一代天气雷达基数据(北京站)删除"), rows(left));
        // The remaining row shows ticked again, so select-all is on and this click unticks every
        // row.
        again.findViewById(R.id.tv_my_data_basket_all).performClick();
        again.findViewById(R.id.tv_my_data_basket_order).performClick();
        AppRun.settle(500);
        assertEquals("请选择您要提交的数据~", AppRun.lastToast());
        // With nothing ticked the order is refused by a toast, and the basket stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void ordersFinishAfterProcessingAndTheOrderScreensShowTheirCacheWhenTheSessionHasEnded() throws Exception {
        // Set before the order is made; the settle(1600) below is chosen to outlast these 1500 ms.
        System.setProperty("meteodata.orderProcessingMillis", "1500");
        MainAct main = loggedIn("weatherfan", "fan12345");
        emptyBasket();
        MyShoppingCartAct cart = addToBasket(radarGroup(main, 1));
        cart.findViewById(R.id.tv_my_data_basket_order).performClick();
        assertTrue(AppRun.waitUntil(cart::isFinishing, 10000));

        // opened() is used instead of next() so the screen can be destroyed before the cached
        // screens are opened.
        ActivityController<OrderAct> orders = opened(OrderAct.class);
        ListView orderList = orders.get().findViewById(R.id.fra_order_list);
        assertTrue(AppRun.waitUntil(() -> orderList.getChildCount() > 2, 10000));
        TextView status = row(orderList, "订单编号").findViewById(R.id.fra_order_status);
        String code = ((TextView) row(orderList, "订单编号").findViewById(R.id.fra_order_code)).getText().toString();
        assertEquals("订单处理中", status.getText().toString());
        // While processing, the status text uses the handle colour; after finishing it uses the
        // finish colour.
        assertEquals(orders.get().getResources().getColor(R.color.color_order_status_handle), status.getCurrentTextColor());
        AppRun.settle(1600);
        ((org.kymjs.kjframe.widget.KJListView) orderList).pullRefresh();
        // The row is looked up again by its order code on each poll, because the refresh can
        // rebind the row views.
        assertTrue(AppRun.waitUntil(() -> ((TextView) row(orderList, code).findViewById(R.id.fra_order_status))
                .getText().toString().equals("订单完成-成功"), 10000));
        assertEquals(0, orderList.getChildAt(0).getHeight()); // the ended refresh's header takes no room
        status = row(orderList, code).findViewById(R.id.fra_order_status);
        assertEquals(orders.get().getResources().getColor(R.color.color_order_status_finish), status.getCurrentTextColor());
        tapRow(orderList, row(orderList, code));
        ActivityController<SubOrderAct> subOrders = opened(SubOrderAct.class);
        ListView subList = subOrders.get().findViewById(R.id.act_sub_order_list);
        assertTrue(AppRun.waitUntil(() -> subList.getChildCount() > 2, 10000));
        List<String> shown = rows(subList);
        // The regex requires a completion time that starts with a four-digit year beginning with
        // 20 and followed by a dash.
        assertTrue(shown.get(0), shown.get(0).contains("订单完成-成功") && shown.get(0).matches(".*完成时间 : 20\\d\\d-.*"));
        // Both screens are destroyed so that the screens opened after the session ends are new
        // ones.
        subOrders.pause().stop().destroy();
        orders.pause().stop().destroy();

        // the user logs in on another phone: this session ends
        get("/app/Rest/userService/weatherfan/fan12345/userLogin");
        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(300);
        main.findViewById(R.id.myself_order).performClick();
        ActivityController<OrderAct> cachedOrders = opened(OrderAct.class);
        ListView cachedList = cachedOrders.get().findViewById(R.id.fra_order_list);
        // The order screen reports 登录已失效, yet its list still shows the cached order with the
        // earlier code.
        assertTrue(AppRun.waitUntil(() -> "登录已失效".equals(AppRun.lastToast()), 10000));
        assertTrue(rows(cachedList).toString(), rows(cachedList).get(0).contains(code));
        // The ended session also starts the login screen.
        assertNotNull(AppRun.next(LoginAct.class));
        tapRow(cachedList, row(cachedList, code));
        ActivityController<SubOrderAct> cachedSubOrders = opened(SubOrderAct.class);
        ListView cachedSubList = cachedSubOrders.get().findViewById(R.id.act_sub_order_list);
        AppRun.settle(500);
        // The cached sub-orders must equal, row for row, what was shown while the session was
        // live.
        assertEquals(shown, rows(cachedSubList));

        // the basket asks for a new login, then shows
        main.findViewById(R.id.myself_shoppingcart).performClick();
        MyShoppingCartAct basket = AppRun.next(MyShoppingCartAct.class);
        // The login screen is started only after the basket screen has checked its session, so the
        // test waits for a started screen before taking the LoginAct.
        assertTrue(AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        LoginAct login = AppRun.next(LoginAct.class);
        assertNotNull(login);
        assertTrue(AppRun.logIn(login, "weatherfan", "fan12345"));
        // The login result goes back to the basket, which then loads.
        AppRun.returnResult(basket, login);
        basketShown(basket);
        // The basket is empty, because it was emptied at the start and its only row was ordered.
        assertTrue(basket.findViewById(R.id.shoppingcar_nodata).isShown());
    }
}
