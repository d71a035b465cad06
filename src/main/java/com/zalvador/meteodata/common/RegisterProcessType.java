/*
 * Registration user types, each with an integer code, a display name and a drawable;
 * getTypeByToValue maps a code back to its type.
 */
package com.zalvador.meteodata.common;

import com.zalvador.meteodata2.R;

public enum RegisterProcessType {
	normal(0, "普通注册用户", R.drawable.register_process_normal),
	personal(1, "个人实名注册用户", R.drawable.register_process_personal),
	unit(2, "单位实名注册用户", R.drawable.register_process_unit),
	science(3, "教育科研实名注册用户", R.drawable.register_process_science);

	private int type;
	private String name;
	private int resId;

	private RegisterProcessType(int type,String name,int resId) {
		this.type = type;
		this.resId = resId;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}

	/**
	 * Codes run 0 to 3; any other value returns null, so callers must check before use.
	 */
	public static RegisterProcessType getTypeByToValue(int value) {
		RegisterProcessType tempType = null;
		for (RegisterProcessType type : values()) {
			if (value == type.getType()) {
				tempType = type;
				break;
			}
		}
		return tempType;
	}
}
