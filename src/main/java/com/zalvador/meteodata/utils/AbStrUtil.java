/*
 * Two string helpers: an emptiness test that ignores whitespace, and a stream reader that buffers
 * all bytes before decoding them.
 */
package com.zalvador.meteodata.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串工具。
 */
public class AbStrUtil {

	/**
	 * null 或只有空白时为 true。
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 按 encoding 把输入流读成字符串，读完后关闭流；出错时返回已读到的部分。
	 */
	public static String inputToString(InputStream is, String encoding) {
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			// Reads in 4 KB chunks; an IOException stops the loop but keeps what was already
			// copied.
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
		try {
			return out.toString(encoding);
		} catch (IOException e) {
			// An unknown encoding name throws UnsupportedEncodingException, so the bytes are
			// decoded with the platform default charset instead.
			return out.toString();
		}
	}
}
