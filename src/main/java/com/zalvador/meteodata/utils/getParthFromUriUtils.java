/*
 * Delegates directly to GetUriPath.getPath, passing context and uri through unchanged.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;
import android.net.Uri;

/**
 * 由相册返回的 Uri 得到图片文件路径（做法同 GetUriPath）。
 */
public class getParthFromUriUtils {

	public static String getPath(Context context, Uri uri) {
		return GetUriPath.getPath(context, uri);
	}
}
