/*
 * Shows a station's climate-normal pressure as one series over DataChartView. init binds the
 * source fields and styles a 2.5 dp yellow line paint. liveDataFormat converts the JSON records
 * into string maps keyed by the chart keys, caches them through ClimateAct and passes them to
 * initData. This view never changes flag and has no empty-data branch, so onDraw always delegates
 * to the base chart.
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

public class CliAvePreView extends DataChartView {
    private List<Map> newList = null;
    private float max = 0f;
    private float min = 0f;
    private String xDataKey;

    private String yDataKey;

    public CliAvePreView(Context context) {
        super(context);
    }

    public CliAvePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliAvePreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        xDataKey = "V04002";
        yDataKey = "V10004_701";
        setElement("pressure");
        String[] yKeyArr = {yDataKey};
        yLen = 1;
        // The third setKeys argument here is 0, as in the humidity view.
        setKeys(xDataKey, yKeyArr, 0);
        Paint[] paints = getY_paints();
        paints[0].setColor(Color.parseColor("#f2e62e"));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeWidth(WindowUtils.dip2px(ctx, 2.5f));
        setY_format("0");
    }

    @Override
    public void liveDataFormat(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            String xKey = chartKey.getX();
            String[] yKeys = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey) && !TextUtils.isEmpty(yDataKey)) {
                List<Map> tempList = JSON.parseArray(dataStr, Map.class);
                if (tempList != null && tempList.size() > 0) {
                    // Unlike the humidity and rainfall views, all-zero extremes are not treated
                    // specially here; the rows are converted and cached regardless.
                    max = WeatherUtils.getMaxValue(tempList, yDataKey);
                    min = WeatherUtils.getMinValue(tempList, yDataKey);
                    int size = tempList.size();
                    newList = new ArrayList<>(size);
                    Map tempMap;
                    for (int i = 0; i < size; i++) {
                        tempMap = tempList.get(i);
                        Map toMap = new HashMap<String, String>();
                        Object data_p;
                        data_p = tempMap.get(xDataKey);
                        // A field missing from a record becomes an empty string, so each row
                        // always has both keys.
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
        // Called even when dataStr is empty, in which case the previous newList (initially null)
        // and extremes are passed again.
        initData(newList, max, min);
        invalidate();
    }

    /**
     * 绘制图表
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void initUrl(String stationId) {
        // element comes from init, so init must have run before this.
        mURL = "http://m.data.cma.cn/app/Rest/climeDataService/1981to2010Element/" + element + "/station/" + stationId;

    }

    /**
     * mAct must be a ClimateAct, or the cast throws ClassCastException.
     */
    @Override
    public void cacheData() {
        ((ClimateAct) mAct).cacheChart(element, newList, max, min);
    }
}
