/*
 * Contract for a chart's data source: it is bound to an activity and a fragment, fetches live
 * data, caches it as JSON, restores or shows that cache, and refreshes.
 */
package com.zalvador.meteodata.view.chart;

import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.activity.WBaseAct;
import com.zalvador.meteodata.frament.WBaseFra;

/**
 * 图表数据接口：绑定界面、获取实况数据、缓存为JSON、显示缓存或刷新。
 */
public interface OnBaseData {
    public void init(WBaseAct act, WBaseFra fra);

    public void getLiveData();

    public void cacheData();

    public void setCacheData(JSONObject jsonObj);

    public void showCacheData();

    public void refresh();
}
