/*
 * Converts dp values to pixels using the screen density.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DisplayUtils {

	/**
	 * dp 转 px（未取整，调用方自行转 int）。
	 */
	public static float dip2px(Context context, float dpValue) {
		// The added 0.5 makes a later int cast round: density 1.5 and 3 dp give 5.0, hence 5.
		return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
