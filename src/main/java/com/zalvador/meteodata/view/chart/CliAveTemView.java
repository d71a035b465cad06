/*
 * Draws the monthly climate temperature chart on DataChartView, with three lines for the monthly
 * highest, average and lowest temperature and a legend in the top padding. init picks the raw JSON
 * keys and line paints and measures the legend labels. liveDataFormat re-keys a JSON array
 * response into chart rows, records the range, caches the rows with ClimateAct, passes them to
 * initData and requests a redraw. onDraw shows the placeholder state (flag 4) or the parent's
 * chart, and in both cases paints the legend last so it sits on top.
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
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 气候平均气温图
 */
public class CliAveTemView extends DataChartView {
    String TAG = "CliAveTemView";

    // 组件相关
    private String xDataKey;
    /**
     * Raw response keys, one per series. The first supplies max and the third supplies min;
     * liveDataFormat reads indexes 0 to 2, so the array must keep three entries.
     */
    private String[] yDataKeys;

    /**
     * Rows rebuilt with chart keys and string values. This stays null until a response passes the
     * all-zero check, and after that it is replaced only by such responses.
     */
    private List<Map> newList = null;
    /**
     * Plot range from the latest response that had data. cacheData and initData receive it
     * together with newList.
     */
    private float max = 0;
    private float min = 0;

    // 顶部描述
    private float line_width;
    private float point_width;

    /**
     * Label paint for the legend. Its text size fixes des_text_height and the measured label
     * widths that onDraw lays out with.
     */
    protected Paint des_text_top_paint;
    private float des_text_top_size;
    /**
     * Legend geometry in pixels: the length of each sample line, the gap from a line to its label,
     * and the gap from a label to the next line on its left.
     */
    private float des_line_width;
    private float des_line_to_text_width;
    private float des_text_to_line_width;
    private float des_text_height;

    private String des_text1;
    private float des_text_width1;
    private String des_text2;
    private float des_text_width2;
    private String des_text3;
    private float des_text_width3;

    private Paint des_line_paint1;
    private Paint des_line_paint2;
    private Paint des_line_paint3;
    private Paint des_point_paint;

    // 坐标格相关
    private int default_text_size;
    private Paint default_text_paint;
    private Paint bg_rect;
    private Paint bg_line;
    private final static String default_text = "";

    public CliAveTemView(Context context) {
        super(context);
    }

    public CliAveTemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliAveTemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // 组件相关
        xDataKey = "V04002";
        setElement("average_temperature");
        yDataKeys = new String[]{"V12011_701", "V12001_701", "V12012_701"};
        yLen = yDataKeys.length;
        setKeys(xDataKey, yDataKeys, 0);
        Paint[] paints = getY_paints();

        // 月最高气温折线
        paints[0].setAntiAlias(true);
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setStrokeWidth(WindowUtils.dip2px(ctx, 2.5f)); // 折现的粗细
        paints[0].setColor(Color.parseColor("#f27228")); // 折线颜色

        // 月平均气温折线
        paints[1].setAntiAlias(true);
        paints[1].setStyle(Paint.Style.FILL);
        paints[1].setStrokeWidth(WindowUtils.dip2px(ctx, 2.5f));
        paints[1].setColor(Color.parseColor("#9ada67"));

        // 月最低气温折线
        paints[2].setAntiAlias(true);
        paints[2].setStyle(Paint.Style.FILL);
        paints[2].setStrokeWidth(WindowUtils.dip2px(ctx, 2.5f));
        paints[2].setColor(Color.parseColor("#9adada"));

        // 顶部描述
        line_width = WindowUtils.dip2px(ctx, 2.5f);
        des_line_width = WindowUtils.dip2px(ctx, 20);
        des_line_to_text_width = getResources().getDimensionPixelOffset(R.dimen.x10);
        des_text_to_line_width = getResources().getDimensionPixelOffset(R.dimen.x20);

        des_text_top_size = getResources().getDimension(R.dimen.chart_des_text_size);
        des_text_top_paint = new Paint();
        des_text_top_paint.setColor(Color.parseColor("#FFFFFF"));
        des_text_top_paint.setTextSize(des_text_top_size);
        des_text_top_paint.setAntiAlias(true);


        des_text_top_size = getResources().getDimensionPixelOffset(R.dimen.s10);

        des_line_paint1 = new Paint();
        des_line_paint1.setColor(Color.parseColor("#f27228"));
        des_line_paint1.setAntiAlias(true);
        des_line_paint1.setStrokeWidth(line_width);

        des_line_paint2 = new Paint();
        des_line_paint2.setColor(Color.parseColor("#9ada67"));
        des_line_paint2.setAntiAlias(true);
        des_line_paint2.setStrokeWidth(line_width);

        des_line_paint3 = new Paint();
        des_line_paint3.setColor(Color.parseColor("#9adada"));
        des_line_paint3.setAntiAlias(true);
        des_line_paint3.setStrokeWidth(line_width);

