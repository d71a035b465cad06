/*
 * Builds the image download folder under the external storage root, creating it when needed.
 */
package com.zalvador.meteodata.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具。
 */
public class AbFileUtil {

	/** 图片下载目录（相对 SD 卡根目录） */
	private static final String IMAGE_DOWN_DIR = File.separator + "cma" + File.separator + "image" + File.separator;

	/**
	 * 图片下载目录的完整路径（不存在则创建）；没有可用的 SD 卡时返回 null。
	 */
	public static String getImageDownFullDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + IMAGE_DOWN_DIR);
		// A folder that is missing and cannot be created also yields null, so a returned path
		// exists at the time it is returned.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}
}
