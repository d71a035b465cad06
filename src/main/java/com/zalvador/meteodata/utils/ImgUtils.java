/*
 * Loads photos at reduced size through one two-pass decoder, either for display at up to 1080 px
 * or for JPEG re-encoding at up to 1920 px.
 */
package com.zalvador.meteodata.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传照片前的缩放与压缩。
 */
public class ImgUtils {

	/** resizeBitmap 结果的最长边（px） */
	private static final int DISPLAY_MAX_SIDE = 1080;
	/** compressImage 结果的最长边（px） */
	private static final int UPLOAD_MAX_SIDE = 1920;

	/**
	 * 按最长边不超过 1080 像素缩小读取图片；路径为空或无法解码时返回 null。
	 */
	public static Bitmap resizeBitmap(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return decode(path, DISPLAY_MAX_SIDE);
	}

	/**
	 * 读取 srcPath（最长边不超过 1920 像素），以 JPEG 质量 quality 写入 dstPath（可与 srcPath 相同），
	 * 返回写成的文件路径；无法解码或写入时返回 srcPath。
	 */
	public static String compressImage(String srcPath, String dstPath, int quality) {
		if (TextUtils.isEmpty(srcPath)) {
			return srcPath;
		}
		Bitmap bitmap = decode(srcPath, UPLOAD_MAX_SIDE);
		if (bitmap == null) {
			return srcPath;
		}
		FileOutputStream out = null;
		try {
			// The whole image is already decoded into memory, so writing over srcPath itself
			// works.
			File dst = new File(dstPath);
			File parent = dst.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(dst);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return dst.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return srcPath;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
			// The bitmap is released whether writing succeeded or failed; callers only get a path
			// back.
			bitmap.recycle();
		}
	}

	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The power-of-two sample doubles until the longest side fits: a 4000x3000 photo with
		// limit 1080 needs 4 (4000/2 = 2000 is still too big), giving about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
