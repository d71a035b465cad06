/*
 * Draws a rain chart for a map station. Each observed or forecast entry gets a shaded column, an
 * x-axis time label, a dot, a value label and a line segment to the previous entry.
 * liveWeekTempDataFormat copies the observed and forecast lists into listCurrent and listForecast,
 * builds label maps and the y range, then calls initData and invalidates. onDraw rereads those two
 * copies on every pass. The constructors create the Paints and bitmaps once through the init
 * methods, and onDraw recolors or re-dashes the shared y_line_paint and line_text_paint for each
 * entry.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalvador.meteodata.bean.MapStationChartBean;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapStationRainView extends MapStationDetailDataChartView {
	
	String TAG = "CliAveTemView";
	
	/**
	 * Number of entries drawn in the last onDraw pass (observed plus forecast).
	 */
	private int length;
	
	/**
	 * Label/value maps built by liveWeekTempDataFormat, keyed by the chart's x key and first y
	 * key; it stays null if the key check there fails.
	 */
	private List<Map> newList = null;
	
	private final String default_text = "";
	
	private Paint des_line_paint1;
	
	private Paint des_line_paint2;
	
	private Paint des_line_paint3;
	
	private Paint des_point_paint;
	
	private Paint axis_x_text_paint;
	
	private Paint bg_rect;
	
	private Paint axis_x_text_paint_yb;
	
	private Paint default_text_paint;
	
	/**
	 * Raw highest and lowest values of newList, before initData widens them into mMax_y and
	 * mMin_y.
	 */
	public float max = 0, min = 0;
	
	private float des_text_top_size;
	
	private float line_text_size;
	
	private float axis_x_text_size;
	
	private int default_text_size;

	private String xDataKey;
	
	private String[] yDataKeys;
	
	private float des_text_height, des_text_width;
	
	private float des_text_width1, des_text_width2, des_text_width3;
	
	private float des_text_x, des_text_y;
	
	private float des_line_width;
	
	private float des_line_to_text_width;
	
	private float des_text_to_line_width;
	
	private String des_text1, des_text2, des_text3;
	
	private float line_width;
	
	private float point_width;	
	private Paint point_paint;
	/**
	 * Shared stroke paint for every line segment; onDraw switches its dash effect on and off for
	 * each segment.
	 */
	protected Paint y_line_paint;

	private boolean hours_weather = false;
	private   Bitmap point;
	
	private int paddingTopY; //画图区域除去顶部y轴刻度后最上面一条直线和顶部最大值刻度距离
	private int paddingBottomY;//画图区域除去底部y轴刻度后最小面一条直线和底部最小值刻度距离
	/**
	 * Top-left corners of the dots, stored as "x"/"y" while segments are drawn and painted
	 * afterwards, so the dots sit above the lines; rebuilt only when mType is 0.
	 */
	private List<Map<String, Float>> allPoint;
	
	/**
	 * Every constructor runs the same init sequence. initbg runs before initRainView, which calls
	 * super.init() and then sets bg_rect again.
	 */
	public MapStationRainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		initbg();//初始化bg背景
		initRainView();
		initaxis_x();
		initPoint();
		initChartLine();
	}
	public MapStationRainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		initbg();//初始化bg背景
		initRainView();
		initaxis_x();
		initPoint();
		initChartLine();
	}

	public MapStationRainView(Context context) {
		super(context);
		this.ctx = context;
		this.initbg();//初始化bg背景
		this.initRainView();//初始化rainCliAveView的数据
		this.initaxis_x();//初始化x轴的刻度尺
		this.initPoint();
		this.initChartLine();
	}
	
	
	
	/**
	 * Sets stroke widths, the background paint and the x/y data keys (one x key, three y keys, so
	 * yLen is 3), and registers those keys through setKeys. liveWeekTempDataFormat later reads
	 * them back through chartKey.
	 */
	protected void initRainView() {
		super.init();

        line_width = WindowUtils.dip2px(ctx, 2.5f);
        des_line_width = WindowUtils.dip2px(ctx, 20);
        
        bg_rect = new Paint();
        bg_rect.setColor(Color.parseColor("#e5f5fd"));
        


    	xDataKey = "V04002";
        setElement("average_temperature");
        yDataKeys = new String[]{
        		"V12011_701", "V12001_701", "V12012_701"};
		yLen = yDataKeys.length;
		this.setKeys(xDataKey, yDataKeys, 0);
		
		des_line_to_text_width = getResources().getDimensionPixelOffset(R.dimen.x10);
		des_text_to_line_width = getResources().getDimensionPixelOffset(R.dimen.x20);
		des_text_top_size = getResources().getDimension(R.dimen.s10);
		des_text_top_size = getResources().getDimensionPixelOffset(R.dimen.s10);
		
		des_line_paint1 = new Paint();
		des_line_paint1.setColor(Color.parseColor("#f27228"));
		des_line_paint1.setAntiAlias(true);
		des_line_paint1.setStrokeWidth(line_width);
		
		des_line_paint2 = new Paint();
		des_line_paint2.setColor(Color.parseColor("#f27228"));
		des_line_paint2.setAntiAlias(true);
		des_line_paint2.setStrokeWidth(line_width);
		
		des_line_paint3 = new Paint();
		des_line_paint3.setColor(Color.parseColor("#f27228"));
		des_line_paint3.setAntiAlias(true);
		des_line_paint3.setStrokeWidth(line_width);
		
		des_point_paint = new Paint();
		
	}
	
	/**
	 * Builds the two x-axis label paints, dark for time labels and blue for the forecast marker,
	 * plus line_text_paint, which onDraw uses for value labels.
	 */
	protected  void initaxis_x(){
		
		axis_x_text_size = ctx.getResources().getDimension(R.dimen.s10);
		
		axis_x_text_paint = new Paint();
		axis_x_text_paint.setColor(Color.parseColor("#2d2d2d"));
		axis_x_text_paint.setAntiAlias(true);
		axis_x_text_paint.setTextSize(axis_x_text_size);
		
		axis_x_text_paint_yb = new Paint();
		axis_x_text_paint_yb.setColor(Color.parseColor("#4db3f8"));
		axis_x_text_paint_yb.setAntiAlias(true);
		axis_x_text_paint_yb.setTextSize(axis_x_text_size);
		
		line_text_size = ctx.getResources().getDimension(R.dimen.s12);
		axis_x_text_size = ctx.getResources().getDimension(R.dimen.s10);
		
		line_text_paint = new Paint();
		line_text_paint.setColor(Color.parseColor("#2d2d2d"));
		line_text_paint.setAntiAlias(true);
		line_text_paint.setTextSize(line_text_size);
		
	}
	
	/**
	 * 初始化point点为图片
	 * point_w:宽度
	 * point_h:高度
	 */
	private Bitmap point_max;
	/**
	 * High and low bubble bitmaps, drawn behind the label of the maximum and minimum values; their
	 * sizes are used to lift the bubble above the dot.
	 */
	private Bitmap point_min;
	private Paint point_max_paint;
	private Paint point_min_paint;
	protected int point_w_max;
	protected int point_h_max;
	protected int point_w_min;
	protected int point_h_min;
	/**
	 * point_w/point_h come from chart_point_01 and are used for centering and offsets, while
	 * drawPoint actually paints icon_map_station_point.
	 */
	protected  void initPoint(){
		//初始化point点为图片
		point_paint = new Paint();
		point = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.chart_point_01)).getBitmap();	
		point_w = point.getWidth();
		point_h = point.getHeight();
		
		//高点气泡
        point_max = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_map_station_chart_high_pop)).getBitmap();    
        point_max_paint = new Paint();
        point_w_max = point_max.getWidth();
        point_h_max = point_max.getHeight();
        
        //低点气泡:
        point_min_paint = new Paint();
        point_min = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_map_station_chart_low_pop)).getBitmap();    
        point_w_min = point_min.getWidth();
        point_h_min = point_min.getHeight();       
	}
	
	/**绘制折线
	 * y_line_paint:笔刷
	 */
	protected  void initChartLine(){
		//绘制折线
		y_line_paint = new Paint();
		y_line_paint.setColor(Color.parseColor("#4db3f8"));
		y_line_paint.setStrokeWidth(4);
		y_line_paint.setStyle(Style.STROKE);//设置空心
		y_line_paint.setAntiAlias(true);
		
	}
	
	/**
	 * Sets the chart paddings from dimension resources; onDraw uses paddingTop and paddingBottom
	 * both for the column rectangles and for the y mapping.
	 */
	protected  void initbg(){
		paddingLeft = (int) getResources().getDimension(R.dimen.x1);
		paddingRight = (int) getResources().getDimension(R.dimen.x1);
		paddingTop = (int) getResources().getDimension(R.dimen.chart_padding_top);;
		paddingBottom = (int) getResources().getDimension(R.dimen.chart_padding_bottom);
		
		bg_rect = new Paint();
        bg_rect.setColor(Color.parseColor("#e5f5fd"));		
	}
	
	/**
	 * Widens the y range so points never touch the edges, moving each bound outward in whatever
	 * direction its sign needs. A max of 9 becomes 10, and -10 becomes -9. A min of 5 becomes 4,
	 * and -5 becomes -6. A min of 0 stays 0.
	 */
	public void initData(List<Map> mDataList, float mMax_y, float mMin_y) {
		this.mDataList = mDataList;
		if (mMax_y > 0) {
			this.mMax_y = mMax_y * 10 / 9;
		}else {
			this.mMax_y = mMax_y * 9 / 10;
		}
		if(mMin_y >0){
			this.mMin_y = mMin_y * 0.8f;
		}else{
			this.mMin_y = mMin_y * 1.2f;
		}
	}

	/** 数据格式化
	 * @param currentlist 实况数据
	 * @param forecastList 预报数据
	 */
	private   String  y_format = "0.0";
	/**
	 * Private copies of the last input lists; onDraw concatenates them instead of using newList,
	 * so later changes to the caller's lists do not affect drawing.
	 */
	ArrayList<MapStationChartBean> listCurrent=new ArrayList<MapStationChartBean>();
	ArrayList<MapStationChartBean> listForecast=new ArrayList<MapStationChartBean>();
	/**
	 * The lists are copied before forecastList is appended to currentlist, so the caller's
	 * currentlist grows by the forecast entries. Labels use characters 6-8 of a time string plus a
	 * day suffix when those characters differ from the previous entry's, and otherwise characters
	 * 8-10 plus an hour suffix.
	 */
	public void liveWeekTempDataFormat(ArrayList<MapStationChartBean> currentlist, ArrayList<MapStationChartBean> forecastList) {
		listCurrent.clear();
		listCurrent.addAll(currentlist);
		listForecast.clear();
		listForecast.addAll(forecastList);
		String xKey = this.chartKey.getX();
	   	String[] yKeys = this.chartKey.getY();
	   
    	if (!TextUtils.isEmpty(xDataKey) && yDataKeys != null) {
			// True when observed entries exist. It picks which labeling branch runs, because after
			// appending it can no longer tell the two apart.
			boolean hours = currentlist.size()==0 ?false:true ;
			
			if (forecastList != null) {
				currentlist.addAll(forecastList);
			}
			
			int dataSize = currentlist.size();
			newList = new ArrayList<Map>(dataSize);
			for (int i = 0; i < dataSize; i++) {
				MapStationChartBean bean = currentlist.get(i);
				Map map = new HashMap();
				String time = bean.getX();
				if (time != null) {//天气预报时间数据需要处理
					// The marker entry separating observations from forecast keeps its text
					// unchanged as the label.
					if(time.toString().contains("预报")){
						map.put(xKey, time.toString());
					}else if(!hours){
						// Without observations, the first entry, and one right after the forecast
						// marker, get an hour label.
						if (i > 0 && !currentlist.get(i-1).getX().equals("预报")) {
							String timeCur = time.toString();
							String timeLast = currentlist.get(i-1).getX().toString();	
							
							// A change in characters 6-8 against the previous entry marks a new
							// day, so the day is shown instead of the hour.
							if(!timeCur.substring(6,8).equals(timeLast.substring(6,8))){
								map.put(xKey, time.toString().substring(6,8)+"日");
							}else{
								map.put(xKey, time.toString().substring(8,10)+"时");
							}					
						}else{					
							map.put(xKey, time.toString().substring(8,10)+"时");
						}
					}else if(hours){
		
						if (i > 0) {
							String timeCur = time.toString();
							String timeLast = currentlist.get(i-1).getX().toString();	
							// The first entry after the marker always gets an hour label, because
							// the marker text has no day characters to compare against.
							if(timeLast.equals("预报")){
								map.put(xKey, time.toString().substring(8,10)+"时");
							}else{
								if(!timeCur.substring(6,8).equals(timeLast.substring(6,8))){
									map.put(xKey, time.toString().substring(6,8)+"日");
								}else{
									map.put(xKey, time.toString().substring(8,10)+"时");
								}								
							}
						}else{					
							map.put(xKey, time.toString().substring(8,10)+"时");
						}
					}
				}else {
					// Entries with a null time get an empty label, and null values get an empty
					// string, so every map has both keys.
					map.put(xKey, "");
				}
				
				Float value = bean.getY();
				if (value != null) {
					map.put(yKeys[0], value.toString());
				}else {
					map.put(yKeys[0], "");
				}
				
				newList.add(map);
			}
    	}
		
		//最值
		max = ChartUtils.getMaxValue(newList, yKeys[0]);
		min = ChartUtils.getMinValue(newList, yKeys[0]);
		

		initData(newList, max, min);
		// Requests a redraw so onDraw picks up the new listCurrent/listForecast copies.
		this.invalidate();
	}

	/**
	 * Highest and lowest raw values of the current entries, recomputed every draw and used to pick
	 * which points get bubbles.
	 */
	float maxPoint=0.0f;
	float minPoint=0.0f;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        try {
            width = getMeasuredWidth(); //这个 View 整个控件的宽
            height = getMeasuredHeight();//这个 View 整个控件的高

            //hours格式化数据
            ArrayList<MapStationChartBean> list = new ArrayList<MapStationChartBean>();
            list.addAll(listCurrent);
            list.addAll(listForecast);
            //找出高底点：
            maxPoint = ChartUtils.getMaxValue(list);
            minPoint= ChartUtils.getMinValue(list);

            if (list.size() > 0) {
                length = list.size();
                // Integer column width. For example, with 980 px available after padding and 7
                // entries it is 140; with mType 0 the margin is 14 and half_rect_width is
                // (140-14)/2 = 63.
                unit_width = (width - paddingLeft - paddingRight) / length;
                if (mType == 0) {
                    rect_width = unit_width * 9 / 10;
                    rect_margin = unit_width / 10;
                } else if (mType == 1) {
                    rect_width = unit_width * 4 / 5;
                    rect_margin = unit_width / 5;
                }
                half_rect_width = (unit_width - rect_margin) / 2;
                //把画图区域的左，顶，右，底坐标加到rect上
                for (int i = 0; i < length; i++) {
                    // left and right both start at the column origin plus half_rect_width, so the
                    // rectangle spans from the column origin to origin plus 2*half_rect_width. The
                    // unit_width minus margin is shaded, and the gap falls on the right.
                    int left = paddingLeft + unit_width * i;
                    int right = left;
                    left += half_rect_width;
                    right += half_rect_width;
                    int top = paddingTop;
                    // The background runs from paddingTop down to 1/20 of paddingTop above the
                    // bottom edge.
                    int bottom = height - top / 20;
                    Rect rect = new Rect((int) (left - half_rect_width), top,
                            (int) (right + half_rect_width), bottom);
                    //把rect画图区域画出来
                    canvas.drawRect(rect, bg_rect);
                }
                //矩形背景已画完，处理x轴
                paddingTopY = WindowUtils.dip2px(ctx, 0);
                if (mType == 0) {
                    allPoint = new ArrayList<Map<String, Float>>();//初始化点坐标列表
                    // The x-axis labels sit paddingBottom/18 above the view's bottom edge.
                    axis_x_text_y = height - paddingBottom / 18;
                    paddingBottomY = WindowUtils.dip2px(ctx, 0);
                } else if (mType == 1) {
                    axis_x_text_y = height - paddingBottom / 18;
                    paddingBottomY = 0;
                }
                //绘制x轴的刻度尺
 /*********************************雨量数据绘制*******************************************************************************/
                if (list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MapStationChartBean bean = list.get(i);
                        String time = bean.getX();
                        double value = bean.getY();
                        // Same day/hour labeling rule as liveWeekTempDataFormat, applied to the
                        // raw time strings; the marker entry and empty times keep their text.
                        if (!TextUtils.isEmpty(time) && !time.contains("预报")) {
                            if (i > 0) {
                                String timeLast = list.get(i - 1).getX();
                                if (!timeLast.equals("预报") && !time.substring(6, 8).equals(timeLast.substring(6, 8))) {
                                    time = time.substring(6, 8) + "日";
                                } else {
                                    time = time.substring(8, 10) + "时";
                                }
                            } else {
                                time = time.substring(8, 10) + "时";
                            }
                        }
                        //画图区域矩形的中间位置
                        float centerX = paddingLeft + unit_width * i + half_rect_width;
                        float x = centerX - (axis_x_text_paint.measureText(time) / 2);
                        axis_x_text_paint.setColor(this.getResources().getColor(R.color.color_common_text_h1));
                        // The marker label is drawn with the blue paint, other labels with the
                        // dark one.
                        if (time.contains("预报")) {
                            canvas.drawText(time, x,
                                    axis_x_text_y, axis_x_text_paint_yb);
                        } else {
                            //把时间坐标值画出来
                            canvas.drawText(time, x,
                                    axis_x_text_y, axis_x_text_paint);
                        }
                        float point_y = 0;
                        //高度减去y刻度
                        if (mMax_y > mMin_y) {
                            // Maps value linearly onto the plot. Take height 400, paddingTop 40,
                            // paddingBottom 60, both Y paddings 0: the base is 398 and the span
                            // 300, so mMin_y lands at 398 and mMax_y at 98.
                            point_y = (height - paddingTop / 20 - paddingTopY) - (height - paddingBottom - paddingTop - paddingTopY - paddingBottomY)
                                    * (((float) value - mMin_y) / (mMax_y - mMin_y));
                        } else {
                            // When the range has collapsed (for example all zero, since initData
                            // leaves 0 at 0), every point sits on one fixed row instead of
                            // dividing by zero.
                            point_y = (height - paddingTop - paddingTopY - paddingBottom / 5);
                        }
                        //y坐标值
                        DecimalFormat df_y = new DecimalFormat(y_format);
                        String y_str = df_y.format(value);
                        //绘制折线
                        if (i > 0) {
                            int lastIndex = i - 1;
                            MapStationChartBean lastBean = list.get(lastIndex);
                            double lastValue = lastBean.getY();
                            float lastPoint_x = paddingLeft + unit_width * lastIndex + half_rect_width;
                            float lastPoint_y = 0;
                            if (mMax_y > mMin_y) {
                                lastPoint_y = (height - paddingTop / 20 - paddingTopY) - (height - paddingBottom - paddingTop - paddingTopY - paddingBottomY)
                                        * (((float) lastValue - mMin_y) / (mMax_y - mMin_y));
                            } else {
                                // In the collapsed case the segment ends are shifted by -point_h/4
                                // + point_h/8 relative to point_y, while in the normal case both
                                // use the same formula.
                                lastPoint_y = (height - paddingTop - paddingTopY - paddingBottom / 5) - point_h / 4 + point_h / 8;
                            }
                            float pointX = paddingLeft + unit_width * i + half_rect_width;
                            float pointY = 0;
                            if (mMax_y > mMin_y) {
                                pointY = (height - paddingTop / 20 - paddingTopY)
                                        - (height - paddingBottom - paddingTop - paddingTopY - paddingBottomY) * (((float) value - mMin_y) / (mMax_y - mMin_y));
                            } else {
                                pointY = (height - paddingTop - paddingTopY - paddingBottom / 5) - point_h / 4 + point_h / 8;
                            }
                            // A segment is dashed if either of its ends is a forecast entry. The
                            // 30 px upward shift matches the 30 px shift inside drawPoint, so dots
                            // stay on the lines.
                            if(bean.isForeCast() || lastBean.isForeCast()){
                                Path path1 = new Path();
                                path1.moveTo(lastPoint_x, lastPoint_y-30);
                                path1.lineTo(pointX, pointY-30);
                                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5},2);
                                y_line_paint.setStyle(Style.STROKE);
                                y_line_paint.setPathEffect(effects);
                                canvas.drawPath(path1, y_line_paint);
                            }else{
                                // The paint is shared, so the dash effect has to be cleared or it
                                // would carry over to solid segments.
                                y_line_paint.setPathEffect(null);
                                canvas.drawLine(lastPoint_x, lastPoint_y-30,
                                        pointX,
                                        pointY-30, y_line_paint);
                            }

                        }
                        Map<String, Float> point = new HashMap<String, Float>();
                        // Stores the top-left corner of the dot so that the bitmap is centered on
                        // the column and on point_y.
                        point.put("x", centerX - point_w / 2);
                        point.put("y", point_y - point_h / 2);
                        allPoint.add(point);
                        //绘制数值文字
                        float swd = line_text_paint.measureText(y_str);
                        // Values are compared after scaling by 100 and truncating, so 12.345 and
                        // 12.349 both give 1234 and match. Every entry equal to the extreme gets a
                        // bubble, and the max test wins when max and min are equal.
                        int maxh = (int) (maxPoint*100);
                        int minh = (int) (minPoint*100);
                        int currh = (int) (bean.getY() * 100);

                        // When the highest value is not above 0 (for example no rain at all), no
                        // bubbles are drawn and every label is plain.
                        if (maxh > 0) {
                            if (maxh == currh) {
                                line_text_paint.setColor(Color.parseColor("#ffffff"));
                                // The bubble is lifted by its own height plus the dot height above
                                // point_y, and the label is drawn white on it, 23 dp plus point_h
                                // above point_y.
                                drawMaxPoint(canvas, centerX - point_w_max / 2, point_y - (point_h_max+point_h),
                                        point_max_paint);
                                float top = point_y - WindowUtils.dip2px(ctx, 23)-point_h;
                                canvas.drawText(y_str, centerX-swd/2,
                                        top, line_text_paint);
                            }else if (minh == currh){
                                line_text_paint.setColor(Color.parseColor("#ffffff"));
                                drawMinPoint(canvas, centerX - point_w_min / 2,point_y - (point_h_min+point_h),
                                        point_min_paint);
                                float top = point_y - WindowUtils.dip2px(ctx, 23)-point_h;
                                canvas.drawText(y_str, centerX-swd/2,
                                        top, line_text_paint);
                            } else{
                                //普通点数值显示
                                line_text_paint.setColor(Color.parseColor("#2d2d2d"));
                                // A plain label is drawn in dark text 23 dp above point_y.
                                float top = point_y - WindowUtils.dip2px(ctx, 23);
                                canvas.drawText(y_str, centerX-swd/2,
                                        top, line_text_paint);
                            }
                        }else{
                            //普通点数值显示
                            line_text_paint.setColor(Color.parseColor("#2d2d2d"));
                            float top = point_y - WindowUtils.dip2px(ctx, 23);
                            canvas.drawText(y_str, centerX-swd/2,
                                    top, line_text_paint);
                        }
                    }
                    //绘制所有点
                    for (int i = 0; i < size; i++) {
                        Map<String, Float> pp = allPoint.get(i);
                        drawPoint(canvas, pp.get("x"), pp.get("y"), point_paint);
                    }
                }
            }
		} catch (Exception e) {
		}
	}

	
	@Override
	protected  void drawPoint(Canvas canvas, float x, float y,
			Paint pointPaint) {
		//初始化测试图
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_map_station_point)).getBitmap();	
		bitmap.getWidth();
		canvas.drawBitmap(bitmap, x, y-30, pointPaint);
	}
	//画图区域最大点气泡
	protected  void drawMaxPoint(Canvas canvas, float x, float y,
									Paint pointPaint) {
		//初始化测试图
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_map_station_chart_high_pop)).getBitmap();
		bitmap.getWidth();
		canvas.drawBitmap(bitmap, x, y-30, pointPaint);
	}
	//画图区域最低点气泡
	protected  void drawMinPoint(Canvas canvas, float x, float y,
									Paint pointPaint) {
		//初始化测试图
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_map_station_chart_low_pop)).getBitmap();
		bitmap.getWidth();
		canvas.drawBitmap(bitmap, x, y-30, pointPaint);
	}

	@Override
	public void setY_format(String y_format) {
		this.y_format = y_format;
	}

}
