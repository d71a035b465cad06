/*
 * Shows one term explanation by rendering an HTML asset, chosen by an extra, as styled text under
 * a title bar with a back button.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 名词解释详情：extra "tag" 选出 assets 中的 data/term/&lt;tag&gt;.txt（简单 HTML），标题为 extra "name"。
 */
public class TermExplainInfoAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar mTitleBar;
	private TextView mContentTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_term_explain_info, true);
		mTitleBar = getTitleBar();
		mTitleBar.setLeftButton(R.drawable.back, this);

		mContentTV = (TextView) findViewById(R.id.term_explain_info_tv);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		String tag = intent.getStringExtra("tag");
		String name = intent.getStringExtra("name");

		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		// A missing name gives an empty title instead of null text.
		mTitleBar.setTitleText(name == null ? "" : name, titleSize, Color.WHITE);

		String html = FileUtil.getAssetStr(getResources(), "data/term/" + tag + ".txt");
		// Html.fromHtml turns the file's tags into spans, so the view shows formatting rather than
		// raw markup.
		mContentTV.setText(Html.fromHtml(html));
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
