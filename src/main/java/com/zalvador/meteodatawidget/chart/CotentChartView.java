/*
 * Draws multi-series chart content on top of the inherited background. For each row in mDataList,
 * every series value becomes a point in that row's slot. With mType 0, successive points are
 * joined by solid or dashed lines and marked with a bitmap; with mType 1 and a single series, each
 * non-zero value gets a bar. Each non-empty value also gets a text label above it. setChartType
 * must run after yLen is set, because it sizes y_paints by yLen and onDraw indexes both yKeys and
 * y_paints by series; with no rows, a default text is drawn instead.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CotentChartView extends BackgroundChartView {

    private String TAG = "CotentChartView";

    private ContentChartInfo mKey;

    protected Paint line_text_paint;
    private Paint axis_x_text_paint;
    private Paint axis_x_text_paint2;
    private Paint default_text_paint;
    private Paint bg_line;
    private Paint point_paint;
    private Paint bg_rect;
    private Bitmap point;

    protected float axis_x_text_y;
    private int paddingBottomY;
    private int paddingTopY;
    protected int point_w;
    protected int point_h;

    /**
     * Number of series, set by subclasses before setChartType; it sizes y_paints and the per-draw
     * series arrays.
     */
    protected int yLen;
    private String xKey;
    private String[] yKeys;
    /**
     * One paint per series, indexed like yKeys; subclasses style them only after setChartType has
     * created them.
     */
    protected Paint[] y_paints;

    private String y_format = "0.0";
    /**
     * Top-left corners of the point markers collected during a type-0 draw, so markers can be
     * drawn after all lines; a new list is made on every type-0 draw.
     */
    private List<Map<String, Float>> allPoint;

    protected boolean drawClimateLine = false;

    private int default_text_size;
    private String default_text;
    private float line_text_size;
    private float axis_x_text_size;

    //从该下标开始的数据点以虚线连接
    protected int curLast = 0;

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

    public void setY_format(String y_format) {
        this.y_format = y_format;
    }

    /**
     * 初始化代码
     */
    protected void init() {
        default_text = "";

        line_text_size = ctx.getResources().getDimension(R.dimen.s12);
        axis_x_text_size = ctx.getResources().getDimension(R.dimen.s10);

        line_text_paint = new Paint();
        line_text_paint.setColor(Color.parseColor("#ffffff"));
        line_text_paint.setAntiAlias(true);
        line_text_paint.setTextSize(line_text_size);

        axis_x_text_paint = new Paint();
        axis_x_text_paint.setColor(Color.parseColor("#FFFFFF"));
        axis_x_text_paint.setAntiAlias(true);
        axis_x_text_paint.setTextSize(axis_x_text_size);

        axis_x_text_paint2 = new Paint();
        axis_x_text_paint2.setColor(Color.parseColor("#fe9900"));
        axis_x_text_paint2.setAntiAlias(true);
        axis_x_text_paint2.setTextSize(axis_x_text_size);
        point_paint = new Paint();

        // The marker bitmap's size is kept in point_w and point_h so onDraw can centre each marker
        // on its data point.
        point = ((BitmapDrawable)getResources().getDrawable(R.drawable.chart_point_01)).getBitmap();
        point_w = point.getWidth();
        point_h = point.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingTopY = WindowUtils.dip2px(ctx, 0);
        // Type 0 starts a fresh marker list on each draw; type 1 places the x-axis text halfway
        // into the bottom padding.
        if(mType == 0){
            allPoint = new ArrayList<>();
            axis_x_text_y = height - paddingBottom + WindowUtils.dip2px(ctx, 10);
            paddingBottomY = WindowUtils.dip2px(ctx, 0);
        }else if(mType == 1){
            axis_x_text_y = height - paddingBottom/2;
            paddingBottomY = 0;
        }
        // Per series, line[j] counts points placed so far and x_line/y_line hold the last placed
        // point, so a segment is drawn only from the second non-empty value on, and an empty value
        // is bridged to the previous one.
        int[] line = new int[yLen];
        float[] x_line = new float[yLen];
        float[] y_line = new float[yLen];
        if (mDataList != null && mDataList.size() > 0) {
            int count = mDataList.size();
            for (int i = 0; i < count; i++) {
                Map item = mDataList.get(i);
                String[] txt_y = new String[yLen];
                for(int j = 0; j < yLen; j++) {
                    // Values are read as strings; a missing key gives null, which the isEmpty
                    // check below skips.
                    txt_y[j] = (String) item.get(yKeys[j]);
                }
                // Centre of slot i, e.g. paddingLeft 40, unit_width 60, half_rect_width 15 and i 2
                // give 40 + 120 + 15 = 175.
                float x = paddingLeft + unit_width * i + half_rect_width;

                axis_x_text_paint.setColor(getResources().getColor(R.color.color_white));
                for(int j = 0; j < yLen; j++) {
                    if(!TextUtils.isEmpty(txt_y[j])) {
                        String tempVal = txt_y[j];
                        // A Celsius unit is stripped before parsing; any other non-numeric text
                        // makes Float.valueOf throw NumberFormatException.
                        if(tempVal.contains("°C")){
                            tempVal = tempVal.replace("°C", "");
                        }
                        float num = Float.valueOf(tempVal);
                        // Maps num linearly so mMin_y lands at height - paddingTop - paddingTopY
                        // and mMax_y one plot span higher: height 400, paddingTop 20,
                        // paddingBottom 60 and both extra paddings 0 give a span of 320, so num 25
                        // in 10..30 gives 380 - 320 * 0.75 = 140.
                        float y = height - paddingTop - paddingTopY - (height - paddingBottom - paddingTop- paddingTopY - paddingBottomY) * ((num - mMin_y) / (mMax_y - mMin_y));
                        String txt = txt_y[j];
                        if(mType == 0) {
                            Map<String, Float> pointLocal = new HashMap<>();
                            // Stored as the bitmap's top-left corner, offset by half its size so
                            // the marker is centred on (x, y).
                            pointLocal.put("x", x - point_w / 2);
                            pointLocal.put("y", y - point_h / 2);
                            if (line[j] > 0) {
                                // With curLast 5, the segments into the points of rows 5 onward
                                // are dashed and earlier ones solid; curLast 0 keeps every segment
                                // solid.
                                if(curLast != 0 && i >= curLast){
                                    Path path = new Path();
                                    path.moveTo(x_line[j] - 1, y_line[j]);
                                    path.lineTo(x, y);
                                    // Dash pattern of 5 px on and 5 px off; the paint's previous
                                    // path effect is put back after drawing so later solid
                                    // segments are not dashed.
                                    DashPathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5}, 1);
                                    PathEffect oldEffect = y_paints[j].getPathEffect();
                                    y_paints[j].setStyle(Paint.Style.STROKE);
                                    y_paints[j].setPathEffect(effect);
                                    canvas.drawPath(path, y_paints[j]);
                                    y_paints[j].setPathEffect(oldEffect);
                                }else {
                                    canvas.drawLine(x_line[j] - 1, y_line[j], x, y, y_paints[j]);
                                }
                            }
                            // This point becomes the start of the next segment for series j.
                            x_line[j] = x;
                            y_line[j] = y;
                            line[j] = line[j] + 1;
                            allPoint.add(pointLocal);
                        }else if(mType == 1 && yLen == 1){
                            // Zero values get no bar; a bar spans from the value's y down to
                            // height - paddingTop and is 2 * half_rect_width wide, centred on x.
                            if(Float.compare(num, 0) != 0) {
                                Rect rect = new Rect((int) (x - half_rect_width), (int) (y), (int) (x + half_rect_width), (int) (height - paddingTop));
                                canvas.drawRect(rect, y_paints[j]);
                            }
                        }

                        // Every non-empty value, in both types, gets its original text (unit
                        // included) centred on x, with the baseline 5 dp above the point.
                        float textWidth = line_text_paint.measureText(txt);
                        line_text_paint.setColor(getResources().getColor(R.color.color_white));
                        canvas.drawText(txt, x - textWidth / 2, y - WindowUtils.dip2px(ctx, 5), line_text_paint);
                    }
                }
            }
            // Markers are drawn last so they cover the line ends.
            if(mType == 0) {
                int size = allPoint.size();
                for (int i = 0; i < size; i++) {
                    Map<String, Float> temp = allPoint.get(i);
                    drawPoint(canvas, temp.get("x"), temp.get("y"), point_paint);
                }
            }
        }else{
            // Without data, the view re-reads its measured size and draws default_text near the
            // centre, shifted 10 dp left.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            default_text_size = (int) getResources().getDimension(R.dimen.s13);
            default_text_paint = new Paint();
            default_text_paint.setColor(Color.parseColor("#FFFFFF"));
            default_text_paint.setAntiAlias(true);
            default_text_paint.setTextSize(default_text_size);
            canvas.drawText(default_text, width/2 - WindowUtils.dip2px(ctx, 10), height/2, default_text_paint);
        }
    }

    /**
     * Draws the marker bitmap with its top-left corner at (x, y); the bitmap is fetched from
     * resources again on each call.
     */
    protected void drawPoint(Canvas canvas, float x, float y, Paint paint){
        Bitmap point = ((BitmapDrawable)getResources().getDrawable(R.drawable.chart_point_01)).getBitmap();
        int point_w = point.getWidth();
        canvas.drawBitmap(point, x, y, paint);
    }

    /**
     * Takes the internal x and y keys from key and creates one fresh default Paint per series
     * using the current yLen, replacing any earlier paints; a null key leaves keys and paints
     * unchanged.
     */
    public void setChartType(ContentChartInfo key) {
        mKey = key;
        if (mKey != null) {
            xKey = mKey.getX();
            yKeys = mKey.getY();
            y_paints = new Paint[yLen];
            for(int i = 0; i < yLen; i++){
                y_paints[i] = new Paint();
            }
        }
    }

    /**
     * Returns the array held by the view, so styling its elements changes what onDraw draws.
     */
    public Paint[] getY_paints() {
        return y_paints;
    }

    public void setY_paints(Paint[] y_paints) {
        this.y_paints = y_paints;
    }
}
