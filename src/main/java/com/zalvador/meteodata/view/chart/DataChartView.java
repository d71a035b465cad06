/*
 * Adds a data source to the chart: it fetches rows from mURL, falls back to cached rows, and
 * passes rows with min/max to initData before invalidating. init(act, fra) must supply the
 * activity, which shows the progress bar and receives the callback, before getLiveData runs.
 * setKeys renames the source columns to the generic keys "x" and "y0".."yN" that the drawing code
 * reads. Subclasses implement liveDataFormat to turn the response content into rows under those
 * keys.
 */
package com.zalvador.meteodata.view.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.activity.WBaseAct;
import com.zalvador.meteodata.bean.ContentChartInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.frament.WBaseFra;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 可绘制点-线-矩形
 */
public abstract class DataChartView extends CotentChartView implements OnBaseData {
    private String TAG = "DataChartView";

    protected String mXDataKey;//xkey
    protected String[] mYDataKeys;//ykeys
    protected String mURL;
    protected ContentChartInfo chartKey;
    protected JSONObject mCacheData;
    protected WBaseAct mAct;
    protected WBaseFra mFra;
    protected String element;

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public DataChartView(Context context) {
        super(context);
    }

    public DataChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(WBaseAct act, WBaseFra fra) {
        super.init();
        this.mAct = act;
        this.mFra = fra;
    }

    /**
     * 首页-获取实况数据-监听
     */
    @Override
    public void getLiveData() {
        WLog.d(TAG, "url:" + mURL);
        mAct.showProgressBar();
        OkHttpUtils.getAsyn(mURL, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                mAct.closeProgressBar();
                //失败显示缓存数据
                showCacheData();
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                NormalRes normalRes;
                try {
                    normalRes = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {
                    normalRes = null;
                }
                // A body that cannot be parsed, or a response with no code, falls back to the
                // cached rows.
                if (normalRes == null || normalRes.getCode() == null) {
                    showCacheData();
                    return;
                }
                // Only code "200" reaches liveDataFormat. Any other code is logged and leaves the
                // chart unchanged.
                if (normalRes.getCode().equals("200")) {
                    liveDataFormat(normalRes.getContent());
                } else
                    WLog.e(TAG, "获取数据失败");
            }
        });
    }

    public abstract void liveDataFormat(String response);

    /**
     * 获取缓存数据
     *
     * @param object
     */
    @Override
    public void setCacheData(JSONObject object) {
        this.mCacheData = object;
    }

    /**
     * 显示从数据库中读取的数据
     */
    @Override
    public void showCacheData() {
        List list = null;
        float max = 0;
        float min = 0;
        if (mCacheData != null) {
            list = mCacheData.getObject("list", List.class);
            list.size();
            max = mCacheData.getFloat("max");
            min = mCacheData.getFloat("min");
        }
        initData(list, max, min);
        invalidate();
    }

    /**
     * 初始
     * @param xDataKey
     * @param yDataKeys
     * @param type
     */
    public void setKeys(String xDataKey, String[] yDataKeys, int type) {

        this.mXDataKey = xDataKey;
        this.mYDataKeys = yDataKeys;
        this.mType = type;

        if (mYDataKeys != null && !TextUtils.isEmpty(mXDataKey)) {
            chartKey = new ContentChartInfo();
            chartKey.setX("x");
            yLen = mYDataKeys.length;
            String[] y = new String[yLen];
            int i = 0;
            // Builds the generic y keys; with two source keys, y becomes {"y0", "y1"} and yLen
            // becomes 2, before setChartType sizes its paints.
            for (int k = i; k < yLen; k++) {
                y[k] = "y" + (k + i);
            }
            chartKey.setY(y);
        }
        // If the keys were rejected, this passes whatever chartKey already held, possibly null.
        setChartType(chartKey);
    }

    @Override
    public void refresh(){
        showCacheData();
        getLiveData();
    }

}
