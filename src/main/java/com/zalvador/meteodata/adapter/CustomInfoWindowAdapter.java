/*
 * Builds the pop-up view an AMap map shows for a marker. getInfoWindow inflates a new layout on
 * each call and splits the marker title on commas into a place name, a weather text and a weather
 * code. It shows the snippet as body text and forwards taps on the close button to the listener
 * set through setInfcPopClose. The view fields hold the most recently inflated views, which
 * setViewGone relies on.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata2.R;

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    TextView tempTvCityName;
    TextView tempWeather;
    ImageView tempWeatherImg;
    ImageButton widget_weather_close;
    /**
     * popWindow关闭按钮接口回调
     */
    public interface InfcPopClose{
        void popWindClose();
    }

    /**
     * Close listener; it may stay null, in which case taps on the close button do nothing.
     */
    InfcPopClose infcPopClose;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_info_window,
                null);

        tempTvCityName = (TextView) view
                .findViewById(R.id.widget_infowindow_title_city_name);
        tempWeather = (TextView) view
                .findViewById(R.id.widget_infowindow_title_weather);
        tempWeatherImg = (ImageView) view
                .findViewById(R.id.widget_infowindow_title_weatherImg);
        widget_weather_close = (ImageButton) view
           .findViewById(R.id.widget_weather_close);
        TextView contentText = (TextView) view
                .findViewById(R.id.widget_infowindow_content);

        // An empty title hides all three title views; a non-empty title without a comma changes
        // none of them, so they keep the layout's visibility.
        if (TextUtils.isEmpty(marker.getTitle())) {
            setViewGone();
        } else {
            if (marker.getTitle().contains(",")) {
                // split drops trailing empty parts, so "X," yields one element. Each missing index
                // throws and hides just that view; for example "X,Y" shows both texts and hides
                // the icon.
                String[] list = marker.getTitle().split(",");
                String s = null;
                try {
                    s = list[0];
                    tempTvCityName.setVisibility(View.VISIBLE);
                    tempTvCityName.setText(s);
                } catch (Exception e) {
                    tempTvCityName.setVisibility(View.GONE);
                }
                try {
                    s = list[1];
                    tempWeather.setVisibility(View.VISIBLE);
                    tempWeather.setText(s);
                } catch (Exception e) {
                    tempWeather.setVisibility(View.GONE);
                }
                try {
                    s = list[2];
                    // The third part is a weather code turned into an icon; a failure leaves the
                    // icon INVISIBLE, keeping its space, unlike the GONE used for the two texts.
                    Bitmap bitmap = new WeatherPhenInfo().getWeatherBmpNew(context, PublicUtils.fromStringToInt(s));
                    tempWeatherImg.setVisibility(View.VISIBLE);
                    tempWeatherImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    tempWeatherImg.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (TextUtils.isEmpty(marker.getSnippet())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(marker.getSnippet());
        }

        widget_weather_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infcPopClose!=null)
                    infcPopClose.popWindClose();
            }
        });
        return view;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; only getInfoWindow supplies the view.
        return null;
    }

    private void setViewGone() {
        tempTvCityName.setVisibility(View.GONE);
        tempWeather.setVisibility(View.GONE);
        tempWeatherImg.setVisibility(View.GONE);
    }

    public InfcPopClose getInfcPopClose() {
        return infcPopClose;
    }

    public void setInfcPopClose(InfcPopClose infcPopClose) {
        this.infcPopClose = infcPopClose;
    }
}
