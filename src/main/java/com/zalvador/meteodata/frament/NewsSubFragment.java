/*
 * Shows one news channel as a pull-to-refresh list, and moves the first item of page one into a
 * large header image with a title. The arguments supply the channel id, which also becomes the
 * suffix of the cache key. With a network, initData and a pull-down reset to page 1 and call
 * getContentList. On success it appends the results to newsList, saves the list to a cache file
 * and rebinds the adapter; without a network, the cached list is shown instead. A pull-up raises
 * pageIndex and fetches the next page while isLoad is true, and every outcome sends
 * FLAG_REFRESH_COMPLETE to mhandler to end the refresh animation.
 */
package com.zalvador.meteodata.frament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvador.meteodata.activity.NewsDetailsAct;
import com.zalvador.meteodata.adapter.NewsListAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.NewsEntity;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.CacheFileUtils;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 新闻 fragment
 */
public class NewsSubFragment extends WBaseFra implements View.OnClickListener {
	/**
	 * Set in onAttach and used as the Context for the adapter, Glide and the detail Intent, so
	 * those calls need the fragment to be attached.
	 */
	Activity activity;

	private static final String TAG = "NewsFragment";

	/**
	 * Sent as pageSize and also parsed back to 10 to decide whether a returned page was full.
	 */
	static final String PAGE_SIZE = "10";

    ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
	NewsListAdapter mAdapter;
	LinearLayout no_data_news;
	String channel_id;

	ImageView listviewHeaderIMG;
	TextView img_big_title;
		String text;
	private static final int FLAG_REFRESH_REFRESHING = 100;
	private static final int FLAG_REFRESH_COMPLETE = 101;
	/**
	 * 1-based page number: refreshes reset it to 1, a pull-up raises it, and a failed request
	 * lowers it again.
	 */
	int pageIndex = 1;

