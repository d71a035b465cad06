/*
 * Base view that holds chart state for subclasses: a row list (empty, not null, at start), a chart
 * type, a y range, a flag and slot sizes, plus the context saved by each constructor. Its onDraw
 * only refreshes width and height from the measured size after View's own drawing, so subclasses
 * that call super.onDraw first see current dimensions.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MapStationDetailBackgroundChartView extends View {

    private String TAG = "BaseChartView";

    protected List<Map> mDataList = new ArrayList<>();
    protected int mType;

    protected int height;
    protected int width;
    private Paint bg_rect;
    private int length;
    protected int unit_width;
    protected int rect_width;
    protected int rect_margin;
    protected int half_rect_width;

    /**
     * flag starts at 0; getFlag and setFlag read and write it without checks.
     */
    protected int flag = 0;

    protected float mMax_y;
    protected float mMin_y;

    protected Context ctx;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public MapStationDetailBackgroundChartView(Context context) {
        super(context);
        ctx = context;
    }

    public MapStationDetailBackgroundChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public MapStationDetailBackgroundChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
