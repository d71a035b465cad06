/*
 * Shows a news page in a WebView, with the passed title in the title bar. initView configures the
 * WebView before initData loads the URL, so the settings and the link handler apply from the first
 * page on. Back presses walk the page history before closing the screen, and onDestroy stops and
 * destroys the WebView.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 资讯详情：用 WebView 显示 extra "news_content_url" 的网页，标题为 extra "news_title"。
 * 页面里的链接仍在本 WebView 中打开，返回键先回退网页历史。
 */
public class NewsDetailsAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar mTitleBar;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_news_details, true);
		mTitleBar = getTitleBar();
		mTitleBar.setLeftButton(R.drawable.back, this);

		initView();
		initData();
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.news_details_webview);
		WebSettings webSettings = mWebView.getSettings();
		// Pages may run scripts and use DOM storage; file URLs are not allowed.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// The wide viewport with overview mode first fits the page to the screen width. Pinch zoom
		// works, but the on-screen zoom buttons are hidden.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAllowFileAccess(false);
		// 链接在本页打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("news_title");
		String url = intent.getStringExtra("news_content_url");

		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mTitleBar.setTitleText(title == null ? "" : title, titleSize, Color.WHITE);

		// A missing or empty URL leaves a blank page under the title.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

	@Override
	protected void onDestroy() {
		// The WebView is stopped and destroyed before the activity's own teardown runs.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
