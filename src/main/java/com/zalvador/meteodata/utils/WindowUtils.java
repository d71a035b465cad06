/*
 * Converts between dp, sp and pixels using the context's display metrics, reads the status bar
 * height from a platform dimension resource, and draws the window's decor view into a new bitmap.
 * Each conversion adds 0.5 before the int cast, so positive values round to the nearest pixel
 * instead of being truncated.
 */
package com.zalvador.meteodata.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 屏幕尺寸换算、状态栏高度、截屏。
 */
public class WindowUtils {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 10 dp at density 2.75 gives 27.5 + 0.5, which casts to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * sp 字号转 px（画笔的 setTextSize 用）
	 */
	public static int textSize(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 取 dimen 资源并换算为 sp 值（调用方以 sp 单位传给 setTextSize）。
	 */
	public static int getDimensionSP(Context context, int dimenResId) {
		float px = context.getResources().getDimension(dimenResId);
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// The pixel size is divided by scaledDensity; e.g. 42 px at scaledDensity 3 gives 14.
		return (int) (px / fontScale + 0.5f);
	}

	/**
	 * 状态栏高度（px），系统没有该资源时为 0。
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists, so result stays 0.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 截取当前界面（整个窗口）为 Bitmap；界面尚未布局时返回 null。
	 */
	public static Bitmap ShotBitmap(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		// A window that has not been laid out reports zero size, and createBitmap rejects a zero
		// dimension.
		if (width <= 0 || height <= 0) {
			return null;
		}
		// ARGB_8888 uses four bytes per pixel, so a 1080×1920 window takes about 8 MB.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
