/*
 * Builds a fixed glossary of term images and shows it in a five-column RecyclerView grid, grouped
 * into six sections. getTermExplainData calls one add method per section in a set order. Each add
 * method appends a header item carrying the section's title image, then one item per constant of
 * that section's enum with its tag, image and name. The span lookup makes each header fill a whole
 * row, so every section starts on a new row.
 */
package com.zalvador.meteodata.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.meteodata.adapter.StickyGridAdapter;
import com.zalvador.meteodata.bean.TermExplainInfo;
import com.zalvador.meteodata.decoration.GridLayoutDecoration;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

//术语介绍----图片展示
public class GrideImageAct extends WBaseAct implements View.OnClickListener {
    /**
     * Column count of the grid, and also the span a header takes. With 5, a section of 7 items
     * lays out as a header row, a row of 5 and a row of 2.
     */
    private static final int SPAN_SIZE = 5;

    private WTitleBar mTitleBar;

    private RecyclerView mGridView;
    private GridLayoutManager mGridLayoutManager;
    private StickyGridAdapter mAdapter;
    private GridLayoutDecoration mDividerItemDecoration;


    private List<TermExplainInfo> TermExplains;

    /**
     * Indexes TermExplains by adapter position. This only lines up because the same list instance
     * is handed to StickyGridAdapter.
     */
    GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (TermExplains.get(position).isHeader()) {
                // Header 单独占一行
                return SPAN_SIZE;
            } else {
                return 1;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_gride_image, true);

        mTitleBar = getTitleBar();

        mTitleBar.setLeftButton(R.drawable.back, this);
        int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.term_explain, titleSize, -1);

        initView();
    }

    private void initView() {
        mGridView = findViewById(R.id.gride_view);

        mGridLayoutManager = new GridLayoutManager(this, SPAN_SIZE);
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);

        mGridView.setLayoutManager(mGridLayoutManager);

        // Must be assigned before setAdapter, because layout starts once the adapter is attached
        // and the span lookup reads this list.
        TermExplains = getTermExplainData();
        mAdapter = new StickyGridAdapter(this, TermExplains);
        mGridView.setAdapter(mAdapter);

        mDividerItemDecoration = new GridLayoutDecoration(this);
        mGridView.addItemDecoration(mDividerItemDecoration);

    }

    /**
     * 获取创建的术语数据
     */
    public List<TermExplainInfo> getTermExplainData() {
        // Section order here is the display order. Headers and items share one flat list, so
        // indexes in it are the adapter positions.
        List<TermExplainInfo> allData = new ArrayList<TermExplainInfo>();
        //地面要素
        addDimian(allData);
        //高空要素
        addGaoKong(allData);
        //卫星要素
        addWeiXing(allData);
        //雷达
        addLeiDa(allData);
        //模式
        addMoShi(allData);
        //灾害
        addZaiHai(allData);
        return allData;
    }

    /**
     * Each item also stores the section's title image id, so it carries which header it belongs
     * to. The other five add methods repeat this pattern with their own enum and title image.
     */
    public void addDimian(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.dimian_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        // values() yields the constants in declaration order, which becomes the on-screen order
        // within the section.
        int count = DiMian.values().length;
        for (int i  = 0; i < count; i++) {
            DiMian info = DiMian.values()[i];
            TermExplainInfo model = new TermExplainInfo();

            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
        }
    }

    public void addGaoKong(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.gaokong_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        int count = GaoKong.values().length;
        for (int i  = 0; i < count; i++) {
            GaoKong info = GaoKong.values()[i];
            TermExplainInfo model = new TermExplainInfo();

            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
        }
    }

    public void addWeiXing(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.weixing_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        int count = WeiXing.values().length;
        for (int i  = 0; i < count; i++) {
            WeiXing info = WeiXing.values()[i];
            TermExplainInfo model = new TermExplainInfo();

            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
        }
    }

    public void addLeiDa(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.leida_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        int count = LeiDa.values().length;
        for (int i  = 0; i < count; i++) {
            LeiDa info = LeiDa.values()[i];
            TermExplainInfo model = new TermExplainInfo();
            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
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



    public void addMoShi(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.moshi_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        int count = MoShi.values().length;
        for (int i  = 0; i < count; i++) {
            MoShi info = MoShi.values()[i];
            TermExplainInfo model = new TermExplainInfo();

            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
        }
    }

    public void addZaiHai(List<TermExplainInfo> allData){
        TermExplainInfo defaultInfo = new TermExplainInfo();
        defaultInfo.setHeader(true);
        int titleImgResId = R.drawable.zaihai_title;
        defaultInfo.setTitleImgResId(titleImgResId);
        allData.add(defaultInfo);

        int count = ZaiHai.values().length;
        for (int i  = 0; i < count; i++) {
            ZaiHai info = ZaiHai.values()[i];
            TermExplainInfo model = new TermExplainInfo();

            model.setHeader(false);
            model.setTag(info.getTag());
            model.setImgResId(info.getImgResId());
            model.setName(info.getName());
            model.setTitleImgResId(titleImgResId);

            allData.add(model);
        }
    }

    /**
     * This activity is registered only as the title bar's left-button listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        // 标题栏左侧返回按钮
        if (v.getId() == -1001) {
            finish();
        }
    }
}
