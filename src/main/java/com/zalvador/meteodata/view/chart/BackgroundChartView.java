/*
 * Draws the backdrop behind a chart: one translucent dark column per data row and, when mType is
 * 1, faint horizontal grid lines. Every constructor calls initbg, which reads padding from
 * dimension resources and builds the paints. initData stores the rows and widens the y range
 * around the given extremes. onDraw recomputes the cell geometry from the measured size on every
 * pass and leaves it in protected fields (unit_width, rect_width, rect_margin, half_rect_width),
 * so the values stay available after the call returns.
 */
package com.zalvador.meteodata.view.chart;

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
	private String TAG = "BaseChartView";

	private int default_text_size;
	private Paint default_text_paint;
	private final String default_text = "暂无数据";
	private Paint bg_rect,bg_line,bg_paint;

	protected Context ctx;
	protected int width, height;// 视图宽、高
	protected int paddingLeft, paddingRight, paddingTop, paddingBottom;
	protected float mMax_y, mMin_y;// y轴刻度最大值、最小值

	protected List<Map> mDataList = new ArrayList<Map>();
	protected int mType;
	protected int unit_width;
	protected int rect_width;
	protected int rect_margin;
	protected int half_rect_width;
	protected int flag = 0; // 读取数据成功代码为0

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	private int length;

	public BackgroundChartView(Context context) {
		super(context);
		ctx = context;
		initbg();
	}

	public BackgroundChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initbg();
	}

	public BackgroundChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		initbg();
	}

	/**
	 * The casts to int drop any fractional pixels from the padding dimensions; the alpha values
	 * out of 255 make the columns a translucent black and the grid lines a faint white.
	 */
	protected void initbg() {
		paddingLeft = (int) getResources().getDimension(R.dimen.chart_padding_left);
		paddingRight = (int) getResources().getDimension(R.dimen.chart_padding_right);
		paddingTop = (int) getResources().getDimension(R.dimen.chart_padding_top);
		paddingBottom = (int) getResources().getDimension(R.dimen.chart_padding_bottom);
		default_text_size = getResources().getDimensionPixelOffset(R.dimen.s6);
		default_text_paint = new Paint();// 信息文本画笔
		default_text_paint.setColor(Color.parseColor("#FFFFFF"));
		default_text_paint.setAntiAlias(true);// 抗锯齿
		default_text_paint.setTextSize(default_text_size);
		bg_rect = new Paint();
		//1.1.矩形数据
		bg_rect.setColor(Color.parseColor("#000000"));
		bg_rect.setAlpha(112);
		bg_line = new Paint();
		//1.2.折线数据
		bg_line.setColor(Color.parseColor("#FFFFFF"));
		bg_line.setAlpha(32);
	}

	/**
	 * 初始化数据
	 */
	public void initData(List<Map> dataList, float max, float min) {
		mDataList = dataList;
		// Pads the range so the extremes do not touch the chart edges: a positive max grows by a
		// ninth (90 becomes 100), a non-positive max is scaled by 0.9 (-10 becomes -9), a positive
		// min shrinks by a fifth (50 becomes 40), a non-positive min is scaled by 1.2 (-10 becomes
		// -12). A zero stays zero, and dataList may be null.
		if (max > 0f) {
			mMax_y = max * 10 / 9;
		} else {
			mMax_y = max * 9 / 10;
		}
		if (min > 0f) {
			mMin_y = min * 0.8f;
		} else {
			mMin_y = min * 1.2f;
		}
	}

	/**
	 * 绘制图表
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = getMeasuredWidth();
		height = getMeasuredHeight();
		//设置视图页面
		if (mDataList == null || mDataList.size() <= 0) {
			return;
		}
		length = mDataList.size();
		// 每个单元格的宽度
		unit_width = (width - paddingLeft - paddingRight) / length;
		// 根据类型设置不同的长方形宽度 和间隔宽度
		if (mType == 0) {
			//1.矩形
			rect_width = unit_width * 9 / 10;
			rect_margin = unit_width / 10;
		} else if (mType == 1) {
			//2.折线
			rect_width = unit_width * 4 / 5;
			rect_margin = unit_width / 5;
		}
		half_rect_width = (unit_width - rect_margin) / 2;

		for (int i = 0; i < length; i++) {
			// x is the column centre, so each column spans from x - half_rect_width to x +
			// half_rect_width inside its cell.
			float x = (paddingLeft + i * unit_width) + half_rect_width;
			int y0 = paddingTop;
			int y1 = height - paddingTop;
			canvas.drawRect(new Rect((int) (x - half_rect_width), y0, (int) (x + half_rect_width), y1), bg_rect);
		}

		// The rect_width > 0 guard prevents a division by zero in the line count. Lines are spaced
		// rect_width apart: a 400 px plot height with a rect_width of 60 gives 6 gaps and 7 lines,
		// running from the left padding to the right edge of the last cell's column.
		if (mType == 1 && rect_width > 0) {
			//水平网格线
			float startX = paddingLeft ;
			float endX = paddingLeft + unit_width * (length - 1) + rect_width ;
			int rect_length = (height - paddingTop - paddingBottom )/ rect_width ;

			for (int j = 0; j < rect_length + 1; j++) {
				float y = paddingTop + rect_width * j;
				canvas.drawLine(startX, y, endX, y, bg_line);
			}
		}
	}
}
