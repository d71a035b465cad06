/*
 * Shows the signed-in user's saved favourites in a list, fetched from a remote endpoint each time
 * the screen resumes. onResume reads the shared login state in LData. With a non-empty login id
 * and session id it posts both and fills the list through DataSearchAdapter; otherwise it opens
 * LoginAct for a result. onActivityResult re-reads the login state after a successful login and
 * fetches again, or closes the screen on result code 98. An empty-state layout is shown when the
 * returned content list has no entries.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvador.meteodata.adapter.DataSearchAdapter;
import com.zalvador.meteodata.bean.DataSearchInfo;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的收藏
 */
public class MyCollectionAct extends WBaseAct implements View.OnClickListener{
    private UserInfo user;
    /**
     * Copied from LData.userInfo in onResume or onActivityResult and sent as the two request
     * parameters of getdata.
     */
    private String loginid, sid;
    private ListView mListView;
    /**
     * Holds this activity so the network callback, where this is the callback object, can pass it
     * to the adapter as its context.
     */
    private MyCollectionAct mContext;
    private LinearLayout collection_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_myself_collection, true);
        setMainViewBackground(R.color.color_default_background);
        WTitleBar wTitleBar = getTitleBar();
        int spOf = WindowUtils.getDimensionSP(this, R.dimen.s20);
        wTitleBar.setAlpha(1);
        wTitleBar.setTitleText("我的收藏", spOf, Color.WHITE);
        wTitleBar.setLeftButton(R.drawable.back, this);
        mContext = this;
        initView();
        initdata();
        setLinstener();
    }
    private void initView() {
        mListView= (ListView) findViewById(R.id.myself_collection);
        collection_nodata= (LinearLayout) findViewById(R.id.collection_nodata);
    }
    private void initdata() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so the list is requested again each
        // time the screen returns to the foreground.
        user = LData.userInfo;
        if (user != null) {
            loginid = user.getLoginid();
            sid = user.getSID();
            if (!TextUtils.isEmpty(loginid) && !TextUtils.isEmpty(sid)) {
                getdata();
            }else{
                // A user with a missing login id or session id is sent to log in. onActivityResult
                // decides what follows by result code only and never checks the request code 10.
                startActivityForResult(new Intent(this,LoginAct.class),10);
            }
        }else{
            startActivityForResult(new Intent(this,LoginAct.class),10);
        }

    }

    private void setLinstener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void getdata() {
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("loginid",loginid);
        mParams.put("sid",sid);
        // The progress bar opened here is closed in both onError and onResponse, so it never
        // outlives the request.
        showProgressBar();
        OkHttpUtils.postAsyn("https://m.data.cma.cn/app/Rest/userService/getFavorite", mParams, this, new OkHttpUtils.ResultCallback<String>() {
            private DataSearchAdapter adapter;

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String s) {
                closeProgressBar();
                try {
                            // Any exception in parsing or in the steps below, including a null
                            // parse result reaching getContent, lands in the empty catch, which
                            // leaves the list as it was.
                            DataSearchInfo data= GsonUtils.parser(s,DataSearchInfo.class);
                            //判断是否有数据
                    if (data.getContent() != null) {
                        //获取数据
                        ArrayList<DataSearchInfo.DataSearchBean> lists = data.getContent();
                        if (lists != null) {
                            if (lists.size()==0){
                                collection_nodata.setVisibility(View.VISIBLE);
                                ToastUtils.showShortToast(MyCollectionAct.this,"没有数据");
                            } else {
                                collection_nodata.setVisibility(View.GONE);
                            }
                            // A new adapter is set even for an empty list, so rows from an earlier
                            // response are cleared rather than left on screen.
                            adapter = new DataSearchAdapter(mContext, lists);
                            mListView.setAdapter(adapter);
                        } else {
                            collection_nodata.setVisibility(View.VISIBLE);
                            ToastUtils.showShortToast(MyCollectionAct.this,"没有数据");
                        }

                    }

                }  catch (Exception e) {


                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a view with id -1001 finishes the screen; every other click is ignored.
        if (id == -1001) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the fields are refreshed from LData before fetching. If either
        // value is still empty, nothing is requested.
        if (RESULT_OK == resultCode) {
            if (LData.userInfo != null) {
                loginid = LData.userInfo.getLoginid();
                sid = LData.userInfo.getSID();
                if (!TextUtils.isEmpty(loginid) && !TextUtils.isEmpty(sid)) {
                    getdata();
                }
            }
        }else if (98==resultCode){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
