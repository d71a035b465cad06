/*
 * Draws a chart from a list of row maps, where each row gives one label along the bottom and one
 * or more numeric values scaled between the inherited minimum and maximum. When mType is 0, each
 * series is joined by lines and marked with a point bitmap. When mType is 1 and there is a single
 * series, each non-zero value becomes a bar. setChartType must run after yLen holds the series
 * count, because it sizes the per-series paints from it and stores the keys onDraw reads from each
 * row. With no data, a placeholder text is drawn near the centre instead.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapStationDetailCotentChartView extends MapStationDetailBackgroundChartView {

    private String TAG = "CotentChartView";
    /**
     * DecimalFormat pattern for the value labels drawn above each point or bar; the default keeps
     * one decimal place, so 3.14 is shown as 3.1.
     */
    private String y_format = "0.0";
    private String xKey;
    private String[] yKeys;
    private ContentChartInfo mKey;
    /**
     * Series count; it sizes y_paints and the per-series counters in onDraw, and bounds every read
     * of yKeys.
     */
    protected int yLen;
    protected boolean drawClimateLine = false;
    protected int curLast = 0;
    protected Paint[] y_paints;
    /**
     * Top-left corners of the point bitmaps for line charts, collected in the first pass so the
     * points can be drawn after, and therefore over, all lines.
     */
    private List<Map<String, Float>> allPoint;

    protected int paddingLeft;
    protected int paddingRight;
    protected int paddingTop;
    protected int paddingBottom;
    protected float axis_x_text_y;
    private int paddingTopY;
    private int paddingBottomY;
    protected Paint line_text_paint;
    private Paint axis_x_text_paint;
    private Paint axis_x_text_paint_yb;
    private Paint axis_x_text_paint2;
    private float line_text_size;
    private float axis_x_text_size;
    private Paint point_paint;
    private Bitmap point;
    protected int point_w;
    protected int point_h;
    private Paint default_text_paint;
    private int default_text_size;
    private String default_text;

    public MapStationDetailCotentChartView(Context context) {
        super(context);
        init();
    }

    public MapStationDetailCotentChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapStationDetailCotentChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setY_format(String y_format) {
        this.y_format = y_format;
    }

    /**
     * Runs from each constructor, so paddings, text sizes, label paints and the point bitmap are
     * set up once per view; the bitmap's size is kept so points can be centred on their values.
     */
    protected void init() {
        paddingLeft = (int) getResources().getDimension(R.dimen.x1);
        paddingRight = (int) getResources().getDimension(R.dimen.x1);
        paddingTop = (int) getResources().getDimension(R.dimen.chart_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.chart_padding_bottom);
        default_text = "";

        line_text_size = ctx.getResources().getDimension(R.dimen.s12);
        axis_x_text_size = ctx.getResources().getDimension(R.dimen.s10);

        line_text_paint = new Paint();
        line_text_paint.setColor(Color.parseColor("#2d2d2d"));
        line_text_paint.setAntiAlias(true);
        line_text_paint.setTextSize(line_text_size);

        axis_x_text_paint = new Paint();
        axis_x_text_paint.setColor(Color.parseColor("#2d2d2d"));
        axis_x_text_paint.setAntiAlias(true);
        axis_x_text_paint.setTextSize(axis_x_text_size);

        axis_x_text_paint_yb = new Paint();
        axis_x_text_paint_yb.setColor(Color.parseColor("#4db3f8"));
        axis_x_text_paint_yb.setAntiAlias(true);
        axis_x_text_paint_yb.setTextSize(axis_x_text_size);

        axis_x_text_paint2 = new Paint();
        axis_x_text_paint2.setColor(Color.parseColor("#fe9900"));
        axis_x_text_paint2.setAntiAlias(true);
        axis_x_text_paint2.setTextSize(axis_x_text_size);

        point_paint = new Paint();
        BitmapDrawable point_drawable = (BitmapDrawable) getResources().getDrawable(
                R.drawable.chart_point_01);
        point = point_drawable.getBitmap();
        point_w = point.getWidth();
        point_h = point.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingTopY = WindowUtils.dip2px(ctx, 0.0f);
        if (mType == 0) {
            allPoint = new ArrayList<>();
            // Line charts place the x labels 5 dp above the bottom padding, while bar charts place
            // them halfway into it with no extra bottom inset.
            axis_x_text_y = height - paddingBottom - WindowUtils.dip2px(ctx, 5.0f);
            paddingBottomY = WindowUtils.dip2px(ctx, 0.0f);
        } else if (mType == 1) {
            axis_x_text_y = height - paddingBottom / 2;
            paddingBottomY = 0;
        }
        // Per-series state for joining lines: how many points each series has drawn so far and
        // where the last one was.
        int[] count = new int[yLen];
        float[] lastX = new float[yLen];
        float[] lastY = new float[yLen];
        int size;
        if (mDataList != null && mDataList.size() > 0) {
            size = mDataList.size();
            for (int i = 0; i < size; i++) {
                Map map = mDataList.get(i);
                String x = (String) map.get(xKey);
                String[] y = new String[yLen];
                for (int j = 0; j < yLen; j++) {
                    y[j] = (String) map.get(yKeys[j]);
                }
                // Each row gets a slot of unit_width, and its point or bar sits half_rect_width
                // into that slot; labels are centred on it by shifting left by half their measured
                // width.
                float in_x = paddingLeft + unit_width * i + half_rect_width;

                float x_padding = axis_x_text_paint.measureText(x) / 2;
                float axis_x_text_x = in_x - x_padding;
                axis_x_text_paint.setColor(getResources().getColor(R.color.color_common_text_h1));
                // Labels containing 预报 are drawn with the blue paint, and all other labels with
                // the dark default paint.
                if (x.contains("预报")) {
                    canvas.drawText(x, axis_x_text_x, axis_x_text_y, axis_x_text_paint_yb);
                } else {
                    canvas.drawText(x, axis_x_text_x, axis_x_text_y, axis_x_text_paint);
                }

                for (int j = 0; j < yLen; j++) {
                    // Empty values are skipped without touching count or lastX, so that series'
                    // line bridges straight from its last drawn point to the next one.
                    if (TextUtils.isEmpty(y[j])) {
                        continue;
                    }
                    float y_tmp = Float.valueOf(y[j]);
                    // Linear mapping where the minimum lands at height - paddingTop - paddingTopY
                    // and the maximum one plot height higher. For example, with height 400,
                    // paddingTop 20, paddingBottom 40, both extra insets 0, a range of 0 to 10 and
                    // a value of 5, the plot height is 340, so in_y = 380 - 340 * 0.5 = 210.
                    float in_y = height - paddingTop - paddingTopY - (height - paddingBottom - paddingTop - paddingTopY - paddingBottomY)
                            * ((y_tmp - mMin_y) / (mMax_y - mMin_y));

                    DecimalFormat df = new DecimalFormat(y_format);
                    String y_text = df.format(y_tmp);
                    x_padding = line_text_paint.measureText(y_text) / 2;
                    float line_text_x = in_x - x_padding;
                    // The value label sits 23 dp above the value and is centred the same way as
                    // the x label.
                    float line_text_y = in_y - WindowUtils.dip2px(ctx, 23.0f);
                    if (mType == 0) {
                        Map<String, Float> point_map = new HashMap<String, Float>();
                        // Top-left of the bitmap, offset by half its size so the bitmap is centred
                        // on the value.
                        point_map.put("x", in_x - point_w / 2);
                        point_map.put("y", in_y - point_h / 2);
                        //绘制线
                        if (count[j] > 0) {
                            canvas.drawLine(lastX[j] - 1, lastY[j] - 30, in_x, in_y - 30, y_paints[j]);
                        }
                        lastX[j] = in_x;
                        lastY[j] = in_y;
                        count[j]++;
                        allPoint.add(point_map);
                    } else if (mType == 1) {
                        // Bars appear only for a single series with a non-zero value, and each
                        // spans the slot's rect width from the value down to height - paddingTop.
                        if (yLen == 1) {
                            if (Float.compare(y_tmp, 0) != 0) {
                                Rect r = new Rect((int) (in_x - half_rect_width), (int) in_y,
                                        (int) (in_x + half_rect_width), height - paddingTop);
                                canvas.drawRect(r, y_paints[j]);
                            }
                        }
                    }
                    canvas.drawText(y_text, line_text_x, line_text_y, line_text_paint);
                }
            }
            // A second pass draws the points so they cover the line ends.
            if (mType == 0) {
                size = allPoint.size();
                for (int i = 0; i < size; i++) {
                    Map<String, Float> map = allPoint.get(i);
                    float in_x = map.get("x");
                    float in_y = map.get("y");
                    drawPoint(canvas, in_x, in_y, point_paint);
                }
            }
        } else {
            //无数据效果
            width = getMeasuredWidth();
            // With no data, the size is re-read from measurement and the placeholder is drawn from
            // 10 dp left of the horizontal midpoint, at half the height.
            height = getMeasuredHeight();
            default_text_size = (int) getResources().getDimension(R.dimen.s13);

            default_text_paint = new Paint();
            default_text_paint.setColor(Color.parseColor("#2d2d2d"));
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);
            int width = this.width / 2 - WindowUtils.dip2px(ctx, 10.0f);
            int height = this.height / 2;
            canvas.drawText(default_text, width, height, default_text_paint);
        }
    }

    /**
     * Draws the point bitmap with its top-left at (x, y - 30), matching the 30 px lift applied to
     * the lines.
     */
    protected void drawPoint(Canvas canvas, float x, float y, Paint p) {
        BitmapDrawable point_drawable = (BitmapDrawable) getResources().getDrawable(
                R.drawable.chart_point_01);
        Bitmap point = point_drawable.getBitmap();
        point.getWidth();
        canvas.drawBitmap(point, x, y - 30, p);
    }

    /**
     * Stores the row keys onDraw reads and creates one default Paint per series, sized from yLen,
     * which must already be set. A null argument only replaces the stored info and leaves the keys
     * and paints as they were.
     */
    public void setChartType(ContentChartInfo mKey) {
        this.mKey = mKey;
        if (mKey != null) {
            xKey = mKey.getX();
            yKeys = mKey.getY();
            y_paints = new Paint[yLen];
            for (int i = 0; i < yLen; i++) {
                y_paints[i] = new Paint();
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