	PullToRefreshListView mListView;
	ListView mLView;
	/**
	 * The news item shown in the header; only a page-1 load replaces it, and tapping the header
	 * image opens it.
	 */
	NewsEntity entity;
	/**
	 * onCreate appends the channel id, e.g. id "5" gives "news_list5", so each channel reads and
	 * writes its own cache file.
	 */
	public String NEW_LIST_CACHE = "news_list";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Missing arguments leave both values empty; with an empty channel_id a pull-up sends no
		// request.
		text = (arguments != null ? arguments.getString("text") : "");
		channel_id = (arguments != null ? arguments.getString("id"): "");
		//设置缓存的key值
		NEW_LIST_CACHE = NEW_LIST_CACHE + channel_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vg = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);

		mListView = (PullToRefreshListView) vg
				.findViewById(R.id.mListView);

		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page,
		// both handled by refreshListener.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(refreshListener);

		// Headers, the adapter and item clicks all go on this inner ListView rather than on the
		// pull-to-refresh wrapper.
		mLView = mListView.getRefreshableView();


		//listview头部
		View listViewHeader = mAct.getLayoutInflater().inflate(
				R.layout.head_news_img, null);

		listviewHeaderIMG = (ImageView) listViewHeader
				.findViewById(R.id.iv_news_big);
		// The header image spans the screen width, with height width/1.515; e.g. a 1080 px width
		// gives about 712.9, truncated to 712 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ApplicationContext.screenWidth, (int) (ApplicationContext.screenWidth/1.515));
		listviewHeaderIMG.setLayoutParams(layoutParams);

		listviewHeaderIMG.setOnClickListener(this);

		img_big_title = (TextView) listViewHeader.findViewById(R.id.tv_news_title);
		mLView.addHeaderView(listViewHeader);


		no_data_news = (LinearLayout) vg.findViewById(R.id.no_data_news);
		no_data_news.setOnClickListener(this);

		// Loading starts while the view is built, so every view it touches must already be found
		// above.
		initData();

		return vg;
	}
	/**
	 * 加载缓存的数据
	 */
	public void showCacheDatas(){
		// Reads the object written by saveCacheToFile; a null result means no cache, so the
		// no-data panel is shown.
		Object object = CacheFileUtils.readCaheFromFile(getActivity(),NEW_LIST_CACHE);
		if (object!=null){
			no_data_news.setVisibility(View.GONE);
			// The cache holds the list last saved by getContentList, which on page 1 no longer
			// contains the header item.
			ArrayList<NewsEntity> list = (ArrayList<NewsEntity>) object;
			if (list != null) {
				// 数据读取成功处理
				newsList.clear();
				newsList.addAll(list);
				setListData();
			}
		}
		else {
			no_data_news.setVisibility(View.VISIBLE);
		}
	}
	//进行刷新操作
	private void PullDownToRefresh() {
		if (NetUtils.isNetworkAvailable(getActivity())) {
			// Clearing before the request lets the page-1 response fill an empty list, so earlier
			// items are not repeated.
			pageIndex = 1;
			newsList.clear();
			getContentList(channel_id, String.valueOf(pageIndex), PAGE_SIZE);
		}else {
			ToastUtils.showShortToast(getActivity(),"主人,没有网小的无法加载数据啊~");
		}
	}

	/**
	 * 初始化加载数据
	 */
	private void initData() {
		//判断是否有网络
		if (NetUtils.isNetworkAvailable(getActivity())){
			pageIndex = 1;
			newsList.clear();
			getContentList(channel_id, String.valueOf(pageIndex), PAGE_SIZE);
		}
		else {
			//从本地中读取缓存
			showCacheDatas();
		}



		// Registered on the offline path as well, so cached items can also open their details.
		mLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// 新闻点击进入详情页
					NewsEntity e = mAdapter.getItem(position - 2);
					startDetailAct(e);
				} catch (Exception e) {
				}
			}
		});
	}

	private void startDetailAct(NewsEntity entity){
		// A URL and a title are both required; otherwise the tap does nothing.
		if (entity!=null&&!TextUtils.isEmpty(entity.getContentUrl()) && !TextUtils.isEmpty(entity.getTitle())){
			Intent intentMainToMap = new Intent(activity, NewsDetailsAct.class);
			intentMainToMap.putExtra("news_content_url", entity.getContentUrl());
			intentMainToMap.putExtra("news_title",entity.getTitle());
			startActivity(intentMainToMap);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	private void addHeaderIMG(NewsEntity topNews){
		// Only page 1 updates the header; later pages pass the same entity and leave it unchanged.
		if (pageIndex==1){
			if(!TextUtils.isEmpty(topNews.getTitle())){
				img_big_title.setText(topNews.getTitle());
				// Prefixing "" turns a null image URL into the string "null" rather than passing
				// null.
				String userIconUrl = ""+topNews.getImgUrl();
				Glide.with(activity)
						.load(userIconUrl)
						.placeholder(R.drawable.icon_default_news)
						.error(R.drawable.icon_default_news).into(listviewHeaderIMG);
			}
			else {
				// With no title, a default heading is shown and the image is left as it was.
				img_big_title.setText("最新资讯");
			}
		}
	}

	private void setListData() {
		// The first call builds and binds the adapter; later calls hand the list to setNewsList.
		// onDestroyView nulls mAdapter, so a recreated view gets a new adapter on its new
		// ListView.
		if (mAdapter == null) {
			mAdapter = new NewsListAdapter(activity, newsList);
			mLView.setAdapter(mAdapter);
		} else {
			mAdapter.setNewsList(newsList);
		}
	}

	/**
	 * 获取新闻列表样式刷新数据
	 *
	 * @param id
	 * @param pageIndex
	 * @param size
	 */
	private void getContentList(String id, String pageIndex, String size) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cateId", id);
		params.put("pageNum", pageIndex);
		params.put("pageSize", size);

		// Whichever callback runs closes this progress bar.
		mAct.showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/article/getContentList2", params, mAct,
				new OkHttpUtils.ResultCallback<String>() {

					@Override
					public void onError(Call call, Exception e) {
						mAct.closeProgressBar();
						mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
						// Undoes the increment from onPullUpToRefresh so the same page is asked
						// for again; page 1 is never lowered.
						if (NewsSubFragment.this.pageIndex > 1) {
							NewsSubFragment.this.pageIndex--;
						}
						if (newsList != null) {
							// The no-data panel appears only when page 1 failed and nothing is
							// listed.
							if (NewsSubFragment.this.pageIndex == 1 && newsList.size() == 0) {
								no_data_news.setVisibility(View.VISIBLE);
							}else{
								no_data_news.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onResponse(String str) {
						mAct.closeProgressBar();
						// The animation ends before parsing, so it stops even if parsing throws.
						mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
						NormalRes res = null;
						try {
							no_data_news.setVisibility(View.GONE);

							res = JSON.parseObject(str, NormalRes.class);
						} catch (Exception e) {

						}
						// Status "0" means success; a parse failure leaves res null and leads to
						// the retry toast.
						if (res != null && TextUtils.equals(res.getStatus(), "0")) {

							try {
								List<NewsEntity>  list= JSON.parseArray(res.getContent(), NewsEntity.class);
								// A short page counts as the last one: e.g. 7 items clears isLoad,
								// so the next pull-up only shows a toast. A full page of 10 sets
								// it again.
								if (list!=null&&list.size()>0) {//判断是否能够进行加载更多
									if (list.size()<Integer.parseInt(PAGE_SIZE)){
										isLoad = false;
									}else {
										isLoad = true;
									}
									newsList.addAll(list);

									// 第一页的首条作为头部大图
									if (NewsSubFragment.this.pageIndex == 1) {
										entity = newsList.get(0);
										newsList.remove(0);
									}
									//添加大图内容
									addHeaderIMG(entity);
									//保存缓存
									CacheFileUtils.saveCacheToFile(getActivity(),newsList,NEW_LIST_CACHE);
									setListData();

								} else if (list.size()==0 || list.size()<Integer.parseInt(PAGE_SIZE)){
									isLoad =false;
									ToastUtils.showShortToast(getActivity(), "没有更多了哦~");
								}
							} catch (Exception e) {
							}
						} else {

							ToastUtils.showShortToast(getActivity(), "没有加载到数据，请重试");
						}
					}

				});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView","channel_id = " +channel_id);
		// With the adapter nulled, setListData creates a fresh one when the view is recreated.
		mAdapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 处理下拉刷新状态
	 */
	public Handler mhandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FLAG_REFRESH_REFRESHING:
				mListView.setRefreshing();
				break;
			case FLAG_REFRESH_COMPLETE:
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * True while the last page came back full; a pull-down does not reset it until a full page 1
	 * arrives.
	 */
	boolean isLoad = true;


	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			PullDownToRefresh();
		}

		@Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// When loading is refused, the animation is still ended explicitly so the spinner does
			// not stay.
			if (isLoad) {
				if (NetUtils.isNetworkAvailable(getActivity())) {
					pageIndex++;
					if (!TextUtils.isEmpty(channel_id)) {
						getContentList(channel_id, String.valueOf(pageIndex), PAGE_SIZE);
					}
				}
				else {
					mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
					ToastUtils.showShortToast(getActivity(),"主人,没有网小的无法加载数据啊~");
				}
			}
			else {
				mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
				ToastUtils.showShortToast(getActivity(),"没有更多数据了哦~");
			}

		}

	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the header image opens the item held in entity.
		case R.id.iv_news_big:
			// 启动详情页
			startDetailAct(entity);
			break;
        // Tapping the no-data panel retries page 1.
        case R.id.no_data_news:
			// 刷新
			PullDownToRefresh();
			break;
		default:
			break;
		}

	}

}
