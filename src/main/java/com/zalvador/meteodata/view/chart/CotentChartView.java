/*
 * Draws a chart over the background view in one of two modes chosen by mType: 0 draws a polyline
 * per y series with a point bitmap at each value, and 1 draws one filled bar per row for a single
 * series. setChartType, which needs yLen already set, stores the x key and the y keys and creates
 * one Paint per series. onDraw then walks mDataList row by row. It maps each x index and y value
 * to pixels using the inherited padding, unit_width, half_rect_width and mMin_y/mMax_y, and writes
 * the formatted value above each point. With no rows it only draws default_text.
 */
package com.zalvador.meteodata.view.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalvador.meteodata.bean.ContentChartInfo;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可绘制点-线-矩形
 *
 */
public class CotentChartView extends BackgroundChartView {
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");
    private String TAG = "CotentChartView";

    //default text config
    private int default_text_size;
    private Paint default_text_paint;
    private Paint bg_rect;
    private Paint bg_line;
    private String default_text;
    //common
    private Bitmap point;

    protected Paint line_text_paint;
    protected int point_w;
    protected int point_h;

    private Paint point_paint;

    /**
     * Top-left corners of the point bitmaps, gathered during the line pass so all bitmaps can be
     * drawn after all segments; it is rebuilt only when mType is 0.
     */
    private List<Map<String, Float>> allPoint;
    private float line_text_size;
    private float axis_x_text_size;
    private Paint axis_x_text_paint;
    private int paddingTopY;
    private int paddingBottomY;
    private ContentChartInfo mKey;
    private String[] yKeys;
    private String xKey;

    /**
     * DecimalFormat pattern for the value labels; with "0.0" a value of 3 is drawn as "3.0".
     */
    private String y_format = "0.0";
    /**
     * Number of y series. It sizes y_paints in setChartType and the per-series arrays in onDraw,
     * so it must be set before setChartType is called.
     */
    protected int yLen;
    protected Paint[] y_paints;
    protected float axis_x_text_y;


    public CotentChartView(Context context) {
        super(context);
        init();
    }

    public CotentChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CotentChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设定y轴的数据格式
     *
     * @param y_format
     */
    public void setY_format(String y_format) {
        this.y_format = y_format;
    }

