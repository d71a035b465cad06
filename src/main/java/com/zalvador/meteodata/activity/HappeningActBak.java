/*
 * Hosts a HappeningFra in the base activity's content container over the bg_happening background;
 * its navigation and click callbacks do nothing.
 */
package com.zalvador.meteodata.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvador.meteodata.frament.HappeningFra;
import com.zalvador.meteodata.view.WBottomBar;
import com.zalvador.meteodata2.R;

//实况数据
public class HappeningActBak extends WBaseAct implements WBottomBar.NavigationListener, View.OnClickListener {
    private HappeningFra happeningFra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewWithTLB();
        setMainViewBackground(R.drawable.bg_happening);

        initView();
        initData();

    }

    private void initData() {
        happeningFra = new HappeningFra();
        // replace swaps any fragment already in the container returned by getContent(); commit
        // applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(getContent().getId(), happeningFra).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initView() {
    }


    @Override
    public void navigationClick(int lastPosition, WBottomBar.Item item, Bundle extras) {
    }

    @Override
    public void onClick(View v) {

    }
}
