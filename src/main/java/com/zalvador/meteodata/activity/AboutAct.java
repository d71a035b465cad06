/*
 * Shows the about screen with the app version and lets a logged-in user share an invite code. The
 * code is read from the "user_info" preferences in two places: onResume caches it in inviteCode
 * for the share rows, and showShare reads it again to choose between opening the login screen and
 * showing a dialog of share targets. The dialog rows and the title-bar buttons use this activity
 * as their listener, so onClick handles both. A chosen target builds a message with the code and
 * the app icon, sends it, and closes the dialog.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.share.ShareWeChart;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * desc : 关于
 */

public class AboutAct extends WBaseAct implements View.OnClickListener{

    private TextView titleVer;            //版本号
    private LinearLayout mWeChart;        //微信好友
    private LinearLayout mPengYouQuan;    //微信朋友圈
    private LinearLayout mWeiBo;          //微博

    private String desc;                  //描述
    private ShareWeChart weChart;         //微信分享
    /**
     * Reloaded in every onResume, so coming back from the login screen picks up a newly saved
     * code; an empty value sends the share rows to the login screen instead.
     */
    String inviteCode;                     //邀请码
    /**
     * Set by showShare each time the dialog is requested, independently of inviteCode.
     */
    private String promotionCode;         //登陆成功后的推广码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_about, false);
        setMainViewBackground(R.drawable.bg);

        WTitleBar titleBar = getTitleBar();
        int textSize = WindowUtils.getDimensionSP(AboutAct.this, R.dimen.s20);
        titleBar.setTitleText(R.string.about_title, textSize, Color.WHITE);
        titleBar.setLeftButton(R.drawable.back, this);
        titleBar.setRightButton(R.drawable.icon_share,  this);

        initView();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Runs after the base setup so that the translucent style is applied last.
        StatusBarUtil.setTranslucent(AboutAct.this);
    }
    //初始化视图控件
    private void initView() {
        titleVer = (TextView) findViewById(R.id.about_title_ver);
        // Prefixes the stored version name, e.g. "2.1" is shown as "V2.1".
        titleVer.setText("V" + LData.verName);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case -1002:    //分享
                showShare();
                break;
            case -1001:
                finish();
                overridePendingTransition(R.anim.slide_null,
                        R.anim.slide_out_right);
                break;
            case R.id.peng_you_quan:    //朋友圈
                // An empty code means nobody is logged in, so the login screen opens instead of a
                // share.
                if (!TextUtils.isEmpty(inviteCode)){
                    // A new sharer is created for each share rather than being kept between
                    // clicks.
                    initWeChart();
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                    String text="中国气象数据网(邀请码"+inviteCode+")";
                    // The same text serves as both title and description; the trailing flag is
                    // true here and false in the friend branch, which is the only other difference
                    // between the two targets.
                    weChart.shareWXWebpage(text, text, "http://m.data.cma.cn/app/Rest/downLoad", bmp, true);
                    closeDialog();
                }else {
                    startActivity(new Intent(AboutAct.this,LoginAct.class));
                }
                break;
            case R.id.we_chart:         //微信好友
                if (!TextUtils.isEmpty(inviteCode)){
                    initWeChart();
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                    String Text="邀请码"+inviteCode;
                    // Unlike the other branch, this one uses a fixed title and puts only the code
                    // in the description.
                    weChart.shareWXWebpage("中国气象数据网", Text, "http://m.data.cma.cn/app/Rest/downLoad", bmp, false);
                    closeDialog();
                }else {
                    startActivity(new Intent(AboutAct.this,LoginAct.class));
                }
                break;
        }
    }

    // 微信
    private void initWeChart() {
        weChart = new ShareWeChart(AboutAct.this);
    }

    // 显示分享视图，未登录时跳转登录
    public void showShare() {
        // Reads the preferences directly instead of using inviteCode, so the check is current even
        // if onResume has not run since the login state changed.
        promotionCode = getPromotionCode();//获取本地邀请码
        if(TextUtils.isEmpty(promotionCode)){
            Intent intent=new Intent(AboutAct.this,LoginAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_null);
        }else {
            // 分享内容
            desc = "邀请码:" + promotionCode;
            // 显示视图
            View layout = LayoutInflater.from(AboutAct.this).inflate(
                    R.layout.share, (ViewGroup) null);
            mWeChart = (LinearLayout) layout.findViewById(R.id.we_chart);
            mWeChart.setOnClickListener(this);
            mPengYouQuan = (LinearLayout) layout
                    .findViewById(R.id.peng_you_quan);
            mPengYouQuan.setOnClickListener(this);
            mWeiBo = (LinearLayout) layout.findViewById(R.id.wei_bo);
            mWeiBo.setOnClickListener(this);
            // The dialog is centred, and its last argument is 50 dp converted to pixels for this
            // screen's density.
            showDialog(layout, false, Gravity.CENTER,
                    WindowUtils.dip2px(AboutAct.this, 50));
        }
    }

    /**
     * Returns "" when no code is stored, so TextUtils.isEmpty covers both a missing entry and an
     * empty one.
     */
    private String getPromotionCode() {
        SharedPreferences data = getSharedPreferences("user_info", 0);
        return  data.getString("promotion_code","");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences userInfo=getSharedPreferences("user_info",0);
        // Missing entries become "", which the share branches treat as not logged in.
        inviteCode = userInfo.getString("promotion_code","");
    }
}
