/*
 * Stores one text value per key as a file in an ACache folder under the app cache directory. Each
 * file holds an expiry time in epoch milliseconds, one space, then the value. get hands out one
 * shared instance per directory path, put writes that layout, and getAsString parses it back and
 * drops expired files.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个 key 一个文件（应用缓存目录下的 ACache/），内容前面带有过期时刻。
 */
public class ACache {

	/**
	 * Keyed by absolute directory path, so repeated get calls with the same context return the
	 * same instance.
	 */
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private static final char SEPARATOR = ' ';

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private File fileOf(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存字符串，saveTime 秒后过期。
	 */
	public void put(String key, String value, int saveTime) {
		// Multiplying by a long keeps large lifetimes from overflowing int; 60 seconds saved at
		// time T gives a deadline of T + 60000.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		String data = deadline + "" + SEPARATOR + value;
		FileOutputStream out = null;
		try {
			// Created again here because the folder may have been removed after the constructor
			// ran.
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			out = new FileOutputStream(fileOf(key));
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取字符串；没有或已过期（过期的同时删除）时返回 null。
	 */
	public String getAsString(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		String data;
		try {
			in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			int off = 0;
			// read can return fewer bytes than asked, so this loops until the buffer is full or
			// the stream ends; off then holds the real length.
			while (off < bytes.length) {
				int n = in.read(bytes, off, bytes.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			data = new String(bytes, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
		int index = data.indexOf(SEPARATOR);
		// No separator, or one at position 0, means there is no deadline prefix, so the entry
		// counts as missing.
		if (index <= 0) {
			return null;
		}
		try {
			long deadline = Long.parseLong(data.substring(0, index));
			if (System.currentTimeMillis() > deadline) {
				file.delete();
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// The value is everything after the first space, so values may themselves contain spaces.
		return data.substring(index + 1);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
