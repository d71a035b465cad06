/*
 * Shows a fixed data-introduction page. The text of the asset data/meteodata_introduce.txt is read
 * whole, parsed as HTML and shown in a single text view, under a title bar whose left button
 * closes the screen.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 数据介绍
 */

public class MeteoDataIntroduceAct extends WBaseAct implements View.OnClickListener{
    private WTitleBar mTitleBar;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_meteodata_introduce, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.meteodata_introduce, size, Color.WHITE);

        initView();
        initData();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.meteodata_intro_tv);
    }

    private void initData() {
        // Html.fromHtml turns the markup into styled spans, so the asset should hold HTML-style
        // tags rather than plain text. Plain line breaks in it are collapsed like other whitespace
        // unless written as tags.
        String htmlStr = FileUtil.getAssetStr(getResources(), "data/meteodata_introduce.txt");
        tv.setText(Html.fromHtml(htmlStr));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch(id) {
            case -1001:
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
