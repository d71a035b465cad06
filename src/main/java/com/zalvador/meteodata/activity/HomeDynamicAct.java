/*
 * Shows a paged list of articles fetched from a remote endpoint, with pull to refresh and load
 * more. onCreate builds the title bar, and initView wires the list and requests page 0. Every
 * request goes through getDynamicData, whose callback unwraps the response envelope and passes its
 * content string to handleData, which replaces or extends dynamicDetaillist. The page counter num
 * is shared: the load-more listener advances it before requesting, and rollbackPage steps it back
 * when that request fails. Tapping a row opens NewsDetailsAct with that article's URL and title.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvador.meteodata.adapter.DynamicListViewAdapter;
import com.zalvador.meteodata.bean.DynamicInfo;
import com.zalvador.meteodata.bean.NormalResDymanic;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页动态信息
 */
public class HomeDynamicAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Wrapper view from the layout; its inner ListView, mListView, holds the adapter and the rows.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private DynamicListViewAdapter adapter;
    /**
     * Backing list for the adapter. A first-page load replaces it and load more appends to it, so
     * the adapter and onItemClick read the same list.
     */
    private List<DynamicInfo> dynamicDetaillist;
    /**
     * Last parsed response envelope; it is only read inside the callback that set it.
     */
    private NormalResDymanic base;

    /**
     * Index of the last page requested, where 0 is the first page. Load more increments it before
     * sending, and rollbackPage lowers it on failure so the same page is asked for next time.
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_home_dymanic_news, true);
        WTitleBar tb = getTitleBar();
        tb.setTitleText(R.string.home_dynamic, WindowUtils.getDimensionSP(this, R.dimen.s20), Color
                .WHITE);
        tb.setLeftButton(R.drawable.back, this);
        initView();
    }


    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.home_dynamic_pull);
        mListView=mPullToRefreshListView.getRefreshableView();

        initData();

        // Reaching the last visible item loads the next page; a pull down reloads the first.
        mPullToRefreshListView.setOnLastItemVisibleListener(pullToAddlistener);
        mPullToRefreshListView.setOnRefreshListener(pullToRefreshlistener);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        getDynamicData(0,false);

    }

    /**
     * 处理数据
     *
     * @param detailcontent
     *
     */
    private void handleData(String detailcontent, boolean isLoadmore) {
        //全部的资讯列表

        if (isLoadmore){
        // On load more the parsed page is appended to the existing list, so rows already shown
        // keep their positions.
        dynamicDetaillist.addAll( JSON.parseArray(detailcontent, DynamicInfo.class));
        } else {
            // A first-page load swaps in a new list object, so the adapter must be rebuilt below
            // to see it.
            dynamicDetaillist = JSON.parseArray(detailcontent, DynamicInfo.class);
        }

        if (dynamicDetaillist != null && dynamicDetaillist.size() >= 0) {
            // The adapter is created on the first parsed list (again after a pull to refresh). Later
            // results only notify the existing adapter.
            if (adapter == null || !isLoadmore) {
                adapter = new DynamicListViewAdapter(HomeDynamicAct.this, dynamicDetaillist);
                mListView.setAdapter(adapter);
            } else {
                // The adapter already holds dynamicDetaillist, which was appended to in place, so
                // a change notice is enough.
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * 下拉刷新
     */
    PullToRefreshBase.OnRefreshListener<ListView> pullToRefreshlistener = new PullToRefreshBase
            .OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With num back at 0, the next load more asks for page 1. With adapter null,
            // handleData builds a fresh adapter on the new list.
            num = 0;
            adapter = null;
            getDynamicData(0,false);

        }
    };

    /**
     * 上拉加载更多
     */
    PullToRefreshBase.OnLastItemVisibleListener pullToAddlistener = new PullToRefreshBase
            .OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // num is advanced before the request, and rollbackPage undoes it on failure. Example:
            // num 2 becomes 3, page 3 fails, and num returns to 2.
            num++;
            getDynamicData(num,true);
        }
    };

    private void getDynamicData(final int pageNumber,final boolean isLoadmore) {

        // Request fields: a fixed category "3", the page index as a decimal string, and 20 items
        // per page.
        Map<String, String> params = new HashMap<>();
        params.put("cateId", "3");
        params.put("pageNum", pageNumber+"");
        params.put("pageSize", "20");
        showProgressBar();
        // Asynchronous POST. Both callbacks first hide the progress bar and end the
        // pull-to-refresh animation, on success and on failure alike.
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/article/getList", params, this,
                new OkHttpUtils
                        .ResultCallback<String>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressBar();
                        mPullToRefreshListView.onRefreshComplete();
                        // Only load more advances num, so only it is rolled back; a failed refresh
                        // leaves num at 0.
                        if (isLoadmore) rollbackPage(pageNumber);
                        ToastUtils.showShortToast(HomeDynamicAct.this, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response) {

                        closeProgressBar();
                        mPullToRefreshListView.onRefreshComplete();

                        try {
                            base = JSON.parseObject(response, NormalResDymanic.class);
                            // A status of "0" counts as success. Any other status, or a null parse
                            // result, goes to the error branch, which shows the server message or
                            // a generic one.
                            if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                                if (!TextUtils.isEmpty(base.getContent())) {
                                    //获取到数据,解析数据
                                    String detailcontent = base.getContent();
                                    System.out.println("detailcontent==" + detailcontent);
                                    // The content field is itself a JSON array string, which
                                    // handleData parses a second time.
                                    handleData(detailcontent,isLoadmore);
                                } else {
                                    //未获取到数据,提示错误
                                    showToast("没获取到数据");
                                    if (isLoadmore) rollbackPage(pageNumber);
                                }

                            } else {
                                //如果没有获取到数据,则首先判断返回信息是否为空
                                if (isLoadmore) rollbackPage(pageNumber);
                                if (base != null) {
                                    String message = base.getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        showToast(message);
                                    } else {
                                        showToast("未知错误");
                                    }
                                } else {
                                    showToast("未知错误");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or updating the list is reported
                            // as a request failure and also rolls back the page.
                            if (isLoadmore) rollbackPage(pageNumber);
                            ToastUtils.showShortToast(HomeDynamicAct.this, "网络请求失败");
                        }
                    }
                });
    }


    /**
     * Lowers num by one only if it still equals the failed page, so a reset by refresh or a later
     * advance is not undone. Example: page 4 fails while num is 4, so num becomes 3. If a refresh
     * has already set num to 0, it stays 0.
     */
    private void rollbackPage(int pageNumber) {
        if (num == pageNumber) {
            num = pageNumber - 1;
        }
    }

    @Override
    public void onClick(View v) {

        // The title bar's left button is registered with this listener; the -1001 case closes the
        // activity.
        switch (v.getId()) {
            case -1001:
                //退出当前页面
                finish();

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表的头部占第一行
        DynamicInfo info = dynamicDetaillist.get(position - mListView.getHeaderViewsCount());
        Intent intent = new Intent(this, NewsDetailsAct.class);
        intent.putExtra("news_content_url", info.getContentUrl());
        intent.putExtra("news_title", info.getTitle());
        startActivity(intent);
    }
}
