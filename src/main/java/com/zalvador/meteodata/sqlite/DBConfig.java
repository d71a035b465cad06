/*
 * Holds static database settings: the file name and version, a flag choosing a file on external
 * storage over app-private storage, and the external subdirectory, which is created on demand.
 */
package com.zalvador.meteodata.sqlite;

import android.os.Environment;

import java.io.File;

/**
 * 数据库的配置参数信息
 * 
 */
public class DBConfig {

	// 数据库名称
	public static final String DATABASE_NAME = "meteodata.db";

	public static final int DATABASE_VERSION = 1;

	// 调试模式
	public static boolean debug = false;

	// 是否以本地文件形式保存数据库
	public static boolean saveOnSDCard = true;

	// 数据库目录
	public static String targetDirectory = "meteodata/sqlite";

	/**
	 * 是否以sdcard文件形式保存数据库
	 * 
	 * @param value
	 */
	public static void setSaveOnSDCard(boolean value) {
		DBConfig.saveOnSDCard = value;
	}

	public static String getTargetDirectory() {
		// Each call builds the path under external storage and creates any missing directories;
		// the mkdirs result is ignored.
		File baseDir = Environment.getExternalStorageDirectory();
		File targetDir = new File(baseDir, targetDirectory);
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		return targetDir.toString();

	}
}
