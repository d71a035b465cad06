/*
 * Shows the member rights and duties text, read from a bundled asset file and rendered as HTML in
 * one TextView. onCreate sets up the title bar, binds the view, then loads the text; the title
 * bar's back button closes the screen.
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
 * 会员权利和义务
 */

public class MemberRightAndDutyAct extends WBaseAct implements View.OnClickListener {
    private WTitleBar mTitleBar;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_meber_right_and_duty, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.meber_right_and_duty, size, Color.WHITE);
        initView();
        initData();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.meber_right_and_duty_tv);
    }

    private void initData() {
        // The whole asset is read into one string, and Html.fromHtml turns its markup into styled
        // text.
        String containt = FileUtil.getAssetStr(getResources(), "data/member_right_duty.txt");
        tv.setText(Html.fromHtml(containt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is what the title bar's left button reports, since this activity was set as
            // its listener.
            case -1001://标题栏左侧按钮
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
