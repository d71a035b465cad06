/*
 * An abstract View that paints chart backgrounds for subclasses to draw data over. Paddings and
 * paints are set up in every constructor. The data list and y range come from initData or
 * initDatas. Each onDraw divides the inner width into equal columns: for any mType other than 0 it
 * fills a translucent dark rectangle per column, and for mType 1 it also draws faint horizontal
 * lines spaced one bar width apart. The protected sizes computed here are left on the object for
 * subclasses.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BackgroundChartView extends View {


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**TAG*/
    private String TAG = "BaseChartView";


    /**上下左右padding**/
    protected int paddingLeft, paddingRight, paddingTop, paddingBottom;
    /**数据集合**/
    protected List<Map> mDataList = new ArrayList<>();

    /**视图宽度**/
    protected int width;
    /**视图高度**/
    protected int height;


    /**数据长度**/
    private int length;
    /**数据长度**/
    private int mlength=0;

    /**最大值**/
    protected float mMax_y;
    /**最小值**/
    protected float mMin_y;

    /**x轴每单格宽度**/
    protected int unit_width;
    /**棒形图矩形宽度**/
    protected int rect_width;
    /**两边棒形图的间距**/
    protected int rect_margin;

    /**
     * Half the bar width, measured from a column's centre. It is recomputed on each draw.
     */
    protected int half_rect_width;


    /**
     * Selects the background style, where 0 means no column rectangles and 1 means rectangles plus
     * grid lines. With any other value the bar widths from the previous draw stay in place.
     */
    protected int mType;



    protected int flag=0;//说明是哪个布局要用到此视图

    /**默认大小**/
    private int default_text_size;
    private Paint default_text_paint;
    private final String default_text = "暂无数据";
    /**背景色**/
    private Paint bg_paint;
    private Paint bg_rect, bg_line;

    /**上下文**/
    protected Context ctx;


    public BackgroundChartView(Context context) {
        super(context);

        this.ctx = context;
        initbg();

    }

    public BackgroundChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.ctx = context;
        initbg();

    }

    public BackgroundChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.ctx = context;
        initbg();

    }

    /**
     * Called by every constructor. Left and right padding both come from x1. bg_rect is black at
     * alpha 21/255 and bg_line is white at alpha 32/255.
     */
    protected void initbg() {
        paddingLeft = (int) getResources().getDimension(R.dimen.x1);
        paddingRight = (int) getResources().getDimension(R.dimen.x1);
        paddingTop = (int) getResources().getDimension(R.dimen.chart_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.chart_padding_bottom);


        default_text_size = getResources().getDimensionPixelOffset(R.dimen.s10);
        default_text_paint = new Paint();
        default_text_paint.setColor(Color.parseColor("#FFFFFF"));
        default_text_paint.setAntiAlias(true);
        default_text_paint.setTextSize(default_text_size);


        bg_rect = new Paint();
        bg_rect.setColor(Color.parseColor("#000000"));
        bg_rect.setAlpha(21);

        bg_line = new Paint();
        bg_line.setColor(Color.parseColor("#FFFFFF"));
        bg_line.setAlpha(32);

    }


    /**
     * sumLength, when non-zero, sets the number of columns the width is split into, so a short
     * data list still uses narrow columns. The range that ends up stored is the raw max and min.
     */
    public void initDatas(List<Map> data, float max, float min,int sumLength) {

        mDataList = data;

        //上调10%
        if (max > 0) {
            mMax_y = max * 10 / 9;
        } else {
            mMax_y = max * 9 / 10;
        }
        //下调20%
        if (min > 0) {
            mMin_y = min * 0.8F;
        } else {
            mMin_y = min * 1.2F;
        }

        mlength=sumLength;

        mMax_y=max;//不加10%
        mMin_y=min;
    }

    /**
     * Widens the y range so points do not touch the edges. A max of 18 becomes 20 and a max of -9
     * becomes -8.1; a min of 10 becomes 8 and a min of -5 becomes -6.
     */
    public void initData(List<Map> data, float max, float min) {

        mDataList = data;
        //上调10%
        if (max > 0) {
            mMax_y = max * 10 / 9;
        } else {
            mMax_y = max * 9 / 10;
        }
        //下调20%
        if (min > 0) {
            mMin_y = min * 0.8F;
        } else {
            mMin_y = min * 1.2F;
        }

    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width and height are taken at draw time, so they follow the latest layout.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // With no data, nothing is drawn, not even the background.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
            length = mDataList.size();
        // Width 1000, paddings 20+20 and 12 columns give a unit_width of 80. mType 0 then gives
        // rect_width 72 and margin 8, and mType 1 gives 64 and 16.
        if(mlength!=0)
            unit_width = (width - (paddingLeft + paddingRight)) / mlength;
        else
            unit_width = (width - (paddingLeft + paddingRight)) / length;

        //1.预绘制,画背景的集合长方形
        if (mType == 0) {
            rect_width = unit_width * 9 / 10;
            rect_margin = unit_width / 10;
        } else if (mType == 1) {
            rect_width = unit_width * 4 / 5;
            rect_margin = unit_width / 5;
        }


        // With unit_width 80 and margin 16, the half width is 32, so each rectangle is 64 wide.
        half_rect_width = (unit_width -rect_margin )/2;

        if (mType != 0) {
            float rectx;
            for (int index = 0; index < length; index++) {
                // The column's left edge plus half a bar, giving the rectangle's centre.
                rectx = paddingLeft + unit_width * index + half_rect_width;

                canvas.drawRect(new Rect((int) (rectx - half_rect_width), paddingTop,
                                (int) (rectx + half_rect_width), height - paddingTop),
                        bg_rect);
            }

        }
        if (mType == 1) {//画等高的横线
            // Lines are spaced by rect_width. An inner height of 240 with a spacing of 64 gives 3,
            // so four lines are drawn, at offsets 0, 64, 128 and 192 below paddingTop.
            int linecount = (height - paddingTop -paddingBottom) / rect_width;

            float linestartX, lineEndX, lineY;
            linestartX = paddingLeft;
            // The lines end at the right edge of the last bar.
            lineEndX = paddingLeft + unit_width * (length - 1) +rect_width ;
            for (int index = 0; index < linecount + 1; index++) {
                lineY = paddingTop + rect_width * index;

                canvas.drawLine(linestartX, lineY, lineEndX, lineY, bg_line);

            }


        }


    }


}
