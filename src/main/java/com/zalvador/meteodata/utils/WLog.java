/*
 * Forwards tagged messages to android.util.Log at info, error, debug and verbose levels, but only
 * while DEBUG is true.
 */
package com.zalvador.meteodata.utils;

import android.util.Log;

public class WLog {
	public static final boolean DEBUG = true;

	public static void i(String tag, String txt) {
		if (DEBUG)
			Log.i(tag, txt);
	}

	public static void e(String tag, String txt) {
		if (DEBUG)
			Log.e(tag, txt);
	}

	public static void d(String tag, String txt) {
		if (DEBUG)
			Log.d(tag, txt);
	}

	public static void v(String tag, String txt) {
		if (DEBUG)
			Log.v(tag, txt);
	}
}
