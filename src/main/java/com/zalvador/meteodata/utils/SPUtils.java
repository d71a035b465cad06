/*
 * Stores and reads small values in Android SharedPreferences, spread over six named files:
 * PREF_FILE_NAME for booleans, history and gesture, plus guide_info, permission_info, city_info,
 * user_info and cache_info. Each remember method opens its file in mode 0 (private), puts one
 * value and commits it. Each matching get method reads the same file and key, returning an empty
 * string or 0 when nothing was stored. The boolean helpers are static, while the others are
 * instance methods reached through getInstance. The instance holds no data, so every call goes
 * straight to the preferences file.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
	/**
	 * Name of the file shared by the boolean helpers and the history and gesture entries; changing
	 * it leaves values saved under the old name unread.
	 */
	private static final String PREF_FILE_NAME = "PREF_FILE_NAME";

	/**
	 * Lazily created by getInstance; SPUtils has no instance fields, so one object serves every
	 * caller.
	 */
	private static SPUtils spInstance;

	public static final String FIRST_OPEN = "first_open_in";

	private static final String HISTORY_KEY = "history_key";

	private static final String GESTURE_KEY = "gesture_key";

	/**
	 * Returns defaultValue when the key is absent; defaultValue is unboxed to a primitive, so
	 * passing null throws a NullPointerException.
	 */
	public static boolean getBoolean(Context context, String key,
			Boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				PREF_FILE_NAME, 0);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * A null booleanValue also fails on unboxing before anything is written.
	 */
	public static void putBoolean(Context context, String key,
			Boolean booleanValue) {
		SharedPreferences settings = context.getSharedPreferences(
				PREF_FILE_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, booleanValue);
		// commit() writes to disk before returning, unlike apply(); its boolean result is not
		// checked here.
		editor.commit();
	}

	/**
	 * Creates the instance on first use; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static SPUtils getInstance() { // 单例方式
		if (spInstance == null) {
			synchronized (SPUtils.class) {
				if (spInstance == null) {
					spInstance = new SPUtils();
				}
			}
		}
		return spInstance;
	}

	/**
	 * Overwrites the single stored string; nothing is appended, so the whole history must be
	 * passed each time.
	 */
	public void rememberHistory(Context context, String data) {
		SharedPreferences history = context.getSharedPreferences(PREF_FILE_NAME, 0);
		SharedPreferences.Editor editor = history.edit();
		editor.putString(HISTORY_KEY, data);
		editor.commit();
	}
	
	/**
	 * Returns an empty string both when nothing was saved and when an empty string was saved, so
	 * the two cases look alike.
	 */
	public String getHistory(Context context) {
		SharedPreferences history = context.getSharedPreferences(PREF_FILE_NAME, 0);
		return history.getString(HISTORY_KEY, "");
	}

	public void rememberGesture(Context context, String data) {
		SharedPreferences settings = context.getSharedPreferences(PREF_FILE_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(GESTURE_KEY, data);
		editor.commit();
	}

	public String getGesture(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF_FILE_NAME, 0);
		return settings.getString(GESTURE_KEY, "");
	}

	//判断是否第一次登陆
	public void rememberFirstLogin(Context context, int data) {
		// Stored as an int under guide_id in its own guide_info file, not in PREF_FILE_NAME.
		SharedPreferences settings = context.getSharedPreferences( "guide_info", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("guide_id", data);
		editor.commit();
	}
	
	/**
	 * Returns 0 when nothing was saved, so a stored 0 cannot be told apart from no value at all.
	 */
	public int getFirstLogin(Context context) {
		SharedPreferences settings = context.getSharedPreferences("guide_info", 0);
		return settings.getInt("guide_id", 0);
	}

	public void rememberPermission(Context context, int data) {
		// Same int pattern with default 0, kept in its own permission_info file under
		// permission_id.
		SharedPreferences settings = context.getSharedPreferences( "permission_info", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("permission_id", data);
		editor.commit();
	}

	public int getPermission(Context context) {
		SharedPreferences settings = context.getSharedPreferences("permission_info", 0);
		return settings.getInt("permission_id", 0);
	}
	//城市
	public void rememberLocCityInfo(Context context, String data) {
		// Three strings share city_info: location_city here, current_city and city_info_list
		// below; each setter changes only its own key.
		SharedPreferences settings = context.getSharedPreferences( "city_info", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("location_city", data);
		editor.commit();
	}
	
	public String getLocCityInfo(Context context) {
		SharedPreferences settings = context.getSharedPreferences("city_info", 0);
		return settings.getString("location_city", "");
	}
	
	public void rememberCurrCity(Context context, String data) {
		SharedPreferences settings = context.getSharedPreferences( "city_info", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("current_city", data);
		editor.commit();
	}

	public String getCurrCity(Context context) {
		SharedPreferences settings = context.getSharedPreferences("city_info", 0);
		return settings.getString("current_city", "");
	}
	
	
	
	
	
	public void rememberCityInfoList(Context context, String data) {
		// The whole list is kept as one string; its format is up to the caller, and
		// getCityInfoList returns it unchanged or as an empty string.
		SharedPreferences settings = context.getSharedPreferences( "city_info", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("city_info_list", data);
		editor.commit();
	}
	
	public String getCityInfoList(Context context) {
		SharedPreferences settings = context.getSharedPreferences("city_info", 0);
		return settings.getString("city_info_list", "");
	}
	
	
	
	
	
	
	public void rememberUserInfo(Context context, String data) {
		// user_info holds several string keys; each getter returns an empty string until its
		// setter has run.
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("user_info_ALL", data);
		editor.commit();
	}
	
	public String getUserInfo(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("user_info_ALL", "");
	}
	
	
	public void rememberLoginTime(Context context, String data) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("user_info_ALL", data);
		editor.commit();
	}
	
	public String getLoginTime(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("user_info_ALL", "");
	}
	
	
	public void rememberUserImagePath(Context context, String data) {
		// Only the path string is stored, not the image, so the file it names can vanish while
		// this entry remains.
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("user_image_path", data);
		editor.commit();
	}
	
	public String getUserImagePath(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("user_image_path", "");
	}
	

	public void rememberUserFirstTime(Context context, String data) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("user_info_first_time", data);
		editor.commit();
	}

	public String getUserFirstTime(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("user_info_first_time", "");
	}



	public void rememberUserID(Context context, String data) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("user_id", data);
		editor.commit();
	}

	public String getUserID(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("user_id", "");
	}

	public void rememberUserPromotionCode(Context context, String data) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("promotion_code", data);
		editor.commit();
	}

	public String getUserPromotionCode(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("user_info", 0);
		return shareUser.getString("promotion_code", "");
	}

	public void rememberHappening(Context context, String data) {
		// Cached data lives in its own cache_info file, so clearing that file leaves user and city
		// entries in place.
		SharedPreferences shareUser = context.getSharedPreferences("cache_info", 0);
		SharedPreferences.Editor editor = shareUser.edit();
		editor.putString("cache_info_happening", data);
		editor.commit();
	}

	public String getHappening(Context context) {
		SharedPreferences shareUser = context.getSharedPreferences("cache_info", 0);
		return shareUser.getString("cache_info_happening", "");
	}
}
