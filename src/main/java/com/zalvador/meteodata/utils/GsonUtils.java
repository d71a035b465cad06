/*
 * Both methods share one Gson instance and differ only in how they handle bad input.
 */
package com.zalvador.meteodata.utils;

import com.google.gson.Gson;

/**
 * Gson 解析。parser 解析出错时抛出异常；parser2 解析出错或文本为空时返回 null。
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T parser(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T parser2(String json, Class<T> clazz) {
		// Null, empty or whitespace-only text returns null without calling Gson.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
