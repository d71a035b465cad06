/* Stand-in for the AMap location SDK's AMapLocationListener (not served by any registry): the
   callback LoadingAct, CityRotFra and the widget providers hand to AMapLocationClient. */
package com.amap.api.location;

/**
 * 定位结果回调,在主线程调用。
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
