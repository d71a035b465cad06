/*
 * Shows a single series as a line chart of hourly values taken from the "V12001" column, labelled
 * by the hour of each row's "D_datetime". It also shows a centred footer carrying the update time
 * of the newest row. init fixes the keys and the line paint. liveDataFormat parses the response
 * array into rows under the generic chart keys, in reverse order, caches them through the hosting
 * HappeningFra and passes them with max/min to initData. onDraw adds the footer after the
 * inherited chart drawing. Unlike the rainfall view, it always calls initData and has no all-zero
 * case.
 */
package com.zalvador.meteodata.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.frament.HappeningFra;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-气温
 */
public class HapTempView extends DataChartView {

    protected Paint des_text_top_paint;
    private Paint des_text_top_left_paint;
    private float des_text_top_size;
    private float des_text_width;
    private float des_text_height;
    private float des_text_x;
    private float des_text_y;

    private String des_text;

    private String xDataKey;
    private String yDataKey;

    private String des_text_top_left;
    private float des_text_top_left_x;
    private float des_text_top_left_y;
    private float des_text_top_left_width;
    private float des_text_top_left_height;

    public HapTempView(Context context) {
        super(context);
    }

    public HapTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HapTempView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        xDataKey = "D_datetime";
        yDataKey = "V12001";
        setElement("V12001");
        String[] yDataKeys = {yDataKey};
        yLen = 1;
        // 0: line chart
        setKeys(xDataKey, yDataKeys, 0);
        Paint[] y_paints = getY_paints();
        y_paints[0].setColor(Color.parseColor("#f2e62e"));
        y_paints[0].setAntiAlias(true);
        // Converts 2.5dp to pixels, so the line thickness scales with screen density.
        y_paints[0].setStrokeWidth(WindowUtils.dip2px(ctx,2.5f));
        des_text_top_size = getResources().getDimension(R.dimen.s10);
        des_text_top_paint = new Paint();
        des_text_top_paint.setColor(Color.parseColor("#FFFFFF"));
        des_text_top_paint.setTextSize(des_text_top_size);
        des_text_top_paint.setAntiAlias(true);
        des_text = "12小时气温（℃）";
        des_text_width = des_text_top_paint.measureText(des_text);
        Paint.FontMetrics fontMetrics = des_text_top_paint.getFontMetrics();
        des_text_height = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        des_text_top_left_paint = new Paint();
        des_text_top_left_paint.setColor(Color.parseColor("#FFFFFF"));
        des_text_top_left_paint.setTextSize(des_text_top_size);
        des_text_top_left_paint.setAntiAlias(true);
        des_text_top_left = "数据更新时间 : 2017-06-16 11:00:00";
        des_text_top_left_width = des_text_top_left_paint.measureText(des_text_top_left);
        Paint.FontMetrics fontMetrics1 = des_text_top_left_paint.getFontMetrics();
        des_text_top_left_height = (float) Math.ceil(fontMetrics1.descent - fontMetrics1.ascent);
    }

    /**
     * {"D_datetime":"2017-06-13 14:00:00",
     * "elementId":"V12001",
     * "D_iyear":2017,
     * "Unit":"mm",
     * "D_imonth":06,
     * "D_sys":"MOC",
     * "D_Id":"58120",
     * "V12001":28.9,
     * "D_iday":13,
     * "D_DATA_ID":"SURF_CHN_MUL_DAY",
     * "D_ihour":14
     * }
     */
    public void initUrl(String stationId) {
        // Builds mURL from the station id and the element set in init; it must be called before
        // getLiveData.
        mURL = "http://m.data.cma.cn/app/Rest/liveDataService/station/" + stationId + "/element/" + element + "/timesVal/12";
    }


    /**
     * These fields have initializers, so they are assigned after the superclass constructor (and
     * with it init) returns; init must not set them.
     */
    private List<Map> newList = null;
    private float max = 0;
    private float min = 0;

    @Override
    public void cacheData() {
        ((HappeningFra)mFra).cacheChart(element,newList,max,min);
    }

    @Override
    public void liveDataFormat(String response) {
        if (!TextUtils.isEmpty(response)) {
            String xKey = chartKey.getX();
            String[] yKeys = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey)) {
                if (!TextUtils.isEmpty(yDataKey)) {
                    List<Map> data = JSON.parseArray(response, Map.class);
                    if (data != null && data.size() > 0){
                        max = WeatherUtils.getMaxValue(data, yDataKey);
                        min = WeatherUtils.getMinValue(data, yDataKey);
                        // The footer time comes from the first element of the response, which
                        // becomes the rightmost point after the reversal below.
                        des_text_top_left = "数据更新时间 : " + data.get(0).get(xDataKey);
                        int size = data.size();
                        newList = new ArrayList<>(size);
                        Map<String, String> newC;
                        // Iterates backwards, so response element 0 becomes the last point on the
                        // line.
                        for (int i = size - 1; i >= 0; i--) {
                            Map map = data.get(i);
                            newC = new HashMap();
                            Object obj = map.get(xDataKey);
                            if (obj != null){
                                Date date = AbDateUtil.getDateByFormat(obj.toString(), "yyyy-MM-dd HH:mm:ss");
                                // The x label keeps only the hour, for example "2017-06-13
                                // 14:00:00" becomes "14".
                                newC.put(xKey,date.getHours()+"");
                            }
                            else
                                newC.put(xKey, "");
                            obj = map.get(yDataKey);
                            if (obj != null)
                                newC.put(yKeys[0], obj.toString());
                            else
                                newC.put(yKeys[0],"");
                            newList.add(newC);
                        }
                        //缓存数据
                        cacheData();
                    }else{
                        // An empty array clears newList, but max and min keep their earlier
                        // values.
                        newList = null;
                    }
                }
            }
        }
        initData(newList,max,min);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centres the footer within the padded width; for example width 400, paddingLeft 20,
        // paddingRight 10 and text width 150 give x = 130.
        des_text_top_left_x = (width + paddingLeft - paddingRight - des_text_top_left_width) / 2;
        // The baseline sits half a text height above the bottom edge.
        des_text_top_left_y = height - des_text_height / 2;
        canvas.drawText(des_text_top_left, des_text_top_left_x, des_text_top_left_y, des_text_top_left_paint);
    }
}
