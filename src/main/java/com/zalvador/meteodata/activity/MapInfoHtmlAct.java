/*
 * Shows weather stations on a map and fetches a station's latest observation when its marker is
 * tapped. onCreate sets up the map and both button panels, moves the camera to the current area
 * and fetches the full station list. showStations then rebuilds the markers from that cached list
 * for the selected area, so changing area needs no new request once the list is held. A tap clears
 * the three shared Constants values, refills them from the station's latest data and then opens
 * the info window. The left-panel selection only changes the element code carried in every marker
 * title.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvador.meteodata.adapter.CustomInfoWindowMapInfoAdapter2;
import com.zalvador.meteodata.bean.RegionBean;
import com.zalvador.meteodata.bean.StationInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.MapUtils;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.MapLeftButton;
import com.zalvador.meteodata.view.MapRightButton;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 实况地图：地图上显示所选地区（默认全国）的国家气象站，点站点取该站最新实况
 * （气温、降水、风速写入 Constants.CURR_TEM/CURR_RAIN/CURR_WIND）并弹出信息窗，
 * 信息窗的“查看更多”打开 MapStationDetailsAct。左侧按钮选要素（气温/降水/风，决定详情页的曲线），
 * 右侧按钮：复位、地区（MapInfoAreaActivity）、我的位置、全屏、图层（显示/隐藏左侧按钮）。
 */
