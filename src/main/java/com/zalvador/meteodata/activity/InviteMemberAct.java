/*
 * Shows the user's invite code, a banner image and a two-item grid for sharing an invite link.
 * onResume reads the code from the "user_info" preferences into inviteCode. The grid handler and
 * the share-dialog cases in onClick need that code and open LoginAct when it is empty. initData
 * loads the banner on a background thread with Glide, then on the UI thread sizes the ImageView to
 * screen width while keeping the image's aspect ratio. The -1002 case in onClick runs showShare,
 * which reads the same preference into promotionCode before inflating a share dialog whose buttons
 * route back to onClick.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.adapter.HomeTypeAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.share.ShareWeChart;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * "我的邀请"(推广码)页面
 */
public class InviteMemberAct extends WBaseAct implements View.OnClickListener {
    //私密邀请码
    String inviteCode;
    /**
     * Banner view; its layout params are replaced once the bitmap arrives.
     */
    ImageView iv_bg;
    GridView inviteGrid;
    HomeTypeAdapter curAdapter;

    /**
     * Grid labels, filled in the constructor. The item handler switches on these exact strings, so
     * both places must change together.
     */
    ArrayList<String> inviteList = new ArrayList<>();

    private TextView tv_invitecode;

    /**
     * Banner size in pixels: the width is the screen width and the height is scaled from the
     * bitmap.
     */
    int mwidth;
    int mheight;

