/*
 * Shows a city picker with three ways to choose a city: a grid of preset station buttons, a locate
 * button and a search box. A preset tap or a successful location fix turns into a CityInfo stored
 * in LData.curr_city. That city is appended to the saved recent-city list, capped at nine. The
 * activity then either opens MainAct or returns the city as its result, and finishes. Locating
 * runs the permission check, then the AMap client, then the listener, then getNearStation's HTTP
 * lookup of the nearest station. Typed text is searched on a single executor, and the results come
 * back through mHandler.
 */
package com.zalvador.meteodata.citylist.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.StationBean;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.citylist.adapter.RotAdapter;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.frament.WBaseFra;
import com.zalvador.meteodata.sqlite.HEDB;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.PermissionsUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class CityRotFra extends WBaseFra implements View.OnClickListener,
		TextWatcher {
	/**
	 * The activity's shared title bar; each time the view is built, the back button and title are
	 * set on it again.
	 */
	private WTitleBar mLoadingVP;
	private View mView;
	private EditText mCitySearchET;
	private RelativeLayout mCitySearch, mCityMoreRL;
	private LinearLayout mCityRotLL,mCityRotLL1,mCityRotLL2,mCityRotLL3, mCityLocLL;
	private Button mCityMoreBt;
	private ListView mStations;
	private RotAdapter mRotAdpter;
	private Handler mHandler;
	//开启定位sdk
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private TextView city_location_des;
	/**
	 * The "actFlag" argument. When it equals "LoadingAct", a selection opens MainAct instead of
	 * returning a result, and it is passed on to CityProFra.
	 */
	private String flag;
	/**
	 * Latest search results, assigned by mHandler when a what == 2 message arrives.
	 */
	private List<CityInfo> citys;
	/**
	 * Rebuilt on every selection; it carries the chosen CityInfo under the key "Object" back to
	 * the caller.
	 */
	private Intent intent;
	/** 权限请求结果标识   */
	private static final int MY_ADD_CASE_CALL_PHONE = 10;
	/**
	 * Static, so every instance of this fragment shares one thread; searches run one at a time in
	 * submission order.
	 */
	private static final ExecutorService SEARCH_EXECUTOR = Executors.newSingleThreadExecutor();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mLoadingVP = mAct.getTitleBar();
		mLoadingVP.setLeftButton(R.drawable.back, this);
		int dimension_s5 = WindowUtils.getDimensionSP(mAct, R.dimen.s20);
		mLoadingVP.setTitleText(R.string.city_title_rot, dimension_s5, Color.parseColor("#FFFFFF"));
		// The fragment must be created with an arguments bundle, or this call throws.
		flag = getArguments().getString("actFlag");
		mView = inflater.inflate(R.layout.city_rot, container, false);
		// initMapView runs first because the locate click handler set up in initData uses
		// locationClient; initView must come before initData because it looks up
		// city_location_des.
		initMapView();
		initView();
		initData();
		return mView;
	}

	private void initMapView() {
		//初始化定位
		try {
			// If the constructor throws, locationClient stays null; the null checks then make
			// locate clicks, the permission callback and onDestroyView do nothing with it.
			locationClient = new AMapLocationClient(mAct);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化定位参数
		locationOption = new AMapLocationClientOption();
		// Only a created client gets the options and the listener that feeds onLocationChanged.
		if (locationClient != null) {
			locationClient.setLocationOption(locationOption);
			//设置定位监听
			locationClient.setLocationListener(locationListener);
		}
	}

	@Override
	public void onDestroyView() {
		// Stopping and destroying the client with the view keeps location callbacks from reaching
		// views that no longer exist.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		super.onDestroyView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		mCitySearch = (RelativeLayout) mView.findViewById(R.id.city_search);
		mCitySearchET = (EditText) mView.findViewById(R.id.city_search_et);
		mCitySearchET.addTextChangedListener(this);
		mCityLocLL = (LinearLayout) mView.findViewById(R.id.city_location_ll);
		mCityRotLL = (LinearLayout) mView.findViewById(R.id.city_rot_ll);
		city_location_des = (TextView)mView.findViewById(R.id.city_location_des);
		mCityRotLL1 = (LinearLayout) mView.findViewById(R.id.city_rot_ll1);
		mCityRotLL2 = (LinearLayout) mView.findViewById(R.id.city_rot_ll2);
		mCityRotLL3 = (LinearLayout) mView.findViewById(R.id.city_rot_ll3);
		setRotStation();
		mCityMoreRL = (RelativeLayout) mView.findViewById(R.id.city_more_rl);
		mCityMoreBt = (Button) mView.findViewById(R.id.city_more_bt);
		mCityMoreBt.setOnClickListener(this);
		mStations = (ListView) mView.findViewById(R.id.city_search_sta);
		// The adapter starts with no data; mHandler fills it when search results arrive.
		mRotAdpter = new RotAdapter(mAct, null, null);
		mStations.setAdapter(mRotAdpter);
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		city_location_des.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//权限检查
				if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
					// Location starts only if onRequestPermissionsResult sees the permission
					// granted.
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},MY_ADD_CASE_CALL_PHONE);
				}else {
					if (locationClient != null){
						mAct.showProgressDialog("正在定位，请稍候~~");
						city_location_des.setText("正在定位，请稍候~~");
						locationClient.startLocation();//启动定位
					}
				}
			}
		});

		// A Handler built without a Looper binds to the thread that creates it, here the main
		// thread during onCreateView; only what == 2 messages, carrying a List<CityInfo>, are
		// handled.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					citys = (List<CityInfo>) msg.obj;
					isShowStations(true);
					mRotAdpter.notifyDataSetChanged(citys);
				}
			}
		};
	}

	private void setRotStation(){
		// ROT_STATION is read at the same index, so it must be at least as long as ROT_STATION_ID.
		// Its label is the text after the first "-", and an entry without "-" would throw
		// ArrayIndexOutOfBoundsException.
		for(int i = 0 ; i < Constants.ROT_STATION_ID.length ; i++){
			final Button button = new Button(mAct);
			button.setTag(Constants.ROT_STATION_ID[i]);
			button.setText(Constants.ROT_STATION[i].split("-")[1]);
			button.setTextColor(Color.parseColor("#333333"));
			button.setTextSize(WindowUtils.getDimensionSP(mAct,R.dimen.s14));
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag holds the station id set when the button was built.
					String id = button.getTag().toString();
					intent = new Intent();
					LData.curr_city = CityConfig.getProvinceInfo(id);
					//获取存储的城市信息
					String cityInfoList = SPUtils.getInstance().getCityInfoList(mAct);
					//如果集合信息为空，则新建一个集合
					if (TextUtils.isEmpty(cityInfoList)) {
						LData.my_city = new ArrayList<>();
					} else {
						// The saved list is kept as a JSON array string and parsed back into
						// CityInfo objects.
						LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
					}
					//如果本地存储的集合信息中不包含新选择的信息则将其存入本地集合中
					if (!CityConfig.isContains(LData.my_city, LData.curr_city)) {
						//当本地集合中数据达到九条，则删除第一条数据
						if (LData.my_city.size() >= 9) {
							// Example: with nine saved cities and a new pick, index 0, the oldest,
							// is removed and the pick is appended, so the size stays nine.
							LData.my_city.remove(0);
						}
						LData.my_city.add(LData.curr_city);//添加信息
						//存储集合信息
						SPUtils.getInstance().rememberCityInfoList(mAct, JSON.toJSONString(LData.my_city));
					}

					//键值对传递当前选择的数据
					intent.putExtra("Object", LData.curr_city);
					// The current city is saved even when it was already in the list.
					SPUtils.getInstance().rememberCurrCity(mAct, JSON.toJSONString(LData.curr_city));
					//首次登录直接进入主页
					if (LData.id == 0) {
						LData.id = 1;
						SPUtils.getInstance().rememberFirstLogin(mAct,LData.id);
						startActivity(new Intent(mAct, MainAct.class));
					} else if (!TextUtils.isEmpty(flag) && flag.equals("LoadingAct")) {//首次进入软件无法定位跳转到主页
						startActivity(new Intent(mAct, MainAct.class));
					} else {
						// -1 is the value of Activity.RESULT_OK, so the caller receives the intent
						// holding "Object".
						mAct.setResult(-1, intent);
					}
					mAct.finish();
				}
			});
			// Width 0 with weight 1 makes the buttons in a row share its width equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);


			// Indices 0, 3 and 6 start a row and get the wider x15 left margin, and 2, 5 and 8 end
			// one and get an x15 right margin. Example: i = 4, the middle of row two, gets an x10
			// left margin and no right margin.
			if(i == 0 || i == 3 || i == 6){
				params.leftMargin = (int) getResources().getDimension(R.dimen.x15);
			}else{
				params.leftMargin = (int) getResources().getDimension(R.dimen.x10);
			}
			if(i == 2 || i == 5 || i == 8){
				params.rightMargin = (int) getResources().getDimension(R.dimen.x15);
			}
			params.weight = 1;
			// A preset already in the saved list gets the selected background.
			if(CityConfig.isContains(LData.my_city,Constants.ROT_STATION_ID[i])){
				button.setBackgroundResource(R.drawable.shape_selectcity_hotcity_sel_bg);
			}else {
				button.setBackgroundResource(R.drawable.shape_selectcity_hotcity_nor_bg);
			}
			// Buttons fill rows of three: indices 0–2 in the first row, 3–5 in the second, and
			// every later index in the third.
			if(i < 3){
				mCityRotLL1.addView(button,params);
			}else if(i < 6){
				mCityRotLL2.addView(button,params);
			}else{
				mCityRotLL3.addView(button,params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case -1001:
			mAct.finish();
			break;
		case R.id.city_more_bt:
			// Opens province browsing; the flag is forwarded so selections there end the same way
			// as here.
			CityProFra cityProFra = new CityProFra();
			Bundle bundle = new Bundle();
			if(!TextUtils.isEmpty(flag)){
				bundle.putString("actFlag",flag);
			}
			cityProFra.setArguments(bundle);
			CityListAct act = (CityListAct) mAct;
			act.switchFra(cityProFra, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s; trimming means "  " counts as empty.
		final String keyword = mCitySearchET.getText().toString().trim();
		// An empty or all-space keyword starts no search and brings back the other sections.
		if (!keyword.equals("")) {
			// The database query runs on one worker thread, in the order typed; its result is
			// handed to mHandler, which was created on the main thread.
			final Context appContext = mAct.getApplicationContext();
			SEARCH_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					List<CityInfo> result = HEDB.create(appContext)
							.searchCitys(keyword);
					Message msg = mHandler.obtainMessage();
					msg.what = 2;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			isShowStations(false);
		}
	}

	/**
	 * Switches between the search results and the location, preset and more sections, so that only
	 * one of the two groups is visible.
	 */
	private void isShowStations(boolean isShow) {
		if (isShow) {
			mStations.setVisibility(View.VISIBLE);
			mCityLocLL.setVisibility(View.GONE);
			mCityRotLL.setVisibility(View.GONE);
			mCityMoreRL.setVisibility(View.GONE);
		} else {
			mStations.setVisibility(View.GONE);
			mCityLocLL.setVisibility(View.VISIBLE);
			mCityRotLL.setVisibility(View.VISIBLE);
			mCityMoreRL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 记录用户是否首次打开程序
	 */
	private void saveGuideInfo(int id) {
		SharedPreferences guideInfo = mAct
				.getSharedPreferences("guide_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = guideInfo.edit();
		LData.id = id;
		edit.putInt("guide_id", LData.id);
		edit.commit();
	}

	/**
	 * Each callback dismisses the progress dialog first, whether the fix succeeded or failed.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			mAct.dismissProgressDialog();
			//获取定位返回码
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				LData.locAddress = aMapLocation.getAoiName();
				LData.lat = aMapLocation.getLatitude();
				LData.lon = aMapLocation.getLongitude();
				LData.locTotalAddress = aMapLocation.getAddress();//详细地址
				LData.cityCode = aMapLocation.getCityCode();//城市编码
				// Province and city names are concatenated with no separator.
				LData.locprovince = aMapLocation.getProvince() + aMapLocation.getCity();
				LData.cityName = aMapLocation.getCity();
			} else {
				city_location_des.setText("定位失败，点击重新定位~~");
				ToastUtils.showShortToast(mAct,"定位失败");
				//定位失败，请检查网络，检查权限
				if (aMapLocation != null) {
					Log.e("AmapErr","定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
				}
			}
			// Stopping after the first callback limits each locate click to one fix.
			locationClient.stopLocation();
			// The lookup needs non-zero coordinates. On failure the LData coordinates keep their
			// earlier values, so a failure after an earlier success still triggers a lookup.
			if(0 != LData.lat && 0 != LData.lon){
				getNearStation();
			}
		}
	};


	private void getNearStation() {
		// Longitude and latitude from LData go into the path, in that order.
		final String url = "http://m.data.cma.cn/app/Rest/stationDataService/longitude/"+LData.lon+"/latitude/"+ LData.lat+"/nearStation";
		mAct.showProgressBar();
		OkHttpUtils.getAsyn(url, mAct, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onError(Call call, Exception e) {
				ToastUtils.showShortToast(mAct,"定位失败");
			}

			@Override
			public void onResponse(String response) {
				intent = new Intent();
				try {
					// A city is built only when parsing gives a bean with status "0" and non-null
					// content; any exception in this block shows the failure toast.
					StationBean stationBean = GsonUtils.parser2(response,StationBean.class);
					if(stationBean != null){
						if(TextUtils.equals(stationBean.getStatus(),"0")){
							if(stationBean.getContent() != null){
								StationBean.StationBean2 station = stationBean.getContent();
								if(station != null){
									CityInfo cityInfo = new CityInfo();
									//键值对传递当前定位的数据
									cityInfo.setName(LData.locAddress);//当前站点
									cityInfo.setProvinceName(station.getShortName());//所属省份名称
									cityInfo.setId(station.getV01301());//当前站点Id
									cityInfo.setProvinceId(station.getProvinceCode());//当前站点所属省份
									LData.curr_city = cityInfo;
									// Also kept as loc_city, separate from later manual picks.
									LData.loc_city = cityInfo;
									//如果本地存储的集合信息中不包含新定位到的信息则将其存入本地集合中
									String cityInfoList = SPUtils.getInstance().getCityInfoList(mAct);
									if (TextUtils.isEmpty(cityInfoList)) {
										LData.my_city = new ArrayList<>();
									} else {
										LData.my_city = JSON.parseArray(cityInfoList, CityInfo.class);
									}
									if (!CityConfig.isContains(LData.my_city, LData.curr_city)) {
										// The saved list is capped at 9 entries, dropping the oldest first.
										if (LData.my_city.size() >= 9) {
											LData.my_city.remove(0);
										}
										LData.my_city.add(LData.curr_city);//添加信息
										//存储集合信息
										SPUtils.getInstance().rememberCityInfoList(mAct, JSON.toJSONString(LData.my_city));
									}
									ToastUtils.showShortToast(mAct,"定位成功");
									intent.putExtra("Object", LData.curr_city);
									// Unlike a preset tap, this path does not check or update the
									// first-launch LData.id.
									if (!TextUtils.isEmpty(flag) && flag.equals("LoadingAct")) {//首次进入软件无法定位跳转到主页
										startActivity(new Intent(mAct, MainAct.class));
									} else {
										mAct.setResult(-1, intent);
									}
									mAct.finish();
								}else{
									ToastUtils.showShortToast(mAct,"定位失败");
								}
							}
						}
					}
				} catch (Exception e) {
					ToastUtils.showShortToast(mAct,"定位失败");
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case MY_ADD_CASE_CALL_PHONE:
				// Android delivers empty result arrays when the request is interrupted; in that
				// case nothing happens.
				if(grantResults.length == 0){
					break;
				}
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
					mAct.showProgressDialog("正在定位，请稍候~~");
					city_location_des.setText("正在定位，请稍候~~");
					if (locationClient != null){
						locationClient.startLocation();//启动定位
					}
				}else{
					// On denial, a dialog offers to open the permission settings through
					// PermissionsUtils.gotoPermission, or to cancel.
					CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(mAct);
					builder.setTitle("无法定位，请开启定位权限");
					builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PermissionsUtils.gotoPermission(mAct);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}

							});
							CommonAlertDialog dialog = builder.create();
							Window window = dialog.getWindow();
									window.setGravity(Gravity.CENTER);
									window.getDecorView().setPadding(0,0,0,0);
									WindowManager.LayoutParams lp = window.getAttributes();
									// The dialog is sized at 350 × 300 dp, converted to pixels for
									// this display.
									lp.width = (int) DisplayUtils.dip2px(mAct, 350);
									lp.height = (int)DisplayUtils.dip2px(mAct, 300);
									window.setAttributes(lp);
									dialog.show();
								}
								break;
						}

						// Every request code, including this one, is also passed to the
						// superclass.
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
			}
