/*
 * Maps a user level code to its display label: getValue scans the constants in declaration order
 * and returns an empty string when no code matches, including for null.
 */
package com.zalvador.meteodata.activity;

import android.text.TextUtils;

/**
 * 用户的级别类型
 */
enum UserLevelType {
	type_2("2", "普通注册用户"),
	type_4("4", "教育科研实名注册用户"),
	type_10("10", "个人实名注册用户"),
	type_12("12", "单位实名注册用户 ");

	private UserLevelType(String type, String value) {
		this.type = type;
		this.value = value;
	}

	private String type, value;

	public static String getValue(String type) {
		for (UserLevelType levelType : UserLevelType.values()) {
			if (TextUtils.equals(type, levelType.getType())) {
				return levelType.getValue();
			}
		}
		return "";
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
