/*
 * Shows the membership information screen: an HTML text stored as an app asset is read and
 * rendered as styled text in one TextView, under a titled bar whose left button closes the screen.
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
 * desc : 成为会员
 */

public class BecomeMemberAct extends WBaseAct implements View.OnClickListener {

    private WTitleBar mTitleBar;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_become_member, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int textSize = WindowUtils.getDimensionSP(BecomeMemberAct.this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.become_member, textSize, Color.WHITE);

        initView();
        // Must follow initView, since initData writes into the TextView that initView looks up.
        initData();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.become_member_tv);
    }


    private void initData() {
        String str = FileUtil.getAssetStr(getResources(), "data/become_member.txt");
        // Html.fromHtml turns the asset's markup into styled text instead of showing the raw tags.
        tv.setText(Html.fromHtml(str));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // This is the only id handled, and it closes the screen.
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
