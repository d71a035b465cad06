/*
 * Shows the regulation picked on the previous screen. The "tag" extra is resolved to a
 * MeteoRegulationType, which supplies the title, the header image and the asset file whose HTML
 * fills the text view. The title is set in initData rather than in onCreate because it depends on
 * that extra, and initView must run first so the views are ready.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.meteodata.html.CImageGetter;
import com.zalvador.meteodata.html.CTagHandler;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 规章制度信息界面
 */

public class MeteoRegulationInfoAct extends WBaseAct implements View.OnClickListener {
    private WTitleBar mTitleBar;
    private ImageView mMeteoRegulationImg;
    private TextView mMeteoRegulationText;
    private MeteoRegulationAct.MeteoRegulationType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_meteo_regulation_info, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);

        initView();
        initData();
    }

    private void initView() {
        mMeteoRegulationImg = (ImageView) findViewById(R.id.meteo_regulation_img);
        mMeteoRegulationText = (TextView) findViewById(R.id.meteo_regulation_text);
    }

    private void initData() {
        Intent intent = getIntent();
        String tag = intent.getStringExtra("tag");
        // The tag must be one of the enum's tags; getType returns null for anything else.
        type = MeteoRegulationAct.MeteoRegulationType.getType(tag);

        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(type.getName(), size, Color.WHITE);

        mMeteoRegulationImg.setImageResource(type.getImgResId());

        // A tag of meteo_regulation_01 gives the path data/meteo_regulation_01.txt. CImageGetter
        // and CTagHandler are handed to Html.fromHtml as its image getter and its handler for tags
        // it does not know itself.
        String htmlStr = FileUtil.getAssetStr(getResources(), "data/" + type.getTag() + ".txt");
        Spanned text = Html.fromHtml(htmlStr, new CImageGetter(this, getResources(), mMeteoRegulationText), new CTagHandler());
        mMeteoRegulationText.setText(text);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
