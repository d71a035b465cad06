/*
 * Shows a minimal AMap marker pop-up holding only the marker title, with no close button or
 * callback; each call inflates a fresh layout.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zalvador.meteodata2.R;

/**
 * 没有指定popWin关闭回调接口的infoWindow
 */

public class CustomInfoWindowMapInfoAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    TextView tempTvCityName;

    public CustomInfoWindowMapInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_map_info_window,
                null);
        tempTvCityName = (TextView) view
                .findViewById(R.id.widget_infowindow_title_station_title);

        // An empty title hides the title view; otherwise the view keeps its layout visibility.
        if (TextUtils.isEmpty(marker.getTitle())) {
            setViewGone();
        } else {
                String s = null;
                try {
                    // replace removes every occurrence of 实况, so a title "X实况" shows as "X".
                    s = marker.getTitle().replace("实况", "");
                    tempTvCityName.setText(s);
                } catch (Exception e) {
                    tempTvCityName.setVisibility(View.GONE);
                }
            }
        return view;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Relies on getInfoWindow having just assigned tempTvCityName from the new layout.
     */
    private void setViewGone() {
        tempTvCityName.setVisibility(View.GONE);
    }
}