    public InviteMemberAct() {
        inviteList.add("微信好友");
        inviteList.add("朋友圈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_invite, true);
        WTitleBar tb = getTitleBar();
        tb.setTitleText(R.string.myself_invite, WindowUtils.getDimensionSP
                (this, R.dimen.s20), Color.WHITE);
        tb.setLeftButton(R.drawable.back, this);
        initView();
        // initData declares IOException, which is caught here and only printed.
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        inviteGrid = (GridView) findViewById(R.id.gv_home_type_custom);
        tv_invitecode = (TextView) findViewById(R.id.tv_invitecode);


    }

    /**
     * Banner source, passed through OkHttpUtils.serverUrl before it is loaded.
     */
    String url = "http://image.data.cma.cn/mobile/image/invite.png";

    public void initData() throws IOException {


        // Glide's get() blocks until the bitmap is ready, so the load runs on a separate thread
        // and the result is posted to the UI thread.
        new Thread(new Runnable() {
            private Bitmap bitmap;

            @Override
            public void run() {

                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Requests a 500 by 500 center-cropped bitmap. On interruption or a load
                        // failure, bitmap stays null and the UI step returns early.
                        bitmap = Glide.with(InviteMemberAct.this).load(OkHttpUtils.serverUrl(url)).asBitmap().centerCrop().into(500, 500).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //图片加载失败时不调整布局
                            if (bitmap == null) {
                                return;
                            }

                            //设置图片的高度
                            mwidth = ApplicationContext.screenWidth;
                            // Keeps the aspect ratio at full screen width. The multiplication
                            // comes first so integer division loses little. Example: a 500 by 250
                            // bitmap on a 1080-pixel screen gives 250 * 1080 / 500 = 540.
                            mheight = bitmap.getHeight() * mwidth / bitmap.getWidth();

                            iv_bg.setPadding(0, 0, 0, 0);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                    (RelativeLayout.LayoutParams.MATCH_PARENT, mheight);
                            // 0 dp converts to 0 px, so all three margins are zero.
                            layoutParams.topMargin = (int) DisplayUtils.dip2px(InviteMemberAct.this, 0);
                            layoutParams.rightMargin = (int) DisplayUtils.dip2px(InviteMemberAct.this, 0);
                            layoutParams.leftMargin = (int) DisplayUtils.dip2px(InviteMemberAct.this, 0);
                            iv_bg.setLayoutParams(layoutParams);

                            iv_bg.setImageBitmap(bitmap);
                        }
                    });
                }

            }
        }).start();


        // The grid is set up at once on the calling thread, without waiting for the banner.
        curAdapter = new HomeTypeAdapter(this, inviteList);

        inviteGrid.setAdapter(curAdapter);

        inviteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Only the two labels added in the constructor have cases; any other label does
                // nothing.
                String curType = curAdapter.getItem(position);

                switch (curType) {
                    case "微信好友":
                        // inviteCode comes from onResume; when it is empty, the user is sent to
                        // LoginAct instead of sharing.
                        if (!TextUtils.isEmpty(inviteCode)) {
                            // A new ShareWeChart is built for each share.
                            initWeChart();

                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable
                                    .app_icon);

                            String description = "邀请码" + inviteCode;


                            // The first branch uses a fixed title with the code only in the
                            // description and passes false. The second branch uses the same text
                            // for title and description and passes true.
                            weChart.shareWXWebpage("中国气象数据网", description, "http://m"
                                    + ".data.cma.cn/app/Rest/downLoad", thumb, false);
                            closeDialog();

                        } else {

                            Intent intent = new Intent(InviteMemberAct.this, LoginAct.class);
                            startActivity(intent);

                        }
                        break;
                    case "朋友圈":
                        if (!TextUtils.isEmpty(inviteCode)) {
                            initWeChart();

                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable
                                    .app_icon);

                            String description = "中国气象数据网" + "(邀请码" + inviteCode + ")";


                            weChart.shareWXWebpage(description, description, "http://m"
                                    + ".data.cma.cn/app/Rest/downLoad", thumb, true);
                            closeDialog();

                        } else {

                            Intent intent = new Intent(InviteMemberAct.this, LoginAct.class);
                            startActivity(intent);

                        }


                        break;
                }


            }
        });
    }

    /**
     * Filled only when showShare runs, read from the same preference key as inviteCode.
     */
    private String promotionCode;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // -1001 closes the activity with a slide-out animation; -1002 opens the share dialog.
            case -1001:

                //退出当前页面
                finish();

                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);

                break;

            case -1002:

                showShare();

                break;


            // The we_chart and peng_you_quan cases come from the dialog that showShare inflates
            // and follow the same steps as the grid's two labels.
            case R.id.we_chart:

                if (!TextUtils.isEmpty(inviteCode)) {
                    initWeChart();

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable
                            .app_icon);

                    String description = "邀请码" + inviteCode;


                    weChart.shareWXWebpage("中国气象数据网", description, "http://m"
                            + ".data.cma.cn/app/Rest/downLoad", thumb, false);
                    closeDialog();

                } else {
                    Intent intent = new Intent(this, LoginAct.class);
                    startActivity(intent);
                }


                break;
            case R.id.peng_you_quan:

                if (!TextUtils.isEmpty(inviteCode)) {
                    initWeChart();

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable
                            .app_icon);

                    String description = "中国气象数据网" + "(邀请码" + inviteCode + ")";


                    weChart.shareWXWebpage(description, description, "http://m"
                            + ".data.cma.cn/app/Rest/downLoad", thumb, true);
                    closeDialog();

                } else {
                    Intent intent = new Intent(this, LoginAct.class);
                    startActivity(intent);
                }


                break;
        }

    }

    /**
     * Views of the share dialog, reassigned each time showShare inflates it.
     */
    private LinearLayout mWeChart;
    private LinearLayout mPengYouQuan;
    private LinearLayout mWeiBo;
    private String desc;

    private ShareWeChart weChart;

    /**
     * 初始化分享的
     */
    private void initWeChart() {
        weChart = new ShareWeChart(InviteMemberAct.this);

    }

    /**
     * Reads the code afresh. With none stored, it opens LoginAct with a slide-in animation.
     * Otherwise it inflates the share layout, makes this activity the click listener of its three
     * options, and shows the dialog centered, passing 50 dp converted to pixels.
     */
    public void showShare() {
        //获取邀请码
        promotionCode = getPromotionCode();

        if (TextUtils.isEmpty(promotionCode)) {
            Intent intent = new Intent(this, LoginAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);


        } else {

            desc = "邀请码:" + promotionCode;

            View view = LayoutInflater.from(this).inflate(R.layout.share, null);
            mWeChart = (LinearLayout) view.findViewById(R.id.we_chart);
            mWeChart.setOnClickListener(this);

            mPengYouQuan = (LinearLayout) view.findViewById(R.id.peng_you_quan);
            mPengYouQuan.setOnClickListener(this);

            mWeiBo = (LinearLayout) view.findViewById(R.id.wei_bo);
            mWeiBo.setOnClickListener(this);

            showDialog(view, false, Gravity.CENTER, WindowUtils.dip2px(this, 50));

        }

    }


    private String getPromotionCode() {


        // Private "user_info" preferences. A missing "promotion_code" yields "", which callers
        // treat as a reason to open LoginAct.
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String code = sp.getString("promotion_code", "");


        return code;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Read again on every resume, so a code stored while another activity was in front is
        // shown on return.
        inviteCode = sp.getString("promotion_code", "");

        tv_invitecode.setText("您的邀请码:" + inviteCode);

    }
}
