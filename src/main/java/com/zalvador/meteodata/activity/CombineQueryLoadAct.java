/*
 * Lists downloadable combined-query results that arrive as a JSON string in the "json" intent
 * extra. onCreate sets up the title bar and list view. It then parses the JSON with GsonUtils into
 * CombineQueryDataLoadInfo and binds its content entries through CombineQueryListViewAdapter.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvador.meteodata.adapter.CombineQueryListViewAdapter;
import com.zalvador.meteodata.bean.CombineQueryDataLoadInfo;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

/**
 * 综合查询下载列表界面
 */
public class CombineQueryLoadAct extends WBaseAct implements View.OnClickListener {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_combine_query_load, true);

        WTitleBar mWTitleBar = getTitleBar();
        int s20 = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mWTitleBar.setTitleText(R.string.combinequery, s20, Color.WHITE);
        mWTitleBar.setLeftButton(R.drawable.back, this);

        String jsonString  = getIntent().getStringExtra("json");
        // initView must come first, because inidData sets the adapter on mListView.
        initView();
        inidData(jsonString);
    }

    /**
     * A null or empty content list leaves the list without an adapter. Any exception during
     * parsing or binding, including one from a null parse result, is caught and reported with a
     * short toast.
     */
    private void inidData(String jsonString) {
        try {
            CombineQueryDataLoadInfo infoList = GsonUtils.parser(jsonString, CombineQueryDataLoadInfo.class);
            ArrayList<CombineQueryDataLoadInfo.ContentInfo> info = infoList.getContent();
            if (info != null && info.size() > 0) {
                CombineQueryListViewAdapter adapter = new CombineQueryListViewAdapter(this, info);
                mListView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.combine_query_load_list);
    }

    /**
     * Only the title bar's left button, id -1001, is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case -1001: // 标题栏左按钮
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

}
