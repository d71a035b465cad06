/*
 * Hosts the app's five bottom-bar tabs and its in-app update flow. onCreate registers five icon
 * pairs on the bottom bar and picks a starting tab from the launch intent, where a push message
 * forces tab 4. navigationClick, registered as the bar's listener, hides every tab fragment
 * already created and then adds or shows the chosen one in a single transaction. At startup
 * checkVer also asks a remote endpoint for the latest version, and if its code is higher than the
 * installed one a dialog offers the update. DownloadApkTask streams a package to external storage,
 * sharing a stop flag with its progress dialog, and installNewApk hands the finished file to the
 * system installer.
 */
package com.zalvador.meteodata.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.VersionInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.StyleDialog;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.frament.CurrImgFra;
import com.zalvador.meteodata.frament.HomePageFraBak;
import com.zalvador.meteodata.frament.MaterialFra;
import com.zalvador.meteodata.frament.MySelfFra;
import com.zalvador.meteodata.frament.OnLineFra;
import com.zalvador.meteodata.frament.WBaseFra;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.FileUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata.view.WBottomBar;
import com.zalvador.meteodata2.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import gov.cma.idata.utils.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

public class MainAct extends WBaseAct implements WBottomBar.NavigationListener, View.OnClickListener{
	/**
	 * Request code for the unknown-sources settings screen; onActivityResult uses it to tell that
	 * result apart from the ones forwarded to mySelfFra.
	 */
	private static final int INSTALL_PERMISS_CODE = 10;
	private WBottomBar bottomBar;
	/**
	 * Tab fragments, created by navigationClick the first time their tab is chosen and kept
	 * afterwards, so later switches only hide and show them; null means the tab has not been
	 * opened yet.
	 */
	private WBaseFra homeFra,materialFra,currImgFra,onLineFra,mySelfFra,newsFra;
	/**
	 * Item from the most recent navigationClick call.
	 */
	private WBottomBar.Item item;
	private RelativeLayout mMenuCity;


	/**
	 * Built by showProgressBarDownload; hideProgressBar cancels it from the download's error
	 * paths.
	 */
	private ProgressDialog pBar;
	/**
	 * Task currently downloading; both cancel buttons set its stop flag, cancel it and then null
	 * this field.
	 */
	DownloadApkTask downloadTask;
	
	/**
	 * Time of the first back press on the home tab; a second press within 2000 ms exits the app.
	 */
	private long mExitTime;
	/**
	 * Recomputed on every key press: true only while the home fragment exists and is not hidden.
	 */
	boolean isExit=false;
	
	/**
	 * Callback a tab fragment can expose through getOnRefreshFra so that onNewIntent can pass it a
	 * fresh launch intent.
	 */
	public interface OnRefreshFra{
		public void refreshFra(Intent intent);
	}

	private ProgressBar progressBar;

	private final String TAG = "HttpDownloader";

	/**
	 * Download dialog created in DownloadApkTask.onPreExecute and dismissed when the task finishes
	 * or is cancelled.
	 */
	StyleDialog installDialogStyle;

