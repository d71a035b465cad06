/*
 * Opens the system settings page for this app so the user can grant permissions there.
 */
package com.zalvador.meteodata.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后引导用户去系统设置中开启。
 */
public class PermissionsUtils {

	/**
	 * 打开本应用的系统设置（应用详情）页。
	 */
	public static void gotoPermission(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Falls back to the general settings screen when nothing handles the app-details
			// intent.
			activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}
}
