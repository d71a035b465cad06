/*
 * Draws the 1981–2010 climate maximum rainfall chart on DataChartView as one series with no
 * legend. liveDataFormat re-keys a JSON array response into chart rows, takes both max and min
 * from that single series, caches the rows with ClimateAct and passes them to initData before
 * requesting a redraw. onDraw shows a placeholder instead of the chart while flag is 4.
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

/**
 * 气候1981-2010年最大降水量图
 */
public class CliMaxRainView extends DataChartView {

    // 组件相关
    private String xDataKey;
    /**
     * Raw response key of the only series. Both max and min are read from it.
     */
    private String yDataKey;

    private List<Map> newList = null;
    private float max = 0;
    private float min = 0;

    // 坐标格相关
    private int default_text_size;
    private Paint default_text_paint;
    private Paint bg_rect;
    private Paint bg_line;
    private final static String default_text = "";

    public CliMaxRainView(Context context) {
        super(context);
    }

    public CliMaxRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliMaxRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // 组件相关
        xDataKey = "V04002";
        yDataKey = "V13060_MAX";
        setElement("max_rainfall");
        String[] yKeys = {yDataKey};
        // There is one series, so only paints[0] is styled below.
        yLen = yKeys.length;
        setKeys(xDataKey, yKeys, 1);

        Paint[] paints = getY_paints();

        // 最大降水量
        paints[0].setAntiAlias(true);
        paints[0].setStyle(Paint.Style.FILL);
        // Stroke width here is raw pixels, not converted from dp as in the temperature charts.
        paints[0].setStrokeWidth(2.0f); // 折现的粗细
        paints[0].setColor(Color.parseColor("#9adada"));

    }

    /**
     * Caches rows and range in the host activity, which must be ClimateAct for the cast to
     * succeed.
     */
    @Override
    public void cacheData() {
        ((ClimateAct) mAct).cacheChart(element, newList, max, min);
    }

    /**
     * When max and min are both exactly +0 (Float.compare keeps -0.0f apart), flag 4 is set and
     * rows are not rebuilt, so initData gets the previous newList. A response yielding a null or
     * empty list changes nothing but the redraw.
     */
    @Override
    public void liveDataFormat(String result) {
        if (!TextUtils.isEmpty(result)) {
            String xKey = chartKey.getX();
            String[] yKey = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey) && !TextUtils.isEmpty(yDataKey)) {
                List<Map> tmpList = JSON.parseArray(result, Map.class);
                if (tmpList != null && tmpList.size() > 0) {
                    max = WeatherUtils.getMaxValue(tmpList, yDataKey);
                    min = WeatherUtils.getMinValue(tmpList, yDataKey);
                    if ((Float.compare(max, min) == 0) && (Float.compare(max, 0) == 0)) {
                        this.setFlag(4);
                    } else {
                        this.setFlag(0);
                        int size = tmpList.size();
                        newList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            Map tmpMap = tmpList.get(i);
                            Map paraMap = new HashMap();
                            Object objectX = tmpMap.get(xDataKey);
                            if (objectX != null) {
                                paraMap.put(xKey, objectX.toString());
                            } else {
                                paraMap.put(xKey, "");
                            }
                            // Missing values become empty strings, so every row keeps both chart
                            // keys.
                            Object objectY = tmpMap.get(yDataKey);
                            if (objectY != null) {
                                paraMap.put(yKey[0], objectY.toString());
                            } else {
                                paraMap.put(yKey[0], "");
                            }
                            newList.add(paraMap);
                        }

                        cacheData();
                    }
                }
            }
            initData(newList, max, min);
        }
        invalidate();
    }

    /**
     * Request URL with the element and station id as path segments.
     */
    public void initUrl(String station) {
        mURL = "http://m.data.cma.cn/app/Rest/climeDataService/1981to2010Element/" + element + "/station/" + station;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Flag 4: draws default_text 10dp left of centre instead of the chart. Unlike the
        // temperature charts, neither branch draws a legend.
        if (flag == 4) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = WindowUtils.textSize(ctx, 12.0f);

            default_text_paint = new Paint();
            default_text_paint.setColor(Color.parseColor("#FFFFFF"));
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);

            canvas.drawText(default_text, width / 2 - WindowUtils.dip2px(ctx, 10), height / 2, default_text_paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
