/*
 * Pins the exact strings that WeatherUtils builds from raw station values, in three groups:
 * temperature, wind, and then rain, humidity, pressure and visibility. Each assertion pairs one
 * raw server string with the text the screens show, so any change to rounding, trimming or units
 * fails here.
 */
package com.zalvador.meteodata.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts the home tab, the live screen and the widget make of a station's values (WeatherUtils): units, whole
 * degrees, "no rain", kilometres of visibility, and "--" for a missing value.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWeatherTextTest {

    @Test
    public void temperaturesAreWholeDegreesAndMissingOnesDashes() {
        // Temperatures round to the nearest whole degree: 12.8 gives 13, and -0.3 gives 0 with no
        // minus sign. An empty value gives the dash.
        assertEquals("13", WeatherUtils.temperatureStr("12.8"));
        assertEquals("0", WeatherUtils.temperatureStr("-0.3"));
        assertEquals("-5", WeatherUtils.temperatureStr("-5.0"));
        assertEquals("--", WeatherUtils.temperatureStr(""));
        // temperatureStr2 returns the dash for 999999, as it would for a missing value, and
        // returns -3 for -3.1.
        assertEquals("--", WeatherUtils.temperatureStr2("999999"));
        assertEquals("-3", WeatherUtils.temperatureStr2("-3.1"));
    }

    @Test
    public void windSpeedCarriesItsUnitAndWindForceIsTheServersText() {
        // Wind speed drops a trailing .0 but keeps any other decimal before it adds m/s, so 2.0
        // gives 2m/s and 3.5 gives 3.5m/s. A null speed gives the dash.
        assertEquals("2m/s", WeatherUtils.windSpeedStr("2.0"));
        assertEquals("3.5m/s", WeatherUtils.windSpeedStr("3.5"));
        assertEquals("--", WeatherUtils.windSpeedStr(null));
        // Wind force and wind direction pass the server's text through unchanged. A direction that
        // is only a space counts as missing.
        assertEquals("2级", WeatherUtils.windPowerStr("2级"));
        assertEquals("西北风", WeatherUtils.windDirStr("西北风"));
        assertEquals("--", WeatherUtils.windDirStr(" "));
    }

    @Test
    public void rainHumidityPressureAndVisibility() {
        // Zero rain shows as 无, and other amounts keep their digits and gain mm.
        assertEquals("无", WeatherUtils.waterStr("0.0"));
        assertEquals("0.4mm", WeatherUtils.waterStr("0.4"));
        assertEquals("12mm", WeatherUtils.waterStr("12"));
        // waterStr2 also gives 无 for zero, but otherwise returns the bare number with trailing
        // zeros trimmed, so 1.50 gives 1.5 with no unit.
        assertEquals("无", WeatherUtils.waterStr2("0"));
        assertEquals("1.5", WeatherUtils.waterStr2("1.50"));
        // Humidity drops .0 and adds %. Pressure trims the trailing zero and adds hPa, so 1010.20
        // gives 1010.2hPa.
        assertEquals("55%", WeatherUtils.humidityStr("55.0"));
        assertEquals("1010.2hPa", WeatherUtils.pressureStr("1010.20"));
        // Visibility arrives in metres. 900 stays as 900米, while 2500 and 10000 are divided by
        // 1000 into 公里, giving 2.5 and 10; a whole result loses its decimal.
        assertEquals("900米", WeatherUtils.visibilityStr("900"));
        assertEquals("2.5公里", WeatherUtils.visibilityStr("2500"));
        assertEquals("10公里", WeatherUtils.visibilityStr("10000"));
    }
}
