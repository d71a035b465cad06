/*
 * Lets the user pick a city, either by tapping a preset button or by typing a name and pressing
 * the search button, and returns it to the calling activity. Both paths put the name in the
 * "hotcity" extra, set result code GET_HOT_CITY_OK and finish. setRotStation builds the buttons
 * from the parallel arrays Constants.ROT_STATION_ID and Constants.ROT_STATION and lays them out
 * three per row. The TextWatcher methods are registered on the search field and have empty bodies.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 热门城市页面
 */

public class HotCityAct extends WBaseAct implements  View.OnClickListener, TextWatcher {


    /**
     * Result code set on every successful pick, for the caller to check.
     */
    public static final int GET_HOT_CITY_OK = 101;

    /**
     * mCityRotLL1 to mCityRotLL3 are the rows that receive the preset city buttons.
     */
    private LinearLayout mCityRotLL1, mCityRotLL2, mCityRotLL3, mCityRotLL;


    /**
     * mCitySearchET and city_search_et are both looked up from R.id.city_search_et. The first
     * carries the text listener and the second is read when search is pressed.
     */
    private EditText mCitySearchET;
    //热门城市查询
    private TextView search_city_done;
    private EditText city_search_et;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_hot_city, false);
        setMainViewBackground(R.drawable.bg);
        WTitleBar tb = getTitleBar();
        tb.setTitleText("热门城市", WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
        tb.setLeftButton(R.drawable.back, this);
        initView();

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Applies a translucent status bar after the base class has done its own status bar setup.
        StatusBarUtil.setTranslucent(this);
    }


    private void initView() {
        mCitySearchET = (EditText) findViewById(R.id.city_search_et);
        this.mCitySearchET.addTextChangedListener(this);

        mCityRotLL = (LinearLayout) findViewById(R.id.city_rot_ll);
        mCityRotLL1 = (LinearLayout) findViewById(R.id.city_rot_ll1);
        mCityRotLL2 = (LinearLayout) findViewById(R.id.city_rot_ll2);
        mCityRotLL3 = (LinearLayout) findViewById(R.id.city_rot_ll3);

        search_city_done = (TextView) findViewById(R.id.search_city_done);
        city_search_et = (EditText) findViewById(R.id.city_search_et);

        setRotStation();
        search_city_done.setOnClickListener(this);

    }

    private void setRotStation() {
        LinearLayout.LayoutParams rot_params;
        // Index i decides both the row (0 to 2, 3 to 5, 6 and up) and the margins. Each button
        // gets zero width and weight 1, so the buttons in a row share its width evenly.
        for (int i = 0; i < Constants.ROT_STATION_ID.length; i++) {
            final Button button = new Button(this);
            // The station id is stored as the tag, but the click handler returns only the
            // displayed text.
            button.setTag(Constants.ROT_STATION_ID[i]);
            // Each ROT_STATION entry needs at least one '-', otherwise split()[1] throws
            // ArrayIndexOutOfBoundsException. The text between the first and second dash is shown;
            // for "x-y", the button reads "y".
            button.setText(Constants.ROT_STATION[i].split("-")[1]);
            button.setTextColor(Color.parseColor("#333333"));
            button.setTextSize(WindowUtils.getDimensionSP(this, R.dimen.s14));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("hotcity", button.getText().toString());
                    setResult(GET_HOT_CITY_OK, intent);
                    finish();
                }
            });
            rot_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Buttons that start a row (0, 3, 6) get the wider x15 left margin, and those that end
            // one (2, 5, 8) get an x15 right margin. Inner gaps use x10, so the outer padding is
            // the same on both sides.
            if (i == 0 || i==3 || i==6) {
                rot_params.leftMargin = (int) getResources().getDimension(R.dimen.x15);
            } else {
                rot_params.leftMargin = (int) getResources().getDimension(R.dimen.x10);
            }
            if (i == 2 || i==5 || i==8) {
                rot_params.rightMargin = (int) getResources().getDimension(R.dimen.x15);
            }
            rot_params.weight = 1.0f;
            // Any index from 6 upward lands in the third row.
            if (i < 3) {
                mCityRotLL1.addView(button, rot_params);
            } else if (i < 6) {
                mCityRotLL2.addView(button, rot_params);
            } else {
                mCityRotLL3.addView(button, rot_params);
            }
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case -1001:
                finish();
                // Plays a slide-out-to-the-right animation for the closing activity.
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;

            case R.id.search_city_done:
                String cityname=city_search_et.getText().toString();
                // Empty text shows a prompt toast and keeps the activity open. Any non-empty text
                // is returned exactly as typed.
                if (TextUtils.isEmpty(cityname)){
                    ToastUtils.showShortToast(HotCityAct.this,"请输入您要查看的城市名称");
                }else {
                    Intent intent1=new Intent();
                    intent1.putExtra("hotcity",cityname);
                    setResult(GET_HOT_CITY_OK, intent1);
                    finish();
                }
                break;


        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
