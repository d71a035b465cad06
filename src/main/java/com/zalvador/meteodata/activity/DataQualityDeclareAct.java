/*
 * Shows the data quality statement. onCreate sets the layout and a titled bar with a back button,
 * initView binds the text view, and initData then fills it from the asset file
 * data/data_quality_declare.txt parsed as HTML. The back button closes the screen.
 */
package com.zalvador.meteodata.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 数据质控声明页
 * 
 */
public class DataQualityDeclareAct extends WBaseAct implements View.OnClickListener {
	private TextView tv;
	private WTitleBar mTitleBar;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_data_quality_declare, true);
		mTitleBar = getTitleBar();
		mTitleBar.setLeftButton(R.drawable.back, this);
		int px = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mTitleBar.setTitleText(R.string.data_quality_declare, px,
				-1);
		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		tv = (TextView) findViewById(R.id.data_quality_declare_tv);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// initView must run first, because tv is null until it is bound; Html.fromHtml turns the
		// file's markup into styled text.
		String str = FileUtil.getAssetStr(getResources(),
				"data/data_quality_declare.txt");
		tv.setText(Html.fromHtml(str));
	}

	@Override
	public void onClick(View view) {
		// -1001 为标题栏返回按钮
		if (view.getId() == -1001) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
