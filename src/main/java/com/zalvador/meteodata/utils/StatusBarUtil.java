/*
 * Makes the status bar a semi-transparent black overlay and lets the activity's layout extend
 * beneath it.
 */
package com.zalvador.meteodata.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：界面延伸到状态栏下面（各界面自己留出状态栏高度的占位），状态栏为带透明度的黑色。
 */
public class StatusBarUtil {

	/** 默认的状态栏黑色透明度 */
	public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

	public static void setTranslucent(Activity activity) {
		setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
	}

	/**
	 * @param statusBarAlpha 状态栏黑色的透明度 0 ~ 255（0 为全透明）
	 */
	public static void setTranslucent(Activity activity, int statusBarAlpha) {
		// Status bar colors need Lollipop, so earlier versions are left unchanged.
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		// Clamps to 0..255, so 300 becomes 255 and -5 becomes 0.
		int alpha = Math.max(0, Math.min(255, statusBarAlpha));
		Window window = activity.getWindow();
		// The translucent flag is cleared and system bar drawing turned on; otherwise the color
		// set below would not apply.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// These flags lay the content out under the status bar while keeping the layout stable.
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
	}
}
