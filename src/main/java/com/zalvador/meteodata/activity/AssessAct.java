/*
 * Collects a rating for the data item named by the "dataCode" extra and posts it to the server.
 * The rating has a 1–5 star score, optional preset praise tags and free text. Stars are kept in
 * star and drawn by setStar; the tags are TextViews built from arr, and each view's selected flag
 * is the only record of whether it was chosen. On confirm, the chosen tags are joined into
 * fluidContent and put in front of the typed text, the input is checked, and DoDadaSugesst sends
 * it with the logged-in user's ids and reacts to the returned result code.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.ResultBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.FluidLayout;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * desc : 资料评估
 */

public class AssessAct extends WBaseAct implements View.OnClickListener {

    private ImageView star1, star2, star3, star4, star5;
    private TextView confirm;
    private EditText et_suggest;
    private FluidLayout fluidLayout;
    /**
     * The order matters: GetFluidLayoutContent maps viewList index i back to arr[i], so both lists
     * must stay aligned.
     */
    private String[] arr = {"数据丰富准确", "数据真实可靠", "数据种类多", "下载方便快捷", "强烈推荐", "非常满意", "操作便捷"};

    private ArrayList<TextView> viewList = new ArrayList<>();
    private String chnName;             //资料名称
    private String dataCode;            //资料编码
    /**
     * 0 means no star was tapped yet, and confirm refuses to submit in that case.
     */
    private int star = 0;               //星数
    /**
     * Rebuilt from scratch on every confirm by GetFluidLayoutContent.
     */
    private String fluidContent = "";
    /**
     * Holds the five stars in order, so index i is star i+1 when setStar fills them.
     */
    private ArrayList<ImageView> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_assess, true);

        WTitleBar titleBar = getTitleBar();
        int textSize = WindowUtils.getDimensionSP(AssessAct.this, R.dimen.s20);
        titleBar.setTitleText(R.string.assess_title, textSize, Color.WHITE);
        titleBar.setLeftButton(R.drawable.back, this);

        Intent intent = getIntent();
        chnName = intent.getStringExtra("chnName");
        dataCode = intent.getStringExtra("dataCode");

        initView();
        // Must run after initView, because initdata adds the tags to fluidLayout, which initView
        // looks up.
        initdata();
    }

    //初始化数据
    private void initdata() {
        for (String str : arr) {
            TextView textView = new TextView(this);
            // Margins and padding below are raw pixel values, not dp, so tag spacing varies with
            // screen density.
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 10;
            params.leftMargin = 10;
            params.bottomMargin = 10;
            params.topMargin = 10;
            textView.setPadding(13, 8, 13, 8);
            textView.setText(str);
            // Starts unselected; the click handler below flips this flag, and submission reads it.
            textView.setSelected(false);
            textView.setLayoutParams(params);
            textView.setTextColor(getResources().getColor(R.color.color_common_text_h3));
            textView.setBackground(getResources().getDrawable(R.drawable.shape_circle_background));
            fluidLayout.addView(textView);
            viewList.add(textView);
        }
        // Listeners can only be attached once viewList has been filled by the loop above.
        initEvent();

    }

    //初始化事件
    private void initEvent() {
        for (final TextView view : viewList) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the tag: orange when selected, grey text again when
                    // deselected.
                    if (!view.isSelected()) {
                        view.setTextColor(getResources().getColor(R.color.color_alarm_orange));
                        view.setBackgroundResource(R.drawable.shape_background_orange);
                        view.setSelected(true);
                    } else {
                        view.setTextColor(getResources().getColor(R.color.color_common_text_h3));
                        view.setBackgroundResource(R.drawable.shape_default_background);
                        view.setSelected(false);
                    }
                }
            });
        }
    }

    //初始化视图控件
    private void initView() {

        star1 = (ImageView) findViewById(R.id.iv_assess_star1);
        star2 = (ImageView) findViewById(R.id.iv_assess_star2);
        star3 = (ImageView) findViewById(R.id.iv_assess_star3);
        star4 = (ImageView) findViewById(R.id.iv_assess_star4);
        star5 = (ImageView) findViewById(R.id.iv_assess_star5);
        confirm = (TextView) findViewById(R.id.tv_assess_confirm);
        et_suggest = (EditText) findViewById(R.id.et_assess_suggest);
        fluidLayout = (FluidLayout) findViewById(R.id.assess_fluidlayout);

        list.add(star1);
        list.add(star2);
        list.add(star3);
        list.add(star4);
        list.add(star5);
        // Registers this activity for the stars and the confirm button; it must come after the
        // views are found.
        setListener();
    }

    //设置监听
    private void setListener() {
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_assess_star1:
                star =  1;
                setStar(1);
                break;
            case R.id.iv_assess_star2:
                star =  2;
                setStar(2);
                break;
            case R.id.iv_assess_star3:
                star = 3;
                setStar(3);
                break;
            case R.id.iv_assess_star4:
                star = 4;
                setStar(4);
                break;
            case R.id.iv_assess_star5:
                star = 5;
                setStar(5);
                break;
            case R.id.tv_assess_confirm:
                GetFluidLayoutContent();
                // Tags come first, each followed by a comma. For example, selecting the first and
                // fifth tags and typing "good" gives "数据丰富准确,强烈推荐,good".
                String suggestContent = fluidContent + et_suggest.getText().toString();
                // The star check runs before the text check, so a submission missing both only
                // reports the missing score.
                if(star == 0){
                    ToastUtils.showShortToast(AssessAct.this,"请给资料打分");
                    return;
                }
                // This is empty only when no tag is selected and nothing was typed.
                if (TextUtils.isEmpty(suggestContent)){
                    ToastUtils.showShortToast(AssessAct.this,"请输入评价");
                    return;
                }
                DoDadaSugesst(suggestContent);
                break;
            case -1001:
                finish();
                break;
        }
    }

    //设置星
    private void setStar(int num) {
        // Lights every star whose index is below num, e.g. num 3 fills indexes 0–2 and clears 3
        // and 4.
        for (int i = 0; i < 5; i++) {
            if (num > i) {
                list.get(i).setBackgroundResource(R.drawable.assess_star_sel);
            } else {
                list.get(i).setBackgroundResource(R.drawable.assess_star_nor);
            }
        }
    }

    //获取流式布局的内容
    private void GetFluidLayoutContent() {
        // Cleared first, so a second confirm after a failed post does not repeat the tags.
        fluidContent = "";
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).isSelected()) {
                fluidContent = fluidContent + arr[i] + ",";
            }
        }
    }

    //提交评价
    private void DoDadaSugesst(String suggestContent) {
        Map<String, String> params = new HashMap<>();
        params.put("star", String.valueOf(star));
        if (!TextUtils.isEmpty(suggestContent)) {
            params.put("suggest", suggestContent);
        }
        params.put("dataCode", dataCode);
        // Requires LData.userInfo to be set, i.e. the user must have logged in before reaching
        // this screen.
        params.put("loginid", LData.userInfo.getLoginid());
        params.put("sid", LData.userInfo.getSID());
        // Both callbacks close the progress bar before doing anything else.
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/dataSuggest", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                ToastUtils.showShortToast(AssessAct.this, "评价失败");
            }

            @Override
            public void onResponse (String response) {
                closeProgressBar();
                ResultBean result;
                try {
                    // Parse errors fall through to the catch below and are reported as a failed
                    // rating.
                    result = JSON.parseObject(response, ResultBean.class);
                    if (result == null || result.getResultCode() == null) {
                        ToastUtils.showShortToast(AssessAct.this, "评价失败");
                        return;
                    }
                    String code = result.getResultCode();
                    // "0" means success and closes the screen, "-1" means the session expired and
                    // opens the login screen, and any other code is shown as a failure.
                    if ("0".equals(code)) {
                        ToastUtils.showShortToast(AssessAct.this, "评价成功");
                        finish();
                    } else if ("-1".equals(code)) {
                        ToastUtils.showShortToast(AssessAct.this, "您的身份已过期，请重新登录");
                        startActivity(new Intent(AssessAct.this, LoginAct.class));
                    } else {
                        ToastUtils.showShortToast(AssessAct.this, "评价失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(AssessAct.this, "评价失败");
                    return;
                }
            }
        });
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
