/*
 * Displays an HTML asset as styled text. The "title" extra becomes the title bar text. The "tag"
 * extra names a file under the assets "data/" folder; that file is read as a string and rendered
 * through Html.fromHtml into a single TextView. The title bar's left button finishes the activity.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

public class ShowHtmlDataAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar mTitleBar;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_show_html_data, true);
		mTitleBar = getTitleBar();
		mTitleBar.setLeftButton(R.drawable.back, this);
		initView();
		initData();
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.show_html_data_tv);

	}

	private void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mTitleBar.setTitleText(title, titleSize, -1);
		String tag = intent.getStringExtra("tag");
		// The asset path is "data/" plus the tag, so a tag of "help.html" reads
		// assets/data/help.html.
		String html = FileUtil.getAssetStr(getResources(), "data/" + tag);
		tv.setText(Html.fromHtml(html));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case -1001: // 后退

			finish();
			break;

		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
	};

	protected void onPause() {
		super.onPause();
	};

}
