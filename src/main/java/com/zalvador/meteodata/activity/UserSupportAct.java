/*
 * Shows the user support menu: eleven rows, each opening its own screen. onCreate builds the base
 * layout with a dark title bar, then sets up that bar with a back button and a white title before
 * binding the rows. Every row shares this activity as its click listener, and onClick maps the
 * clicked view's id to the activity to start, adding a "type" extra for two of them.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvador.meteodata.common.UserSupportType;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * Extends the shared base activity for its layout builder and title bar, and handles every click
 * on this screen itself.
 */
public class UserSupportAct extends WBaseAct implements View.OnClickListener{

    /**
     * Eleven clickable rows from act_user_support; each id must exist in that layout, or
     * findViewById returns null and setOnClickListener in initView throws.
     */
    private RelativeLayout mUserSupport01,mUserSupport02,mUserSupport03,mUserSupport04,
                        mUserSupport05, mUserSupport06,mUserSupport07,mUserSupport08,mUserSupport09,
            mUserSupport10, mUserSupport11;

    private WTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getTitleBar and initView: it creates the title bar and inflates the
        // layout whose rows initView looks up; true selects the dark title background.
        setViewWithT(R.layout.act_user_support, true);
        // getTitleBar clears the bar's children on each call, so all title setup follows this
        // single call.
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        // The title text size comes from the s20 dimension through WindowUtils.
        int textSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.myself_user_support_text , textSize, Color.WHITE);
        initView();
        initData();

    }

    /**
     * Looks up each row and registers this activity as its listener; no row responds to clicks
     * until this runs.
     */
    private void initView() {
        mUserSupport01 = findViewById(R.id.user_support_01);
        mUserSupport01.setOnClickListener(this);

        mUserSupport02 = findViewById(R.id.user_support_02);
        mUserSupport02.setOnClickListener(this);

        mUserSupport03 = findViewById(R.id.user_support_03);
        mUserSupport03.setOnClickListener(this);

        mUserSupport04 = findViewById(R.id.user_support_04);
        mUserSupport04.setOnClickListener(this);

        mUserSupport05 = findViewById(R.id.user_support_05);
        mUserSupport05.setOnClickListener(this);

        mUserSupport06 = findViewById(R.id.user_support_06);
        mUserSupport06.setOnClickListener(this);

        mUserSupport07 = findViewById(R.id.user_support_07);
        mUserSupport07.setOnClickListener(this);

        mUserSupport08 = findViewById(R.id.user_support_08);
        mUserSupport08.setOnClickListener(this);

        mUserSupport09 = findViewById(R.id.user_support_09);
        mUserSupport09.setOnClickListener(this);

        mUserSupport10 = findViewById(R.id.user_support_10);
        mUserSupport10.setOnClickListener(this);

        mUserSupport11 = findViewById(R.id.user_support_11);
        mUserSupport11.setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case -1001:
                // Id -1001 is not among the row ids; a click carrying it closes this screen.
                finish();
                break;
            case R.id.user_support_01:
                startActivity(new Intent(this,MeteoDataIntroduceAct.class));
                break;
            case R.id.user_support_02:
                //如何成为会员
                startActivity(new Intent(this,BecomeMemberAct.class));
                break;
            case R.id.user_support_03:
                //注册流程
                startActivity(new Intent(this,ResgisterProcessAct.class));
                break;
            case R.id.user_support_04:
                //会员权利和义务
                startActivity(new Intent(this,MemberRightAndDutyAct.class).putExtra("type", UserSupportType.userSupport04.getType()));
                break;
            case R.id.user_support_05:
                //数据获取方法
                startActivity(new Intent(this,GetDataAct.class));
                break;
            case R.id.user_support_06:
                //数据质量说明
                startActivity(new Intent(this,DataQualityDeclareAct.class).putExtra("type", UserSupportType.userSupport06.getType()));
                break;
            case R.id.user_support_07:
                startActivity(new Intent(this,GrideImageAct.class));
                break;
            case R.id.user_support_08:
                //常见问题
                startActivity(new Intent(this,CommonQuestionAct.class));
                break;
            case R.id.user_support_09:
                // 联系我们
                startActivity(new Intent(this,ContactAct.class));
                break;
            case R.id.user_support_10:
                startActivity(new Intent(this,MeteScienceListAct.class));
                break;
            case R.id.user_support_11:
                // 气象法规
                startActivity(new Intent(this,MeteoRegulationAct.class));
                break;
            // Views with any other id are ignored.
            default:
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
