/*
 * Turns caller-given data keys and a chart type into the generic keys the content chart draws
 * with. The x key becomes "x", and n y keys become "y0" to "y(n-1)". yLen is set before
 * setChartType, so the paint array gets the right size.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public abstract class MapStationDetailDataChartView extends MapStationDetailCotentChartView {

    public static final String CACHE_INFO_CHART_MAX = "max";
    public static final String CACHE_INFO_CHART_LIST = "list";
    public static final String CACHE_INFO_CHART_MIN = "min";

    protected ContentChartInfo chartKey;
    protected String[] mYDataKeys;
    protected String mXDataKey;

    protected String element;

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public MapStationDetailDataChartView(Context context) {
        super(context);
    }

    public MapStationDetailDataChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapStationDetailDataChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, two y keys give yLen 2 and the keys x "x" and y {"y0","y1"}; the caller's own
     * names are only stored, so rows must use the generic names. If the y keys are null or the x
     * key is empty, chartKey keeps its previous value, which may be null. mType 0 draws lines.
     */
    public void setKeys(String mXDataKey, String[] mYDataKeys,int chartType) {
        this.mXDataKey = mXDataKey;
        this.mYDataKeys = mYDataKeys;
        this.mType = chartType;//1--柱状图
        if (this.mYDataKeys != null && !TextUtils.isEmpty(this.mXDataKey)) {
            chartKey = new ContentChartInfo();
            chartKey.setX("x");
            yLen = mYDataKeys.length;
            String[] yTmp = new String[yLen];
            for (int i = 0; i < yLen; i++) {
                yTmp[i] = "y" + (i + 0);
            }
            chartKey.setY(yTmp);
        }
        setChartType(chartKey);
    }
}
