/*
 * Draws the climate extreme temperature chart on DataChartView, with two lines for the extreme
 * highest and extreme lowest and a two-entry legend in the top padding. init selects the raw keys
 * and line paints and measures the labels. liveDataFormat re-keys a JSON array response into chart
 * rows, takes max from the first series and min from the second, caches the rows with ClimateAct
 * and passes them to initData before a redraw. onDraw shows the placeholder when flag is 4,
 * otherwise the parent's chart, and draws the legend last in either case.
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
 * 极端气温图
 */
public class CliExtreTemView extends DataChartView {
    String TAG = "CliExtreTemView";

    // 组件相关
    private String xDataKey;
    /**
     * Raw response keys. Index 0 gives max and is styled by paints[0]; index 1 gives min and is
     * styled by paints[1].
     */
    private String[] yDataKeys;

    /**
     * Re-keyed rows. This is null until a response with a range other than all-zero arrives, and
     * it is replaced only by such responses.
     */
    private List<Map> newList = null;
    private float max = 0;
    private float min = 0;

    // 顶部描述
    private float line_width;
    private float point_width;

    protected Paint des_text_top_paint;
    private float des_text_top_size;
    /**
     * The sample line length comes from a dimension resource, so it is already in pixels.
     */
    private float des_line_width;
    private float des_line_to_text_width;
    private float des_text_to_line_width;
    private float des_text_height;

    private String des_text1;
    private float des_text_width1;
    private String des_text2;
    private float des_text_width2;

    private Paint des_line_paint1;
    private Paint des_line_paint2;
    private Paint des_point_paint;

    // 坐标格相关
    private int default_text_size;
    private Paint default_text_paint;
    private Paint bg_rect;
    private Paint bg_line;
    private final static String default_text = "";

    public CliExtreTemView(Context context) {
        super(context);
    }

    public CliExtreTemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CliExtreTemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // 组件相关
        xDataKey = "V04002";
        setElement("extreme_temperature");
        yDataKeys = new String[]{"V12011", "V12012"};
        // Both series are indexed by position in liveDataFormat and in the paints below, so
        // yDataKeys must keep two entries.
        yLen = yDataKeys.length;
        setKeys(xDataKey, yDataKeys, 0);

        // 顶部描述
        line_width = WindowUtils.dip2px(ctx, 2.5f);
        des_line_width = getResources().getDimensionPixelOffset(R.dimen.x20);
        des_line_to_text_width = getResources().getDimensionPixelOffset(R.dimen.x10);
        des_text_to_line_width = getResources().getDimensionPixelOffset(R.dimen.x20);

        Paint[] paints = getY_paints();

        // 极端最高气温折线
        paints[0].setAntiAlias(true);
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setStrokeWidth(line_width); // 折现的粗细
        paints[0].setColor(Color.parseColor("#f27228")); // 折线颜色

        // 极端最低气温折线
        paints[1].setAntiAlias(true);
        paints[1].setStyle(Paint.Style.FILL);
        paints[1].setStrokeWidth(line_width);
        paints[1].setColor(Color.parseColor("#9adada"));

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
        des_line_paint2.setColor(Color.parseColor("#9adada"));
        des_line_paint2.setAntiAlias(true);
        des_line_paint2.setStrokeWidth(line_width);

        // Label height and widths are measured at the paint's current size. For example, ascent
        // -20 and descent 5.4 give a height of 26 after rounding up.
        Paint.FontMetrics des_fontMetrics = des_text_top_paint.getFontMetrics();
        des_text_height = (float) Math.ceil(des_fontMetrics.descent - des_fontMetrics.ascent);
        des_text1 = "极端最高气温";
        des_text_width1 = des_text_top_paint.measureText(des_text1);
        des_text2 = "极端最低气温";
        des_text_width2 = des_text_top_paint.measureText(des_text2);

        des_point_paint = new Paint();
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
     * Flag 4 marks a max and min that are both exactly +0. In that case rows are not rebuilt and
     * initData gets the previous newList. A response that yields a null or empty list changes
     * nothing but the redraw.
     */
    @Override
    public void liveDataFormat(String result) {
        if (!TextUtils.isEmpty(result)) {
            String xKey = chartKey.getX();
            String[] yKey = chartKey.getY();
            if (!TextUtils.isEmpty(xDataKey) && yDataKeys != null) {
                List<Map> tmpList = JSON.parseArray(result, Map.class);
                if (tmpList != null && tmpList.size() > 0) {
                    // The two bounds come from different series, so max is read only from the
                    // highs and min only from the lows.
                    max = WeatherUtils.getMaxValue(tmpList, yDataKeys[0]);
                    min = WeatherUtils.getMinValue(tmpList, yDataKeys[1]);
                    if ((Float.compare(max, min) == 0) && (Float.compare(max, 0) == 0)) {
                        this.setFlag(4);
                    } else {
                        this.setFlag(0);
                        int size = tmpList.size();
                        newList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            Map tmpMap = tmpList.get(i);
                            Map paraMap = new HashMap();
                            // Absent fields become empty strings, so each row holds the x key and
                            // both y keys.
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
        // Flag 4: draws default_text 10dp left of centre with a new paint, instead of the chart.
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
        // Lines sit at half the top padding. Label baselines sit des_text_height / 2 lower, so the
        // text lines up with the line.
        float des_text_y = paddingTop / 2;
        canvas.drawText(des_text2, des_text_x, des_text_y + des_text_height / 2, des_text_top_paint);
        float des_line_t_x = des_text_x - des_line_to_text_width;
        float des_line_f_x = des_line_t_x - des_line_width;
        float des_line_y = des_text_y;
        canvas.drawLine(des_line_f_x, des_line_y, des_line_t_x, des_line_y, des_line_paint2);
        // 起点 终点
        drawPoint(canvas, des_line_t_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
        drawPoint(canvas, des_line_f_x - point_h / 2, des_line_y - point_h / 2, des_point_paint);
        // The second label ends des_text_to_line_width left of the first line's start.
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
