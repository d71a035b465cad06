/*
 * Shows a single series as a bar chart of hourly values taken from the "V13019" column, labelled
 * by the hour of each row's "D_datetime". It also shows a centred footer carrying the update time
 * of the newest row. init fixes the keys and the bar style. liveDataFormat parses the response
 * array into rows under the generic chart keys, in reverse order, caches them through the hosting
 * HappeningFra and passes them to initData. When the maximum and minimum are both zero, flag 4
 * replaces the chart with the default_text message.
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
 * 首页-降雨量
 */
public class HapRainfallView extends DataChartView {

    private String default_text;
    private int default_text_size;
    private Paint default_text_paint;

    private Paint bg_rect, bg_line;
    protected Paint des_text_top_paint;
    private Paint des_text_top_left_paint;
    private float des_text_top_size;
    private float des_text_width;
    private float des_text_height;
    private float des_text_x;
    private float des_text_y;

    private String xDataKey;
    private String yDataKey;
    private String des_text;
    private String des_text_top_left;
    private float des_text_top_left_x;
    private float des_text_top_left_y;
    private float des_text_top_left_width;
    private float des_text_top_left_height;

    public HapRainfallView(Context context) {
        super(context);
    }

    public HapRainfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HapRainfallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        xDataKey = "D_datetime";
        yDataKey = "V13019";
        setElement("V13019");
        String[] yDataKeys = {yDataKey};
        yLen = 1;
        // 1: bar chart
        setKeys(xDataKey, yDataKeys, 1);
        Paint[] y_paints = getY_paints();
        y_paints[0].setAntiAlias(true);
        y_paints[0].setStyle(Paint.Style.FILL);
        y_paints[0].setStrokeWidth(2);
        y_paints[0].setColor(Color.parseColor("#9adada"));
        des_text_top_size = getResources().getDimension(R.dimen.s10);
        des_text_top_paint = new Paint();
        des_text_top_paint.setColor(Color.parseColor("#FFFFFF"));
        des_text_top_paint.setTextSize(des_text_top_size);
        des_text_top_paint.setAntiAlias(true);
        des_text_width = des_text_top_paint.measureText("12小时降水量（mm）");
        default_text = "无降水";
        des_text = "12小时降水量（mm）";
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
                    if (data != null && data.size() > 0) {
                        //最大最小值
                        max = WeatherUtils.getMaxValue(data, yDataKey);
                        min = WeatherUtils.getMinValue(data, yDataKey);
                        // The footer time comes from the first element of the response, which ends
                        // up as the last bar after the reversal below.
                        des_text_top_left = "数据更新时间 : " + data.get(0).get(xDataKey);
                        // When all values are zero (max == min == 0), flag 4 is set, and newList
                        // and the cache are left as they were.
                        if (Float.compare(max, min) == 0 && Float.compare(max, 0f) == 0) {
                            // 4: no rainfall
                            setFlag(4);
                        } else {
                            setFlag(0);
                            int size = data.size();
                            newList = new ArrayList<>(size);
                            Map<String, String> newC;
                            // Iterates backwards, so response element 0 becomes the rightmost bar.
                            for (int i = size - 1; i >= 0; i--) {
                                Map map = data.get(i);
                                newC = new HashMap();
                                Object obj = map.get(xDataKey);
                                if (obj != null) {
                                    Date date = AbDateUtil.getDateByFormat(obj.toString(), "yyyy-MM-dd HH:mm:ss");
                                    // The x label keeps only the hour, for example "2017-06-13
                                    // 14:00:00" becomes "14"; onDraw appends the hour suffix.
                                    newC.put(xKey,date.getHours()+"");
                                } else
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
                        }
                    }
                }
            }
            // Runs even with flag 4, passing the newList kept from an earlier call, which may be
            // null.
            initData(newList,max,min);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For flag 4, the size is re-read and default_text is drawn instead of any bars.
        if (flag == 4) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = (int) getResources().getDimension(R.dimen.s12);
            default_text_paint = new Paint();
            default_text_paint.setColor(Color.parseColor("#FFFFFF"));
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);

            canvas.drawText(default_text, width / 2 - WindowUtils.dip2px(ctx, 10), height / 2, default_text_paint);
        } else
            super.onDraw(canvas);

        //绘制文字
        des_text_top_left_x = (width + paddingLeft - paddingRight - des_text_top_left_width) / 2;
        // The baseline sits half a text height above the bottom edge.
        des_text_top_left_y = height - des_text_height / 2;
        canvas.drawText(des_text_top_left, des_text_top_left_x, des_text_top_left_y, des_text_top_left_paint);
    }

    /**
     * {"D_datetime":"2017-06-13 14:00:00",
     * "elementId":"V13019",
     * "D_iyear":2017,
     * "Unit":"mm",
     * "D_imonth":06,
     * "D_sys":"MOC",
     * "D_Id":"58120",
     * "V13019":-999,
     * "D_iday":13,
     * "D_DATA_ID":"SURF_CHN_MUL_DAY",
     * "D_ihour":14}
     */
    public void initUrl(String stationId) {
        mURL = "http://m.data.cma.cn/app/Rest/liveDataService/station/" + stationId + "/element/" + element + "/timesVal/12";
    }
}
