/*
 * Draws a MapStationRainView off screen and reads the scale fields it inherits from
 * MapStationDetailBackgroundChartView. Three observed hours and three forecast hours go in through
 * liveWeekTempDataFormat. The view is measured and laid out at 600 by 260 pixels and drawn into a
 * bitmap. The test then checks the point count, the y range, the width and the slot each point
 * gets.
 */
package com.zalvador.meteodatawidget.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvador.meteodata.bean.MapStationChartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The scale of the map station chart (MapStationRainView, MapStationDetailsAct's curve): the drawing it inherits
 * spans the values shown, widened as the station charts are, and spreads the hours over the chart's width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStationChartTest {

    /**
     * Builds one point per value, an hour apart, stamped yyyyMMddHHmmss and marked as observed or
     * forecast. It moves the Calendar it is given, so a second call on the same Calendar continues
     * where the first stopped.
     */
    private static ArrayList<MapStationChartBean> hours(Calendar from, float[] values, boolean forecast) {
        ArrayList<MapStationChartBean> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (float value : values) {
            MapStationChartBean bean = new MapStationChartBean();
            bean.setX(format.format(from.getTime()));
            bean.setY(value);
            bean.setForeCast(forecast);
            list.add(bean);
            from.add(Calendar.HOUR_OF_DAY, 1);
        }
        return list;
    }

    @Test
    public void theInheritedDrawingSpansTheValuesAndTheWidth() {
        MapStationRainView chart = new MapStationRainView(RuntimeEnvironment.getApplication());
        Calendar start = Calendar.getInstance();
        start.set(2017, Calendar.JUNE, 16, 20, 0, 0);
        // Both lists share start, so the forecast follows the observations: hours 20, 21 and 22
        // are observed, and 23, 0 and 1 are forecast.
        chart.liveWeekTempDataFormat(hours(start, new float[]{5.0f, 7.5f, 9.0f}, false),
                hours(start, new float[]{12.5f, 15.0f, 11.0f}, true));
        // measure and layout give the view its 600 by 260 size before the draw, and the slot width
        // checked below depends on that size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 260);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 260, Bitmap.Config.ARGB_8888));
        // The assertions run after a second draw, so repeated drawing must not add points or move
        // the range.
        chart.draw(canvas);
        chart.draw(canvas);

        MapStationDetailBackgroundChartView drawn = chart;
        // Six points: the three observed values plus the three forecast values.
        assertEquals(6, drawn.mDataList.size());
        // The top of the scale is the largest value, 15.0, times 10/9, about 16.67. The bottom is
        // the smallest value, 5.0, times 0.8, which is 4.0.
        assertEquals(15.0f * 10 / 9, drawn.mMax_y, 0.001f);
        assertEquals(5.0f * 0.8f, drawn.mMin_y, 0.001f);
        assertEquals(600, drawn.width);
        // Each of the six points gets an equal whole-pixel share of the width left after padding,
        // and integer division drops any remainder; if the padding came to 80, (600 - 80) / 6
        // gives 86 with 4 pixels unused.
        int slot = (600 - ((MapStationDetailCotentChartView) chart).paddingLeft
                - ((MapStationDetailCotentChartView) chart).paddingRight) / 6;
        assertEquals(slot, drawn.unit_width);
        // The test requires only that the half bar width is positive, not any particular value.
        assertTrue(drawn.half_rect_width > 0);
    }
}
