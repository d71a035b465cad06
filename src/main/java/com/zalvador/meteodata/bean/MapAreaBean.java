/*
 * Describes one named map region by its center point and its latitude-longitude bounding box, both
 * held as map library types rather than raw numbers.
 */
package com.zalvador.meteodata.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 地图区域:名称、中心点和经纬度范围(由 MapUtils 生成)。
 */
public class MapAreaBean {

    private String areaName;            //区域名称
    private LatLng centerLatLng;        //中心点
    private LatLngBounds latLonBounds;  //经纬度范围

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    public LatLngBounds getLatLonBounds() {
        return latLonBounds;
    }

    public void setLatLonBounds(LatLngBounds latLonBounds) {
        this.latLonBounds = latLonBounds;
    }
}
