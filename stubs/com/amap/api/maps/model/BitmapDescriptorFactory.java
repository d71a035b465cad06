/* Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory (not served by any registry):
   fromBitmap, as MapWeatherForecastAct calls it for the weather icons. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 生成标记图标。
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** A null or recycled bitmap gives null, and the marker then draws the default pin. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }
}
