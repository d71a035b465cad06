/*
 * Builds the personal-center screen from LData's static user and version state. Row clicks open
 * their screens directly, or, without a session, detour through LoginAct with a request code that
 * onActivityResult matches to refresh the header and sometimes continue to the wanted screen. The
 * version row fetches the latest version, stores it in LData.new_version and, when it is newer,
 * offers an update. Accepting runs DownloadApkTask, which streams the package to external storage
 * with progress in a StyleDialog, then hands the file to installNewApk after a package-name and
 * signature check.
 */
package com.zalvador.meteodata.frament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.AboutAct;
import com.zalvador.meteodata.activity.FeedbackAct;
import com.zalvador.meteodata.activity.InviteMemberAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.activity.MyCollectionAct;
import com.zalvador.meteodata.activity.MyShoppingCartAct;
import com.zalvador.meteodata.activity.OrderAct;
import com.zalvador.meteodata.activity.UserAccountSafty;
import com.zalvador.meteodata.activity.UserInfoAct;
import com.zalvador.meteodata.activity.UserSupportAct;
import com.zalvador.meteodata.activity.WBaseAct;
import com.zalvador.meteodata.bean.VersionInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.StyleDialog;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.FileUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;

/**
 * 我的中心
 * 头像，版本，用户支持配置，订单，购物车，收藏，退出登录，反馈，关于
 *
 */
public class MySelfFra extends WBaseFra implements View.OnClickListener {

