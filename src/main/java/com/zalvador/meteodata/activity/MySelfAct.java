/*
 * Hosts one MySelfFra in the base activity's content container with the title bar hidden, and
 * relays activity results to it.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvador.meteodata.frament.MySelfFra;
import com.zalvador.meteodata2.R;

/**
 * 我的中心
 * 头像，版本，用户支持配置，订单，购物车，收藏，退出登录，反馈，关于
 * The centre itself is MySelfFra (MainAct's tab 4); this screen hosts it where the code opens it alone.
 */
public class MySelfAct extends WBaseAct {

	private MySelfFra mySelfFra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithTLB();
		hideTitleBar();
		setMainViewBackground(R.color.bg_regist_color);

		// After recreation the fragment manager has already restored the fragment into the
		// container, so it is looked up instead of added again, which would stack a duplicate.
		if (savedInstanceState != null) {
			mySelfFra = (MySelfFra) getSupportFragmentManager().findFragmentById(getContent().getId());
		}
		if (mySelfFra == null) {
			mySelfFra = new MySelfFra();
			getSupportFragmentManager().beginTransaction().add(getContent().getId(), mySelfFra).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onCreate always assigns mySelfFra, so every result reaches the fragment.
		mySelfFra.onActivityResult(requestCode, resultCode, data);
	}
}
