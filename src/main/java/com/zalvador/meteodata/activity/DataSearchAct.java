/*
 * Search screen for meteorological data. It shows fixed hot keywords and the saved search history
 * as tappable tags, posts keyword searches to a remote service, and lists the paged results. A tag
 * tap or a search button resets the page to 1 and calls getdata, and the response goes through
 * handleResult, which swaps the suggestion panel for the results panel and either replaces or
 * extends the list. When scrolling stops on the last row, PageNum goes up and the next page is
 * requested as a load-more, and a failed load-more rolls the page back. The keyword fields and
 * PageNum are shared by the click handlers, the scroll listener and the network callbacks.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvador.meteodata.adapter.DataSearchAdapter;
import com.zalvador.meteodata.bean.DataSearchInfo;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.FluidLayout;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 数据搜索界面
 */

public class DataSearchAct extends WBaseAct implements View.OnClickListener, AbsListView.OnScrollListener {

	private EditText et_input;
	private EditText et_input2;
	private TextView dosearch;
	private ImageView dosearch2;
	private LinearLayout history_ll;
	private ImageView back;
	private ListView mListView;
	private LinearLayout after;
	private LinearLayout before;
	private FluidLayout history;
	private FluidLayout hot;
	/**
	 * Fixed hot keywords, each turned into a tag by initFluidLayout.
	 */
	private String[] hotArr = { "气温","气压","风","湿度","降水"};
	/**
	 * Every tag TextView from both the hot and the history layouts, in creation order; initEvent
	 * attaches click handlers to these, so it must run after both layouts are filled.
	 */
	private ArrayList<TextView> list = new ArrayList<>();
	private DataSearchAdapter adapter;
	/**
	 * Rows of the current results; a fresh search replaces this list and a load-more appends the
	 * next page to it.
	 */
	private ArrayList<DataSearchInfo.DataSearchBean> dataSearchBeanList;
	/**
	 * Index of the last visible row, kept by onScroll and compared with the adapter's last index
	 * when scrolling stops.
	 */
	private int lastVisibleIndex;
	private Context mContext;
	/**
	 * Page number sent as pageNum; set to 1 on each new search, incremented on load-more,
	 * decremented when a load-more request fails.
	 */
	int PageNum = 1;
	/**
	 * Primary and secondary keywords; content2 is only set by the second search button and is then
	 * reused by later tag taps, searches and load-more requests.
	 */
	private String content1 = "",content2 = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_data_search);
		mContext = this;
		initview();
		initdata();

	}



	private void initview() {
		et_input = (EditText) findViewById(R.id.data_search_et_input);
		et_input2 = (EditText)findViewById(R.id.data_search_input2);
		dosearch = (TextView) findViewById(R.id.data_search_tv_dosearch);
		dosearch2 = (ImageView)findViewById(R.id.data_search_dosearch2);
		history_ll = (LinearLayout) findViewById(R.id.data_query_history_ll);
		back = (ImageView) findViewById(R.id.data_search_back);
		mListView = (ListView) findViewById(R.id.data_search_listview);
		after = (LinearLayout) findViewById(R.id.data_search_after);
		before = (LinearLayout) findViewById(R.id.data_search_before);
		history = (FluidLayout) findViewById(R.id.datasearch_fluidlayout_history);
		hot = (FluidLayout) findViewById(R.id.datasearch_fluidlayout_hot);
		// The suggestion panel starts visible and the results panel hidden until handleResult
		// swaps them.
		before.setVisibility(View.VISIBLE);
		after.setVisibility(View.GONE);
		back.setOnClickListener(this);
		dosearch.setOnClickListener(this);
		dosearch2.setOnClickListener(this);
		mListView.setOnScrollListener(this);
	}

	/**
	 * Hot tags are added before history tags, then initEvent wires clicks on every tag collected
	 * so far.
	 */
	private void initdata() {
		initHotData();
		initHisData();
		initEvent();
	}

	private void initEvent() {
		for (TextView tv :list) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tag tap starts a fresh search on page 1 with the tag text, spaces removed,
					// as the keyword and copies it into the input; it is not saved to history.
					PageNum = 1;
					content1 = tv.getText().toString().replace(" ", "");
					et_input.setText(content1);
					getdata(content1,content2,"" + PageNum,false);
				}
			});
		}
	}

	private void initHisData() {
		// History is one comma-joined string, newest first. An empty string splits into a single
		// empty element, the only case that hides the history section; "风,气温" gives two tags.
		String history = SPUtils.getInstance().getHistory(this);
		String[] hisArr = history.split(",");
		if (hisArr.length==1) {
			if (TextUtils.isEmpty(hisArr[0])) {
				history_ll.setVisibility(View.GONE);
			} else {
				initFluidLayout(hisArr, "his");
			}
		} else {
			initFluidLayout(hisArr, "his");
		}

	}

	private void initHotData() {
		initFluidLayout(hotArr, "hot");
	}

	private void initFluidLayout(String[] wordsArr, String type) {
		for (int i = 0; i < wordsArr.length; i++) {
			// Only the first ten words become tags; the rest of a longer history is not shown.
			if(i<10){
				TextView tag = new TextView(this);
				FluidLayout.LayoutParams lps = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
				lps.rightMargin = 10;
				lps.leftMargin = 10;
				lps.bottomMargin = 10;
				lps.topMargin = 10;
				tag.setPadding(25, 10, 25, 10);
				tag.setText(wordsArr[i]);
				tag.setSelected(false);
				tag.setLayoutParams(lps);
				tag.setTextColor(getResources().getColor(R.color.color_common_text_h3));
				tag.setBackground(getResources().getDrawable(R.drawable.shape_circle_background));
				// Any type other than "hot" goes to the history layout.
				if("hot".equals(type)){
					hot.addView(tag);
				}else{
					history.addView(tag);
				}
				list.add(tag);
			}


		}
	}

	// 请求服务器获取查询的数据
	protected void getdata(String content1, String content2, String pageNum, final boolean isLoadMore) {
		// The request carries the page number, a fixed page size of 20, the primary keyword and
		// the secondary keyword.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", pageNum);
		params.put("pageSize", String.valueOf(20));
		params.put("keywords", content1);
		params.put("secondKey",content2);
		showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/keySearch", params, this, new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call call, Exception e) {
				// Undoes the increment from onScrollStateChanged so the same page is requested
				// again on the next scroll to the end.
				if (isLoadMore) {
					PageNum--;
				}
				ToastUtils.showShortToast(DataSearchAct.this, "请求失败");
				closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				closeProgressBar();
				handleResult(response,isLoadMore);
			}

		});
	}

	protected void handleResult(String response, boolean isLoadMore) {
		// The results panel is shown on any response, even one that then fails to parse.
		before.setVisibility(View.GONE);
		after.setVisibility(View.VISIBLE);
		try {
			DataSearchInfo parser = GsonUtils.parser(response, DataSearchInfo.class);
			// A null content leaves the current list as it is and shows no message.
			if (parser.getContent() != null) {
				if (isLoadMore) {
					dataSearchBeanList.addAll(parser.getContent());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					// A fresh search replaces the list and builds a new adapter over it; an empty
					// page still gets an adapter, with a no-data toast.
					dataSearchBeanList = parser.getContent();
					if (dataSearchBeanList != null) {
						if (dataSearchBeanList.size() == 0) {
							ToastUtils.showShortToast(this,  "没有数据");
						}
						adapter = new DataSearchAdapter(mContext, dataSearchBeanList);
						mListView.setAdapter(adapter);
					}else{
						ToastUtils.showShortToast(this,  "没有数据");
					}
				}
			}



		} catch (Exception e) {
			// Any exception here ends in this toast, including a null parse result that fails at
			// getContent.
			ToastUtils.showShortToast(this, "数据解析失败");
		}

	}

	@Override
	public void onClick(View v) {
		// Every click, back included, resets the page to 1 and reads the primary input with spaces
		// removed, so " 气 温 " becomes "气温".
		PageNum = 1;
		content1 = et_input.getText().toString().replace(" ", "");
		switch (v.getId()) {
			case R.id.data_search_tv_dosearch:
				if(content1!=null&&content1.length()>0){
					getdata(content1,content2,"" + PageNum,false);
					// Only the main search button saves the keyword to history; the second button
					// searches without saving.
					saveContent(content1);
				}else{
					ToastUtils.showShortToast(this,  "请输入内容");
				}

				break;
			case R.id.data_search_back:
				finish();
				break;
			case R.id.data_search_dosearch2:
				// The secondary keyword is only read here, and the search still needs a non-empty
				// primary keyword.
				content2 = et_input2.getText().toString().replace(" ","");
				if(content1!=null&&content1.length()>0){
					getdata(content1,content2,"" + PageNum,false);
				}else{
					ToastUtils.showShortToast(this,  "请输入内容");
				}
				break;
		}

	}


	/**
	 * Puts the keyword at the front of the comma-joined history unless it is already an entry, so
	 * an existing keyword keeps its place. History "风" plus "气温" becomes "气温,风", and an empty
	 * history gives "气温,", whose trailing empty part split drops.
	 */
	private void saveContent(String data) {
		String historySearch = SPUtils.getInstance().getHistory(this);
		if (Arrays.asList(historySearch.split(",")).contains(data)) {
			return;
		} else {
			String tempStr = data +","+ historySearch;
			SPUtils.getInstance().rememberHistory(this, tempStr);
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

	/******************************** 监听器 ****************************************/

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling stops, an adapter exists and the last visible
		// row is the adapter's last item; with 20 rows, lastVisibleIndex 19 equals count minus 1,
		// so page 2 is requested.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && adapter != null && (lastVisibleIndex == adapter.getCount() - 1)) {
			PageNum++;
			getdata(content1,content2, "" + PageNum,true);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// First row 12 with 8 rows visible gives 19.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

	}


}
