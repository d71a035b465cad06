/*
 * Shows two regulation images as a menu; tapping one opens MeteoRegulationInfoAct with that
 * regulation's tag as the "tag" extra. The nested MeteoRegulationType enum is the shared registry
 * for both screens: each constant ties a tag to a display name and an image resource. The detail
 * screen turns the tag back into a constant with getType and also uses it to build the name of the
 * asset file it reads.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 规章制度
 */

public class MeteoRegulationAct extends WBaseAct implements View.OnClickListener {
    public static enum MeteoRegulationType {
        meteoRegulation01("meteo_regulation_01", "气象法", R.drawable.meteo_regulation_01),
        meteoRegulation02("meteo_regulation_02", "气象信息服务管理办法", R.drawable.meteo_regulation_02);

        /**
         * Lookup key passed between screens. It also forms the asset path data/<tag>.txt on the
         * detail screen, so it must match that file's name.
         */
        private String tag;
        private String name;
        private int imgResId;

        MeteoRegulationType(String tag, String name, int imgResId) {
            this.tag = tag;
            this.name = name;
            this.imgResId = imgResId;
        }

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public int getImgResId() {
            return imgResId;
        }

        /**
         * Linear scan over all constants. TextUtils.equals treats a null against a non-null value
         * as different, so a null or unknown tag yields null.
         */
        public static MeteoRegulationType getType(String tag) {
            for (MeteoRegulationType t : values()) {
                if (TextUtils.equals(t.getTag(), tag)) {
                    return t;
                }
            }
            return null;
        }
    }

    private WTitleBar mTitleBar;
    private ImageView mMeteoRegulation01;
    private ImageView mMeteoRegulation02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithT(R.layout.act_meteo_regulation, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.meteo_regulation, size, Color.WHITE);

        initView();
        initData();
    }

    private void initView() {
        mMeteoRegulation01 = (ImageView) findViewById(R.id.meteo_regulation_01);
        mMeteoRegulation01.setOnClickListener(this);

        mMeteoRegulation02 = (ImageView) findViewById(R.id.meteo_regulation_02);
        mMeteoRegulation02.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case -1001:
                finish();
                break;
            // Each image's view id is mapped to its constant here. Adding a regulation needs a new
            // constant, a new view with a click listener in initView, and a new case.
            case R.id.meteo_regulation_01:
                startActivity(new Intent(MeteoRegulationAct.this, MeteoRegulationInfoAct.class).putExtra("tag", MeteoRegulationType.meteoRegulation01.getTag()));
                break;
            case R.id.meteo_regulation_02:
                startActivity(new Intent(MeteoRegulationAct.this, MeteoRegulationInfoAct.class).putExtra("tag", MeteoRegulationType.meteoRegulation02.getTag()));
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
