/*
 * Shows three temperature series as a type-0 line chart. init fixes the source keys, registers
 * them through setKeys and styles one paint per series. liveDataFormat or liveWeekTempDataFormat
 * turn incoming data into rows keyed x, y0, y1 and y2, then hand them to initData and request a
 * redraw. liveDataFormat sets flag 4 when the range it finds is 0 at both ends, and onDraw then
 * paints only a default text instead of the chart. Values stored as empty strings are skipped when
 * the chart is drawn.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineChartView extends DataChartView {
    
    String TAG = "CliAveTemView";

    private final String default_text = "";
    /**
     * Rows last built by either format method; they are kept across calls until replaced or
     * cleared.
     */
    private List<Map> newList = null;
    private float max = 0;
    private float min = 0;

    private String xDataKey;
    private String[] yDataKeys;

    private Paint default_text_paint;
    private int default_text_size;
    private Paint bg_rect;
    private Paint bg_line;

    private Paint des_line_paint1;
    private Paint des_line_paint2;
    private Paint des_line_paint3;

    private Paint des_point_paint;
    protected Paint des_text_top_paint;
    private float des_text_top_size;

    private float des_line_width;
    private float des_line_to_text_width;
    private float des_text_to_line_width;

    private float des_text_height;

    private float des_text_width1;
    private float des_text_width2;
    private float des_text_width3;
    private String des_text1;
    private String des_text2;
    private String des_text3;

    private float line_width;
    private float point_width;

    /**
     * 是否是小时预报
     */
    private boolean hours_weather = false;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Runs from the superclass constructor, before this class's field initializers, so a field
        // assigned here must not get an initializer or the value is overwritten once the
        // constructor chain returns.
        super.init();
        xDataKey = "V04002";
        setElement("average_temperature");
        yDataKeys = new String[]{"V12011_701", "V12001_701", "V12012_701"};
        // setKeys sets yLen again from the three keys and then creates the three paints that the
        // code below styles by index.
        yLen = yDataKeys.length;
        setKeys(xDataKey, yDataKeys, 0);
        Paint[] y_paints = getY_paints();
        y_paints[0].setAntiAlias(true);
        y_paints[0].setStyle(Paint.Style.FILL);
        // The 2 dp stroke width sets the thickness of the series lines that onDraw draws.
        y_paints[0].setStrokeWidth(WindowUtils.dip2px(ctx, 2));
        y_paints[0].setColor(Color.parseColor("#5bbed3"));

        y_paints[1].setAntiAlias(true);
        y_paints[1].setStyle(Paint.Style.FILL);
        y_paints[1].setStrokeWidth(WindowUtils.dip2px(ctx, 2));
        y_paints[1].setColor(Color.parseColor("#f59b31"));

        y_paints[2].setAntiAlias(true);
        y_paints[2].setStyle(Paint.Style.FILL);
        y_paints[2].setStrokeWidth(WindowUtils.dip2px(ctx, 2));
        y_paints[2].setColor(Color.parseColor("#9adada"));
        line_width = WindowUtils.dip2px(ctx, 2.5f);
        des_line_width = WindowUtils.dip2px(ctx, 20);
        des_line_to_text_width = getResources().getDimensionPixelOffset(R.dimen.x10);
        des_text_to_line_width = getResources().getDimensionPixelOffset(R.dimen.x20);
        des_text_top_size = getResources().getDimension(R.dimen.s10);
        des_text_top_paint = new Paint();
        des_text_top_paint.setColor(Color.parseColor("#FFFFFF"));
        des_text_top_paint.setTextSize(des_text_top_size);
        des_text_top_paint.setAntiAlias(true);
        // This replaces the field with the pixel-offset size; the paint keeps the size it was
        // given above.
        des_text_top_size = getResources().getDimensionPixelOffset(R.dimen.s10);

        des_line_paint1 = new Paint();
        des_line_paint1.setColor(Color.parseColor("#f27228"));
        des_line_paint1.setAntiAlias(true);
        des_line_paint1.setStrokeWidth(line_width);

        des_line_paint2 = new Paint();
        des_line_paint2.setColor(Color.parseColor("#f27228"));
        des_line_paint2.setAntiAlias(true);
        des_line_paint2.setStrokeWidth(line_width);

        des_line_paint3 = new Paint();
        des_line_paint3.setColor(Color.parseColor("#9ada67"));
        des_line_paint3.setAntiAlias(true);
        des_line_paint3.setStrokeWidth(line_width);
        Paint.FontMetrics fm = des_text_top_paint.getFontMetrics();
        // Text line height rounded up, e.g. ascent -9.3 and descent 2.4 give ceil(11.7) = 12.
        des_text_height = (float)Math.ceil(fm.descent - fm.ascent);
        des_text1 = "月最高气温";
        des_text_width1 = des_text_top_paint.measureText(des_text1);
        des_text2 = "最高气温";
        des_text_width2 = des_text_top_paint.measureText(des_text2);
        des_text3 = "最低气温";
        des_text_width3 = des_text_top_paint.measureText(des_text3);
        des_point_paint = new Paint();
    }

    @Override
    public void liveDataFormat(String jsonStr) {
        // drawClimateLine is set first, even when jsonStr is empty and only a redraw follows.
        drawClimateLine = true;
        if(!TextUtils.isEmpty(jsonStr)){
            String x = chartKey.getX();
            String[] y = chartKey.getY();
            if(!TextUtils.isEmpty(xDataKey) && yDataKeys != null){
                // Each array element becomes a Map keyed by the source field names.
                List<Map> list = JSON.parseArray(jsonStr, Map.class);
                if (list != null && list.size() > 0) {
                    // ChartUtils is given the first source key for the upper bound and the third
                    // for the lower bound.
                    max = ChartUtils.getMaxValue(list, yDataKeys[0]);
                    min = ChartUtils.getMinValue(list, yDataKeys[2]);
                    // A range of exactly 0..0 is treated as no data: flag 4 makes onDraw show only
                    // the default text.
                    if(Float.compare(max, min) == 0 && Float.compare(max, 0) == 0){
                        setFlag(4);
                    }else {
                        setFlag(0);
                        int size = list.size();
                        newList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            Map item = list.get(i);
                            Map itemMap = new HashMap();
                            // Each source row is copied under the internal keys as strings; a
                            // missing field becomes an empty string, which onDraw skips, so that
                            // series bridges the gap with its line.
                            Object objX = item.get(xDataKey);
                            if (objX != null) {
                                String strX = objX.toString();
                                itemMap.put(x, strX);
                            } else {
                                itemMap.put(x, "");
                            }
                            Object objY_1 = item.get(yDataKeys[0]);
                            if (objY_1 != null) {
                                itemMap.put(y[0], objY_1.toString());
                            } else {
                                itemMap.put(y[0], "");
                            }
                            Object objY_2 = item.get(yDataKeys[1]);
                            if (objY_2 != null) {
                                itemMap.put(y[1], objY_2.toString());
                            } else {
                                itemMap.put(y[1], "");
                            }
                            Object objY_3 = item.get(yDataKeys[2]);
                            if (objY_3 != null) {
                                itemMap.put(y[2], objY_3.toString());
                            } else {
                                itemMap.put(y[2], "");
                            }
                            newList.add(itemMap);
                        }
                        cacheData();
                    }
                } else {
                    newList = null;
                    max = 0;
                    min = 0;
                    setFlag(4);
                }
            }
            // When the parse yields no rows, newList is cleared and flag 4 is set. When flag 4 was
            // set from the range, newList still holds its previous rows (null at first) and is
            // passed with the current range.
            initData(newList, max, min);
        }
        // A redraw is requested even for empty input, which leaves rows, range and flag unchanged.
        invalidate();
    }

    public void liveWeekTempDataFormat(ArrayList<WeatherPhenInfo.ForeListBean> todays,
                                       ArrayList<WeatherPhenInfo.ForeListBean> tomorrows){
        // Unlike liveDataFormat, this method leaves flag unchanged, so a view still at flag 4
        // keeps showing only the default text.
        drawClimateLine = true;
        hours_weather = false;
        String x = chartKey.getX();
        String[] y = chartKey.getY();
        if(!TextUtils.isEmpty(xDataKey) && yDataKeys != null){
            // tomorrows is read by the same index, so it must hold at least as many entries as
            // todays.
            int size = todays.size();
            newList = new ArrayList<>(size);
            for(int i = 0; i < size; i++){
                WeatherPhenInfo.ForeListBean today = todays.get(i);
                WeatherPhenInfo.ForeListBean tomorrow = tomorrows.get(i);
                Map itemMap = new HashMap();
                // Today's value goes to y1 and tomorrow's to y0, each with a Celsius suffix that
                // onDraw strips before parsing; y2 is never set, so item.get returns null for it
                // and that series is skipped.
                String tem = today.getTem();
                if (tem != null) {
                    itemMap.put(y[1], tem.toString() + "°C");
                } else {
                    itemMap.put(y[1], "");
                }
                String tem1 = tomorrow.getTem();
                if (tem1 != null) {
                    itemMap.put(y[0], tem1.toString() + "°C");
                } else {
                    itemMap.put(y[0], "");
                }
                newList.add(itemMap);
            }
        }
        // max is taken over today's series (y1) and min over tomorrow's (y0).
        max = ChartUtils.getMaxValue(newList, y[1]);
        min = ChartUtils.getMinValue(newList, y[0]);
        initData(newList, max, min);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Flag 4 skips super.onDraw entirely, so neither the background nor the chart content is
        // drawn; the view re-reads its measured size and draws this class's default text near the
        // centre.
        if(flag == 4){
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = getResources().getDimensionPixelOffset(R.dimen.s10);
            default_text_paint = new Paint();
            default_text_paint.setColor(Color.parseColor("#FFFFFF"));
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);
            canvas.drawText(default_text, width/2 - WindowUtils.dip2px(ctx, 10), height/2, default_text_paint);
        }else {
            super.onDraw(canvas);
        }
    }

	/**
	 * Stores nothing, so showCacheData only sees data passed in through setCacheData.
	 */
	@Override
	public void cacheData(){}
}