public class MapInfoHtmlAct extends WBaseAct implements View.OnClickListener, AMap.OnMarkerClickListener,
		MapLeftButton.LeftBtnClickListener, MapRightButton.RightBtnClickListener {

	/** MapInfoAreaActivity 的请求码，也是它返回的结果码 */
	private static final int REQUEST_AREA = 20123;
	/** 全国 */
	private static final String AREA_ALL_ID = "100000";
	private static final String AREA_ALL_NAME = "全国";

	/** 站点详情的要素代码（MapStationDetailsAct 的 type） */
	private static final String TYPE_RAIN = "1150101023";
	private static final String TYPE_TEMP = "115990101";
	private static final String TYPE_WIND = "115990104";

	private MapView mapView;
	private AMap aMap;
	private MapLeftButton leftButton;
	private MapRightButton rightButton;

	/** 全部站点（stationDataService/stations），取到一次后按地区筛选 */
	private List<StationInfo> allStations;
	/**
	 * Markers now on the map for the selected area. Each carries its StationInfo through
	 * setObject, which onMarkerClick and setType rely on.
	 */
	private final List<Marker> stationMarkers = new ArrayList<>();
	/**
	 * Created by the first location tap and only moved after that. It has no StationInfo object,
	 * so onMarkerClick leaves it to the map.
	 */
	private Marker myLocationMarker;

	/**
	 * areaId is matched as a prefix of each station's province code; the national id matches every
	 * station.
	 */
	private String areaName = AREA_ALL_NAME;
	private String areaId = AREA_ALL_ID;
	/**
	 * The element code that is written into every station title.
	 */
	private String type = TYPE_TEMP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_map_info_html, true);
		initTitleBar();

		mapView = (MapView) findViewById(R.id.map_info_html_map);
		// MapView 须先 onCreate 再 getMap
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// Rotation and tilt are off, so the map stays north-up and flat.
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
		aMap.setInfoWindowAdapter(new CustomInfoWindowMapInfoAdapter2(this));
		aMap.setOnMarkerClickListener(this);

		leftButton = (MapLeftButton) findViewById(R.id.map_info_html_left);
		rightButton = (MapRightButton) findViewById(R.id.map_info_html_right);
		leftButton.setRightButton(rightButton);
		leftButton.setLeftBtnClickListener(this);
		rightButton.setRightBtnClickListener(this);
		rightButton.setAreaName(areaName);
		// 图层打开：显示左侧按钮；默认要素为气温
		rightButton.setTuCengSel();
		leftButton.setTempSel();

		// The camera moves before the request, so the map is already framed while the stations
		// load.
		moveToArea();
		getStations();
	}

	private void initTitleBar() {
		WTitleBar titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.map_info_html_title, size, Color.WHITE);
	}

	/** 镜头移到当前地区的中心和缩放级别 */
	private void moveToArea() {
		MapUtils mapUtils = MapUtils.getInstance();
		LatLng center = mapUtils.getAreaPositon(areaName);
		int zoom = mapUtils.getMapZoom(areaName);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
	}

	/**
	 * 取全部站点
	 */
	private void getStations() {
		// The list is stored in allStations on success. After that, area changes filter the cached
		// list instead of requesting again.
		showProgressBar();
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/stationDataService/stations", this,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
						showToast(R.string.network_con_fail);
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						// Nothing is drawn once the activity is finishing.
						if (isFinishing()) {
							return;
						}
						try {
							NormalRes res = JSON.parseObject(response, NormalRes.class);
							// Only code "200" counts as success. The content is itself a JSON
							// string that holds a stations array.
							if ("200".equals(res.getCode())) {
								JSONObject content = JSON.parseObject(res.getContent());
								allStations = JSON.parseArray(content.getString("stations"), StationInfo.class);
								showStations();
							} else if (!TextUtils.isEmpty(res.getMessage())) {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast(R.string.network_con_fail);
						}
					}
				});
	}

	/**
	 * 当前地区的站点画成标记（全国为全部站点）
	 */
	private void showStations() {
		// Old markers are removed first, so switching area never leaves the previous area's
		// stations behind.
		for (Marker marker : stationMarkers) {
			marker.remove();
		}
		stationMarkers.clear();
		if (allStations == null) {
			return;
		}
		for (StationInfo info : allStations) {
			String provinceCode = info.getPROVINCECODE();
			// A station is kept when its province code begins with areaId; stations without a code
			// are dropped unless the area is national.
			if (!AREA_ALL_ID.equals(areaId)
					&& (provinceCode == null || !provinceCode.startsWith(areaId))) {
				continue;
			}
			double lat = PublicUtils.fromStringToDouble(info.getV05001());
			double lon = PublicUtils.fromStringToDouble(info.getV06001());
			// Stations whose latitude and longitude both come out as 0 are treated as having no
			// position and skipped.
			if (lat == 0 && lon == 0) {
				continue;
			}
			Marker marker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(lat, lon))
					.title(stationTitle(info))
					.snippet(""));
			marker.setObject(info);
			stationMarkers.add(marker);
		}
		// An area with no stations gets a notice, not an error.
		if (stationMarkers.isEmpty()) {
			showToast(R.string.map_info_no_station);
		}
	}

	/**
	 * 信息窗（CustomInfoWindowMapInfoAdapter2）读的标题："站名实况:站名,站号,要素代码"，
	 * 冒号后的部分即 MapStationDetailsAct 的 "flag"。
	 */
	private String stationTitle(StationInfo info) {
		// For a station with name A and number B under the temperature element, the title is
		// "A实况:A,B,115990101".
		return info.getCNAME() + "实况:" + info.getCNAME() + "," + info.getV01301() + "," + type;
	}

	/** 换要素：改各站标题，已打开的信息窗重建 */
	private void setType(String newType) {
		// Selecting the same element again changes nothing. Otherwise every title is rewritten,
		// and any open window is shown again so it picks up the new title.
		if (newType.equals(type)) {
			return;
		}
		type = newType;
		for (Marker marker : stationMarkers) {
			marker.setTitle(stationTitle((StationInfo) marker.getObject()));
			if (marker.isInfoWindowShown()) {
				marker.showInfoWindow();
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Object object = marker.getObject();
		// Returning true stops the map from opening the window itself; the window opens when the
		// observation request ends.
		if (object instanceof StationInfo) {
			getStationValue((StationInfo) object, marker);
			return true;
		}
		// 我的位置：由地图直接显示信息窗
		return false;
	}

	/**
	 * 取站点最新实况，记下气温、降水、风速后显示它的信息窗
	 */
	private void getStationValue(StationInfo info, final Marker marker) {
		// Cleared first, so a failed or non-200 reply never shows values left over from a station
		// tapped earlier.
		Constants.CURR_TEM = null;
		Constants.CURR_RAIN = null;
		Constants.CURR_WIND = null;
		showProgressBar();
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/liveDataService/station/" + info.getV01301() + "/latest",
				this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
						if (isFinishing()) {
							return;
						}
						showToast(R.string.network_con_fail);
						// The window still opens after a network error, showing the cleared
						// values.
						marker.showInfoWindow();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						if (isFinishing()) {
							return;
						}
						try {
							NormalRes res = JSON.parseObject(response, NormalRes.class);
							if ("200".equals(res.getCode())) {
								WeatherPhenInfo phen = GsonUtils.parser(res.getContent(), WeatherPhenInfo.class);
								Constants.CURR_TEM = valueText(phen.getV12001(), "℃");
								// Rain comes from the nested forecast's 24-hour precipitation. A
								// missing forecast object counts as missing data.
								Constants.CURR_RAIN = valueText(phen.getForeCast() == null ? null : phen.getForeCast().getPRE_24h(), "mm");
								Constants.CURR_WIND = valueText(phen.getV11293(), "m/s");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs after a success, a non-200 code and a parse failure alike.
						marker.showInfoWindow();
					}
				});
	}

	/** 缺测（空、null、±9999、±999999）显示 "- -"，否则数值加单位 */
	private static String valueText(String value, String unit) {
		// Example: "12.5" with "℃" gives "12.5℃", while "9999", "null" or an empty string gives "-
		// -".
		if (TextUtils.isEmpty(value) || "- -".equals(value) || "null".equals(value) || "999999".equals(value)
				|| "9999".equals(value) || "-999999".equals(value) || "-9999".equals(value)) {
			return "- -";
		}
		return value + unit;
	}

	/**
	 * Closes every open window, including the location marker's, before the camera moves or the
	 * area changes.
	 */
	private void hideInfoWindows() {
		for (Marker marker : stationMarkers) {
			if (marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			}
		}
		if (myLocationMarker != null && myLocationMarker.isInfoWindowShown()) {
			myLocationMarker.hideInfoWindow();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The area screen signals a choice by also returning REQUEST_AREA as its result code. Any
		// other code, including RESULT_CANCELED, changes nothing.
		if (requestCode == REQUEST_AREA && resultCode == REQUEST_AREA && data != null) {
			RegionBean region = (RegionBean) data.getSerializableExtra("map_info_region");
			if (region != null && !TextUtils.isEmpty(region.getID())) {
				areaId = region.getID();
				areaName = region.getName();
				rightButton.setAreaName(areaName);
				hideInfoWindows();
				moveToArea();
				// If the first station request failed, the list is fetched now; otherwise the
				// cached list is filtered again.
				if (allStations == null) {
					getStations();
				} else {
					showStations();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case -1001: // 后退
				finish();
				break;
			default:
				break;
		}
	}

	// ---------------------------------------------------------------- 右侧按钮

	@Override
	public void resertButtonClick() {
		hideInfoWindows();
		// Reset clears the location highlight and goes back to the area view without touching the
		// markers.
		rightButton.setLocationButtonColor(false);
		moveToArea();
	}

	@Override
	public void areaButtonClick() {
		Intent intent = new Intent(this, MapInfoAreaActivity.class);
		intent.putExtra("map_info_area_name", areaName);
		startActivityForResult(intent, REQUEST_AREA);
	}

	@Override
	public void locationButtonClick() {
		// Uses the last position held in LData. The zoom is 10 whatever the area.
		LatLng latLng = new LatLng(LData.lat, LData.lon);
		if (myLocationMarker == null) {
			String address = TextUtils.isEmpty(LData.locTotalAddress)
					? getString(R.string.map_info_my_location) : LData.locTotalAddress;
			myLocationMarker = aMap.addMarker(new MarkerOptions()
					.position(latLng)
					.title(getString(R.string.map_info_my_location))
					.snippet(address));
		} else {
			myLocationMarker.setPosition(latLng);
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
		rightButton.setLocationButtonColor(true);
	}

	@Override
	public void fullButtonSel() {
		hideTitleBar();
	}

	@Override
	public void fullButtonNor() {
		// Leaving full screen calls initTitleBar, which sets the back button and the title again.
		initTitleBar();
	}

	@Override
	public void tucengButtonSel() {
		leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void tucengButtonNor() {
		leftButton.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------------- 左侧按钮

	@Override
	public void zaihai_maiButtonClick() {
	}

	@Override
	public void alarmButtonNor() {
	}

	@Override
	public void alarmButtonSel() {
		// Layers with no data on this screen only show a notice.
		showToast(R.string.map_info_layer_none);
	}

	@Override
	public void rainButtonSel() {
		// All left buttons are reset before rain is marked, so only one element looks selected.
		leftButton.setButtonNor();
		leftButton.setRainSel();
		setType(TYPE_RAIN);
	}

	@Override
	public void rainButtonNor() {
		// Turning rain off falls back to temperature, the default element.
		leftButton.setTempSel();
		setType(TYPE_TEMP);
	}

	@Override
	public void tempButtonSel() {
		leftButton.setButtonNor();
		leftButton.setTempSel();
		setType(TYPE_TEMP);
	}

	@Override
	public void tempButtonNor() {
		// 气温是默认要素，关掉后仍按气温
	}

	@Override
	public void typhoonButtonSelected() {
		showToast(R.string.map_info_layer_none);
	}

	@Override
	public void typhoonButtonNormal() {
	}

	@Override
	public void radarButtonSel() {
		showToast(R.string.map_info_layer_none);
	}

	@Override
	public void radarButtonNor() {
	}

	@Override
	public void sateButtonSel() {
		showToast(R.string.map_info_layer_none);
	}

	@Override
	public void sateButtonNor() {
	}

	@Override
	public void windButtonNor() {
		leftButton.setTempSel();
		setType(TYPE_TEMP);
	}

	@Override
	public void windButtonSel() {
		leftButton.setButtonNor();
		leftButton.setWindSel();
		setType(TYPE_WIND);
	}

	@Override
	public void temForeCastButtonNor() {
		// 气温是默认要素，关掉后仍按气温
	}

	@Override
	public void temForeCastButtonSel() {
		// The temperature forecast uses the same element code as observed temperature; only the
		// button state differs.
		leftButton.setButtonNor();
		leftButton.setTempForeCastSel();
		setType(TYPE_TEMP);
	}

	@Override
	public void rainForeCastButtonSel() {
		leftButton.setButtonNor();
		leftButton.setRainForeCastSel();
		// The rain forecast shares the observed rain code.
		setType(TYPE_RAIN);
	}

	@Override
	public void rainForeCastButtonNor() {
		leftButton.setTempSel();
		setType(TYPE_TEMP);
	}

	// ---------------------------------------------------------------- 生命周期转给 MapView

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map state so that mapView.onCreate(savedInstanceState) can restore it.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
