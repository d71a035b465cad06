/*
 * Builds its content view once in the constructor and keeps references to the title, bar, text and
 * button views. Each setter only updates one of those views, so the setters can be called any time
 * after construction, before or after show.
 */
package com.zalvador.meteodata.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

/**
 * 下载进度对话框：标题、进度条、进度文字和"取消"按钮（新版本下载时使用）。
 */
public class StyleDialog extends Dialog {

	private TextView title;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView negativeButton;

	public StyleDialog(Context context) {
		// R.style.CustomDialog supplies the window theme; the inflated layout must contain all
		// four ids, or the later setters will fail on a missing view.
		super(context, R.style.CustomDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_progress, null);
		title = (TextView) view.findViewById(R.id.style_dialog_title);
		progressBar = (ProgressBar) view.findViewById(R.id.style_dialog_progressbar);
		progressText = (TextView) view.findViewById(R.id.style_dialog_progress_text);
		negativeButton = (TextView) view.findViewById(R.id.style_dialog_negative);
		// 300 dp converted to pixels; for example, density 2.0 gives 600 px wide. The height wraps
		// the content.
		int width = (int) (300 * context.getResources().getDisplayMetrics().density);
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Touches outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Takes a String, so a String argument reaches this TextView. A CharSequence argument would
	 * resolve to Dialog's own setTitle instead.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	/** 取消按钮的点击事件 */
	public void setNegativeButton(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	/** 进度，0-100 */
	public void setBarProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}
}
