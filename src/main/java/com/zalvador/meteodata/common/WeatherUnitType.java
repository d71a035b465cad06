/*
 * Unit suffix constants for displayed weather values; humidity and cloud cover share the percent
 * sign.
 */
package com.zalvador.meteodata.common;

public interface WeatherUnitType {

    String TypeTemp = "℃";
    String TypeReHumidity = "%";
    String TypePress = "HPa";
    String TypeVisble = "km";
    String TypeRain = "mm";
    String TypeAQI = "mg/m3";
    String TypeWind = "级";
    String TypeWindSpeed = "m/s";
    String TypeCloudy = "%";
}
