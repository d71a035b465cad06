/*
 * Shows one of two app-update prompts in a WBaseAct dialog. Confirming either one closes the
 * dialog and enqueues the given URL with the system DownloadManager, saving MeteoData.apk to the
 * public download directory. It then stores the returned download ID under key "refernece" in the
 * "downloadcomplete" preferences. The second variant lays the message out one segment per line,
 * appends the version name, and sets LData.ver_update_tip_flag to 1 whichever button is pressed.
 */
package com.zalvador.meteodata.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zalvador.meteodata.activity.WBaseAct;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

public class ApplicationUtils {
	static Context context;

	/***
	 * 显示更新版本提示框
	 */
	public static void showUpdateAsk(final WBaseAct act, String titleString,
			final String url, String verName) {
		View view = act.getLayoutInflater().inflate(R.layout.view_ask_dialog,
				null);
		// 标题
		TextView title = (TextView) view.findViewById(R.id.ask_title);
		// The version name comes first and the message goes on the next line.
		title.setText("最新新版本：" + verName + "\n" + titleString);
		// 确定
		Button ok = (Button) view.findViewById(R.id.ask_ok);
		ok.setText(R.string.bt_ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the request is built, so it is gone even while the
				// download is still being queued.
				act.closeDialog();
				DownloadManager downloadManager = (DownloadManager) act
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = Uri.parse(url);

				DownloadManager.Request request = new DownloadManager.Request(
						uri);
				request.setDestinationInExternalPublicDir(
						"download",
						"MeteoData.apk");
				request.setDescription("气象数据网app下载");
				// The package-archive MIME type lets the Downloads UI hand the finished file to
				// the package installer.
				request.setMimeType("application/vnd.android.package-archive");
				request.allowScanningByMediaScanner();
				request.setVisibleInDownloadsUi(true);

				// enqueue returns an ID for this one download, which is the only handle for
				// querying it later.
				long refernece = downloadManager.enqueue(request);
				// 把当前下载的ID保存起来
				SharedPreferences sPreferences = act.getSharedPreferences(
						"downloadcomplete", 0);
				// commit() writes synchronously and returns a success flag, and that flag is not
				// checked here.
				sPreferences.edit().putLong("refernece", refernece).commit();
			}
		});
		// 取消
		Button cancel = (Button) view.findViewById(R.id.ask_cancel);
		cancel.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				act.closeDialog();
			}
		});
		act.showDialog(view, false, Gravity.CENTER,
				WindowUtils.dip2px(act, 50.0f));
	}

	/***
	 * 显示更新版本提示框
	 */
	public static void showUpdateAsk1(final WBaseAct act, String titleString,
			final String url, String verName) {
		View view = act.getLayoutInflater().inflate(R.layout.ver_update_tip,
				null);
		// 标题
		TextView tv = (TextView) view.findViewById(R.id.tip_content);
		// A null message becomes a single empty segment, so only the version line shows; for
		// example "a;b" with version "2.0" gives "a\nb\n版本号：2.0".
		String[] all = titleString != null ? titleString.split(";")
				: new String[] { "" };
		int size = all.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			String str = all[i];
			sb.append(str);
			// A newline goes between segments only, never after the last one, because the version
			// suffix supplies its own.
			if (i != (size - 1)) {
				sb.append("\n");
			}
		}
		tv.setText(sb.toString() + "\n版本号：" + verName);

		Button update = (Button) view.findViewById(R.id.tip_bottom_update);
		Button cancel = (Button) view.findViewById(R.id.tip_bottom_cancel);

		// Both buttons set ver_update_tip_flag to 1. The update button also starts the
		// download.
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				act.closeDialog();
				// The flag is set before the download is queued, so it is already 1 even if
				// enqueue throws.
				LData.ver_update_tip_flag = 1;
				DownloadManager downloadManager = (DownloadManager) act
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(url));
				request.setDestinationInExternalPublicDir(
						"download",
						"MeteoData.apk");
				request.setDescription("气象数据网app下载");
				request.setMimeType("application/vnd.android.package-archive");
				request.allowScanningByMediaScanner();
				request.setVisibleInDownloadsUi(true);
				long refernece = downloadManager.enqueue(request);
				// 把当前下载的ID保存起来
				act.getSharedPreferences("downloadcomplete", 0).edit()
						.putLong("refernece", refernece).commit();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set whichever button is pressed.
				LData.ver_update_tip_flag = 1;
				act.closeDialog();
			}
		});
		act.showDialog(view, false, Gravity.CENTER,
				WindowUtils.dip2px(act, 50.0f));
	}
}
