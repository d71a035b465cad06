/*
 * Describes one weather phenomenon with an integer code, a label and an icon address; the boolean
 * flag defaults to false, so every parsed item starts unselected.
 */
package com.zalvador.meteodata.bean;

/**
 * 可选的天气现象(currWeatherInfo 的 content 元素)。selected 只在客户端使用,记录用户的选择。
 */
public class CommitWeather {

    /**
     * A primitive int, so a missing code reads as 0 rather than null.
     */
    private int weatherCode;        //天气现象编码
    private String weatherValue;    //天气现象名称
    private String imgUrl;          //图标地址
    private boolean selected;       //是否选中

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherValue() {
        return weatherValue;
    }

    public void setWeatherValue(String weatherValue) {
        this.weatherValue = weatherValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
