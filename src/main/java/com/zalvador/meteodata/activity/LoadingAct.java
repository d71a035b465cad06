/*
 * Runs app startup: it gets privacy consent, finds the device location, looks up the nearest
 * station, then routes to the city list or the main screen. The consent flag stored through
 * SPUtils decides whether initLocation runs at once or waits for the confirm button. The location
 * listener fills the static LData fields, and when the coordinates are nonzero getNearStation
 * turns them into the current city. The location path and the station path both end the same way:
 * if the old package is installed the uninstall dialog appears, otherwise enterAPP loads saved
 * settings on a worker thread. After a one-second pause that thread posts message 1 to mHandler,
 * whose init calls skipNextAct; on the very first launch a policy popup is shown before
 * navigating.
 */
package com.zalvador.meteodata.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.StationBean2;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.PermissionsUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata2.R;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class LoadingAct extends WBaseAct {
	/**
	 * Static handle to the current instance, set in onCreate so other code can reach this screen
	 * without a reference.
	 */
	public static LoadingAct activityInstance;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private String hasAdvertisment;// 是否有启动广告
	/**
	 * Request code sent with the location permission request and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int MY_ADD_CASE_CALL_PHONE = 10;//获取定位权限
	private TextView user_privacy_content1;//用户协议和隐私条款
	private TextView permission_deny;
	private TextView permission_confirm;
	private ScrollView permission; //是否同意用户协议和隐私政策
	private String tempcoor = "gcj02";
	/**
	 * Filter for the same action constant that updateTypeReceiver checks, so the receiver's action
	 * test matches what the filter admits.
	 */
	IntentFilter updateType = new IntentFilter(Constants.UNINSTALL_OLD_METEODATA);
	PopupWindow popupWindow;
	private RelativeLayout rl_root;

	/**
	 * For the old-version action, shows a short toast and continues startup through enterAPP; any
	 * Throwable is swallowed so the receiver cannot crash the process.
	 */
	BroadcastReceiver updateTypeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Constants.UNINSTALL_OLD_METEODATA)) {
				try {
					ToastUtils.showShortToast(context, "hghgjhgjhgjhgj");
					enterAPP();
				} catch (Throwable e) {

				}
			}
		}
	};


	// 卸载旧版本
	protected void uninstallDialog() {

		// 创建构造器
		AlertDialog.Builder oDialog = new AlertDialog.Builder(this);

		// 设置对话框内容和标题

		oDialog.setMessage("由于业务变更，您需要卸载老版本");
		oDialog.setTitle("提示");
		// 设置对话框按钮
		oDialog.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Starts only the system uninstall prompt; startup does not go on from this
				// button, since enterAPP is called only from the cancel button.
				uninstall();
			}
		});
		oDialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				enterAPP();
			}
		});

		// Not cancelable, so back presses and outside taps cannot dismiss it and the user must
		// pick one of the two buttons.
		oDialog.setCancelable(false);
		oDialog.create().show();
	}

	/**
	 * Returns true when any installed package name equals oldPackageNameString, ignoring case; the
	 * loop keeps scanning after a match, and an empty package list gives false.
	 */
	public boolean getAppProcessName(Context context) {
		//是否安装了老版本
		boolean isUninstall = false;
		//获取已安装的应用列表
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);


		//遍历已安装的应用
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).packageName.equalsIgnoreCase(oldPackageNameString)) {
				isUninstall = true;
			}
		}
		packages = null;
		packageManager = null;
		return isUninstall;

	}

	public static String oldPackageNameString = "com.zalvador.meteodata";//老版本的包名

	public void uninstall() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DELETE);

		// ACTION_DELETE with a package: URI asks the system to show its uninstall screen for that
		// package; the user confirms the removal there.
		intent.setData(Uri.parse("package:" + oldPackageNameString));

		startActivity(intent);


	}

	/**
	 * 读取本地配置后进入下一个页面
	 */
	public void enterAPP() {
		// The work runs on a new thread so preference reads and JSON parsing stay off the UI
		// thread; results reach the UI only through mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 读取配置信息
					LData.id = SPUtils.getInstance().getFirstLogin(LoadingAct.this);
					// If the app's own package is not found, the error is printed, verName and
					// verCode keep their previous values, and startup continues.
					try {
						PackageManager manager = getPackageManager();
						PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
						LData.verName = info.versionName;
						LData.verCode = info.versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					//最近访问的城市
					String cityList = SPUtils.getInstance().getCityInfoList(LoadingAct.this);
					if (TextUtils.isEmpty(cityList)) {
						LData.my_city = new ArrayList<>();
					} else {
						// Recent cities are saved as a JSON array of CityInfo; an empty or missing
						// preference starts an empty list instead.
						LData.my_city = JSON.parseArray(cityList, CityInfo.class);
					}
					// Adds the located city only when it is set and not already listed, and keeps
					// at most nine entries: with nine saved, index 0, the earliest added, is
					// removed first, so the size stays nine.
					if (LData.curr_city != null && !CityConfig.isContains(LData.my_city, LData.curr_city)) {
						if (LData.my_city.size() >= 9) {
							LData.my_city.remove(0);
						}
						LData.my_city.add(LData.curr_city);
					}
					// The list is written back even when unchanged, so the stored JSON always
					// matches LData.my_city.
					SPUtils.getInstance().rememberCityInfoList(LoadingAct.this, JSON.toJSONString(LData.my_city));


					//判断是否已经登录
					String userData = SPUtils.getInstance().getUserInfo(LoadingAct.this);
					LData.userImagePath = SPUtils.getInstance().getUserImagePath(LoadingAct.this);
					if (!TextUtils.isEmpty(userData)) {
						String first = SPUtils.getInstance().getUserFirstTime(LoadingAct.this);
						int offect = AbDateUtil.getOffectHour(first);//计算当前时间和偏移时间的hour值
						// A saved user is restored only if the first-login time exists and lies 0
						// to 24 hours back. An offset of 10 restores the user; an offset of 30 or
						// a negative one sets LData.userInfo to null.
						if (!TextUtils.isEmpty(first) && offect <= 24 && offect >= 0) {
							//恢复当前用户
							LData.userInfo = JSON.parseObject(userData, UserInfo.class);
						} else {
							LData.userInfo = null;
						}
					} else {
						LData.userInfo = null;
					}


					// The one-second pause keeps the splash visible. If any exception occurs in
					// this block, including an interrupted sleep, it is only printed and message 1
					// is not sent, so skipNextAct is not reached from this call.
					Thread.sleep(1000);
					// mHandler handles message 1 on the main thread, where init calls skipNextAct.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}).start();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("tag1", "taskid = " + getTaskId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_loading);

		// The translucent navigation flag exists only from API 21, so older versions skip it.
		if (Build.VERSION.SDK_INT >= 21)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		activityInstance = this;
		permission = (ScrollView) findViewById(R.id.sv_permission);
		rl_root = (RelativeLayout)findViewById(R.id.rl_root);
		user_privacy_content1 = (TextView) findViewById(R.id.user_privacy_content1);
		permission_confirm = (TextView) findViewById(R.id.permission_confirm);
		permission_deny= (TextView)findViewById(R.id.permission_deny);

		// Clickable spans need LinkMovementMethod; without it, taps on the two policy ranges are
		// not delivered to their handlers.
		user_privacy_content1.setText(getClickableSpan());
		user_privacy_content1.setMovementMethod(LinkMovementMethod.getInstance());

		// A stored value of 0 means consent has not yet been given: the consent panel is shown and
		// location waits for the confirm button. Any other value starts location at once.
		if (SPUtils.getInstance().getPermission(this) == 0) {
			permission.setVisibility(View.VISIBLE);
		} else {
			permission.setVisibility(View.GONE);
			initLocation();
		}

		permission_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				permission.setVisibility(View.GONE);
				// Storing 1 before initLocation means the next launch skips the consent panel.
				SPUtils.getInstance().rememberPermission(LoadingAct.this, 1);
				initLocation();
			}
		});

		permission_deny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining exits the whole app through the activity stack, not only this screen.
				WActStack.create().AppExit(getApplicationContext());

			}
		});

		// 获取手势密码
		if (!TextUtils.isEmpty(SPUtils.getInstance().getGesture(this))) {
			// A saved gesture pattern opens the lock screen on top; onCreate does not wait for it,
			// so location and routing go on in this activity meanwhile.
			startActivity(new Intent(LoadingAct.this, GestureLockActivity.class));
		}

	}

	private SpannableString getClickableSpan() {
		//设置文本
		String content = getResources().getString(R.string.string_permission_content1);
		SpannableString spanableInfo = new SpannableString(content);
		//设置字体颜色
		int linkColor = ContextCompat.getColor(this, R.color.color_alarm_blue);
		// The spans use fixed character offsets into the resource string, 69 to 75 and 76 to 82,
		// with exclusive ends. If that text changes, the colour and link ranges must be updated by
		// hand; the log line below prints the bracket positions to help find them.
		spanableInfo.setSpan(new ForegroundColorSpan(linkColor), 69, 75,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(linkColor), 76, 82,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WLog.v("index", "" + content.indexOf("《") + "" + content.indexOf("》"));
		//对TextView设置点击事件
		spanableInfo.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//此处相应事件
				Intent intent = new Intent(LoadingAct.this,NewsDetailsAct.class);
				intent.putExtra("news_content_url","http://data.cma.cn//wa/?r=site/meteoPermission");
				intent.putExtra("news_title","隐私政策");
				startActivity(intent);
			}
		}, 69, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spanableInfo.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//此处相应事件
				Intent intent = new Intent(LoadingAct.this,NewsDetailsAct.class);
				intent.putExtra("news_content_url","http://data.cma.cn/wa/?r=site/meteouseragreement");
				intent.putExtra("news_title","用户协议");
				startActivity(intent);
			}
		}, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanableInfo;

	}

	/**
	 * 读取AndroidManifest.xml文件中meta-data中信息
	 * @param context
	 * @param metaKey
	 * @return
	 */
	public static String getAppMetaData(Context context, String metaKey) {
		// Returns null for a null context, an empty key, a package without meta-data, or an absent
		// key; a NameNotFoundException is printed and also gives null.
		if (context == null || TextUtils.isEmpty(metaKey)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(metaKey);
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Called on the main thread from mHandler once enterAPP's worker has filled LData.
	 */
	private void init() {
		skipNextAct();
	}


	/**
	 * 定位相关
	 */
	private void initLocation() {

		//初始化client
		try {
			locationClient = new AMapLocationClient(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}


		// A default option object is applied unchanged, so the client runs with its default
		// settings.
		locationOption = new AMapLocationClientOption();
		locationClient.getVersion();
		sHA1(LoadingAct.this);

		//设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);

		// Without fine-location permission, the request is sent and locating starts later in
		// onRequestPermissionsResult. With permission, a progress dialog is shown and locating
		// starts now; the listener dismisses that dialog.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_ADD_CASE_CALL_PHONE);

		} else {
			if (locationClient != null) {
				showProgressDialog("正在定位请稍候~~");
				locationClient.startLocation();//启动定位
			}
		}

	}

	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// The client calls this with each fix. Error code 0 copies the address, coordinates,
			// city code and names into LData; any other code reports the error by toast and log
			// and leaves LData as it was.
			int errorCode = aMapLocation.getErrorCode();
			if (aMapLocation != null) {
				if (aMapLocation.getErrorCode() == 0) {
					LData.locAddress = aMapLocation.getAoiName();//地址
					LData.locTotalAddress = aMapLocation.getAddress(); //总详细地址
					LData.lat = aMapLocation.getLatitude();//获取纬度
					LData.lon = aMapLocation.getLongitude();//获取经度
					LData.cityCode = aMapLocation.getCityCode();
					// Province and city are joined with no separator.
					LData.locprovince = aMapLocation.getProvince() + aMapLocation.getCity();
					LData.cityName = aMapLocation.getCity();//城市信息
				} else {
					//定位失败
					ToastUtils.showShortToast(LoadingAct.this, "定位失败");
					Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
				}
			}
			dismissProgressDialog();
			// Stopping after the first callback makes this a single fix rather than continuous
			// tracking.
			locationClient.stopLocation();

			// A latitude or longitude of exactly 0.0 counts as no location, so the station lookup
			// is skipped and startup goes straight to the old-package check. Both branches end in
			// uninstallDialog or enterAPP, and any exception from the check falls back to
			// enterAPP.
			if (LData.lat == 0.0 || LData.lon == 0.0) {
				//定位失败
				try {
					if(getAppProcessName(LoadingAct.this)) {
						uninstallDialog();
					}else{
						enterAPP();
					}
				} catch (Exception e) {
					enterAPP();
				}

			} else {
				getNearStation();
			}

		}
	};

	// 获取邻近站
	private void getNearStation() {

		// Longitude and then latitude go into the request path. On error, the progress bar is
		// closed and startup continues without setting a city.
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/stationDataService/longitude/" + LData.lon + "/latitude/" + LData.lat + "/nearStation", LoadingAct.this, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onError(Call request, Exception e) {
				closeProgressBar();
				try {
					if(getAppProcessName(LoadingAct.this)) {
						uninstallDialog();
					}else{
						enterAPP();
					}
				} catch (Exception e1) {
					enterAPP();
				}
			}

			@Override
			public void onResponse(String response) {
				closeProgressBar();
				NormalRes normalRes = null;
				try {
					// A body that cannot be parsed leaves normalRes null, so no city is set, but
					// startup still continues below.
					normalRes = JSON.parseObject(response, NormalRes.class);
				} catch (Exception e) {

				}
				if (normalRes != null) {
					// Only status "0" with non-empty content is used; the content is itself a JSON
					// string, parsed into StationBean2.
					if (TextUtils.equals(normalRes.getStatus(), "0") && !TextUtils.isEmpty(normalRes.getContent())) {
						StationBean2 mStationBean = JSON.parseObject(normalRes.getContent(), StationBean2.class);
						if (mStationBean != null) {
							// The new city takes the located place name as its name and the
							// station's short name, getV01301 value and province code. It becomes
							// curr_city, which enterAPP adds to the recent list, and loc_city,
							// which skipNextAct checks to choose MainAct over the city list.
							CityInfo loc_city = new CityInfo();
							loc_city.setName(LData.locAddress);
							loc_city.setProvinceName(mStationBean.getShortName());
							loc_city.setId(mStationBean.getV01301());
							loc_city.setProvinceId(mStationBean.getProvinceCode());
							LData.curr_city = loc_city;
							LData.loc_city = loc_city;
						}
					}

				}
				try {
					if(getAppProcessName(LoadingAct.this)) {
						uninstallDialog();
					}else{
						enterAPP();
					}
				} catch (Exception e) {
					enterAPP();
				}

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops locating when the screen leaves the foreground; onRestart starts it again if the
		// client exists.
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			// Releases the client. The client is null when initLocation never ran because consent
			// was not given.
			locationClient.onDestroy();
		}
	}


	/**
	 * 获取SHA1
	 */
	public String sHA1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Hashes the first signing certificate with SHA1 and writes each byte as two uppercase
			// hex digits followed by a colon. For example, bytes 0x0A and 0xFF give "0A:FF:"
			// before the last colon is cut, so a 20-byte digest yields 59 characters.
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
				if (appendString.length() == 1) hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			result = result.substring(0, result.length() - 1);
			return result;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached when the package or the SHA1 algorithm is not available.
		return null;
	}

	/**
	 * 跳到下一个Activity
	 */
	private void skipNextAct() {
		// first_open_in defaults to true, so a fresh install sees the policy popup before any
		// navigation.
		boolean first_open_in = SPUtils.getBoolean(this, "first_open_in", true);//默认第一次启动
		if (first_open_in) {//优先隐私设置
			View popupView = View.inflate(this, R.layout.pop_policy, null);
			TextView tvPolicy = (TextView) popupView.findViewById(R.id.tv_policy);
			Button btnRefuse = (Button) popupView.findViewById(R.id.btn_refuse);
			Button btnAgree = (Button) popupView.findViewById(R.id.btn_agree);
			//点击查看隐私政策
			tvPolicy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoadingAct.this,NewsDetailsAct.class);
					intent.putExtra("news_content_url","http://data.cma.cn//wa/?r=site/meteoPermission");
					intent.putExtra("news_title","隐私政策");
					startActivity(intent);
				}
			});
			//不同意则退出
			btnRefuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//不同意则退出
					 finish();
				}
			});
			//同意隐私政策
			btnAgree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SPUtils.putBoolean(LoadingAct.this, "first_open_in", false);
					// After agreement, routing matches the later branches: with no located city it
					// opens CityListAct, flagged with this caller's name; otherwise it opens
					// MainAct.
					if (LData.loc_city == null) {
						Intent intent = new Intent();
						intent.putExtra("actFlag", "LoadingAct");
						intent.setClass(LoadingAct.this, CityListAct.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
					} else {
						Intent main = new Intent(LoadingAct.this, MainAct.class);

					    // 用于推送消息跳转
                        Intent intentLoading = getIntent();
                        // Push extras are forwarded to MainAct only when push is non-empty, and
                        // the two order codes are carried with it.
                        String push =  intentLoading.getStringExtra("push");
                        if(!TextUtils.isEmpty(push)){
                            main.putExtra("push",push);
                            main.putExtra("orderCode",intentLoading.getStringExtra("orderCode"));
                            main.putExtra("suborderCode",intentLoading.getStringExtra("suborderCode"));
                        }

						startActivity(main);
						finish();
						overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
					}
				}
			});
			// The popup is full screen and focusable so it takes input; outside touches are off
			// and a white background covers the splash.
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setOutsideTouchable(false);
			ColorDrawable cd = new ColorDrawable(Color.parseColor("#ffffff"));
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.setContentView(popupView);
			Message message = Message.obtain();
			message.what = 0;
			// popupHandler shows the popup after a one-second delay; popupWindow is kept in a
			// field so the handler can reach it.
			popupHandler.sendMessageDelayed(message, 1000);
		} else if (LData.loc_city == null) {
			Intent intent = new Intent();
			intent.putExtra("actFlag", "LoadingAct");
			intent.setClass(this, CityListAct.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
		} else {
			Intent main = new Intent(this, MainAct.class);

            // 用于推送消息跳转
            Intent intentLoading = getIntent();
            String push =  intentLoading.getStringExtra("push");
            if(!TextUtils.isEmpty(push)){
                main.putExtra("push",push);
                main.putExtra("orderCode",intentLoading.getStringExtra("orderCode"));
                main.putExtra("suborderCode",intentLoading.getStringExtra("suborderCode"));
            }

			startActivity(main);
			finish();
			overridePendingTransition(R.anim.slide_null, R.anim.slide_null);
		}

	}

	/**
	 * Runs on the main thread. Message 0 shows the stored popup centred on rl_root, and message 1
	 * opens LoginAct.
	 */
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (popupWindow != null) {
						popupWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
					}
					break;
				case 1:
					startActivity(new Intent(LoadingAct.this, LoginAct.class));
					break;
			}
		}
	};

	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive; if
	 * the reference is cleared, the message does nothing.
	 */
	static class MyHandler extends Handler {

		WeakReference<LoadingAct> mActivity;

		MyHandler(LoadingAct activity) {
			mActivity = new WeakReference<LoadingAct>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LoadingAct theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					theActivity.init();
					break;
			}
		}

	}

	/**
	 * Created while the activity is being built on the main thread, so messages posted from
	 * enterAPP's worker are handled on the main thread.
	 */
	MyHandler mHandler = new MyHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, menu and home key presses are consumed and only logged, so the back key cannot
		// leave this screen during startup.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// back键的keyCode==4
			WLog.d(TAG, "您按了返回键");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			WLog.d(TAG, "您按了菜单键");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			WLog.d(TAG, "您按了HOME键");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		// Makes the status bar translucent after the base class has finished its own setup.
		StatusBarUtil.setTranslucent(this);
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Rechecks permission when the user returns to this activity, for example from the
		// settings screen opened by the denial dialog. Nothing starts if the client was never
		// created.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_ADD_CASE_CALL_PHONE);

		} else {
			if (locationClient != null) {
				showProgressDialog("正在定位请稍候~~");
				locationClient.startLocation();//启动定位
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == MY_ADD_CASE_CALL_PHONE) {
			// An empty result array counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (locationClient != null) {
					showProgressDialog("正在定位请稍候~~");
					locationClient.startLocation();//启动定位
				}
			} else {
				// Permission Denied
				CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(LoadingAct.this);
				builder.setTitle("无法定位，请开启定位权限");
				builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PermissionsUtils.gotoPermission(LoadingAct.this);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel continues with getNearStation using whatever coordinates LData
						// holds, so startup still reaches enterAPP through that request's
						// callbacks.
						ToastUtils.showShortToast(LoadingAct.this, "未开启定位权限，为您自动跳转到北京");
						dialog.dismiss();
						getNearStation();

					}
				});
				// 设置对话框大小
				CommonAlertDialog alert = builder.create();
				Window window = alert.getWindow();
				window.setGravity(Gravity.CENTER);
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// Fixes the dialog at 350 by 300 dp, converted to pixels for the device density.
				layoutParams.width = (int) DisplayUtils.dip2px(LoadingAct.this, 350);
				layoutParams.height = (int) DisplayUtils.dip2px(LoadingAct.this, 300);
				window.setAttributes(layoutParams);
				alert.show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
