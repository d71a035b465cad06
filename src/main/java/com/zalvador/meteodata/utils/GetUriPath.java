/*
 * Turns an image Uri into a readable file path and records its rotation in the static orientation
 * field, which each getPath call resets first. File Uris give their path directly. Content Uris
 * are looked up in the media store and copied into the cache folder when no readable file turns
 * up. EXIF data then fills in a missing rotation.
 */
package com.zalvador.meteodata.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由相册返回的 Uri 得到图片文件路径，同时记下图片的旋转角度（orientation，度）。
 */
public class GetUriPath {

	/** 最近一次 getPath 得到的图片旋转角度（0/90/180/270） */
	public static int orientation = 0;

	/**
	 * file:// 直接取路径；content:// 先查媒体库的 _data 列，查不到可读的文件时把内容复制到应用缓存目录。
	 * 得不到文件时返回 null。
	 */
	public static String getPath(Context context, Uri uri) {
		// Reset first, so an early return or failed lookup never leaves the previous image's angle
		// behind.
		orientation = 0;
		if (uri == null) {
			return null;
		}
		String path = null;
		String scheme = uri.getScheme();
		// A Uri without a scheme is treated as a plain file path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the provider lacks the column, so absent
					// columns are skipped.
					if (dataIndex >= 0) {
						path = cursor.getString(dataIndex);
					}
					int oriIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
					if (oriIndex >= 0) {
						orientation = cursor.getInt(oriIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// The provider may report no path, or one the app cannot read, so the content is
			// copied into the cache instead.
			if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
				path = copyToCache(context, uri);
			}
		}
		// EXIF is read only when the media store reported no rotation.
		if (!TextUtils.isEmpty(path) && orientation == 0) {
			orientation = readExifOrientation(path);
		}
		return path;
	}

	private static String copyToCache(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			// The copy is named with the current millisecond time and a .jpg suffix.
			File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private static int readExifOrientation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// EXIF rotation codes map to degrees; flips and unknown values count as 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
