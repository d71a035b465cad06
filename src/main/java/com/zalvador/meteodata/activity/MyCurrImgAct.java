/*
 * Lists the signed-in user's own published images page by page and keeps them in step with a
 * detail screen. getMyCurrimgData posts the session id, login id, current pageNum and a page size
 * of 5, then appends each returned page to allList and binds it through CurrImgSubAdapter. pageNum
 * advances only when a full page arrives, and isGetData records whether another page may exist.
 * When scrolling stops with the last row visible, the next page is requested unless one is
 * pending. Tapping a row opens CurrImgDesAct and stores clickPosition, which onActivityResult and
 * the "get_content_ok" receiver use to remove or update that row.
 */
package com.zalvador.meteodata.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvador.meteodata.adapter.CommitWeatherGVAdapter;
import com.zalvador.meteodata.adapter.CurrImgSubAdapter;
import com.zalvador.meteodata.bean.CommitWeather;
import com.zalvador.meteodata.bean.CurrImgBean;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyCurrImgAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private ListView mListview;
    private UserInfo userInfo;
    private List<CommitWeather> weatherList;
    private CommitWeatherGVAdapter adapter;
    private CurrImgSubAdapter currimgAdapter;
    private LinearLayout no_data;
    /**
     * Set by onScroll as first visible plus visible count minus one. For example, rows 3 to 6 on
     * screen give 3 + 4 - 1 = 6.
     */
    private int lastVisibleIndex;
    /**
     * The 1-based page to request next. It is incremented only after a full page, so a short or
     * failed page leaves it unchanged.
     */
    private int pageNum=1;
    /**
     * Starts true so the first scroll to the bottom may load more. It becomes false after a short
     * or empty page and stays false, since nothing sets it back.
     */
    private boolean isGetData=true;
    /**
     * True while a page request is pending, so the same page is not requested again.
     */
    private boolean isLoading=false;
    /**
     * Position of the last tapped row, used as an index into allList. It stays -1 until a row is
     * tapped.
     */
    private int clickPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_my_currimg, true);
        setMainViewBackground(R.color.color_default_background);
        WTitleBar wTitleBar = getTitleBar();
        int spOf = WindowUtils.getDimensionSP(this, R.dimen.s20);
        wTitleBar.setTitleText(R.string.my_currimg_title, spOf, Color.WHITE);
        wTitleBar.setLeftButton(R.drawable.back, this);
        // getMyCurrimgData calls methods on userInfo without a null check, so this screen expects
        // a logged-in user to be present in LData already.
        userInfo = LData.userInfo;
        initView();
        //注册广播
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucent(this);
    }

    /**
     * Accumulates every page received. This same list is handed to the adapter, so removals and
     * updates made here are what the adapter shows after setCurrImgList.
     */
    private ArrayList<CurrImgBean.PublishBean> allList=new ArrayList<>();
    private void initView() {
        mListview= (ListView) findViewById(R.id.mycurrimg_recyclerview);
        no_data= (LinearLayout) findViewById(R.id.no_data_news);
        mListview.setOnScrollListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyCurrImgAct.this,CurrImgDesAct.class);
                // clickPosition is recorded before the detail screen starts, so the later result
                // or broadcast updates the row that was opened.
                clickPosition=position;
                intent.putExtra("currCode", ((CurrImgBean.PublishBean)currimgAdapter.getItem(position)).getCurrImgCode());
                intent.putExtra("isAuther",true);
                startActivityForResult(intent,1);
            }
        });
        mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning true consumes the long press, so the row's click listener does not
                // also fire and open the detail screen.
                if (currimgAdapter!=null){
                    currimgAdapter.updateItem(position);
                }
                return true;
            }
        });
        initData();
    }

    private void initData() {
        getMyCurrimgData();
    }


    private void getMyCurrimgData() {
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("sid",userInfo.getSID());
        mParams.put("loginid",userInfo.getLoginid());
        mParams.put("pageNum",pageNum+"");
        // This page size must match the size check in onResponse, which treats exactly 5 items as
        // a sign that more pages may follow.
        mParams.put("pageSize","5");
        // Set before the request and cleared at the start of both callbacks. onScrollStateChanged
        // uses it to avoid sending a second request for the same page.
        isLoading=true;
        showProgressBar();
        OkHttpUtils.postAsyn("https://m.data.cma.cn/app/Rest/userService/ownPublishDetails", mParams, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                isLoading=false;
                closeProgressBar();
                // A failure on a later page keeps the rows already loaded. The empty state appears
                // only when the first page fails.
                if (pageNum==1){
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String s) {
                isLoading=false;
                closeProgressBar();
                try {
                    CurrImgBean currImgBean = GsonUtils.parser2(s, CurrImgBean.class);
                    //判断是否有数据
                    if (currImgBean!=null){
                        //获取数据
                        ArrayList<CurrImgBean.PublishBean> lists = currImgBean.getPublishList();
                        if (lists!=null&&lists.size()>0) {
                            // Example: a first page of 5 then a second page of 3 leaves allList at
                            // 8 items, pageNum at 2 and isGetData false.
                            allList.addAll(lists);
                            if (lists.size()==5){
                                pageNum++;
                                isGetData=true;
                            }else{
                                isGetData=false;
                            }
                            no_data.setVisibility(View.GONE);
                            // The adapter is created once, on the first non-empty page. Later
                            // pages pass the same allList back through setCurrImgList.
                            if (currimgAdapter==null){
                                currimgAdapter=new CurrImgSubAdapter(allList,MyCurrImgAct.this,true);
                                mListview.setAdapter(currimgAdapter);
                            }else{
                                currimgAdapter.setCurrImgList(allList);
                            }
                        }else{
                            // An empty page ends paging. The empty state is shown only if nothing
                            // was ever loaded.
                            isGetData=false;
                            if (pageNum==1){
                                no_data.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                } catch (Exception e) {
                    // A response that cannot be parsed is treated like an empty first page. On
                    // later pages it is ignored and the loaded rows stay.
                    if (pageNum==1){
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == -1001) {
            finish();
            overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps at most one entry selected. Tapping a selected entry clears it; tapping another
        // selects it and clears every other entry.
        for (int i = 0; i < weatherList.size(); i++) {
            CommitWeather weather=weatherList.get(i);
            if(i!=position){
                weather.setSelected(false);
            }else{
                if(weather.isSelected()){
                    weather.setSelected(false);
                }else {
                    weather.setSelected(true);
                }
            }
        }
        adapter.setData(weatherList);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到底部
        if (scrollState == SCROLL_STATE_IDLE && currimgAdapter != null && lastVisibleIndex == currimgAdapter.getCount() - 1) {
            if (isGetData){
                if (!isLoading){
                    getMyCurrimgData();
                }
            }else{
                // Once paging has ended, each stop at the bottom shows this toast instead of
                // sending a request.
                ToastUtils.showShortToast(this,"没有更多数据");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 计算最后可见条目的索引
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Removes the entry at clickPosition, the row last opened, and rebinds the shortened
         // list. The request code is not checked.
         if (10==resultCode){  //删除成功
            allList.remove(clickPosition);
            if (currimgAdapter!=null){
                currimgAdapter.setCurrImgList(allList);
            }

        }
    }

     /**
      * Only broadcasts with this exact action reach the receiver, and the sender must use the same
      * string.
      */
     IntentFilter filter = new IntentFilter("get_content_ok");
     BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("get_content_ok")) {
                try {
                    //更新对应项的值
                    String prise = intent.getStringExtra("prise");
                    String assess = intent.getStringExtra("assess");
                    String isprise = intent.getStringExtra("isprise");
                    // When prise is present, the praise count is set to its parsed value, and the
                    // inner catch ignores a non-numeric value. isPraised is then flipped: isprise
                    // "0" gives 1, anything else gives 0. For example, prise "12" with isprise "0"
                    // gives 12 and 1.
                    if (!TextUtils.isEmpty(prise)){
                        CurrImgBean.PublishBean publishBean = allList.get(clickPosition);
                        try {
                            publishBean.setPraiseNum(Integer.parseInt(prise));
                        }catch (Exception e){}
                        // If isprise is absent, equals throws and the outer catch skips the rest
                        // of the update, including the adapter refresh.
                        if (isprise.equals("0")){
                            publishBean.setIsPraised(1);
                        }else{
                            publishBean.setIsPraised(0);
                        }
                    }
                    if (!TextUtils.isEmpty(assess)){
                        CurrImgBean.PublishBean publishBean = allList.get(clickPosition);
                        int assessNum = publishBean.getAssessNum();
                        // Only assess "0" adds one to the comment count. Any other non-empty value
                        // leaves the count unchanged.
                        if (assess.equals("0")){
                            publishBean.setAssessNum(assessNum+1);
                        }
                    }
                    // If no row was ever tapped, allList.get(-1) throws earlier and the outer
                    // catch skips this refresh. The same happens if no adapter exists yet, because
                    // this call then throws.
                    currimgAdapter.setCurrImgList(allList);
                }catch (Exception e){

                }


            }
        }
    };
}
