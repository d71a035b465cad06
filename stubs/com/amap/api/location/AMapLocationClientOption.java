/* Stand-in for the AMap location SDK's AMapLocationClientOption (not served by any registry):
   the callers only build the default one and hand it to the client. */
package com.amap.api.location;

/**
 * 定位参数。调用方只用默认值;stand-in 每次 startLocation 报告一次位置。
 */
public class AMapLocationClientOption {

    public AMapLocationClientOption() {
    }
}
