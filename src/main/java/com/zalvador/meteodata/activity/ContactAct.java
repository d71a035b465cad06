/*
 * Shows fixed contact details under a title bar whose left button closes the screen.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 联系我们：显示 assets 中 data/contact.txt 的联系方式（纯文本）。
 */
public class ContactAct extends WBaseAct implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_contact, true);
		WTitleBar titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.user_support_09, titleSize, Color.WHITE);

		TextView contentTV = (TextView) findViewById(R.id.contact_tv);
		// The whole asset file is read into one string and set as plain text. No HTML is parsed
		// here, unlike the term screen, so any markup in the file would show as written.
		contentTV.setText(FileUtil.getAssetStr(getResources(), "data/contact.txt"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case -1001: // 后退
				finish();
				break;
			default:
				break;
		}
	}
}
