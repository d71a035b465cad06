/*
 * Builds the custom info window that AMap shows for a tapped marker, inflating a fresh layout on
 * every getInfoWindow call and filling it from the marker's title and snippet. A title containing
 * 实况 marks a station: the text after its colon is kept in the data field, and the more button
 * passes it to MapStationDetailsAct when clicked. Any other title shows the snippet instead, and
 * each ;-separated segment after the first is read as comma-separated typhoon fields for the grid.
 * Temperature, rain and wind come from shared static values in Constants, not from the marker.
 */
package com.zalvador.meteodata.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zalvador.meteodata.activity.MapStationDetailsAct;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata2.R;

public class CustomInfoWindowMapInfoAdapter2 implements AMap.InfoWindowAdapter {
    private Context context;
    TextView tempTvCityName;
    private TextView tem;
    private TextView rain;
    private TextView wind;
    private TextView snippet;
    private TextView typhoon_10_name;
    private TextView typhoon_12_name;
    private LinearLayout more;
    private LinearLayout station_detail;
    private LinearLayout title_ll;
    private LinearLayout typhoon_ll;
    private ImageView title_icon;
    private NoScrollGridView gv_typhoon1;
    /**
     * Assigned only in the 实况 branch of getInfoWindow and read when more is clicked, so it keeps
     * the value of the last station marker rendered until another one replaces it.
     */
    String data;

    public CustomInfoWindowMapInfoAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated per call and every widget field below is rebound to it, so the
        // fields always refer to the most recently built window.
        @SuppressLint({"InflateParams", "LocalSuppress"}) View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_map_info_window2, null);
        tempTvCityName = view.findViewById(R.id.widget_infowindow_title_station_title);
        tem = view.findViewById(R.id.map_window_tem);
        rain = view.findViewById(R.id.map_window_rain);
        wind = view.findViewById(R.id.map_window_wind);
        snippet = view.findViewById(R.id.map_window_snippet);
        typhoon_10_name = view.findViewById(R.id.typhoon_10_name);
        typhoon_12_name = view.findViewById(R.id.typhoon_12_name);
        more = view.findViewById(R.id.map_window_more);
        station_detail = view.findViewById(R.id.widget_infowindow_title_station_detail);
        title_ll = view.findViewById(R.id.map_infowindow_title_ll);
        more = view.findViewById(R.id.map_window_more);
        typhoon_ll = view.findViewById(R.id.infowindow_typhoon_ll);
        title_icon = view.findViewById(R.id.map_infowindow_title_icon);
        gv_typhoon1 = view.findViewById(R.id.infowindow_gv_typhoon1);
        //标题
        if (TextUtils.isEmpty(marker.getTitle())) {
            // Relies on the findViewById assignments above; with no title, the title row, detail
            // link and snippet are hidden.
            setViewGone();
        } else {
            try {
                String title = marker.getTitle();
                if (title.contains("实况")) {//国家气象站逻辑
                    // For a title like "A站实况:58321" the split gives two parts, so the shown title
                    // becomes "A站" and data becomes "58321"; with no colon there is one part,
                    // reading tit[1] throws, and the catch below hides the title row.
                    String[] tit = title.split(":");
                    if (tit != null && tit.length >= 1) {
                        title = tit[0].replace("实况", "");
                        data = tit[1];
                    }
                    title_icon.setVisibility(View.VISIBLE);
                    more.setVisibility(View.VISIBLE);
                    station_detail.setVisibility(View.VISIBLE);
                    snippet.setVisibility(View.GONE);
                } else {//不是国家气象站的逻辑
                    if (title.contains("我的位置")) {
                        //"我的位置"只显示颜色块不显示文字
                        title_ll.setVisibility(View.GONE);
                    }
                    title_icon.setVisibility(View.GONE);
                    station_detail.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    String snippetString = "";
                    // The first ;-segment becomes the snippet text; every later segment that
                    // contains a comma is split into fields for TyphoonInfoWindowGVAdapter.
                    if (marker.getSnippet().contains(";")) {
                        String[] typhoon = marker.getSnippet().split(";");
                        if (typhoon.length > 0) {
                            //固定站
                            snippetString = typhoon[0];
                            //台风
                            for (int i = 0; i < typhoon.length; i++) {
                                if (i > 0) {
                                    String arr = typhoon[i];
                                    if (arr.contains(",")) {
                                        String[] tyInfo = arr.split(",");
                                        //有实况数据表格显示
                                        if (tyInfo.length > 6) {
                                            // The thresholds count fields: 8 fields show only the
                                            // table, 12 also show the first typhoon name, and 16
                                            // show both names.
                                            typhoon_ll.setVisibility(View.VISIBLE);
                                        }
                                        //预报时效和台风名
                                        if (tyInfo.length > 10) {
                                            typhoon_10_name.setVisibility(View.VISIBLE);
                                        }
                                        if (tyInfo.length > 14) {
                                            typhoon_12_name.setVisibility(View.VISIBLE);
                                        }
                                        // Each qualifying segment replaces the grid's adapter, so
                                        // only the last comma-containing segment ends up
                                        // displayed.
                                        TyphoonInfoWindowGVAdapter adapter = new TyphoonInfoWindowGVAdapter(context, tyInfo);
                                        gv_typhoon1.setAdapter(adapter);
                                    }
                                }
                            }
                        }
                    } else {
                        snippetString = marker.getSnippet();
                    }
                    snippet.setVisibility(View.VISIBLE);
                    snippet.setText(snippetString);
                }
                tempTvCityName.setText(title);

            } catch (Exception e) {
                // Any exception in the title handling, such as a null snippet or a title without a
                // colon, hides the title row instead of failing the window.
                title_ll.setVisibility(View.GONE);
            }
            // All three shared values must be non-empty; otherwise the tem, rain and wind views
            // keep their layout text.
            if (!TextUtils.isEmpty(Constants.CURR_TEM) && !TextUtils.isEmpty(Constants.CURR_RAIN) && !TextUtils.isEmpty(Constants.CURR_WIND)) {
                tem.setText(Constants.CURR_TEM);
                rain.setText(Constants.CURR_RAIN);
                wind.setText(Constants.CURR_WIND);
            }
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapStationDetailsAct.class);
                intent.putExtra("flag", data);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Nullable
    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, so this content hook supplies nothing.
        return null;
    }

    //自定义的隐藏
    private void setViewGone() {
        title_ll.setVisibility(View.GONE);
        station_detail.setVisibility(View.GONE);
        snippet.setVisibility(View.GONE);
    }
}
