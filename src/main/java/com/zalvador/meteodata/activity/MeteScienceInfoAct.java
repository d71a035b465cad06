/*
 * Shows one popular-science article. The title and body arrive as the "title" and "content" string
 * extras of the launching intent and go into two text views inside a scroll view. onCreate sets
 * the layout and title bar first, then initView looks up the views, and only then does initData
 * fill them, so the views exist before any text is set.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 气象科普资料信息
 */

public class MeteScienceInfoAct extends WBaseAct implements View.OnClickListener {
    private WTitleBar mTitleBar;
    private TextView  mTitleTV;
    private TextView  mContentTV;
    private ScrollView mScrollView;
    private String    title;
    private String    content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_mete_science_info, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.mete_science_info, size, Color.WHITE);

        initView();
        initData();
    }

    private void initView() {
        mTitleTV = (TextView) findViewById(R.id.mete_science_title);
        mContentTV = (TextView) findViewById(R.id.mete_science_content);
        mScrollView = (ScrollView) findViewById(R.id.mete_science_scr);
    }

    /**
     * Both extras are read once, at creation; a missing extra comes back null and leaves its text
     * view empty.
     */
    private void initData() {
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        mTitleTV.setText(title);
        mContentTV.setText(content);
    }

    @Override
    public void onClick(View view) {
        // Only id -1001 is handled, and it closes the screen to return to the previous one.
        int id = view.getId();
        switch (id) {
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
