/* Stand-in for the AMap 3D map SDK's BitmapDescriptor (not served by any registry): the marker
   picture that BitmapDescriptorFactory.fromBitmap makes for MapWeatherForecastAct's markers. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 标记图标:持有一张位图。
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