	/**
	 * Builds the bottom bar, restores or selects the starting tab, starts the version check and
	 * may open the login screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.d("tag2", "taskid = " + getTaskId());
		super.onCreate(savedInstanceState);

		setViewWithSTLB();
		bottomBar = getBottomBar();
		bottomBar.setBackgroundResource(R.color.bg_bottom_color_gray);
		bottomBar.setNavigationListener(this);

		// Items are added in order, so each one's index is the pos that navigationClick switches
		// on: 0 home, 1 material, 2 current image, 3 online, 4 self.
		bottomBar.addItemToNavigationView(R.drawable.home_main_nor,
				R.drawable.home_main_sel);
		bottomBar.addItemToNavigationView(R.drawable.home_data_nor,
				R.drawable.home_data_sel);
		bottomBar.addItemToNavigationView(R.drawable.home_currimg_nor,
				R.drawable.home_currimg_sel);
		bottomBar.addItemToNavigationView(R.drawable.home_online_nor,
				R.drawable.home_online_sel);
		bottomBar.addItemToNavigationView(R.drawable.home_me_nor,
				R.drawable.home_me_sel);
         
		// 推送设置选中
		Intent intent = getIntent();
		String push = intent.getStringExtra("push");
		// Tab index taken from the launching intent, defaulting to 0 (home).
		int type = intent.getIntExtra("selected", 0);
		Bundle bundle = new Bundle();
		// A non-empty push extra overrides any selected extra and passes the order codes on to the
		// tab through the bundle.
		if (!TextUtils.isEmpty(push)) {
			bundle.putString("push", push);
			bundle.putString("orderCode", intent.getStringExtra("orderCode"));
			bundle.putString("suborderCode",
					intent.getStringExtra("suborderCode"));
			type = 4;// 跳至订单界面，订单的type为4；
		}

		// A recreated screen takes its tabs back from the fragment manager, so none is added twice.
		if (savedInstanceState != null) {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				if (fragment instanceof HomePageFraBak) homeFra = (WBaseFra) fragment;
				else if (fragment instanceof MaterialFra) materialFra = (WBaseFra) fragment;
				else if (fragment instanceof CurrImgFra) currImgFra = (WBaseFra) fragment;
				else if (fragment instanceof OnLineFra) onLineFra = (WBaseFra) fragment;
				else if (fragment instanceof MySelfFra) mySelfFra = (WBaseFra) fragment;
			}
		}
		// Selection runs after the fragment fields are restored, so navigationClick finds the
		// existing instances and shows them instead of adding new ones.
		bottomBar.setSelected(type,bundle);
		
		checkVer();
		//提醒登录
		String loginTime = SPUtils.getInstance().getUserFirstTime(this);
		// Login is asked for when no first-login time is stored or when getOffectHour gives 24 or
		// more; for example, a value of 30 opens LoginAct.
		int hour = AbDateUtil.getOffectHour(loginTime);
		if(TextUtils.isEmpty(loginTime)||hour>=24)
		startActivity(new Intent(this,LoginAct.class));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent rather than the one that first
		// started the activity.
		setIntent(intent);
		
		// Only the home fragment is asked to refresh, and only if it exists and exposes a
		// callback.
		OnRefreshFra onRefreshFra = homeFra != null ? homeFra.getOnRefreshFra() : null;
		if(onRefreshFra!=null){
			onRefreshFra.refreshFra(intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * On the visible home tab, back needs a second press within two seconds before WActStack exits
	 * the app; on any other tab it returns to tab 0. For example, presses at 0 ms and 1500 ms
	 * exit, while presses at 0 ms and 2500 ms only show the toast again and restart the timer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 
		if(homeFra instanceof HomePageFraBak && !homeFra.isHidden()){
			isExit=true;
		}else{
			isExit=false;
		}

		if ((keyCode == KeyEvent.KEYCODE_BACK)&& isExit) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				WActStack.create().AppExit(getApplicationContext());

			}
			return true;
		}else if((keyCode == KeyEvent.KEYCODE_BACK)&& !isExit){
			bottomBar.setSelected(0);
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
            WLog.d(TAG, "您按了菜单键");  
            return true;  
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {  
            WLog.d(TAG, "您按了HOME键");  
            return true;  
        }                        
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result from the unknown-sources settings screen only shows a toast when it is not
		// RESULT_OK; every other result goes to mySelfFra, if that tab has been created.
		if (requestCode == INSTALL_PERMISS_CODE) {

			if (resultCode != RESULT_OK) {
				Toast.makeText(this,"需要打开允许来自此来源，请去设置中开启此权限",Toast.LENGTH_SHORT).show();
			}
		}else{

			if (mySelfFra != null) {
				mySelfFra.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("test", "onStart");
	
		
	}
 
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs every tab change in one transaction: hide each created tab, then add the chosen
	 * fragment on its first visit or show it on later ones, then commit. An unknown pos hides
	 * everything and shows nothing.
	 */
	@Override
	public void navigationClick(int pos, WBottomBar.Item item, Bundle bundle) {
		WLog.i(TAG, "导航栏点击了：" + pos);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		this.item = item;
		hideFragment(transaction);
		
		switch (pos) {
		case 0: {
			if (homeFra == null) {
				homeFra= new HomePageFraBak();
				transaction.add(getContent().getId(), homeFra);
			} else {
				transaction.show(homeFra);
			}
            bottomBar.changeSelect(item);
		}
			break;

		case 1: {
			if (materialFra == null) {
				materialFra = new MaterialFra();
				transaction.add(getContent().getId(), materialFra);
			} else {
				transaction.show(materialFra);
			}

			// Tabs 1 to 3 call StatusBarUtil.setTranslucent(this, 0); tabs 0 and 4 do not.
			StatusBarUtil.setTranslucent(this, 0);
			bottomBar.changeSelect(item);
		}
			break;

		case 2: {
			if (currImgFra == null) {
				currImgFra = new CurrImgFra();
				transaction.add(getContent().getId(), currImgFra);
			}else{
			    transaction.show(currImgFra);
			}
			bottomBar.changeSelect(item);
			StatusBarUtil.setTranslucent(this, 0);
		}
			break;
		case 3: {
			if (onLineFra == null) {
				onLineFra = new OnLineFra();
				transaction.add(getContent().getId(), onLineFra);
			} else {
				transaction.show(onLineFra);
			}
			bottomBar.changeSelect(item);
			StatusBarUtil.setTranslucent(this, 0);
			bottomBar.changeSelect(item);
			StatusBarUtil.setTranslucent(this, 0);
		}
			break;
		case 4: {
			if (mySelfFra == null) {
				mySelfFra = new MySelfFra();
				transaction.add(getContent().getId(), mySelfFra);
			} else {
				transaction.show(mySelfFra);
			}
			bottomBar.changeSelect(item);

		}
			break;
		default:
			break;
		}
		
		transaction.commit();
	}
	
