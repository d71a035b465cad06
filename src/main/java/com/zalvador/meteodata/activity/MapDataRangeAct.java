/*
 * Lets the user pick a latitude/longitude rectangle on an AMap map and returns its four edges to
 * the calling activity. onCreate wires the views, loads the fill colour and then sets up the map,
 * which reads the optional "maxValue"/"minValue" extras (each "lat,lng") into an allowed range
 * drawn as a red outline. The current selection lives in the westLng/southLat/eastLng/northLat
 * fields. The area pickers replace it with a region's bounds, and each map tap moves its nearest
 * corner, subject to the allowed range. After every change handleInitData(MapAreaBean) clears and
 * redraws both outlines and updateData refreshes the bounds label; the title bar's back button
 * sends the four edges back as result 11001.
 */
package com.zalvador.meteodata.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.zalvador.meteodata.bean.MapAreaBean;
import com.zalvador.meteodata.utils.MapUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.TipDialog;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata.view.wheel.MapAreaPicker;
import com.zalvador.meteodata.view.wheel.MapAreaPicker1;
import com.zalvador.meteodata2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for the buttons and every map event; onClick and onMapClick are
 * the callbacks that change state, the rest do nothing or return a fixed value.
 */
public class MapDataRangeAct extends WBaseAct implements View.OnClickListener, AMap.OnMarkerClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener,
        RadioGroup.OnCheckedChangeListener, AMap.OnMapLongClickListener, AMap.OnMapClickListener {
    private AMap aMap;
    private UiSettings mUiSettings;
    private MapView mapView;

    ImageButton ibtn_map_right_btn_area;
    ImageButton ibtn_map_right_btn_instruct;
    private String areaId;

    TextView tv_map_lat_lon_bounds;

    private String areaName;

    /**
     * Fill colour of the selection rectangle; it stays 0, a fully transparent ARGB value, until
     * initData loads the colour resource.
     */
    int rectangleColor = 0;

    /**
     * Default selection in degrees (west 90, south 20, east 130, north 45), shown and returned if
     * the user changes nothing; taps and area picks overwrite these.
     */
    double westLng = 90;
    double southLat = 20;
    double eastLng = 130;
    double northLat = 45;

    /**
     * Lower limits of the allowed range parsed from "minValue": min0 is the latitude and min1 the
     * longitude, since they are passed to LatLng(lat, lng) in that order.
     */
    double min0 = 0;
    double min1 = 0;

    /**
     * Upper limits of the allowed range parsed from "maxValue", latitude in max0 and longitude in
     * max1.
     */
    double max0 = 0;
    double max1 = 0;

    /**
     * Raw range extras; when both are non-empty, onMapClick rejects taps outside min0..max0 and
     * min1..max1.
     */
    String maxStrRange = "";
    String minStrRange = "";

    /**
     * Coordinates of the most recent map tap.
     */
    double clickScreenLat;
    double clickScreenLng;

    TextView ibtn_map_right_btn_area_corner;

    /**
     * Chooses the area picker: "slicingRange" opens MapAreaPicker, "spatialRange" opens
     * MapAreaPicker1; with any other value, or none, the area button does nothing.
     */
    private String searchCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_data_map_range, true);

        mapView = (MapView) findViewById(R.id.mapview_map_info);

        // The MapView must receive onCreate with the saved state before initAmap calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);

        WTitleBar titlebar = getTitleBar();
        titlebar.setTitleText(R.string.getmaprange, WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
        titlebar.setLeftButton(R.drawable.back, this);
        titlebar.setRightButton(-1, this);

        // initData runs before initAmap because initAmap already draws the selection with
        // rectangleColor; in the other order the first fill would be transparent.
        initView();

        initData();

        initAmap();
    }

    private void initAmap() {

        // The null check keeps a second call from fetching the map and its UI settings again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Tilt and rotation stay off so the map is flat and north-up, and the latitude/longitude
        // rectangle appears as an upright box.
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnMapLongClickListener(this);// 监听地图长按事件
        aMap.setOnMapTouchListener(this);// 监听地图触屏事件
        aMap.setOnMapLoadedListener(this);
        aMap.setMyLocationEnabled(false);// 是否禁用定位（默认启用），设置为false禁用
        aMap.setOnCameraChangeListener(this);// 监听地图移动事件
        aMap.setOnMapClickListener(this);//监听地图单击事件

        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器

        handleInitData();

    }

    /**
     * Centres the map on the country at zoom 3, stores the intent extras in fields, and draws the
     * allowed range plus the default selection.
     */
    private void handleInitData() {

        LatLng areaCenterPositon = MapUtils.getInstance().getAreaCenterPositon("中国");
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(areaCenterPositon, 3));

        Intent intent = getIntent();
        maxStrRange = intent.getStringExtra("maxValue");
        minStrRange = intent.getStringExtra("minValue");
        // searchCode has to be set here, before handleInitData(null) below reads it.
        searchCode = intent.getStringExtra("searchCode");
        if (!TextUtils.isEmpty(maxStrRange) && !TextUtils.isEmpty(minStrRange)) {
            if (maxStrRange.contains(",") && minStrRange.contains(",")) {
                String[] split = maxStrRange.split(",");
                String[] split1 = minStrRange.split(",");

                aMap.clear();
                PolygonOptions polygonOptions = new PolygonOptions().fillColor(Color.TRANSPARENT)  //矩形的填充色
                        .strokeColor(Color.RED)   //边框颜色
                        .strokeWidth(3);

                // Corners run minLat/minLng, minLat/maxLng, maxLat/maxLng, maxLat/minLng; with min
                // "20,90" and max "45,130" that is (20,90), (20,130), (45,130), (45,90).
                List<LatLng> rectLatLngs = Arrays.asList(new LatLng(Double.parseDouble(split1[0]),
                                Double.parseDouble(split1[1])),
                        new LatLng(Double.parseDouble(split1[0]), Double.parseDouble(split[1])),
                        new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1])),
                        new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split1[1])));
                aMap.addPolygon(polygonOptions.addAll(rectLatLngs));
            }
        }

        // The overload clears the map, redraws the allowed outline with the default selection and
        // fills min0..max1, which the tap checks depend on.
        handleInitData(null);

        // The empty area name hides the corner label while the bounds text shows the default
        // edges.
        updateData(areaCenterPositon, 3, "", westLng, southLat, eastLng, northLat);
    }

    /**
     * Redraws everything from scratch: the allowed-range outline from the extras, then the
     * selection from mapAreaBean's bounds, or from the edge fields when it is null.
     */
    private void handleInitData(MapAreaBean mapAreaBean) {
        // Clearing first removes the previous selection outline, so repeated calls never stack
        // polygons.
        aMap.clear();
        Intent intent = getIntent();
        String maxStr = intent.getStringExtra("maxValue");
        String minStr = intent.getStringExtra("minValue");
        if (!TextUtils.isEmpty(maxStr) && !TextUtils.isEmpty(minStr)) {
            if (maxStr.contains(",") && minStr.contains(",")) {
                String[] split = maxStr.split(",");
                String[] split1 = minStr.split(",");
                // Double.parseDouble throws NumberFormatException for a non-numeric part, so each
                // extra must be two numbers separated by a comma.
                min0 = Double.parseDouble(split1[0]);
                min1 = Double.parseDouble(split1[1]);

                max0 = Double.parseDouble(split[0]);
                max1 = Double.parseDouble(split[1]);

                aMap.clear();
                PolygonOptions polygonOptions = new PolygonOptions().fillColor(Color.TRANSPARENT)  //矩形的填充色
                        .strokeColor(Color.RED)   //边框颜色
                        .strokeWidth(3);

                List<LatLng> rectLatLngs = Arrays.asList(new LatLng(Double.parseDouble(split1[0]),
                                Double.parseDouble(split1[1])),
                        new LatLng(Double.parseDouble(split1[0]), Double.parseDouble(split[1])),
                        new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1])),
                        new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split1[1])));
                aMap.addPolygon(polygonOptions.addAll(rectLatLngs));
            }
        }


        // Both known search codes make the same region("0") call.
        if(!TextUtils.isEmpty(searchCode)){
            if(searchCode.equals("slicingRange")){
                MapUtils.getInstance().region("0");
            }else if(searchCode.equals("spatialRange")){
                MapUtils.getInstance().region("0");
            }
        }


        // The selection gets the resource fill and a 1-pixel stroke, while the allowed range has
        // no fill and a 3-pixel stroke, so the two outlines can be told apart.
        PolygonOptions polygonOptions = new PolygonOptions().fillColor(rectangleColor)  //矩形的填充色
                .strokeColor(Color.RED)   //边框颜色
                .strokeWidth(1);

        // createRectangle(null) builds the corners from the current
        // westLng/southLat/eastLng/northLat fields.
        aMap.addPolygon(polygonOptions.addAll(createRectangle(mapAreaBean)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the MapView so the map follows the activity's
        // state.
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 设置地图生命周期
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void initView() {
        ibtn_map_right_btn_area = (ImageButton) findViewById(R.id.ibtn_map_right_btn_area);
        ibtn_map_right_btn_instruct = (ImageButton) findViewById(R.id.ibtn_map_right_btn_instruct);
        ibtn_map_right_btn_area_corner = (TextView) findViewById(R.id.ibtn_map_right_btn_area_corner);

        tv_map_lat_lon_bounds = (TextView) findViewById(R.id.tv_map_lat_lon_bounds);

        setListener();
    }

    private void setListener() {
        ibtn_map_right_btn_area.setOnClickListener(this);
        ibtn_map_right_btn_instruct.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void initData() {
        // Loaded here because handleInitData uses it for every selection drawn afterwards.
        rectangleColor = getResources().getColor(R.color.color_fill_map_rectangle_color);
    }

    // ***************************** 单击触发器 ***************************** //

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_map_right_btn_instruct:
                tipDialog();
                break;

            case R.id.ibtn_map_right_btn_area:
                Intent intent = getIntent();
                // A missing or unknown searchCode leaves this button without effect.
                if (!TextUtils.isEmpty(searchCode)) {
                    if (searchCode.equals("slicingRange")) {
                        showAreaDialog();
                    } else if (searchCode.equals("spatialRange")) {
                        showAreaDialog2();
                    }

                }
                break;

            // 标题栏左侧按钮：返回所选范围
            case -1001:

                Intent intent1 = new Intent();
                // The pattern always writes four decimals and no mandatory integer digit: 90 gives
                // "90.0000", 22.123456 gives "22.1235", and 0.5 gives ".5000".
                DecimalFormat decimalFormat = new DecimalFormat("###.0000");
                intent1.putExtra("map_lat_lng_range_westlng", decimalFormat.format(westLng) + "");
                intent1.putExtra("map_lat_lng_range_eastlng", decimalFormat.format(eastLng) + "");
                intent1.putExtra("map_lat_lng_range_southlat", decimalFormat.format(southLat) + "");
                intent1.putExtra("map_lat_lng_range_northlat", decimalFormat.format(northLat) + "");
                // The caller receives the four edges as strings under these keys with result code
                // 11001.
                setResult(11001, intent1);
                finish();
                // The exit animation is set right after finish so the screen slides out to the
                // right.
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
        }
    }

    /**
     * 显示地区对话框
     */
    private void showAreaDialog() {
        // Opens the area picker; on confirm the chosen region's bounds replace the selection.
        MapAreaPicker instance = new MapAreaPicker();
        instance.setArguments(new Bundle());
        instance.show(getSupportFragmentManager(), "BusinessDatePicker");

        instance.setConfirmInterface(new MapAreaPicker.ConfirmInterface() {

            @Override
            public void onConfirmInterface(String strProvince, String strCity, int cityID) {
                // Looks up the region's bounds by the province name the picker returns.
                MapAreaBean mapAreaBean = MapUtils.getInstance().getMapAreaBean(strProvince);
                // Draws the region's bounds first; the edge fields are updated from the same
                // bounds a few lines below.
                handleInitData(mapAreaBean);
                LatLng areaCenterPositon = MapUtils.getInstance().getAreaCenterPositon(mapAreaBean.getAreaName());

                // A single province is shown at zoom 7, while the whole country, "中国", falls back
                // to zoom 3.
                float zoom = 7;
                if (mapAreaBean.getAreaName().equals("中国")) {
                    zoom = 3;
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(areaCenterPositon, zoom));
                ibtn_map_right_btn_area_corner.setText(mapAreaBean.getAreaName());

                tv_map_lat_lon_bounds.setText("西经:" +
                        mapAreaBean.getLatLonBounds().southwest.longitude +
                        "南纬:" + mapAreaBean.getLatLonBounds().southwest.latitude +
                        "东经:" + mapAreaBean.getLatLonBounds().northeast.longitude +
                        "北纬:" + mapAreaBean.getLatLonBounds().northeast.latitude);

                // Copying the bounds into the fields lets later taps adjust this region and makes
                // the back button return it.
                westLng = mapAreaBean.getLatLonBounds().southwest.longitude;
                southLat = mapAreaBean.getLatLonBounds().southwest.latitude;
                eastLng = mapAreaBean.getLatLonBounds().northeast.longitude;
                northLat = mapAreaBean.getLatLonBounds().northeast.latitude;

                // A non-empty area name makes updateData show the corner label as well as the
                // bounds text.
                updateData(areaCenterPositon, zoom, mapAreaBean.getAreaName(),
                        mapAreaBean.getLatLonBounds().southwest.longitude,
                        mapAreaBean.getLatLonBounds().southwest.latitude,
                        mapAreaBean.getLatLonBounds().northeast.longitude,
                        mapAreaBean.getLatLonBounds().northeast.latitude);

                ToastUtils.showShortToast(getApplicationContext(), strProvince);
            }
        });
    }

    /**
     * 显示地区对话框
     */
    private void showAreaDialog2() {
        // Same flow as showAreaDialog but with MapAreaPicker1; only its second-level confirm
        // changes the selection.
        MapAreaPicker1 instance = new MapAreaPicker1();
        instance.setArguments(new Bundle());
        instance.show(getSupportFragmentManager(), "BusinessDatePicker");

        instance.setConfirmInterfaceSecond(new MapAreaPicker1.ConfirmInterfaceSecond() {

            @Override
            public void onConfirmInterfaceSecond(String strProvince, String strCity, int cityID) {
                MapAreaBean mapAreaBean = MapUtils.getInstance().getMapAreaBean(strProvince);
                handleInitData(mapAreaBean);
                LatLng areaCenterPositon = MapUtils.getInstance().getAreaCenterPositon(mapAreaBean.getAreaName());

                float zoom = 7;
                if (mapAreaBean.getAreaName().equals("中国")) {
                    zoom = 3;
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(areaCenterPositon, zoom));
                ibtn_map_right_btn_area_corner.setText(mapAreaBean.getAreaName());

                tv_map_lat_lon_bounds.setText("西经:" +
                        mapAreaBean.getLatLonBounds().southwest.longitude +
                        "南纬:" + mapAreaBean.getLatLonBounds().southwest.latitude +
                        "东经:" + mapAreaBean.getLatLonBounds().northeast.longitude +
                        "北纬:" + mapAreaBean.getLatLonBounds().northeast.latitude);

                westLng = mapAreaBean.getLatLonBounds().southwest.longitude;
                southLat = mapAreaBean.getLatLonBounds().southwest.latitude;
                eastLng = mapAreaBean.getLatLonBounds().northeast.longitude;
                northLat = mapAreaBean.getLatLonBounds().northeast.latitude;

                updateData(areaCenterPositon, zoom, mapAreaBean.getAreaName(),
                        mapAreaBean.getLatLonBounds().southwest.longitude,
                        mapAreaBean.getLatLonBounds().southwest.latitude,
                        mapAreaBean.getLatLonBounds().northeast.longitude,
                        mapAreaBean.getLatLonBounds().northeast.latitude);

                ToastUtils.showShortToast(getApplicationContext(), strProvince);
            }
        });

        // The first-level confirm is registered with an empty body, so picking only the first
        // level leaves the map unchanged.
        instance.setConfirmInterfaceFirst(new MapAreaPicker1.ConfirmInterfaceFirst() {

            @Override
            public void onConfirmInterfaceFirst(String strProvince, String strCity, int cityID) {

            }
        });
    }

    /**
     * 更新控件的数据
     *
     * @param areaName
     */
    private void updateData(LatLng areaCenterPositon, float zoom, String areaName,
                            Double westLng, Double southLat, Double eastLng, Double northLat) {
        // A null centre leaves the camera where it is, and in that case zoom is ignored;
        // onMapClick relies on this so a tap does not move the view.
        if (areaCenterPositon != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(areaCenterPositon, zoom));
        }

        try {
            if (!TextUtils.isEmpty(areaName)) {
                this.ibtn_map_right_btn_area_corner.setText(areaName);
                this.ibtn_map_right_btn_area_corner.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                this.ibtn_map_right_btn_area_corner.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            this.ibtn_map_right_btn_area_corner.setVisibility(View.INVISIBLE);
        }

        // The parameters shadow the fields of the same names, so the label shows exactly what the
        // caller passed in.
        tv_map_lat_lon_bounds.setText("西经:" +
                westLng +
                "南纬:" + southLat +
                "东经:" + eastLng +
                "北纬:" + northLat);
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        return false;
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Returns the four corners in the order south-west, south-east, north-east, north-west, taken
     * from the bean's bounds when it is non-null and from the edge fields otherwise.
     */
    private List<LatLng> createRectangle(MapAreaBean mapAreaBean) {
        double llx = 0, lly = 0, urx = 0, ury = 0;
        List<LatLng> rectangles = new ArrayList<LatLng>();

        if (mapAreaBean != null) {
            // 左下角的经纬度
            llx = mapAreaBean.getLatLonBounds().southwest.longitude;
            lly = mapAreaBean.getLatLonBounds().southwest.latitude;
            // 右上角的经纬度
            urx = mapAreaBean.getLatLonBounds().northeast.longitude;
            ury = mapAreaBean.getLatLonBounds().northeast.latitude;

            rectangles.add(new LatLng(lly, llx));
            rectangles.add(new LatLng(lly, urx));
            rectangles.add(new LatLng(ury, urx));
            rectangles.add(new LatLng(ury, llx));
        } else {
            // With the defaults this yields (20,90), (20,130), (45,130), (45,90).
            rectangles.add(new LatLng(southLat, westLng));
            rectangles.add(new LatLng(southLat, eastLng));
            rectangles.add(new LatLng(northLat, eastLng));
            rectangles.add(new LatLng(northLat, westLng));
        }
        return rectangles;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    TipDialog dialogTip;

    /**
     * 规则提示
     */
    private void tipDialog() {
        // Any exception while building or showing the hint dialog is caught, so a failure simply
        // shows nothing.
        try {
            TipDialog.Builder builder = new TipDialog.Builder(this);
            builder.setTitle("提示");
            builder.setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            dialogTip = builder.create();
            dialogTip.setCancelable(true);
            dialogTip.getWindow().setGravity(Gravity.CENTER);
            dialogTip.show();
        } catch (Exception e) {

        }
    }

    /**
     * Moves the corner of the selection nearest the tap onto the tapped point, then redraws.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        clickScreenLat = latLng.latitude;
        clickScreenLng = latLng.longitude;

        // The latitude test picks the north or south edge and the longitude test picks the east or
        // west edge by distance. With the defaults, a tap at (40,125) is 5 from north against 20
        // from south and 5 from east against 35 from west, so this first branch sets northLat 40
        // and eastLng 125. Equal distances drop through to the final branch.
        if(Math.abs(northLat - clickScreenLat) < Math.abs(clickScreenLat - southLat) &&
            Math.abs(eastLng - clickScreenLng) < Math.abs(clickScreenLng - westLng)) {
            //点击的点取第一象限
            if (!TextUtils.isEmpty(maxStrRange) && !TextUtils.isEmpty(minStrRange)) {
                // When the range extras are present, the checks below are inclusive bounds on the
                // tap; a tap outside them shows "已超出范围" and returns with the selection unchanged.
                if(clickScreenLat < min0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng < min1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLat > max0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng > max1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                eastLng = clickScreenLng;
                northLat = clickScreenLat;
            } else {
                eastLng = clickScreenLng;
                northLat = clickScreenLat;
            }
        } else if(Math.abs(northLat - clickScreenLat) > Math.abs(clickScreenLat - southLat) &&
            Math.abs(eastLng - clickScreenLng) < Math.abs(clickScreenLng - westLng)) {
            //点击的点取第四象限
            if (!TextUtils.isEmpty(maxStrRange) && !TextUtils.isEmpty(minStrRange)) {
                // Nearer the south and east edges: the south-east corner moves, after the same
                // range checks.
                if(clickScreenLat < min0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng < min1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLat > max0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng > max1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                eastLng = clickScreenLng;
                southLat = clickScreenLat;
            } else {
                eastLng = clickScreenLng;
                southLat = clickScreenLat;
            }
        } else if(Math.abs(northLat - clickScreenLat) > Math.abs(clickScreenLat - southLat)
            && Math.abs(eastLng - clickScreenLng) > Math.abs(clickScreenLng - westLng)) {
            //点击的点取第三象限
            if (!TextUtils.isEmpty(maxStrRange) && !TextUtils.isEmpty(minStrRange)) {
                // Nearer the south and west edges: the south-west corner moves.
                if(clickScreenLat < min0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng < min1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLat > max0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng > max1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                southLat = clickScreenLat;
                westLng = clickScreenLng;
            } else {
                southLat = clickScreenLat;
                westLng = clickScreenLng;
            }
        } else {
            //其他情况为第二象限
            if (!TextUtils.isEmpty(maxStrRange) && !TextUtils.isEmpty(minStrRange)) {
                // The remaining cases, nearer the north and west edges or on a tie, move the
                // north-west corner.
                if(clickScreenLat < min0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng < min1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLat > max0) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                if(clickScreenLng > max1) {
                    ToastUtils.showShortToast(MapDataRangeAct.this, "已超出范围");
                    return;
                }
                westLng = clickScreenLng;
                northLat = clickScreenLat;
            } else {
                westLng = clickScreenLng;
                northLat = clickScreenLat;
            }
        }
        // A null centre keeps the camera still and the empty name hides the area label, because a
        // hand-edited selection no longer matches a named region.
        updateData(null, 3,"", westLng, southLat, eastLng, northLat);
        // Redraws both outlines so the moved corner appears on the map.
        handleInitData(null);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }
}
