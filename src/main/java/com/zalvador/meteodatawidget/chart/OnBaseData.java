/*
 * Callbacks for loading live data, caching it as a JSONObject, showing the cache and refreshing.
 */
package com.zalvador.meteodatawidget.chart;

import com.alibaba.fastjson.JSONObject;

public interface OnBaseData {
	public void getLiveData();
	
	public void cacheData();
	
	public void setCacheData(JSONObject jsonObj); 
	
	public void showCacheData();
	
	public void refresh();
}