	/**
	 * 隐藏已添加的Fragment
	 * @param transaction
	 */
	public void hideFragment(FragmentTransaction transaction) {
		// The null checks skip tabs not yet created, so hide is queued only for fragments this
		// activity holds.
		if (homeFra != null) {
			transaction.hide(homeFra);
		}
		if (materialFra != null) {
			transaction.hide(materialFra);
		}
		if(onLineFra!=null){
			transaction.hide(onLineFra);
		}
		if(currImgFra!=null){
			transaction.hide(currImgFra);
		}
		if(mySelfFra!=null){
			transaction.hide(mySelfFra);
		}
	}

	/*******************************************************************/
	/*                       APP版本更新                              *****/
	/*******************************************************************/
	public void checkVer() {

		// Asynchronous GET. A response counts only if it parses as a NormalRes with code "200";
		// its content is then parsed again as VersionInfo and stored in LData.new_version.
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/getLastVer",this,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call request, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						NormalRes resObj = JSON.parseObject(response,
								NormalRes.class);
						if (resObj != null && "200".equals(resObj.getCode())) {
							LData.new_version = JSON.parseObject(resObj.getContent(), VersionInfo.class);
							VersionInfo versionInfo = LData.new_version;
							if (versionInfo != null) {
								int curVerCode = versionInfo.getVerCode();
								// The prompt appears only when the server's version code is
								// greater than LData.verCode and ver_update_tip_flag is still 0;
								// both the update and cancel buttons set the flag to 1, so it
								// shows at most once while LData keeps that value.
								if (LData.verCode < curVerCode
										&& LData.ver_update_tip_flag == 0) {
									showUpdateAsk1(MainAct.this,versionInfo.getVerDesc(),versionInfo.getUrl(),versionInfo.getVerName());
								}
							}
						}
					}

				});
	}

	/**
	 * Shows the update prompt in act's dialog, turning the semicolon-separated description into
	 * one line per item followed by the version name; for example, "Fix map;Faster load" with
	 * version "2.1" shows those two lines and then "版本号：2.1".
	 */
	public void showUpdateAsk1(final WBaseAct act, String verDesc,final String url,final String version) {
		LayoutInflater inflaterDl = act.getLayoutInflater();
		View tipView = inflaterDl.inflate(R.layout.ver_update_tip, null);

		TextView tip_content = (TextView) tipView.findViewById(R.id.tip_content);
		// A null description is treated as empty, so split returns one empty entry instead of
		// throwing.
		verDesc=verDesc!=null?verDesc:"";
		String[] problems=verDesc.split(";");
		int size=problems.length;
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<size;i++){
			sb.append(problems[i]);
			if(i!=size-1){
				sb.append("\n");
			}
		}
		tip_content.setText(sb.toString()+"\n版本号："+version);

		Button tip_bottom_update = (Button) tipView
				.findViewById(R.id.tip_bottom_update);
		Button tip_bottom_cancel = (Button) tipView
				.findViewById(R.id.tip_bottom_cancel);
		tip_bottom_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// 8.0以上没有安装未知来源应用的权限时，先去设置
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Without install permission the click only opens the settings prompt and
					// returns, which leaves this dialog open and the flag at 0 so the user can tap
					// again after granting it.
					boolean b = getPackageManager().canRequestPackageInstalls();
					if (!b) {
						setInstallPermission();
						return;
					}
				}

				act.closeDialog();
				LData.ver_update_tip_flag = 1;
				// The file name comes from the version, so "2.1" gives meteodata2.1.apk; any
				// existing file that FileUtils.getFile resolves for that name under
				// DIRECTORY_DOWNLOADS is deleted first.
				String path = "meteodata" + version + ".apk";
				HttpDownloader httpDownloader = new HttpDownloader(MainAct.this);
				try {
					File myAppDir = FileUtils.getFile(MainAct.this,
							Environment.DIRECTORY_DOWNLOADS, path);
					if (myAppDir.exists()) {
						myAppDir.delete();
					}
					httpDownloader.downloadApp(url, path);
				} catch (Exception e) {
					// If finding or deleting the old file throws, the download is started anyway.
					httpDownloader.downloadApp(url, path);
				}
			}
		});

		tip_bottom_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LData.ver_update_tip_flag = 1;
				act.closeDialog();
			}
		});
		act.showDialog(tipView, false, Gravity.CENTER,
				WindowUtils.dip2px(act, 50));
	}

	/*********************** 下载apk包 ***************************/

	public void downloadApp(String downloadUrl, String apkName) {
		// For a null URL, downloadTask is still replaced, but it is never executed and only a
		// failure toast shows.
		downloadTask = new DownloadApkTask(apkName);
		// execute download task, input parameter is download url
		if (downloadUrl != null) {
			downloadTask.execute(downloadUrl);
		} else {
			Toast.makeText(this, "下载失败，请重试！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 新版本下载里面的进度对话框
	 */
	protected void showProgressBarDownload() {
		Log.i(TAG, "showProgressBar");
		// Horizontal dialog that neither back nor outside taps can dismiss; its only exit is the
		// cancel button, which stops the running download.
		pBar = new ProgressDialog(this);
		pBar.setTitle("下载中...");
		pBar.setCancelable(false);
		pBar.setCanceledOnTouchOutside(false);
		pBar.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// setbreak makes the read loop stop at its next check, and cancel(true)
						// interrupts the worker and leads to onCancelled instead of onPostExecute.
						downloadTask.setbreak();
						downloadTask.cancel(true);
						downloadTask = null;
						pBar.cancel();
					}
				});
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.show();
	}
	
	protected void hideProgressBar() {
		if (pBar != null) {
			pBar.cancel();
		}
	}

	/**
	 * @param apkPath
	 */
	protected void installNewApk(String apkPath) {
		// Opens the system installer for the file at apkPath and then ends this process; any
		// exception is logged and reported in a toast.
		Log.i(TAG, "apkPath = " + apkPath);

		try {
		
			//获取即将安装的apk对象
			File file=new File(apkPath);  
			//创建一个Intent类
		    Intent intent =new Intent();  
		    //设置为查看的动作
		    intent.setAction(Intent.ACTION_VIEW); 
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    //设置类型  传递的apk文件
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//兼容android7.0，使用provider共享文件
			    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			    Uri contentUri = FileProvider.getUriForFile(this,"com.zalvador.meteodata2.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
		    //打开安装界面
		    startActivity(intent);
		    //杀死正在运行的进程
		    android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			WLog.e(TAG, e.toString());
			e.printStackTrace();
			ToastUtils.showShortToast(this,"安装新版本出错，请重新安装");
		}
	}

	/**
	 * Asks the user to allow installs from this app; the positive button opens the per-app
	 * settings screen (Android 8.0 and later only), and the window is sized to 350 by 300 dp.
	 */
	private void setInstallPermission() {


		CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
		builder.setTitle("需要打开允许来自此来源，请去设置中开启此权限");
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
					toInstallPermissionSettingIntent();
					dialog.dismiss();
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		CommonAlertDialog dialog = builder.create();

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) DisplayUtils.dip2px(this,350);
		lp.height = (int) DisplayUtils.dip2px(this,300);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/** 创建文件，需要增加权限 */

	private File createFileIfNeed(String filename) {
		// Creates Pictures/meteo in public external storage if it is missing, then an empty file
		// with that name inside it; a failed create is only logged and the File is returned
		// anyway.
		String rootFolder = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/meteo";
		File folderFile = new File(rootFolder);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}

		File file = new File(rootFolder, filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 获得指定文件夹下所有文件大小（不包括子文件夹中的文件）
	 * 
	 * @param folderPath
	 * @return
	 */
	public static long getTotalSizeUnderTheFolder(String folderPath) {
		File f = new File(folderPath);
		File flist[] = f.listFiles();
		long size = 0;
		// listFiles returns null when the path is not a readable directory, which gives a size of
		// 0.
		if (flist == null) {
			return size;
		}
		for (File fi : flist) {
			// Only direct entries are summed; subfolders are not searched.
			size += fi.length();
		}
		return size;
	}

	/**
	 * APP下载apk的异步task
	 */
	private class DownloadApkTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stop flag set on the UI thread by setbreak and checked by the read loop in
		 * doInBackground before each chunk.
		 */
		private boolean flag=false;
		private void setbreak(){
			flag=true;
		}

		/**
		 * File name only; doInBackground places it under Pictures/meteo in external storage.
		 */
		private String appName = "";

		public DownloadApkTask(String appName) {

			this.appName = appName;

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download starts; its cancel button acts on the
			// outer downloadTask field, not on this instance directly.
			installDialogStyle=new StyleDialog(MainAct.this);
			installDialogStyle.setTitle("下载中...");
			installDialogStyle.setNegativeButton(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					downloadTask.setbreak();
					downloadTask.cancel(true);
					downloadTask = null;
					installDialogStyle.dismiss();
				}
			});
			installDialogStyle.setCancelable(false);
			installDialogStyle.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// With no URL the task returns null, which onPostExecute reports as a failed download.
			if (params.length < 1) {
				return null;
			}
			String appPath = null;
			String url = params[0];
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				// A reported length of 0 stops the download; -1 (unknown) is allowed and only
				// makes the percentage stay at 0.
				long length = entity.getContentLength();
				Log.i(TAG, "ContentLength = " + length);
				if (length == 0) {
					throw new RuntimeException("Download content lenth = 0");
				}
				is = entity.getContent();
				if (is == null) {
					throw new RuntimeException("Update Download Stream is null");
				}
				// 创建文件
				File file1 = new File(Environment.getExternalStorageDirectory() + "/Pictures/meteo");
				if (!file1.exists()) {
					file1.mkdir();
				}
				String path1 = Environment.getExternalStorageDirectory() + "/Pictures/meteo/" + appName;
				File file = new File(path1);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}

				fos = new FileOutputStream(file);
				byte[] b = new byte[1024];
				int count = 0;
				while (!flag) {
					int charb = is.read(b,0,b.length);
					count = charb + count ;//累加本次读入的字节
					// Long arithmetic keeps the product from overflowing int; for example, 512000
					// of 1024000 bytes gives 50.
					int pro = length > 0 ? (int) (count * 100L / length) : 0;
					publishProgress(pro);
					// A read of 0 or -1 ends the loop before writing, so only bytes actually read
					// reach the file.
					if (charb <=0) {
						break;
					}
					fos.write(b, 0, charb);
				}
				// A stop request leaves through this throw, so appPath is never recorded.
				if(flag){
					throw new RuntimeException();
				}

				appPath = file.getAbsolutePath();
				is.close();
				fos.close();
			} catch (final ClientProtocolException e) {
				e.printStackTrace();
				hideProgressBar();
			} catch (IOException e) {
				hideProgressBar();
				e.printStackTrace();
			} finally {
				// closeQuietly closes both streams on every path, including failures before the
				// copy began.
				FileUtils.closeQuietly(is);
				FileUtils.closeQuietly(fos);
			}

			Log.i(TAG, "Download File Path = " + appPath);
			return appPath;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Values from 0 to 100 update the bar and the percentage text; any other value also
			// changes the title before updating them.
			if (values[0] <=100 && values[0]>=0) {
				installDialogStyle.setBarProgress(values[0]);
				installDialogStyle.setProgressText(values[0] + "%");
			} else {
				installDialogStyle.setTitle("正在解压...");
				installDialogStyle.setBarProgress(values[0]);
				installDialogStyle.setProgressText(values[0] + "%");
			}
		}

		@Override
		protected void onPostExecute(String appPath) {
			if(installDialogStyle!=null)
				installDialogStyle.dismiss();

			// A non-null path means the copy finished, so the installer is launched; null is
			// reported as a failure.
			if (appPath != null) {
				installNewApk(appPath);
			} else {
				Toast.makeText(MainAct.this, "下载失败，请重试！", Toast.LENGTH_LONG).show();
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(installDialogStyle!=null)
				installDialogStyle.dismiss();
		}

	}

	private void toInstallPermissionSettingIntent() {
		Uri packageURI = Uri.parse("package:" + getPackageName());
		// Opens this package's own unknown-sources toggle; the result comes back to
		// onActivityResult under INSTALL_PERMISS_CODE.
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		startActivityForResult(intent, INSTALL_PERMISS_CODE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Required by View.OnClickListener; this activity does nothing with the clicks it receives.
	 */
	@Override
	public void onClick(View view) {
	}

}