	private RelativeLayout myself_collect;
	private ImageView back;
	private ImageView iv_icon;
	private TextView tv_name, versionTV;
	private RelativeLayout userSupport, order, shoppingCart, versionRL, myself_invite_rl;
	private TextView tv_log, tv_text_ver;
	private RelativeLayout feedbackRL;
	private RelativeLayout aboutRL;
	/**
	 * Points at LData.new_version: it is set from it in initData and again after each successful
	 * checkUpdate response.
	 */
	private VersionInfo newVerInfo;
	private RelativeLayout mCfg;
	/**
	 * 下载进度dialog
	 */
	private ProgressDialog pBar;
	/**
	 * 下载的异步任务
	 */
	DownloadApkTask downloadTask;
	private ProgressBar progressBar;
	IntentFilter updateType = new IntentFilter("com.meteodata");
	/**
	 * Log tag shared by the update check and the download code.
	 */
	private final String TAG = "HttpDownloader";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_myself, container, false);
		view.setBackgroundResource(R.color.bg_regist_color);

		// initView must run first, because initData writes into the views that initView looks up.
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		tv_text_ver = (TextView) view.findViewById(R.id.myself_version_text);
		iv_icon = (ImageView) view.findViewById(R.id.myself_icon2);
		tv_name = (TextView) view.findViewById(R.id.myself_user_login_name);

		versionRL = (RelativeLayout) view.findViewById(R.id.myself_version);
		userSupport = (RelativeLayout) view.findViewById(R.id.myself_user_support_cfg);
		order = (RelativeLayout) view.findViewById(R.id.myself_order);
		shoppingCart = (RelativeLayout) view.findViewById(R.id.myself_shoppingcart);
		myself_collect = (RelativeLayout) view.findViewById(R.id.myself_collect_rl);
		
		shoppingCart.setOnClickListener(this);
		userSupport.setOnClickListener(this);
		versionRL.setOnClickListener(this);
		order.setOnClickListener(this);
		myself_collect.setOnClickListener(this);

		versionTV = (TextView) view.findViewById(R.id.myself_version_tv);
		iv_icon.setOnClickListener(this);
		back = (ImageView) view.findViewById(R.id.myself_back);
		back.setOnClickListener(this);
		// Hides the back arrow when hosted in MainAct; in any other host, myself_back finishes
		// that activity.
		if (mAct instanceof MainAct) {
			back.setVisibility(View.GONE);
		}
		feedbackRL = (RelativeLayout) view.findViewById(R.id.myself_feedback_rl);
		feedbackRL.setOnClickListener(this);

		aboutRL = (RelativeLayout) view.findViewById(R.id.myself_about);
		aboutRL.setOnClickListener(this);

		myself_invite_rl = (RelativeLayout) view.findViewById(R.id.myself_invite_rl);
		myself_invite_rl.setOnClickListener(this);

		tv_log = (TextView) view.findViewById(R.id.myself_log_tv);
		tv_log.setOnClickListener(this);
		view.findViewById(R.id.myself_account_safety).setOnClickListener(this);

	}

	private void initData() {
		// A null LData.userInfo means logged out: the default avatar, a placeholder name, and a
		// log row that invites login.
		if (LData.userInfo == null) {
			iv_icon.setImageResource(R.drawable.boy_icon);
			tv_name.setText("(未登录)");
			tv_log.setText(R.string.myself_login_text_tip);
		} else {
			// An empty image path falls back to the bundled boy_icon.
			if (!TextUtils.isEmpty(LData.userImagePath)) {
				iv_icon.setImageDrawable(BitmapDrawable.createFromPath(LData.userImagePath));
			} else {
				iv_icon.setImageResource(R.drawable.boy_icon);
			}
			tv_name.setText(LData.userInfo.getName());
			tv_log.setText(R.string.myself_logout_text_tip);
		}
		tv_text_ver.setText("版本(" + LData.verName + ")");
		newVerInfo = LData.new_version;
		// With no stored version yet, the row asks the user to tap. Otherwise only a strictly
		// greater verCode counts as new: 12 against a local 11 shows the new name, while 11
		// against 11 says up to date.
		if (newVerInfo != null) {
			if (LData.verCode < newVerInfo.getVerCode()) {
				versionTV.setText("有新版本 " + newVerInfo.getVerName());
			} else {
				versionTV.setText("已经是最新版本了 ");
			}
		} else {
			versionTV.setText("请点击获取最新版本信息 ");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录activity回掉
		if (2001 == requestCode && Activity.RESULT_OK == resultCode) {
			if (!TextUtils.isEmpty(LData.userImagePath)) {
				iv_icon.setImageDrawable(BitmapDrawable.createFromPath(LData.userImagePath));
			} else {
				iv_icon.setImageResource(R.drawable.boy_icon);
			}
			// Relies on LData.userInfo being set by the time LoginAct returns RESULT_OK.
			tv_name.setText(LData.userInfo.getName());
			tv_log.setText(R.string.myself_logout_text_tip);
		} else
		// 登录activity回掉，跳转（个人信息）
		if (2007 == requestCode && Activity.RESULT_OK == resultCode) {
			if (!TextUtils.isEmpty(LData.userImagePath)) {
				iv_icon.setImageDrawable(BitmapDrawable.createFromPath(LData.userImagePath));
			} else {
				iv_icon.setImageResource(R.drawable.boy_icon);
			}
			tv_name.setText(LData.userInfo.getName());
			tv_log.setText(R.string.myself_logout_text_tip);

			// After a login from the avatar, continues to the profile with 2006, so the profile's
			// return refreshes the avatar.
			Intent i = new Intent(mAct, UserInfoAct.class);
			mAct.startActivityForResult(i, 2006);
			mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
		} else
		// 登录activity回掉，跳转（我的收藏）
		if (2010 == requestCode && Activity.RESULT_OK == resultCode) {
			tv_name.setText(LData.userInfo.getName());
			tv_log.setText(R.string.myself_logout_text_tip);

			// Continues to the collection with 2011; no branch handles 2011, so coming back from
			// it changes nothing on this screen.
			Intent i = new Intent(mAct, MyCollectionAct.class);
			mAct.startActivityForResult(i, 2011);
			mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
		} else
		// 个人信息activity回掉
		if (requestCode == 2006 && Activity.RESULT_OK == resultCode) {
			// Returning from the profile refreshes only the avatar, not the name.
			if (!TextUtils.isEmpty(LData.userImagePath)) {
				iv_icon.setImageDrawable(BitmapDrawable.createFromPath(LData.userImagePath));
			} else {
				iv_icon.setImageResource(R.drawable.boy_icon);
			}
		}
	}

	private void checkUpdate() {
		// The progress indicator is closed in both callbacks, so it does not stay up after either
		// a reply or a failure.
		mAct.showProgressBar();
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/getLastVer", this,  new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onError(Call call, Exception e) {
				mAct.closeProgressBar();
				mAct.showToast("网络连接失败");	
			}

			@Override
			public void onResponse(String response) {
				mAct.closeProgressBar();
				// The envelope's content is itself a JSON string, so it is parsed a second time
				// into VersionInfo.
				NormalRes result = JSON.parseObject(response, NormalRes.class);
				if (result != null && "200".equals(result.getCode())) {
					// Overwrites the shared LData.new_version, so initData shows the same result
					// the next time the view is built.
					LData.new_version = JSON.parseObject(result.getContent(), VersionInfo.class);
					newVerInfo = LData.new_version;
					if (newVerInfo != null) {
						int ver = newVerInfo.getVerCode();
						// The same strict comparison as initData; only a newer version opens the
						// update dialog, and otherwise a toast confirms the app is current.
						if (LData.verCode < ver) {
							versionTV.setText("有新版本 " + newVerInfo.getVerName());
							showUpdateAsk1(mAct, newVerInfo.getVerDesc(), newVerInfo.getUrl(), newVerInfo.getVerName());
						} else {
							versionTV.setText("已经是最新版本了 ");
							Toast.makeText(mAct, "已经是最新版本了", Toast.LENGTH_SHORT).show();
						}
					} else {
						WLog.d(TAG, "msg:" + result.getMessage());
					}
				} else {
					WLog.d(TAG, "msg:" + result.getMessage());
				}
			}
		});

	};

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
			case R.id.myself_icon2 :
				// UserUtils.isEmptySid decides login state for the avatar, cart, order, invite,
				// collection and log rows. Feedback, about, support, version and account safety
				// open without this check.
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					// 2007 tells onActivityResult to open the profile once login succeeds.
					mAct.startActivityForResult(i, 2007);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					i = new Intent(mAct, UserInfoAct.class);
					mAct.startActivityForResult(i, 2006);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				}
				break;

			case R.id.myself_back :
				mAct.finish();
				break;
			case R.id.myself_feedback_rl :
				i = new Intent(mAct, FeedbackAct.class);
				// Request codes 2004 and 2005 have no branch in onActivityResult, so returning
				// from feedback, about or support updates nothing here.
				mAct.startActivityForResult(i, 2004);

				mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				break;
			case R.id.myself_about :
				i = new Intent(mAct, AboutAct.class);
				mAct.startActivityForResult(i, 2005);

				mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				break;

			case R.id.myself_user_support_cfg :
				i = new Intent(mAct, UserSupportAct.class);
				mAct.startActivityForResult(i, 2005);

				mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				break;
			case R.id.myself_version :
				// Each tap starts a new network check; there is no cached shortcut.
				checkUpdate();
				break;
			case R.id.myself_shoppingcart :
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					mAct.startActivityForResult(i, 2001);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					i = new Intent(mAct, MyShoppingCartAct.class);
					// Cart, order and invite open with plain startActivity, so their return never
					// reaches onActivityResult; only the login detour uses 2001.
					startActivity(i);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				}
				break;
			case R.id.myself_order :
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					mAct.startActivityForResult(i, 2001);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					i = new Intent(mAct, OrderAct.class);
					startActivity(i);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				}
				break;
			case R.id.myself_invite_rl :
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					mAct.startActivityForResult(i, 2001);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					i = new Intent(mAct, InviteMemberAct.class);
					startActivity(i);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				}

				break;
			case R.id.myself_collect_rl :
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					// 2010 makes onActivityResult open the collection after login, ending up in
					// the same place as the logged-in branch below.
					mAct.startActivityForResult(i, 2010);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					i = new Intent(mAct, MyCollectionAct.class);
					mAct.startActivityForResult(i, 2011);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				}
				break;
			case R.id.myself_account_safety :
				startActivity(new Intent(mAct, UserAccountSafty.class));
				mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				break;
			case R.id.myself_log_tv :
				if (UserUtils.isEmptySid(LData.userInfo)) {
					i = new Intent(mAct, LoginAct.class);
					mAct.startActivityForResult(i, 2001);
					mAct.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				} else {
					// With a session, the log row logs out after confirmation instead of opening a
					// screen.
					exitDialog();
				}
				break;
			default :
				break;
		}

	}

	protected void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setMessage("您确定要退出登录吗?");
		builder.setTitle("提示");
		// Not cancelable, so Back does not close the dialog; the user must press one of the two
		// buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clears the in-memory user first, then blanks both stored keys with commit, which
				// writes synchronously before the header is reset.
				LData.userInfo = null;

				SharedPreferences sp = mAct.getSharedPreferences("user_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor sp_edit = sp.edit();
				sp_edit.putString("user_info_ALL", "");
				sp_edit.putString("user_info_first_time", "");
				sp_edit.commit();

				iv_icon.setImageResource(R.drawable.boy_icon);
				tv_name.setText("(未登录)");
				tv_log.setText(R.string.myself_login_text_tip);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 使用自定义的dialog提示升级
	 * 
	 * @param act 显示dialog的界面
	 * @param showCnt 更新说明，以";"分行
	 * @param downloadUrl 安装包下载地址
	 * @param version 新版本号
	 */
	public void showUpdateAsk1(final WBaseAct act, String showCnt, final String downloadUrl, final String version) {
		View view = act.getLayoutInflater().inflate(R.layout.ver_update_tip, null);
		TextView mTip = (TextView) view.findViewById(R.id.tip_content);
		// Turns the ';'-separated text into lines, so "a;b" becomes "a\nb". String.split drops
		// trailing empty parts, so "a;b;" gives the same result. A null description becomes one
		// empty line, so the text starts with a blank line before the version.
		String[] temp = null;
		if (showCnt != null) {
			temp = showCnt.split(";");
		} else {
			temp = new String[]{""};
		}
		int len = temp.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(temp[i]);
			if (i != len - 1) {
				sb.append("\n");
			}
		}
		mTip.setText(sb.toString() + "\n版本号：" + version);
		Button mBtnUp = (Button) view.findViewById(R.id.tip_bottom_update);
		Button mBtnCan = (Button) view.findViewById(R.id.tip_bottom_cancel);

		mBtnUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				act.closeDialog();
				// Both buttons set LData.ver_update_tip_flag to 1.
				LData.ver_update_tip_flag = 1;

				// The file name embeds the version; for example, version "2.1" gives
				// meteodata2.1.apk in the root of external storage.
				String appName = "meteodata" + version + ".apk";
				try {
					File file = new File(Environment.getExternalStorageDirectory(), appName);
					// A file with the same name is deleted first. If that throws, the catch still
					// starts the download.
					if (file.exists()) {
						file.delete();
					}
					downloadApp(downloadUrl, appName);
				} catch (Exception e) {

					downloadApp(downloadUrl, appName);
				}
			}
		});

		mBtnCan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LData.ver_update_tip_flag = 1;
				act.closeDialog();
			}
		});
		act.showDialog(view, false, Gravity.CENTER, WindowUtils.dip2px(act, 50));
	}

	/**
	 * 下载apk文件
	 */
	public void downloadApp(String url, String appName) {
		// A task is built on every call because an AsyncTask instance can run only once. With a
		// null URL it is never executed, and only the failure toast appears.
		downloadTask = new DownloadApkTask(appName);
		if (url != null) {
			downloadTask.execute(url);
		} else {
			Toast.makeText(mAct, "下载失败，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Created in onPreExecute of each download and dismissed in onPostExecute or onCancelled.
	 */
	StyleDialog installDialogStyle;

	/**
	 * 下载安装包，后台任务
	 */
	private class DownloadApkTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set by setbreak from a cancel button; doInBackground checks it before each read, which
		 * stops the copy loop.
		 */
		private boolean flag = false;
		private String appName = "";// 保存文件名

		public DownloadApkTask(String appName) {
			this.appName = appName;
		}

		private void setbreak() {

			flag = true;
		}

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground, so the dialog is showing before any
			// progress arrives.
			installDialogStyle = new StyleDialog(mAct);
			installDialogStyle.setTitle("下载中...");
			installDialogStyle.setNegativeButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setbreak stops the loop at its next check. cancel(true) makes onCancelled
					// run instead of onPostExecute, so no install starts. The field is then
					// cleared.
					downloadTask.setbreak();
					downloadTask.cancel(true);
					downloadTask = null;
					installDialogStyle.dismiss();
				}
			});
			installDialogStyle.show();

		}

		@Override
		protected String doInBackground(String... sUrl) {
			String dowanload = null;
			InputStream input = null;
			FileOutputStream output = null;
			// Called with no URL, it returns null, which onPostExecute reports as a failure.
			if (sUrl.length < 1) {
				return null;
			}
			String serverUrl = sUrl[0];
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(serverUrl);
			HttpResponse response;
			try {
				response = client.execute(get);
				HttpEntity entity = response.getEntity();
				// The length is -1 when the server sends none; the copy still runs but publishes
				// no progress.
				long length = entity.getContentLength();// 获得Apk文件的大小
				// 写文件
				Log.i(TAG, "ContentLength = " + length);
				if (length == 0)
					throw new RuntimeException("Download content lenth = 0");

				input = entity.getContent();
				if (input == null)
					throw new RuntimeException("Update Download Stream is null");

				File file = new File(Environment.getExternalStorageDirectory(), appName);
				Log.i(TAG, "Environment.getExternalStorageDirectory() = " + Environment.getExternalStorageDirectory());
				output = new FileOutputStream(file);
				// Copies in 1 KB chunks from the response stream into the named file in external
				// storage, overwriting any existing content.
				byte[] buffer = new byte[1024];
				int len = 0;
				long total = 0;
				while (!flag) {
					len = input.read(buffer, 0, buffer.length);
					// The percentage is computed in long, so total*100 cannot overflow on large
					// files; for example, 512000 of 2048000 bytes gives 25.
					total += len;
					if (length > 0)
						publishProgress((int) (total * 100 / length));// 调用onProgressUpdate
					// End of stream records the file's absolute path as the task's result and
					// closes both streams.
					if (len <= 0) {
						dowanload = file.getAbsolutePath();
						input.close();
						output.close();
						break;
					}
					output.write(buffer, 0, len);
				}
				// 下载被取消
				if (dowanload == null) {
					throw new RuntimeException();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// hideProgressBar targets pBar, the ProgressDialog from showProgressBarDownload,
				// not installDialogStyle.
				hideProgressBar();
			} catch (IOException e) {
				hideProgressBar();
				e.printStackTrace();
			} finally {
				// Runs on every path, including cancel and errors, so the streams and the client's
				// connections are released.
				FileUtils.closeQuietly(input);
				FileUtils.closeQuietly(output);
				client.getConnectionManager().shutdown();
			}
			Log.i(TAG, "Download File Path = " + dowanload);
			return dowanload;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Values outside 0 to 100 switch the title to the unpacking text but still show the
			// raw number. With the formula above, this happens only when more bytes arrive than
			// the stated length.
			if (values[0] <= 100 && values[0] >= 0) {
				installDialogStyle.setBarProgress(values[0]);
				installDialogStyle.setProgressText(values[0] + "%");
			} else {
				installDialogStyle.setTitle("正在解压...");
				installDialogStyle.setBarProgress(values[0]);
				installDialogStyle.setProgressText(values[0] + "%");
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Logs the combined size of the files directly under the external storage root.
			Log.d(TAG, "l=" + MySelfFra.getTotalSizeUnderTheFolder(Environment.getExternalStorageDirectory().toString()));
			if (installDialogStyle != null) {
				installDialogStyle.dismiss();
			}
			// A non-null result is the saved file's path; null covers download errors and a
			// missing URL argument.
			if (result != null) {
				installNewApk(result);
			} else {
				Toast.makeText(mAct, "下载失败，请重试！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (installDialogStyle != null) {
				installDialogStyle.dismiss();
			}
		}
	}

	protected void showProgressBarDownload() {
		Log.i(TAG, "showProgressBar");

		pBar = new ProgressDialog(mAct);
		pBar.setTitle("下载中...");
		pBar.setCancelable(false);
		pBar.setCanceledOnTouchOutside(false);
		// This negative button stops the current download the same way as the StyleDialog's cancel
		// button: setbreak, then cancel(true), then the reference is dropped.
		pBar.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 需要结束下载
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
		// Does nothing until showProgressBarDownload has created pBar.
		if (null != pBar) {
			pBar.cancel();
		}
	}

	// 安装下载好的新版本apk
	protected void installNewApk(String apkPath) {
		Log.i(TAG, "apkPath = " + apkPath);
		try {
			// A package that fails the check is deleted and never offered for install.
			if (!isSignedLikeThisApp(apkPath)) {
				new File(apkPath).delete();
				ToastUtils.showShortToast(mAct, "安装新版本出错，请重新安装");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the installer open as its own task, because this process is about to
			// be killed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			startActivity(intent);
			// Kills the app's own process right after handing the package to the installer, so
			// nothing after startActivity runs here.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			// Any failure, such as no activity handling the install intent, shows the same retry
			// toast.
			ToastUtils.showShortToast(mAct, "安装新版本出错，请重新安装");
		}
	}

	// 安装包须与当前应用包名相同且签名一致
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = mAct.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		// A package that cannot be read, or that carries no signatures, is rejected.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(mAct.getPackageName(), PackageManager.GET_SIGNATURES);
			// Both the package name and the signatures must match. Arrays.equals compares the
			// arrays element by element in order using Signature.equals, so the count and each
			// signature must be identical.
			return mAct.getPackageName().equals(archive.packageName) && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 计算文件夹下文件的总大小
	public static long getTotalSizeUnderTheFolder(String path) {
		long l1 = 0L;
		// listFiles returns null for a missing path or a non-directory, which gives 0. Only direct
		// children are summed, and a subfolder adds its own File.length, not the size of its
		// contents.
		File[] f = new File(path).listFiles();
		if (f == null) {
			return l1;
		}
		for (File f1 : f) {
			l1 += f1.length();
		}
		return l1;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
