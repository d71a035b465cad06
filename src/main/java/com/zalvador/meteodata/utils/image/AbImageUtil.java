package com.zalvador.meteodata.utils.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具。
 */
public class AbImageUtil {

	/**
	 * Bitmap 按给定格式（质量 100）转为字节数组；needRecycle 为 true 时转换后回收 bitmap。
	 * bitmap 为 null 时返回 null。
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat mCompressFormat, boolean needRecycle) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(mCompressFormat, 100, baos);
		if (needRecycle) {
			bitmap.recycle();
		}
		return baos.toByteArray();
	}
}
