/*
 * Builds a tabbed news screen by getting a list of news channels, creating one NewsSubFragment per
 * channel, and binding them to a ViewPager with a PagerSlidingTabStrip. With a network connection,
 * the channel list comes from the getTypeList service and is written to the file cache. Without
 * one, it is read from that cache, or from the bundled news_local.txt asset when no cache exists.
 * Both paths end in initFragment, which rebuilds the pages from userChannelList.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.NewsFragmentPagerAdapter;
import com.zalvador.meteodata.bean.NewsChannelItem;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.frament.NewsSubFragment;
import com.zalvador.meteodata.utils.AbStrUtil;
import com.zalvador.meteodata.utils.CacheFileUtils;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.MyTitleBar;
import com.zalvador.meteodata.view.PagerSlidingTabStrip;
import com.zalvador.meteodata.view.WBottomBar;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 新闻
 */
public class NewsActBak extends WBaseAct implements WBottomBar.NavigationListener, View.OnClickListener {
	private ViewPager mViewPager;
	private MyTitleBar titlebar;
	private PagerSlidingTabStrip pst;
	/**
	 * Cache key shared by the save in getTypeList and the read in showCacheDatas.
	 */
	public String NEW_CHANEL_CACHE="news_chanel";
	/**
	 * Channel list that initFragment turns into pages. The pager adapter also receives this same
	 * list for its tabs.
	 */
	private ArrayList<NewsChannelItem> userChannelList=new ArrayList<NewsChannelItem>();
	private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.fra_news, true);
		setMainViewBackground(R.drawable.bg);
		WTitleBar titleBar = getTitleBar();
		int textsize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.news, textsize,
				Color.WHITE);
		titleBar.setLeftButton(R.drawable.back, this);
		initView();
		initData();
	}
	
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		titlebar=(MyTitleBar) findViewById(R.id.news_titlebar);
		
		pst = (PagerSlidingTabStrip) findViewById(R.id.pst);
		titlebar.setTitleText(R.string.news);
	}
	/**
	 * Only connectivity is checked here. A failed request on a connected device shows a toast and
	 * does not fall back to the cache.
	 */
	private void initData() {
		if (NetUtils.isNetworkAvailable(this)) {
			getTypeList();
		} else {
			showCacheDatas();
		}

	}
	/**
	 * 获取缓存中的数据
	 */
	@SuppressWarnings("unchecked")
	public void showCacheDatas() {
		// The cached object is cast unchecked to a channel list, which relies on getTypeList
		// having saved userChannelList under the same key.
		Object cache= CacheFileUtils.readCaheFromFile(this, NEW_CHANEL_CACHE);
		if (cache!=null) {
			ArrayList<NewsChannelItem> list = (ArrayList<NewsChannelItem>) cache;
			setCacheData(list);
		}else {
			try {
				// The asset holds a response in the same shape as the service: a NormalRes whose
				// content is a JSON array of channels. Only IOException is caught here.
				InputStream localInputStream=getResources().getAssets().open("news_local.txt");
				String data=AbStrUtil.inputToString(localInputStream, "utf-8");
				NormalRes localtype=JSON.parseObject(data, NormalRes.class);

				ArrayList<NewsChannelItem> list = (ArrayList<NewsChannelItem>) JSON.parseArray(localtype.getContent(), NewsChannelItem.class);
				setCacheData(list);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 设置缓存中
	 * @param list
	 */
	private void setCacheData(ArrayList<NewsChannelItem> list) {
		// A null list leaves the existing pages untouched. Otherwise the list is replaced rather
		// than appended to before the pages are rebuilt.
		if (list!=null) {
			userChannelList.clear();
			userChannelList.addAll(list);
			initFragment();
		}
		
	}
	/**
	 * 获取新闻分类
	 */
	private void getTypeList(){
		// Posts with no parameters. Status "0" has its content parsed as the channel array, which
		// is appended to userChannelList, cached and turned into pages. Any other status shows the
		// server message, or a generic retry toast when the message is empty or the response is
		// null.
		String url = "http://weather-service.example/app/Rest/article/getTypeList";
		HashMap<String, String> params = new HashMap<String, String>();
		showProgressBar();
		OkHttpUtils.postAsyn(url, params, this,new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call arg0, Exception e) {
				closeProgressBar();
				showToast(R.string.network_con_fail);
			}

			@Override
			public void onResponse(String result) {
				closeProgressBar();
				try {
					NormalRes normal = JSON.parseObject(result, NormalRes.class);
					if (normal!=null&&TextUtils.equals(normal.getStatus(), "0")) {
						List<NewsChannelItem> list = JSON.parseArray(normal.getContent(), NewsChannelItem.class);
						userChannelList.addAll(list);
						CacheFileUtils.saveCacheToFile(NewsActBak.this, userChannelList, NEW_CHANEL_CACHE);
						initFragment();
					} else if(normal!=null){
						String message=normal.getMessage();
						if (!TextUtils.isEmpty(message)) {
							ToastUtils.showShortToast(NewsActBak.this, message);
						}else {
							ToastUtils.showShortToast(NewsActBak.this, "没有加载到数据，请重试");
						}
					}else {
						ToastUtils.showShortToast(NewsActBak.this, "没有加载到数据，请重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShortToast(NewsActBak.this, "没有加载到数据，请重试");
				}
			}
		});
	}
	/**
	 * Each fragment gets the channel's CHNAME under "text" and its TypeName under "id". A new
	 * adapter is set on every call, and the tab strip is bound to the pager again so it follows
	 * the new pages.
	 */
	private void initFragment(){
		if (fragments==null) {
			fragments=new ArrayList<Fragment>();
		}
		fragments.clear();
		int count=userChannelList.size();
		for (int i=0;i<count;i++) {
			Bundle data=new Bundle();
			data.putString("text", userChannelList.get(i).getCHNAME());
			data.putString("id", userChannelList.get(i).getTypeName());
			NewsSubFragment newsSubFragment=new NewsSubFragment();
			newsSubFragment.setArguments(data);
			fragments.add(newsSubFragment);
		}
		NewsFragmentPagerAdapter mAdapter=new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, userChannelList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
		pst.setViewPager(mViewPager);
	}

	/** ViewPager切换监听方法 **/
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case -1001:
			finish();
			break;

		default:
			break;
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

	@Override
	public void navigationClick(int index, WBottomBar.Item item, Bundle extra) {

	}

}
