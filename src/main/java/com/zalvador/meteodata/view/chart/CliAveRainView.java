/*
 * Shows a station's climate-normal average rainfall as a single filled series over DataChartView.
 * init binds the source field keys to the chart keys, passing 1 as the third setKeys argument, and
 * sets a fill-style paint. liveDataFormat parses the JSON array and finds the y extremes. If both
 * extremes are zero, it sets flag 4 and keeps the previous rows. Otherwise it builds string maps
 * under the chart's keys, caches them through ClimateAct and passes them to initData. onDraw shows
 * default_text while flag is 4 and the base chart otherwise.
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

public class CliAveRainView extends DataChartView {

    private int default_text_size;
    private Paint default_text_paint;
    private final String default_text = "";
    private Paint bg_rect, bg_line;
    private List<Map> newList = null;
    private float max = 0f;
    private float min = 0f;
    private String xDataKey;
    private String yDataKey;

    public CliAveRainView(Context context) {
        super(context);
    }

    public CliAveRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliAveRainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        xDataKey = "V04002";
        yDataKey = "V13306_701";
        setElement("average_rainfall");
        String[] yKeyArr = {yDataKey};
        yLen = 1;
        // The third argument here is 1, whereas the humidity and pressure views pass 0.
        setKeys(xDataKey, yKeyArr, 1);
        Paint[] paints = getY_paints();
        paints[0].setAntiAlias(true);
        // FILL style with a 2 px stroke in a light teal colour for the single series.
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setStrokeWidth(2);
        paints[0].setColor(Color.parseColor("#9adada"));

    }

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
                List<Map> tempList = JSON.parseArray(dataStr, Map.class);
                if (tempList != null && tempList.size() > 0) {
                    max = WeatherUtils.getMaxValue(tempList, yDataKey);
                    min = WeatherUtils.getMinValue(tempList, yDataKey);
                    // Float.compare treats -0.0 as different from 0, so only a positive-zero max
                    // equal to min sets flag 4. In that case newList is left as it was.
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
                            // Missing fields are stored as empty strings rather than left out of
                            // the row.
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
                        cacheData();
                    }
                }
            }
            // With empty or unparsable input this re-sends the last list and extremes, initially
            // null, 0 and 0.
            initData(newList, max, min);
        }
        // The view is invalidated on every call, including when dataStr is empty.
        invalidate();
    }

    public void initUrl(String stationId) {
        mURL = "http://m.data.cma.cn/app/Rest/climeDataService/1981to2010Element/" + element + "/station/" + stationId;

    }

    /**
     * 绘制图表
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // In the flag-4 branch the base chart is skipped entirely. The width and height are
        // refreshed so the text sits 10 dp left of centre with its baseline at half height.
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
