/* Stand-in for the AMap location SDK's AMapLocationClient (not served by any registry). The
   position comes from a setting instead of a GPS/network device: system properties
   meteodata.lat / meteodata.lon (defaults 39.933 / 116.2833, the point LoadingAct falls back
   to), and meteodata.aoi, meteodata.address, meteodata.city, meteodata.province,
   meteodata.citycode (defaults 海淀区, 北京市海淀区, 北京市, 北京市, 010). Each startLocation reports
   one fix to the listener on the main thread. Like the SDK, a client can only be built after
   updatePrivacyShow/updatePrivacyAgree (ApplicationContext calls them first). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端。
 */
public class AMapLocationClient {

    private static final String VERSION = "stand-in-1.0";

    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    /** Throws when the privacy notice was not shown and agreed to first. */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        synchronized (AMapLocationClient.class) {
            if (!(privacyContains && privacyShown && privacyAgreed)) {
                throw new Exception("隐私合规校验未通过: 请先调用 updatePrivacyShow 与 updatePrivacyAgree");
            }
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** isContains: the privacy policy mentions the SDK; isShow: the policy was shown. */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public String getVersion() {
        return VERSION;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Reports one fix from the setting to the listener, posted to the main thread. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || destroyed) {
                    return;
                }
                started = false;
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(readLocation());
                }
            }
        });
    }

    /** A fix not yet delivered is dropped. */
    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty("meteodata.lat", "39.933");
        String lon = System.getProperty("meteodata.lon", "116.2833");
        try {
            double dLat = Double.parseDouble(lat.trim());
            double dLon = Double.parseDouble(lon.trim());
            if (dLat < -90 || dLat > 90 || dLon < -180 || dLon > 180) {
                throw new NumberFormatException("out of range");
            }
            location.setLatitude(dLat);
            location.setLongitude(dLon);
            location.setAccuracy(30f);
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("定位失败: meteodata.lat/meteodata.lon 不是有效的经纬度 (" + lat + ", " + lon + ")");
            return location;
        }
        location.setAoiName(System.getProperty("meteodata.aoi", "海淀区"));
        location.setAddress(System.getProperty("meteodata.address", "北京市海淀区"));
        location.setCity(System.getProperty("meteodata.city", "北京市"));
        location.setProvince(System.getProperty("meteodata.province", "北京市"));
        location.setCityCode(System.getProperty("meteodata.citycode", "010"));
        return location;
    }
}
