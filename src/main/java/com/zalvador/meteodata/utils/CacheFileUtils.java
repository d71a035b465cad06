/*
 * Persists objects to files in the app cache directory with Java serialization and reads them
 * back, returning null instead of throwing; asset text is read through FileUtil.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 列表等对象的文件缓存（Java 序列化，存放在应用缓存目录），以及 assets 文本读取。
 */
public class CacheFileUtils {

	private static File cacheFile(Context context, String fileName) {
		return new File(context.getCacheDir(), fileName);
	}

	/**
	 * 把对象序列化保存到缓存文件；对象不能序列化或写入失败时不保存（并删除不完整的文件）。
	 */
	public static void saveCacheToFile(Context context, Object object, String fileName) {
		File file = cacheFile(context, fileName);
		ObjectOutputStream out = null;
		boolean ok = false;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			// The object and everything it references must be Serializable, or writeObject throws
			// and the file is removed below.
			out.writeObject(object);
			out.flush();
			// Set only after flush succeeds, so any earlier failure leaves ok false and the
			// partial file is deleted.
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// ignore
				}
			}
			if (!ok) {
				file.delete();
			}
		}
	}

	/**
	 * 读取缓存文件中的对象；没有缓存或读取失败时返回 null。
	 */
	public static Object readCaheFromFile(Context context, String fileName) {
		File file = cacheFile(context, fileName);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// The caller must cast the result; an unreadable, truncated or class-incompatible file
			// ends in the catch and gives null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * 以 UTF-8 读取 assets 中的文件；读取失败返回 ""。
	 */
	public static String getAssetStr(Context context, String fileName) {
		return FileUtil.getAssetStr(context.getResources(), fileName);
	}
}
