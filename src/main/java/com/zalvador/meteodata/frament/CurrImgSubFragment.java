/*
 * Shows one channel's paged list of CurrImgBean.PublishBean items, chosen by the "CurrTag" and
 * "CurrName" arguments, in a pull-to-refresh list. Each load POSTs a page request of 5 items and
 * appends the parsed results to allList. The whole list is cached to a per-channel file, which is
 * shown instead when there is no network. A broadcast receiver patches praise and comment counts
 * on a matching item. The parent fragment starts the detail and city-picker activities and later
 * drives GetHotCityCurr, upDateCurrimg and updateDelCurrimg.
 */
package com.zalvador.meteodata.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvador.meteodata.activity.CurrImgDesAct;
import com.zalvador.meteodata.activity.HotCityAct;
import com.zalvador.meteodata.adapter.CurrImgSubAdapter;
import com.zalvador.meteodata.bean.CurrImgBean;
import com.zalvador.meteodata.bean.NewsEntity;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.CacheFileUtils;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CurrImgSubFragment extends WBaseFra implements View.OnClickListener {

	private static final String TAG = "NewsFragment";

	/**
	 * Message codes handled by mhandler; COMPLETE ends the pull-to-refresh animation and
	 * REFRESHING starts it.
	 */
	private static final int FLAG_REFRESH_REFRESHING = 100;
	private static final int FLAG_REFRESH_COMPLETE = 101;
	PullToRefreshListView mListView;
	CurrImgSubAdapter mAdapter;
	String channel_id;
	// 第几页
	int pageIndex = 1;
	static final String PAGE_SIZE = "10";

	LinearLayout no_data_news;
	/**
	 * Request code for the city picker; it shares the value 100 with FLAG_REFRESH_REFRESHING, but
	 * one goes to activity results and the other to mhandler.
	 */
	public static final int REQUEST_HOT_CITY = 100;

	private TextView currimg_nodata_tip;
	private RelativeLayout hotcity_ll;
	private TextView hotcity;

	/**
	 * onCreate appends channel_id, so each channel gets its own cache file, e.g. channel "5" uses
	 * "currimg_list5".
	 */
	public String CURRIMG_LIST_CACHE = "currimg_list";
	/**
	 * Backing list shared with the adapter; responses append to it, and every reload clears it
	 * first.
	 */
	ArrayList<CurrImgBean.PublishBean> allList = new ArrayList<CurrImgBean.PublishBean>();
	IntentFilter filter = new IntentFilter("get_content_ok");
	/**
	 * Adapter index of the last opened row; updateDelCurrimg removes at this index.
	 */
	int clickPosition = -1;
	NewsEntity entity;
	boolean isAuther;
	String CurrName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// With no arguments both fields become "", so the equals checks below run on an empty
		// string.
		channel_id = args != null ? args.getString("CurrTag") : "";
		CurrName = args != null ? args.getString("CurrName") : "";

		// isAuther is true only for the tab whose CurrName matches this exact string; it is passed
		// to the adapter and the detail activity.
		if (CurrName.equals("我的时景图")) {
			isAuther = true;
		} else {
			isAuther = false;
		}
		// Must run before any cache read or write, which happens from onCreateView onward.
		CURRIMG_LIST_CACHE += channel_id;
	}

	TextView img_big_title;
	ImageView listviewHeaderIMG;
	private ListView mLView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		mListView = (PullToRefreshListView) layout.findViewById(R.id.mListView);

		// BOTH enables pull-down, which reloads from page 1, and pull-up, which requests the next
		// page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(refreshListener);
		mLView = mListView.getRefreshableView();
		
		no_data_news = (LinearLayout) layout.findViewById(R.id.no_data_news);

		currimg_nodata_tip = (TextView) layout
				.findViewById(R.id.currimg_nodata_tip);

		hotcity_ll = (RelativeLayout) layout
				.findViewById(R.id.currimg_hotcity_ll);
		hotcity = (TextView) layout.findViewById(R.id.currimg_hotcity);
		// City label precedence is LData.hotcity, then LData.cityName, then LData.curr_city's
		// name, matching the cityName parameter getContentList sends on the hot-city tab.
		if (!TextUtils.isEmpty(LData.hotcity)) {
			hotcity.setText(LData.hotcity);
		} else {
			if (TextUtils.isEmpty(LData.cityName)) {
				hotcity.setText(LData.curr_city.getName());
			} else {
				hotcity.setText(LData.cityName);
			}
		}

		// The city picker row is only shown on the tab whose CurrName matches this string.
		if (CurrName.equals("热门城市")) {
			hotcity_ll.setVisibility(View.VISIBLE);
		} else {
			hotcity_ll.setVisibility(View.GONE);
		}

		no_data_news.setOnClickListener(this);
		hotcity_ll.setOnClickListener(this);

		mLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted down by one before indexing the adapter, so tapping
				// position 3 opens item 2.
				clickPosition = position - 1;
				Intent intent = new Intent(mAct, CurrImgDesAct.class);
				intent.putExtra("currCode", ((CurrImgBean.PublishBean) mAdapter
						.getItem(clickPosition)).getCurrImgCode());
				intent.putExtra("isAuther", isAuther);
				// Started through the parent fragment, so the result for code 101 is delivered
				// there rather than to this fragment.
				getParentFragment().startActivityForResult(intent, 101);
			}
		});
		mLView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mAdapter != null) {
					// Same one-row shift as the click handler.
					mAdapter.updateItem(position - 1);
				}
				return true;
			}
		});

		// Paired with the unregister call in onDestroy.
		mAct.registerReceiver(receiver, filter);
		initData();

		return layout;
	}

	/**
	 * Applies the counts carried by a "get_content_ok" broadcast to the item in allList whose code
	 * matches "currCode", then redraws the list.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("get_content_ok")) {
				try {
					String prise = intent.getStringExtra("prise");
					String assess = intent.getStringExtra("assess");
					String isprise = intent.getStringExtra("isprise");
					// 广播所说的时景图（本页可能没有）
					CurrImgBean.PublishBean bean = null;
					// Linear scan without break; if several items share the code, the last one
					// wins.
					for (CurrImgBean.PublishBean each : allList) {
						if (each.getCurrImgCode().equals(intent.getStringExtra("currCode"))) {
							bean = each;
						}
					}
					if (bean == null) {
						return;
					}

					// A non-numeric prise leaves the count unchanged, but the praised flag still
					// changes: isprise "0" stores 1, any other value stores 0.
					if (!TextUtils.isEmpty(prise)) {
						try {
							bean.setPraiseNum(Integer.parseInt(prise));
						} catch (Exception e) {
						}
						if (isprise.equals("0")) {
							bean.setIsPraised(1);
						} else {
							bean.setIsPraised(0);
						}
					}
					if (!TextUtils.isEmpty(assess)) {
						int assessnum = bean.getAssessNum();
						// Only assess "0" adds one comment, e.g. 4 becomes 5.
						if (assess.equals("0")) {
							bean.setAssessNum(assessnum + 1);
						}
					}
					mAdapter.setCurrImgList(allList);
				} catch (Exception e) {
				}
			}
		}
	};

	@SuppressWarnings("unchecked")
	public void showCacheDatas() {
		Object cacheObject = CacheFileUtils.readCaheFromFile(getActivity(),
				CURRIMG_LIST_CACHE);
		if (cacheObject != null) {
			no_data_news.setVisibility(View.GONE);
			ArrayList<CurrImgBean.PublishBean> newNewsList = (ArrayList<CurrImgBean.PublishBean>) cacheObject;
			if (newNewsList != null) {
				allList.clear();
				allList.addAll(newNewsList);
				setListData();
			}
		} else {
			no_data_news.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shared by pull-down and tapping the no-data view; it resets to page 1 and empties allList so
	 * the response replaces the rows instead of appending.
	 */
	private void PullDownToRefresh() {
		if (NetUtils.isNetworkAvailable(getActivity())) {
			pageIndex = 1;
			allList.clear();
			getContentList(channel_id);
		} else {
			// Offline, the refresh animation is still ended so the list does not stay in its
			// refreshing state.
			mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
			ToastUtils.showShortToast(getActivity(), "主人,没有网小的无法加载数据啊~");
		}
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			PullDownToRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// isLoad becomes false after a short or empty page, so pulling up then only shows a
			// toast.
			if (isLoad) {
				if (NetUtils.isNetworkAvailable(getActivity())) {
					if (!TextUtils.isEmpty(channel_id)) {
						getContentList(channel_id);
					}
				} else {
					mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
					ToastUtils
							.showShortToast(getActivity(), "主人,没有网小的无法加载数据啊~");
				}
			} else {
				mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
				ToastUtils.showShortToast(getActivity(), "没有更多数据了哦~");
			}

		}
	};

	/**
	 * Created without a Looper, so it binds to the thread that constructs the fragment.
	 */
	public Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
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
		}

	};

	/**
	 * Online it fetches page pageIndex fresh; offline it falls back to the cached list.
	 */
	private void initData() {
		if (NetUtils.isNetworkAvailable(getActivity())) {
			allList.clear();
			getContentList(channel_id);
		} else {
			showCacheDatas();
		}
	}

	private UserInfo userInfo;
	/**
	 * True until a response returns fewer than 5 items.
	 */
	boolean isLoad = true;

	private void getContentList(String channelID) {
		userInfo = LData.userInfo;
		Map<String, String> params = new HashMap<String, String>();

		String URL = null;

		// Channel "-1" is the signed-in user's own list; without LData.userInfo it shows a login
		// tip and sends no request.
		if (channelID.equals("-1")) {
			if (userInfo != null) {
				no_data_news.setVisibility(View.GONE);
				URL = "http://data.example/app/Rest/userService/ownPublishDetails";
			} else {
				no_data_news.setVisibility(View.VISIBLE);
				currimg_nodata_tip.setTextSize(15);
				currimg_nodata_tip.setText("请您登录之后查看我的时景图");
				mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
				return;
			}
		} else {
			// Other channels send the city, the coordinates, and channel_id as type.
			params.put("cityCode", LData.cityCode == null ? "" : LData.cityCode);
			if (!TextUtils.isEmpty(CurrName) && CurrName.equals("热门城市")) {
				if (!TextUtils.isEmpty(LData.hotcity)) {
					params.put("cityName", LData.hotcity);
				} else {
					if (TextUtils.isEmpty(LData.cityName)) {
						params.put("cityName", LData.curr_city.getName());
					} else {
						params.put("cityName", LData.cityName);
					}
				}
			} else {
				if (TextUtils.isEmpty(LData.cityName)) {
					params.put("cityName", LData.curr_city.getName());
				} else {
					params.put("cityName", LData.cityName);
				}
			}

			params.put("lon", LData.lon + "");
			params.put("lat", LData.lat + "");
			params.put("type", channel_id);
			URL = "http://data.example/app/Rest/userService/getCurrImgList";
		}

		// Requests without a user send empty sid and loginid.
		if (userInfo == null) {
			params.put("sid", "");
			params.put("loginid", "");
		} else {
			params.put("sid", userInfo.getSID());
			params.put("loginid", userInfo.getLoginid());
		}
		params.put("pageNum", pageIndex + "");
		// The page size of 5 must match the size checks in the response handlers.
		params.put("pageSize", "5");

		mAct.showProgressBar();
		OkHttpUtils.postAsyn(URL, params, mAct,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						mAct.closeProgressBar();
						if (allList != null) {
							// The no-data view appears only when the first page fails with nothing
							// loaded; a failed later page keeps the existing rows.
							if (pageIndex == 1 && allList.size() == 0) {
								no_data_news.setVisibility(View.VISIBLE);
							} else {
								no_data_news.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onResponse(String response) {
						mAct.closeProgressBar();
						try {
							CurrImgBean mbean = GsonUtils.parser2(response,
									CurrImgBean.class);
							ArrayList<CurrImgBean.PublishBean> newNewsList = mbean.getPublishList();
							if (newNewsList != null && newNewsList.size() > 0) {
								no_data_news.setVisibility(View.GONE);
								// A full page means more may follow, e.g. page 1 returning 5 items
								// makes the next pull-up ask for page 2, while 3 items sets isLoad
								// false.
								if (newNewsList.size() == 5) {
									isLoad = true;
									pageIndex++;
								} else {
									isLoad = false;
								}
								allList.addAll(newNewsList);
								// The whole accumulated list is cached, not just the latest page.
								CacheFileUtils.saveCacheToFile(getActivity(),
										allList, CURRIMG_LIST_CACHE);
								setListData();
							} else {
								isLoad = false;
								if (pageIndex == 1) {
									no_data_news.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							// Any parse failure, including a null parse result, lands here and
							// shows the no-data view.
							no_data_news.setVisibility(View.VISIBLE);
							ToastUtils.showShortToast(mAct, "您的身份已过期，请重新登录");
						}
					}
				});
		// Sent as soon as the request is queued, so the refresh animation ends before the response
		// arrives; the progress bar covers the wait.
		mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
	}

	/**
	 * The adapter is built once per view, and later calls just hand it allList again.
	 */
	private void setListData() {
		if (mAdapter == null) {
			mAdapter = new CurrImgSubAdapter(allList, mAct, isAuther);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setCurrImgList(allList);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView", "channel_id = " + channel_id);
		// Cleared so the next onCreateView builds a new adapter for its new ListView.
		mAdapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			mAct.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_news:
			PullDownToRefresh();
			break;
		case R.id.currimg_hotcity_ll:
			Intent intent = new Intent(mAct, HotCityAct.class);
			getParentFragment().startActivityForResult(intent, REQUEST_HOT_CITY);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		ToastUtils.showShortToast(mAct, hidden+"");
		mListView.setRefreshing();
	}
	
	/**
	 * Empties the list at once; a non-empty city is shown, stored in LData.hotcity for later label
	 * and request use, and fetched from page 1.
	 */
	public void GetHotCityCurr(String city) {
		pageIndex = 1;
		allList.clear();
		if (mAdapter != null) {
			mAdapter.setCurrImgList(allList);
		}
		if (!TextUtils.isEmpty(city)) {
			hotcity.setText(city);
			LData.hotcity = city;
			getHotCityList(city);
		}
	}

	/**
	 * channelID only chooses between the own-list and city-list requests; the type parameter still
	 * comes from channel_id.
	 */
	public void upDateCurrimg(String channelID) {
		pageIndex = 1;
		allList.clear();
		if (mAdapter != null) {
			mAdapter.setCurrImgList(allList);
		}
		getContentList(channelID);
	}

	/**
	 * Same paging and response handling as getContentList, but it always requests the city list by
	 * cityName with an empty cityCode.
	 */
	private void getHotCityList(String cityName) {
		userInfo = LData.userInfo;
		Map<String, String> params = new HashMap<String, String>();

		String URL = null;

		params.put("cityCode", "");
		params.put("cityName", cityName);
		params.put("lon", LData.lon + "");
		params.put("lat", LData.lat + "");
		params.put("type", channel_id);
		URL = "http://data.example/app/Rest/userService/getCurrImgList";

		if (userInfo == null) {
			params.put("sid", "");
			params.put("loginid", "");
		} else {
			params.put("sid", userInfo.getSID());
			params.put("loginid", userInfo.getLoginid());
		}
		params.put("pageNum", pageIndex + "");
		params.put("pageSize", "5");

		mAct.showProgressBar();
		OkHttpUtils.postAsyn(URL, params, mAct,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						mAct.closeProgressBar();
						if (allList != null) {
							if (pageIndex == 1 && allList.size() == 0) {
								no_data_news.setVisibility(View.VISIBLE);
							} else {
								no_data_news.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onResponse(String response) {
						mAct.closeProgressBar();
						try {
							CurrImgBean mbean = GsonUtils.parser2(response,
									CurrImgBean.class);
							ArrayList<CurrImgBean.PublishBean> newNewsList = mbean.getPublishList();
							if (newNewsList != null && newNewsList.size() > 0) {
								no_data_news.setVisibility(View.GONE);
								if (newNewsList.size() == 5) {
									isLoad = true;
									pageIndex++;
								} else {
									isLoad = false;
								}
								allList.addAll(newNewsList);
								CacheFileUtils.saveCacheToFile(getActivity(),
										allList, CURRIMG_LIST_CACHE);
								setListData();
							} else {
								isLoad = false;
								if (pageIndex == 1) {
									no_data_news.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							no_data_news.setVisibility(View.VISIBLE);
							ToastUtils.showShortToast(mAct, "您的身份已过期，请重新登录");
						}
					}
				});
		mhandler.sendEmptyMessage(FLAG_REFRESH_COMPLETE);
	}

	/**
	 * Removes the row last opened from the list and redraws; it does nothing while no adapter
	 * exists.
	 */
	public void updateDelCurrimg() {
		if (mAdapter != null) {
			allList.remove(clickPosition);
			mAdapter.setCurrImgList(allList);
		}
	}
}
