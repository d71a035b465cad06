/*
 * Adds data handling to the content chart. setKeys translates source keys into the internal x, y0,
 * y1… names and sets up the series. Cached JSON holding a row list with its max and min is passed
 * to initData, followed by a redraw. Subclasses implement liveDataFormat to turn a JSON string
 * into rows.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public abstract class DataChartView extends CotentChartView implements OnBaseData{

    private String TAG = "DataChartView";

    public static final String CACHE_INFO_CHART_LIST = "list";
    public static final String CACHE_INFO_CHART_MAX = "max";
    public static final String CACHE_INFO_CHART_MIN = "min";
    
    protected ContentChartInfo chartKey;
    protected String mXDataKey;
    protected String[] mYDataKeys;
    protected String mURL;

    protected String element;

    protected JSONObject mCacheData;

    public DataChartView(Context context) {
        super(context);
    }

    public DataChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    @Override
    public void getLiveData() {
        showCacheData();
    }

    public abstract void liveDataFormat(String jsonStr);

    @Override
    public void setCacheData(JSONObject cacheData){
        mCacheData = cacheData;
    }

    /**
     * Without cache data, a null list and a 0..0 range go to initData; with cache data, the list
     * key must be present, because its size is read at once.
     */
    @Override
    public void showCacheData(){
        List list = null;
        int size = 0;
        float max_y = 0;
        float min_y = 0;
        if(mCacheData != null){
            list = mCacheData.getObject(CACHE_INFO_CHART_LIST, List.class);
            size = list.size();
            max_y = mCacheData.getFloat(CACHE_INFO_CHART_MAX);
            min_y = mCacheData.getFloat(CACHE_INFO_CHART_MIN);
        }
        initData(list, max_y, min_y);
        invalidate();
    }

    /**
     * For one x key and three y keys, chartKey becomes x plus y0, y1 and y2, and yLen becomes 3;
     * if y is null or x is empty, chartKey and yLen keep their earlier values, and setChartType is
     * still called.
     */
    public void setKeys(String x, String[] y, int type){
        mXDataKey = x;
        mYDataKeys = y;
        mType = type;
        if(mYDataKeys != null && !TextUtils.isEmpty(mXDataKey)){
            chartKey = new ContentChartInfo();
            chartKey.setX("x");
            yLen = mYDataKeys.length;
            String[] yMapKeys = new String[yLen];
            for(int i = 0; i < yLen; i++){
                yMapKeys[i] = "y" + (i + 0);
            }
            chartKey.setY(yMapKeys);
        }
        setChartType(chartKey);
    }

    /**
     * Shows the cache, then calls getLiveData, which in this class shows the cache a second time.
     */
    @Override
    public void refresh(){
        showCacheData();
        getLiveData();
    }
}
