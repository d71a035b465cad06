/*
 * Base activity that builds each screen's view tree in code and provides shared dialogs, toasts
 * and screen metrics. onCreate registers with WActStack, closes duplicate launcher starts,
 * prepares the animated progress dialog and bar heights, and sets the status bar; a subclass then
 * calls one of the setViewWith builders, after which getTitleBar, getContent, getBottomBar and the
 * drawer methods return the views it made. One custom dialog slot is shared by all showDialog and
 * showTipDialog variants, and onDestroy dismisses every dialog before leaving WActStack.
 */
package com.zalvador.meteodata.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.view.HackyDrawerLayout;
import com.zalvador.meteodata.view.WBottomBar;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.Properties;

/**
 * activity基类
 */
public class WBaseAct extends FragmentActivity {

	public String TAG = null;
	//title, bottom bar
	protected int mTitleBarHeight, mBottomBarHeight;
	//自定义对话框
	private Dialog mDialog,mProgressDialog;
	private ImageView iv_progress = null;
	//主界面和头部
	private RelativeLayout mMainLayout, mContent, titlebar;
	private WTitleBar mTitleBar;
	private WBottomBar mBottomBar;
	private RelativeLayout mDrawerLeft;
	private DrawerLayout mDrawerLayout;

	private View status;
	private DisplayMetrics dm;
	/**
	 * Separate system ProgressDialog for showProgressDialog; reset to null on dismiss so the next
	 * call builds a new one.
	 */
	private ProgressDialog progressDialog;
	private ImageLoader mImageLoader;

	private String mPageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before the launcher check, so an activity that finishes early is still added
		// to WActStack and removed again in onDestroy.
		WActStack.create().addActivity(this);
		mPageName = getName();