        // Height and widths are measured once here, so the paint's text size at this moment
        // decides the legend layout.
        Paint.FontMetrics des_fontMetrics = des_text_top_paint.getFontMetrics();
        // Font height is rounded up. For example, ascent -22.3 and descent 5.9 give 28.2, which is
        // stored as 29.
        des_text_height = (float) Math.ceil(des_fontMetrics.descent - des_fontMetrics.ascent);
        des_text1 = "月最高气温";
        des_text_width1 = des_text_top_paint.measureText(des_text1);
        des_text2 = "月平均气温";
        des_text_width2 = des_text_top_paint.measureText(des_text2);
        des_text3 = "月最低气温";
        des_text_width3 = des_text_top_paint.measureText(des_text3);

        des_point_paint = new Paint();
    }

    /**
     * Hands the element, rows and range to the hosting activity. The view must be hosted by
     * ClimateAct or the cast throws ClassCastException.
     */
    @Override
    public void cacheData() {
        ((ClimateAct) mAct).cacheChart(element, newList, max, min);
    }

    /**
     * An empty string only triggers a redraw. A response that parses to a null or empty list
     * leaves flag, rows and range unchanged. In the flag-4 case the rows are not rebuilt, so
     * initData gets the previous newList, which is null on a first response.
     */
    @Override
    public void liveDataFormat(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Chart-side keys. Each raw key in yDataKeys is renamed to the chart key at the same
            // position.
            String xKey = chartKey.getX();
            String[] yKey = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey) && yDataKeys != null) {
                List<Map> tmpList = JSON.parseArray(result, Map.class);
                if (tmpList != null && tmpList.size() > 0) {
                    max = WeatherUtils.getMaxValue(tmpList, yDataKeys[0]);
                    min = WeatherUtils.getMinValue(tmpList, yDataKeys[2]);
                    // Float.compare treats -0.0f and 0f as different, so only a max and min that
                    // are both exactly +0 mark the response as empty. For example, max 0 with min
                    // -3.5 is still drawn.
                    if ((Float.compare(max, min) == 0) && (Float.compare(max, 0) == 0)) {
                        this.setFlag(4);
                    } else {
                        this.setFlag(0);
                        int size = tmpList.size();
                        newList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            Map tmpMap = tmpList.get(i);
                            Map paraMap = new HashMap();
                            // A missing field becomes an empty string rather than a dropped key,
                            // so every row carries the x key and all three y keys.
                            Object objectX = tmpMap.get(xDataKey);
                            if (objectX != null) {
                                paraMap.put(xKey, objectX.toString());
                            } else {
                                paraMap.put(xKey, "");
                            }
                            Object objectY = tmpMap.get(yDataKeys[0]);
                            if (objectY != null) {
                                paraMap.put(yKey[0], objectY.toString());
                            } else {
                                paraMap.put(yKey[0], "");
                            }
                            objectY = tmpMap.get(yDataKeys[1]);
                            if (objectY != null) {
                                paraMap.put(yKey[1], objectY.toString());
                            } else {
                                paraMap.put(yKey[1], "");
                            }
                            objectY = tmpMap.get(yDataKeys[2]);
                            if (objectY != null) {
                                paraMap.put(yKey[2], objectY.toString());
                            } else {
                                paraMap.put(yKey[2], "");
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
     * Request URL for one station, with the element name and station id as path segments.
     */
    public void initUrl(String station) {
        mURL = "http://m.data.cma.cn/app/Rest/climeDataService/1981to2010Element/" + element + "/station/" + station;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Flag 4 comes from liveDataFormat. The view is measured here and default_text is drawn
        // 10dp left of centre in place of the chart.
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

        // 画顶部的线条及文字
        float des_text_x = width - paddingRight - des_text_width2;
        // Lines sit at half the top padding. Label baselines are half the font height lower, so
        // the text lines up with the line.
        float des_text_y = paddingTop / 2;
        canvas.drawText(des_text3, des_text_x, des_text_y + des_text_height / 2, des_text_top_paint);
        float des_line_t_x = des_text_x - des_line_to_text_width;
        float des_line_f_x = des_line_t_x - des_line_width;
        float des_line_y = des_text_y;
        canvas.drawLine(des_line_f_x, des_line_y, des_line_t_x, des_line_y, des_line_paint3);
        // 起点 终点
        drawPoint(canvas, des_line_t_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
        drawPoint(canvas, des_line_f_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);

        // Each next label ends des_text_to_line_width left of the previous line's start.
        des_text_x = des_line_f_x - des_text_to_line_width - des_text_width1;
        canvas.drawText(des_text2, des_text_x, des_text_y + des_text_height / 2, des_text_top_paint);
        des_line_t_x = des_text_x - des_line_to_text_width;
        des_line_f_x = des_line_t_x - des_line_width;
        canvas.drawLine(des_line_f_x, des_line_y, des_line_t_x, des_line_y, des_line_paint2);
        // 起点 终点
        drawPoint(canvas, des_line_t_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
        drawPoint(canvas, des_line_f_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);

        des_text_x = des_line_f_x - des_text_to_line_width - des_text_width1;
        canvas.drawText(des_text1, des_text_x, des_text_y + des_text_height / 2, des_text_top_paint);
        des_line_t_x = des_text_x - des_line_to_text_width;
        des_line_f_x = des_line_t_x - des_line_width;
        canvas.drawLine(des_line_f_x, des_line_y, des_line_t_x, des_line_y, des_line_paint1);
        // 起点 终点
        drawPoint(canvas, des_line_t_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
        drawPoint(canvas, des_line_f_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
    }
}
