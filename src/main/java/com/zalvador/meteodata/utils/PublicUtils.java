/*
 * Parses trimmed strings into numbers, returning 0 for null or unparseable input, and starts an
 * activity by class.
 */
package com.zalvador.meteodata.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 通用小工具：字符串转数值（无法转换时为 0）、打开界面。
 */
public class PublicUtils {

	public static int fromStringToInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			try {
				// Decimal text is parsed as a double, then truncated toward zero: "3.7" gives 3,
				// "-2.9" gives -2, "1e3" gives 1000; anything else gives 0.
				return (int) Double.parseDouble(str.trim());
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}

	public static double fromStringToDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float fromStringToFloat(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}
}
