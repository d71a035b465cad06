/*
 * One chart point: a text label for the time axis, a value, and a flag that marks forecast points.
 * The value is a primitive float, so it is never null and defaults to 0.
 */
package com.zalvador.meteodata.bean;

/**
 * 站点曲线图上的一个点:x 为时间标签,y 为数值,foreCast 表示是否为预报数据。
 */
public class MapStationChartBean {

    private boolean foreCast;   //是否预报
    private String x;           //时间
    private float y;            //数值

    public boolean isForeCast() {
        return foreCast;
    }

    public void setForeCast(boolean foreCast) {
        this.foreCast = foreCast;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
