package com.zalvador.meteodata.bean;

import java.util.List;

/**
 * 全国城市预报(liveDataService/foreCast)的返回,由 GsonUtils 解析;
 * content 的元素类型写明为 WeatherPhenInfo,Gson 才会生成该对象而不是 Map。
 */
public class NormalsWeatherInfo {

    private List<WeatherPhenInfo> content;

    public List<WeatherPhenInfo> getContent() {
        return content;
    }

    public void setContent(List<WeatherPhenInfo> content) {
        this.content = content;
    }
}
