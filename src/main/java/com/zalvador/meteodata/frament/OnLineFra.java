/*
 * Shows an online chat page in a WebView and hides the app's bottom bar while the soft keyboard is
 * up. initData picks a guest page, or a per-user page built from the logged-in user's mail and
 * login id when both are present, and LoadPageByWebView sets up the WebView and loads it.
 * MyWebViewClient opens every link the page follows in NewsDetailsAct instead of in place, shows
 * the progress bar while loading, and swaps the WebView for a no-data panel when an error is
 * reported. Tapping that panel reloads the same URL.
 */
package com.zalvador.meteodata.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvador.meteodata.activity.NewsDetailsAct;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.view.MyTitleBar;
import com.zalvador.meteodata.view.SoftKeyBoardListener;
import com.zalvador.meteodata2.R;

@SuppressLint("SetJavaScriptEnabled")
public class OnLineFra extends WBaseFra implements View.OnClickListener {

	private View mView;
	private MyTitleBar titlebar;
	private RelativeLayout online_bg;
	/**
	 * One LayoutParams object is reused by both keyboard callbacks.
	 */
	private RelativeLayout.LayoutParams params;

	WebView webView;

	private LinearLayout no_data_news;

	String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fra_online, null);
		initView();
		initData();
		return mView;
	}

	private void initView() {
		webView = (WebView) mView.findViewById(R.id.webview_online);
		no_data_news = (LinearLayout) mView.findViewById(R.id.no_data_news);
		titlebar = (MyTitleBar) mView.findViewById(R.id.online_titlebar);
		online_bg = (RelativeLayout) mView.findViewById(R.id.online_bg);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		no_data_news.setOnClickListener(this);

		titlebar.setTitleText(R.string.online);

		// Registered on the host activity; both callbacks set the same negative top margin, the
		// status bar height, and differ only in hiding or showing the bottom bar.
		SoftKeyBoardListener.setListener(mAct,new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				mAct.getBottomBar().setVisibility(View.GONE);
				params.topMargin = -mAct.getStatusBarHeight();
				online_bg.setLayoutParams(params);
			}

			@Override
			public void keyBoardHide(int height) {
				mAct.getBottomBar().setVisibility(View.VISIBLE);
				params.topMargin = -mAct.getStatusBarHeight();
				online_bg.setLayoutParams(params);
			}
		});
	}

	private void initData() {

		if (LData.userInfo == null) {//未登录
			url = "http://data.cma.cn/ChatMobile/Online.html";
		} else {
			// The per-user page needs both fields; if either is empty, the guest page is used.
			if (TextUtils.isEmpty(LData.userInfo.getUserMail())||TextUtils.isEmpty(LData.userInfo.getLoginid())){
				url = "http://data.cma.cn/ChatMobile/Online.html";
			}
			else {
				// The mail and login id become path segments of the per-user page.
				url = "http://data.cma.cn/ChatMobile/Online/userMail/" + LData.userInfo.getUserMail() + "/userName/" + LData.userInfo.getLoginid() + ".html";
			}
		}

		this.LoadPageByWebView(url);

	}

	public void LoadPageByWebView(String url) {
		// A null or empty URL returns without touching the WebView.
		if (url == null || url.equals(""))
			return;

		// The client is set before loadUrl so the first page's callbacks reach MyWebViewClient.
		webView.setWebViewClient(new MyWebViewClient());// 设置监听

		WebSettings webSettings = webView.getSettings();
		// With no cache, every load, retries included, comes from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// DOM storage lets the page's scripts use localStorage.
		webSettings.setDomStorageEnabled(true);//添加用于js自带的localStorage进行缓存;
		webSettings.setDatabaseEnabled(true);
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true); // 可以缩放

		// Display
		webSettings.setDisplayZoomControls(false);

		// A wide viewport with overview mode lays the page out to fit the WebView width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// Javascript
		webSettings.setJavaScriptEnabled(true); // 支持js

		// Other
		webSettings.setAllowFileAccessFromFileURLs(false);// 设置不允许通过file url
															// 加载的js读取全部资源
		webSettings.setAllowContentAccess(true);// 设置是否允许WebView
												// 使用ContentProvider
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);// 设置不允许通过file url
		webSettings.setAppCacheEnabled(false); // 设置不默认使用缓存

		webView.loadUrl(url);// 装载要访问的地址
		webView.setWebChromeClient(new WebChromeClient() {// 设置WebViewChromeClient
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only no_data_news uses this listener, so any click here retries the stored url.
		LoadPageByWebView(url);
	}

	/**
	 * Set by onReceivedError, then read and cleared by onPageFinished, which chooses visibility
	 * from it and leaves it false for the next load.
	 */
	boolean isLoadError;

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(mAct,
					NewsDetailsAct.class);
			String comeFrom = view.getUrl();

			intent.putExtra("news_content_url", url);
			if (view.getTitle()!=null) {
				intent.putExtra("news_title", view.getTitle());
			}

			startActivity(intent);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mAct.showProgressBar();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mAct.closeProgressBar();
			// Only hides the page here; onPageFinished sets the final visibility.
			webView.setVisibility(View.GONE);
			no_data_news.setVisibility(View.VISIBLE);
			isLoadError = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			mAct.closeProgressBar();
			// A successful load brings the WebView back, e.g. after a retry from the no-data
			// panel.
			if (!isLoadError) {
				no_data_news.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
				no_data_news.setVisibility(View.VISIBLE);
			}
			isLoadError = false;
		}
	}

}
