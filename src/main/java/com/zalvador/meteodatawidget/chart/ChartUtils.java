/*
 * Static helpers that find the highest and lowest values of a series for chart scaling. Overloads
 * take a list of maps read by a field key (with "°C" stripped), a string array, or a list of
 * MapStationChartBean y values. Empty input gives 0.
 */
package com.zalvador.meteodatawidget.chart;

import android.text.TextUtils;

import com.zalvador.meteodata.bean.MapStationChartBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 处理数据工具类
 */
public class ChartUtils {

	/**
	 * Blank values are skipped, and the first parsed value seeds max. For example, "21.5°C", ""
	 * and "19" give 21.5. A missing field or unparsable text throws, and the whole result becomes
	 * 0.
	 */
	public static  float getMaxValue(List<Map> data,String filed)
	{
		float max=0;
		boolean seeded=false;
		int length=data.size();
		float d;
		for(int i=0;i<length;i++)
		{
			try{
				Object object = data.get(i).get(filed);
				
				if(TextUtils.isEmpty(object.toString()))
				{
					continue;
				}
				String value = object.toString();
				if(value.contains("°C")){
					value = value.replace("°C", "");
				}
				d=Float.parseFloat(value);
				
				if(!seeded||d>max)
					max=d;
				seeded=true;
					
			}catch(Exception e)
			{
				return 0f;
			}
			
		}
		return max;
	}
	
	/**
	 * Works like the max scan, except that on any failure it stops and returns the minimum found
	 * so far.
	 */
	public static  float getMinValue(List<Map> data,String filed)
	{
		float min=0;
		boolean seeded=false;
		int length=data.size();
		float d;
		for(int i=0;i<length;i++)
		{
			try{
				Object object = data.get(i).get(filed);
			
				if(TextUtils.isEmpty(object.toString()))
				{
					continue;
				}
				String value = object.toString();
				if(value.contains("°C")){
					value = value.replace("°C", "");
				}
				d=Float.parseFloat(value);
				
				if(!seeded||d<min)
					min=d;
				seeded=true;
					
			}catch(Exception e)
			{
				break;
			}
			
		}
		return min;
	}
	
	/**
	 * 找字符串数组中的最大值
	 * @param data
	 * @return
	 */
	public static float getMaxValue(String[] data) { 
	    float max =0;  
	    float d=0;
	    // The first element seeds max. A parse failure ends the scan with the max so far, or 0 if
	    // the first element fails.
	    for (int i = 0; i < data.length; i++) {
			try{
			    d=Float.parseFloat(data[i]);
			    if(i==0||d>max){
			    	max=d;
			    }
			}catch(Exception e)
			{
				break;
			}
		}

	    return max;  
	}
	
	/**
	 * 找字符串数组中的最小值
	 * @param data
	 * @return
	 */
	public static float getMinValue(String[] data) {
	    float min = 0;  
	    float d=0;
	    // Mirrors the array max: the first element seeds min, and a parse failure stops the scan.
	    for (int i = 0; i < data.length; i++) {
			try{
			    d=Float.parseFloat(data[i]);
			    if(i==0||d<min){
			    	min=d;
			    }
			}catch(Exception e)
			{
				break;
			}
		}

	    return min;  
	}
	
	/**
	 * 找当前点最高值
	 * @param data
	 * @return
	 */
	public static  float getMaxValue(ArrayList<MapStationChartBean> data)
	{
		float max=0;
		int length=data.size();
		float y;
		for(int i=0;i<length;i++)
		{
			try{
				MapStationChartBean bean = data.get(i);
				
				if(TextUtils.isEmpty(bean.toString()))
				{
					continue;
				}
				
				y=bean.getY();
				
				// Only index 0 seeds max, so with only negative y values in later beans, max stays
				// at or above the first bean's y. Any exception returns 0.
				if(i==0||y>max)
					max=y;
					
			}catch(Exception e)
			{
				return 0f;
			}
			
		}
		return max;
	}

	/**
	 * 找当前点最低值
	 * @param data
	 * @return
	 */
	public static  float getMinValue(ArrayList<MapStationChartBean> data)
	{
		float min=0;
		int length=data.size();
		float y;
		for(int i=0;i<length;i++)
		{
			try{
				MapStationChartBean bean = data.get(i);
				
				if(TextUtils.isEmpty(bean.toString()))
				{
					continue;
				}
				
				y=bean.getY();
				
				// Only index 0 seeds min. An exception ends the scan and returns the min found so
				// far.
				if(i==0||y<min)
					min=y;
					
			}catch(Exception e)
			{
				break;
			}
			
		}
		return min;
	}

}
