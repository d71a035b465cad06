/*
 * Opens the account-security screen with two rows, one for changing the password and one for the
 * gesture-lock settings. Every click, including the title bar's back button, goes through the
 * single onClick switch. That switch finishes the screen or starts the matching settings activity
 * with a slide-in animation.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 用户安全管理界面：用于当前用户的安全管理，比如：手势密码的设置，密码的更改等
 */
public class UserAccountSafty extends WBaseAct implements View.OnClickListener {

	private RelativeLayout change_psd;
	private RelativeLayout gesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_user_account_safty, true);
		setMainViewBackground(R.drawable.bg);

		WTitleBar titleBar = getTitleBar();

		titleBar.setTitleText(R.string.user_account_safty_title,
				WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
		titleBar.setLeftButton(R.drawable.back, this);
		initView();
		initdata();
	}

	private void initView() {
		change_psd = (RelativeLayout) findViewById(R.id.user_account_safty_change_psd);
		gesture = (RelativeLayout) findViewById(R.id.user_account_safty_gesture);

		// Both rows and the title bar's left button share this activity's onClick.
		change_psd.setOnClickListener(this);
		gesture.setOnClickListener(this);
	}

	private void initdata() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// title bar's left button
		case -1001:
			finish();
			break;
		case R.id.user_account_safty_change_psd:
			startActivity(new Intent(this, ChangePassWordAct.class));
			// Called right after startActivity, so the opened screen enters with slide_in_right
			// while this one uses slide_null.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
			break;
		case R.id.user_account_safty_gesture:
			startActivity(new Intent(this, GestureLockSettingAct.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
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