		// When a launcher MAIN intent reaches an activity that is not the root of its task, the
		// app already has a task running, so this copy finishes and returns, skipping the rest of
		// setup.
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();
			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {

				finish();
				return;
			}
		}
		TAG = getLocalClassName();

		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}


		// Animated progress dialog: a fixed 278-pixel square ImageView showing
		// R.drawable.progress, which outside touches cannot close.
		mProgressDialog = new Dialog(this, R.style.CustomDialog);
		iv_progress = new ImageView(this);
		iv_progress.setImageResource(R.drawable.progress);
		mProgressDialog.setContentView(iv_progress,
				new LayoutParams(278, 278));
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Both heights read title_height; subclasses must call super.onCreate before any
		// setViewWith builder, which sizes the title bar from mTitleBarHeight.
		mTitleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
		mBottomBarHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
		initImageLoader();

		onActivityOpen();
		setStatusBar();
	}

	public void initImageLoader() {
		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Applies window flags only when hasSoftKeys reports a gap: translucent status from Lollipop
	 * on, or the layout-in-screen and no-limits flags on KitKat.
	 */
	private void handleSoftKeys() {
		if (hasSoftKeys(getWindowManager())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//进行4.4的特殊处理
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		}
	}

	protected void setStatusBar() {
		StatusBarUtil.setTranslucent(this);
	}

	protected String getName() {
		return getClass().getSimpleName();
	}
	
	/**
	 * Builds a root RelativeLayout holding a title container (id 55556) that stacks a
	 * status-bar-height spacer (id 5555) above the WTitleBar, plus the inflated content placed
	 * below the container. Content is added first, so the container draws over it. The layout's
	 * root must be a RelativeLayout or the cast throws.
	 */
	protected void setViewWithT(int layoutResId, boolean isDark){
		mMainLayout = new RelativeLayout(this);
		titlebar = new RelativeLayout(this);
		titlebar.setId(55556);
		status = new View(this);
		status.setId(5555);

		LayoutParams status_params = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight());
		status.setLayoutParams(status_params);
		mTitleBar = new WTitleBar(this);
		mTitleBar.setId(5001);
		LayoutParams titlebar_params = new LayoutParams(LayoutParams.MATCH_PARENT, mTitleBarHeight);
		titlebar_params.addRule(RelativeLayout.BELOW, 5555);
		titlebar.addView(status);
		titlebar.addView(mTitleBar, titlebar_params);
		mContent = (RelativeLayout) LayoutInflater.from(this).inflate(layoutResId, mMainLayout, false);
		LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_params.addRule(RelativeLayout.BELOW, 55556);
		mMainLayout.addView(mContent, layout_params);
		mMainLayout.addView(titlebar);
		// isDark paints the container with bg_title; false clears its background with resource 0.
		if(isDark){
			titlebar.setBackgroundResource(R.drawable.bg_title);
		}
		else{
			titlebar.setBackgroundResource(0);
		}

		setContentView(mMainLayout);
	}
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
		// when it is absent, leaving the height 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	/**
	 * Same spacer and title bar as setViewWithT, added straight to the root, with an empty content
	 * RelativeLayout (id 5002) below the title bar for subclasses to fill through getContent.
	 */
	protected void setViewWithTLB(){
		mMainLayout = new RelativeLayout(this);
		status = new View(this);
		status.setId(5555);

		LayoutParams status_params = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight());
		status_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTitleBar = new WTitleBar(this);
		mTitleBar.setId(5001);
		LayoutParams titlebar_params = new LayoutParams(LayoutParams.MATCH_PARENT, mTitleBarHeight);
		titlebar_params.addRule(RelativeLayout.BELOW, 5555);
		mMainLayout.addView(status, status_params);
		mMainLayout.addView(mTitleBar, titlebar_params);

		mContent = new RelativeLayout(this);
		mContent.setId(5002);
		LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_params.addRule(RelativeLayout.BELOW, 5001);
		mMainLayout.addView(mContent, layout_params);
		setContentView(mMainLayout);
	}

	/**
	 * Wraps the content in a HackyDrawerLayout with a left drawer of width x250. Content (id 5002)
	 * sits above the bottom bar (id 5003), which is aligned to the bottom with wrap-content
	 * height. No title bar is created here.
	 */
	protected void setViewWithSTLB(){
		mDrawerLayout = new HackyDrawerLayout(this);
		mMainLayout = new RelativeLayout(this);
		DrawerLayout.LayoutParams drawerLayoutParams = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mContent = new RelativeLayout(this);
		mContent.setId(5002);
		mBottomBar = new WBottomBar(this);
		mBottomBar.setId(5003);
		LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_params.addRule(RelativeLayout.BELOW, 5001);
		layout_params.addRule(RelativeLayout.ABOVE, 5003);
		RelativeLayout.LayoutParams bottom_params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottom_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mMainLayout.addView(mContent, layout_params);
		mMainLayout.addView(mBottomBar, bottom_params);

		mDrawerLeft = new RelativeLayout(this);
		mDrawerLeft.setBackgroundColor(Color.parseColor("#FCFCFC"));
		DrawerLayout.LayoutParams leftLayoutParams = new DrawerLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x250), LayoutParams.MATCH_PARENT);
		leftLayoutParams.gravity = Gravity.LEFT;

		// DrawerLayout treats its first child as main content and children with a gravity as
		// drawers, so the main layout must be added before mDrawerLeft.
		mDrawerLayout.addView(mMainLayout, drawerLayoutParams);
		mDrawerLayout.addView(mDrawerLeft, leftLayoutParams);
		setContentView(mDrawerLayout);
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	public RelativeLayout getmDrawerLeft() {
		return mDrawerLeft;
	}

	public void lockDrawerLayout(){
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	public void unLockDrawerLayout() {
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * The progress drawable must be an AnimationDrawable or this cast throws; the animation starts
	 * before the dialog shows.
	 */
	public void showProgressBar() {
		((AnimationDrawable) iv_progress.getDrawable()).start();
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	public void closeProgressBar() {
		if (mProgressDialog != null) {
			((AnimationDrawable) iv_progress.getDrawable()).stop();
			// Skips dismiss while the activity is finishing; onDestroy dismisses the spinner if it
			// is still showing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	public void showProgressDialog(String title) {
		// Only builds and shows a dialog when none is held; a second call while one is open is
		// ignored, even with a new title. setCancelable(false) means only dismissProgressDialog
		// closes it.
		if(progressDialog ==null) {
			progressDialog = new ProgressDialog(this);
			if (title != null) {
				progressDialog.setMessage(title);
			}
			progressDialog.show();
			progressDialog.setCancelable(false);
		}
	}

	public void dismissProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		System.out.println("当前界面dismissDialog："+mPageName);
		System.out.println("当前界面dismissDialog："+mPageName);
		System.out.println("当前界面dismissDialog："+mPageName);
		System.out.println("当前界面dismissDialog："+mPageName);
	}

	public void showDialog(View view) {
		showDialog(view, false,Gravity.CENTER);
	}

	public void showDialog(View view, boolean isTouchColsed) {
		showDialog(view, isTouchColsed, Gravity.CENTER);
	}

	public void showDialog(View view, int gravity) {
		showDialog(view, false, gravity);
	}

	public void showDialog(View view, final boolean isTouchClosed ,int gravity ) {
		showDialog(view, isTouchClosed, gravity, 0);
	}

	/**
	 * width is subtracted from the screen width: on a 1080-pixel screen, width 100 gives a
	 * 980-pixel dialog, and the default 0 spans the full width.
	 */
	public void showDialog(View view, final boolean isTouchClosed ,int gravity, final int width) {
		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.CustomDialog);
			mDialog.setContentView(view);
			mDialog.setCanceledOnTouchOutside(isTouchClosed);
			mDialog.getWindow().setGravity(gravity);
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			params.width = getPhoneWidth() - width;
			mDialog.getWindow().setAttributes(params);
			mDialog.show();
			// The back key closes the dialog through closeDialog, which also frees the slot;
			// returning false leaves the event unconsumed.
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {
					//返回键、后退键
					case KeyEvent.KEYCODE_BACK:
						closeDialog();
						break;
					}
					return false;
				}
			});
			// When outside touches may close the dialog, that dismissal bypasses closeDialog, so
			// this listener clears mDialog to let the next show call build one.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if (isTouchClosed) {
						mDialog = null;
					}
				}
			});
		}
	}
	/**
	 * Dismisses the held dialog and frees the slot so later show calls can display again; does
	 * nothing when no dialog is held.
	 */
	public void closeDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Fills tip_content and the OK label, then builds its own centered wrap-content dialog that
	 * outside touches cannot close. The view is inflated even when a dialog is already held, in
	 * which case it is dropped and nothing new appears.
	 */
	public void showTipDialog(String content, String tvOKText) {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.view_tip_dialog, null);
		TextView contenTextView = (TextView) dialogView.findViewById(R.id.tip_content);
		contenTextView.setText(content);
		Button OkButton = (Button) dialogView.findViewById(R.id.tip_ok);
		OkButton.setText(tvOKText);
		OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeDialog();
			}
		});

		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.CustomDialog);
			mDialog.setContentView(dialogView);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.getWindow().setGravity(Gravity.CENTER);
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			mDialog.getWindow().setAttributes(params);
			mDialog.show();
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							closeDialog();
							break;
					}
					return false;
				}
			});
		}
	}

	public void showErrorDialog() {
		LayoutInflater inflater = LayoutInflater.from(WBaseAct.this);
		View dialogView = inflater.inflate(R.layout.view_http_error_dialog, null);
		showDialog(dialogView);
	}

	/**
	 * Unlike the String overload, this fills tip_title, takes the button label as a string
	 * resource and goes through showDialog, so the dialog spans the screen width.
	 */
	public void showTipDialog(String strTitle, int resOkId) {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.view_tip_dialog, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tip_title);
		tvTitle.setText(strTitle);
		Button okButton = (Button) dialogView.findViewById(R.id.tip_ok);
		okButton.setText(resOkId);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeDialog();
			}
		});
		showDialog(dialogView, Gravity.CENTER);
	}

	public void showToast(String str) {
		// 弹出提示
		Toast toast = Toast.makeText(this, "" + str, Toast.LENGTH_LONG);
		toast.show();
	}

	public void showToast(int resId) {
		// 弹出提示
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void setMainViewBackground(int resId) {
		if (mMainLayout != null) {
			mMainLayout.setBackgroundResource(resId);
		}
	}

	/**
	 * getMetrics reports the area available to the app, which can be smaller than the physical
	 * size hasSoftKeys reads with getRealMetrics.
	 */
	public int getPhoneWidth() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int) dm.widthPixels;
	}

	public int getPhoneHeigth() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int) dm.heightPixels;
	}

	public WBottomBar getBottomBar() {
		return mBottomBar;
	}
	/**
	 * Removes all views from the title bar and makes it visible on every call, so callers
	 * configure it right after fetching it; returns null until setViewWithT or setViewWithTLB has
	 * run.
	 */
	public WTitleBar getTitleBar() {
		if (mTitleBar != null) {
			mTitleBar.removeAllViews();
			mTitleBar.setVisibility(View.VISIBLE);
		}
		return mTitleBar;
	}

	public void hideTitleBar() {
		if (mMainLayout != null && mTitleBar != null) {
			mTitleBar.setVisibility(View.GONE);
		}
	}
	public RelativeLayout getContent() {
		return mContent;
	}
	@Override
	protected void onDestroy() {
		// Dismisses every dialog before super.onDestroy so no dialog window outlives the activity,
		// then removes this activity from WActStack.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		closeDialog();
		dismissProgressDialog();
		WActStack.create().finishActivity(this);
		super.onDestroy();
	}

	public int getmTitleBarHeight() {
		return mTitleBarHeight;
	}

	public void setmTitleBarHeight(int mTitleBarHeight) {
		this.mTitleBarHeight = mTitleBarHeight;
	}

	public int getmBottomBarHeight() {
		return mBottomBarHeight;
	}

	public void setmBottomBarHeight(int mBottomBarHeight) {
		this.mBottomBarHeight = mBottomBarHeight;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onActivityOpen() {
		try {
			Properties pro = new Properties();
			pro.setProperty("aty", mPageName);
			pro.setProperty("attr", "1");
		} catch (Exception e) {
		}
	}

	/**
	 * 检测缺省键是否存在
	 */
	public static boolean hasSoftKeys(WindowManager windowManager){
		// Compares the physical display size with the app-usable size; any positive gap returns
		// true. Example: real 1080x2340 against usable 1080x2214 leaves 126 pixels of height, so
		// the result is true.
		Display d = windowManager.getDefaultDisplay();

		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		d.getRealMetrics(realDisplayMetrics);

		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		d.getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		return  (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}


}
