/* Stand-in for the AMap 3D map SDK's UiSettings (not served by any registry): the tilt, rotate
   and zoom-control switches MapDataRangeAct and MapWeatherForecastAct turn off. */
package com.amap.api.maps;

/**
 * 地图界面开关。stand-in 的地图不倾斜也不旋转,两个手势开关只被记录;缩放按钮由 MapView 显示或隐藏。
 */
public final class UiSettings {

    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private Runnable onChange;

    UiSettings() {
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        if (onChange != null) {
            onChange.run();
        }
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
