package com.zalvador.meteodata.utils;

import android.content.res.Resources;

import java.io.IOException;

/**
 * 读取 assets 下的文本文件。
 */
public class FileUtil {

	/**
	 * 以 UTF-8 读取 assets 中的文件（如 "data/get_data.txt"）；读取失败返回 ""。
	 */
	public static String getAssetStr(Resources res, String fileName) {
		try {
			String str = AbStrUtil.inputToString(res.getAssets().open(fileName), "UTF-8");
			return str == null ? "" : str;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
