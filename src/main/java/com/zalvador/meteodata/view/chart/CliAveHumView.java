/*
 * Shows a station's climate-normal humidity as a single series on top of DataChartView. init maps
 * one source field to the x key and one to the only y key, then styles the series paint.
 * liveDataFormat parses a JSON array and takes the y extremes. It copies each record's two fields
 * as strings into maps keyed by the chart's own keys, caches them through the hosting ClimateAct,
 * hands them to initData and redraws. When the max and min are both zero, flag is set to 4 and
 * onDraw draws default_text instead of the chart.
 */
package com.zalvador.meteodata.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.ClimateAct;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CliAveHumView extends DataChartView {

    private String TAG = "CliAveHumView";
    private int default_text_size;
    private Paint default_text_paint;
    private final String default_text = "";
    private Paint bg_rect, bg_line;
    private List<Map> newList = null;
    private float max = 0f;
    private float min = 0f;
    private String xDataKey;
    private String yDataKey;
    public CliAveHumView(Context context) {
        super(context);
    }
    public CliAveHumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliAveHumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        xDataKey = "V04002";
        yDataKey = "V13003_701";
        setElement("humidity");
        String[] yKeyArr = {yDataKey};
        // yLen must match the single-element key array passed to setKeys.
        yLen = 1;
        setKeys(xDataKey, yKeyArr, 0);
        // paints[0] styles the one series: a 2.5 dp yellow stroke; setY_format("0") is applied
        // after it.
        Paint[] paints = getY_paints();
        paints[0].setColor(Color.parseColor("#f2e62e"));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeWidth(WindowUtils.dip2px(ctx, 2.5f));
        setY_format("0");
    }

    /**
     * The cast requires the host activity to be a ClimateAct; with any other host it throws
     * ClassCastException.
     */
    @Override
    public void cacheData() {
        ((ClimateAct) mAct).cacheChart(element, newList, max, min);
    }


    @Override
    public void liveDataFormat(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            String xKey = chartKey.getX();
            String[] yKeys = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey) && !TextUtils.isEmpty(yDataKey)) {
                // fastjson turns each array element into a Map. Fields missing from a record are
                // stored below as empty strings, so every row keeps both keys.
                List<Map> tempList = JSON.parseArray(dataStr, Map.class);
                if (tempList != null && tempList.size() > 0) {
                    max = WeatherUtils.getMaxValue(tempList, yDataKey);
                    min = WeatherUtils.getMinValue(tempList, yDataKey);
                    // Both extremes equal to zero are treated as no usable data: flag 4 is set and
                    // newList is not rebuilt, so initData below receives the previous list and
                    // extremes.
                    if (Float.compare(max, min) == 0 && Float.compare(max, 0) == 0) {
                        setFlag(4);
                    } else {
                        setFlag(0);
                        int size = tempList.size();
                        newList = new ArrayList<>(size);
                        Map tempMap;
                        for (int i = 0; i < size; i++) {
                            tempMap = tempList.get(i);
                            Map toMap = new HashMap<String, String>();
                            Object data_p;
                            data_p = tempMap.get(xDataKey);
                            if (data_p != null) {
                                toMap.put(xKey, data_p.toString());
                            } else {
                                toMap.put(xKey, "");
                            }
                            data_p = tempMap.get(yDataKey);
                            if (data_p != null) {
                                toMap.put(yKeys[0], data_p.toString());
                            } else {
                                toMap.put(yKeys[0], "");
                            }
                            newList.add(toMap);
                        }
                        // The cache is only written after newList has been fully rebuilt.
                        cacheData();
                    }
                }
            }
            // This runs even when parsing produced no rows, in which case it reuses the last
            // newList, max and min (initially null, 0 and 0).
            initData(newList, max, min);
        }
        // Redraws even for an empty response, so a flag set earlier decides what appears.
        invalidate();

    }

    public void initUrl(String stationId) {
        // The URL is built from element, which init sets, so it needs init to have run first.
        mURL = "http://m.data.cma.cn/app/Rest/climeDataService/1981to2010Element/" + element + "/station/" + stationId;

    }

    /**
     * 绘制图表
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The text paint is rebuilt on every flag-4 draw. The text starts 10 dp left of the
        // horizontal centre with its baseline at half height, and the base chart is not drawn.
        if (flag == 4) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = WindowUtils.textSize(ctx, 12f);
            default_text_paint = new Paint();// 信息文本画笔
            default_text_paint.setColor(Color.parseColor("#FFFFFF"));
            default_text_paint.setAntiAlias(true);// 抗锯齿
            default_text_paint.setTextSize(default_text_size);
            canvas.drawText(default_text, width / 2 - WindowUtils.dip2px(ctx, 10f), height / 2, default_text_paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