    /**
     * Every constructor calls this, and subclasses override it, so a subclass version runs while
     * the superclass constructor is still executing.
     */
    protected void init() {
        default_text = "";
        line_text_size = ctx.getResources().getDimension(R.dimen.s10);
        axis_x_text_size = ctx.getResources().getDimension(R.dimen.s10);
        line_text_paint = new Paint();
        line_text_paint.setColor(Color.parseColor("#ffffff"));
        line_text_paint.setAntiAlias(true);
        line_text_paint.setTextSize(line_text_size);
        axis_x_text_paint = new Paint();
        axis_x_text_paint.setColor(Color.parseColor("#FFFFFF"));
        axis_x_text_paint.setAntiAlias(true);
        axis_x_text_paint.setTextSize(axis_x_text_size);
        point_paint = new Paint();
        // Cached only to get point_w/point_h, which are used to centre each point bitmap on its
        // value.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.chart_point_01);
        point = bitmapDrawable.getBitmap();
        point_w = point.getWidth();
        point_h = point.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingTopY = WindowUtils.dip2px(ctx, 0);
        // In mode 0 the x labels sit 5dp above the bottom padding. In mode 1 they sit halfway into
        // the bottom padding.
        if (mType == 0) {
            allPoint = new ArrayList<>();
            axis_x_text_y = height - paddingBottom - WindowUtils.dip2px(ctx, 5);//从0开始，往上为负
            paddingBottomY = WindowUtils.dip2px(ctx, 0);
        } else if (mType == 1) {
            axis_x_text_y = (height - paddingBottom / 2);
            paddingBottomY = 0;
        }
        // For each series, yN counts the points drawn so far and tempX/tempY keep the previous
        // point, so a segment can be drawn back to it.
        int[] yN = new int[yLen];
        float[] tempX = new float[yLen];
        float[] tempY = new float[yLen];

        if (mDataList != null && mDataList.size() > 0) {
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                Map one = mDataList.get(i);
                String xValue = (String) one.get(xKey);
                String xVStr = xValue + " 时";//更多需要换行绘制
                String[] yVs = new String[yLen];
                for (int j = 0; j < yLen; j++) {
                    yVs[j] = (String) one.get(yKeys[j]);
                }
                // Column centre, for example with unit_width 40, paddingLeft 10 and
                // half_rect_width 15, row 2 gets x = 80 + 10 + 15 = 105.
                float xx = i * unit_width + paddingLeft + half_rect_width;

                canvas.drawText(xVStr, xx - axis_x_text_paint.measureText(xVStr) / 2, axis_x_text_y, axis_x_text_paint);
                for (int j = 0; j < yLen; j++) {
                    // Empty values get no point, label or bar, and tempX/tempY stay on the last
                    // drawn point, so the next segment of that series bridges the gap.
                    if (TextUtils.isEmpty(yVs[j])) continue;
                    float yValue = Float.valueOf(yVs[j]);
                    // With height 200, paddingTop 20, paddingBottom 30 and both extra paddings 0,
                    // a value at mMin_y maps to y = 180 and one at mMax_y maps to 180 - 150 = 30.
                    float yy = height - paddingTop - paddingTopY - (height - paddingBottom - paddingTop - paddingTopY - paddingBottomY) * ((yValue - mMin_y) / (mMax_y - mMin_y));
                    String yVStr;
                    DecimalFormat df = new DecimalFormat(y_format);
                    yVStr = df.format(yValue);
                    if (mType == 0) {
                        Map<String, Float> map = new HashMap<>();
                        // point_w / 2 is integer division. The stored corner puts the bitmap's
                        // centre on (xx, yy) because drawPoint draws from the top-left.
                        map.put("x", (xx - point_w / 2));
                        map.put("y", yy - point_h / 2);
                        //判断数据缺失
                        if (yN[j] > 0) {
                            // The first point of a series has no predecessor, so no segment is
                            // drawn for it.
                            canvas.drawLine(tempX[j] - 1, tempY[j], xx, yy, y_paints[j]);
                        }

                        tempX[j] = xx;
                        tempY[j] = yy;

                        yN[j]++;

                        allPoint.add(map);
                    } else if (mType == 1) {
                        // Bars are drawn only for a single series and non-zero values, and each
                        // bar runs from yy down to height - paddingTop.
                        if (yLen == 1) {
                            if (Float.compare(yValue, 0f) != 0) {
                                int left = (int) (xx - half_rect_width);
                                int right = (int) (xx + half_rect_width);
                                int bottom = height - paddingTop;
                                canvas.drawRect(new Rect(left, (int) yy, right, bottom), y_paints[j]);
                            }
                        }
                    }

                    //绘制文字
                    canvas.drawText(yVStr, xx - line_text_paint.measureText(yVStr) / 2, yy - WindowUtils.dip2px(ctx, 5), line_text_paint);
                }
            }
            //绘制数据
            if (mType == 0) {
                // Points are drawn after every segment so the bitmaps cover the line ends.
                int yl = allPoint.size();
                for (int i = 0; i < yl; i++) {
                    Map<String, Float> map = allPoint.get(i);
                    float x = map.get("x");
                    float y = map.get("y");
                    drawPoint(canvas, x, y, point_paint);
                }
            }
        } else {
            // With no rows the size is re-read from measurement, and default_text is drawn at
            // mid-height, starting 10dp left of centre.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = (int) getResources().getDimension(R.dimen.s12);
            default_text_paint = new Paint();
            default_text_paint.setColor(DEFAULT_TEXT_COLOR);
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);
            canvas.drawText(default_text, width / 2 - WindowUtils.dip2px(ctx, 10), height / 2, default_text_paint);
        }
    }

    /**
     * 画点
     *
     * @param canvas
     */
    protected void drawPoint(Canvas canvas, float x, float y, Paint paint) {
        Bitmap normal = ((BitmapDrawable) getResources().getDrawable(R.drawable.chart_point_01)).getBitmap();
        normal.getWidth();
        canvas.drawBitmap(normal, x, y, paint);
    }

    /**
     * With a null chartInfo, mKey becomes null and the keys and paints keep their previous values.
     * Otherwise it creates yLen fresh default Paints, which callers style through getY_paints.
     */
    public void setChartType(ContentChartInfo chartInfo) {
        this.mKey = chartInfo;
        if (chartInfo != null) {
            xKey = mKey.getX();
            yKeys = mKey.getY();
            y_paints = new Paint[yLen];

            for (int i = 0; i < yLen; i++) {
                Paint paint = new Paint();
                y_paints[i] = paint;
            }
        }
    }

    public Paint[] getY_paints() {
        return y_paints;
    }

    public void setY_paints(Paint[] y_paints) {
        this.y_paints = y_paints;
    }

}
