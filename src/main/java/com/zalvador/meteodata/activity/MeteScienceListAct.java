/*
 * Lists popular-science articles from the bundled asset data/mete_science_info.json and opens the
 * chosen one in MeteScienceInfoAct. fastjson parses the JSON array into mListItems. That list is
 * both the adapter's data and the lookup used on a tap, so a row position is taken directly as an
 * index into it. onCreate builds the title bar, wires the list view's item listener, then loads
 * the data and attaches the adapter.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MeteScienceAdapter;
import com.zalvador.meteodata.bean.MeteorologicalScienceInfo;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

/**
 * 气象科普资料列表界面
 */

public class MeteScienceListAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private WTitleBar mTitleBar;
    private ListView mListView;
    private MeteScienceAdapter mAdapter;
    /**
     * Parsed articles in asset order, shared by the adapter and onItemClick.
     */
    private List<MeteorologicalScienceInfo> mListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_mete_science_list, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.mete_science, size, Color.WHITE);

        initView();
        initData();
    }


    private void initView() {
        mListView = (ListView) findViewById(R.id.mete_science_list);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        // Must run before the adapter is built, since the adapter receives mListItems as it stands
        // at this point.
        initMeteScienceData();
        mAdapter = new MeteScienceAdapter(this, mListItems);
        mListView.setAdapter(mAdapter);
    }

    public void initMeteScienceData() {
        String text = FileUtil.getAssetStr(getResources(), "data/mete_science_info.json");
        mListItems = JSON.parseArray(text, MeteorologicalScienceInfo.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case -1001:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a list that failed to load and against a negative position. A tapped
        // row's title and its content1 field are passed on as the "title" and "content" extras
        // that MeteScienceInfoAct reads.
        if (mListItems != null && position >= 0) {
            MeteorologicalScienceInfo info = mListItems.get(position);
            if (info != null) {
                Intent intent = new Intent();
                intent.putExtra("title", info.getTitle());
                intent.putExtra("content", info.getContent1());
                intent.setClass(this, MeteScienceInfoAct.class);
                startActivity(intent);
            }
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
