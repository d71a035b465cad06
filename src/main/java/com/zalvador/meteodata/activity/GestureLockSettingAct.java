/*
 * Settings screen that shows whether a gesture lock is set and opens the screens that set, close
 * or reset it. onResume reads the stored pattern again each time the screen returns. That way the
 * toggle icon and the click decisions follow whatever the opened screen saved. An empty string
 * counts as no pattern.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/**
 * 手势密码
 */
public class GestureLockSettingAct extends WBaseAct implements View.OnClickListener {

	private LinearLayout ll_setting_safety;// 开关按钮
	private ImageView ibt_setting_safety; 

	/**
	 * Cached from SPUtils in onResume. onClick relies on this copy, so it reflects the state as of
	 * the last resume.
	 */
	private String gesture;
	private Button btn_setting_safety_reset;//重置密码按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_gesture_lock, true);
		WTitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.gesture_lock_title, WindowUtils.getDimensionSP(this, R.dimen.s20), 0xffffffff);
		titleBar.setLeftButton(R.drawable.back, this);
		initView();
		initdata();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
        gesture = SPUtils.getInstance().getGesture(this);
        if(TextUtils.isEmpty(gesture)){
            ibt_setting_safety.setImageResource(R.drawable.ibt_common);
        }else{
        	ibt_setting_safety.setImageResource(R.drawable.ibt_checked);
        }
	}
	
	private void initView() {
		ll_setting_safety = (LinearLayout) findViewById(R.id.ll_setting_safety);
		ibt_setting_safety = (ImageView) findViewById(R.id.ibt_setting_safety);
		btn_setting_safety_reset = (Button) findViewById(R.id.btn_setting_safety_reset);
		ll_setting_safety.setOnClickListener(this);
		btn_setting_safety_reset.setOnClickListener(this);
		
	}
	
	private void initdata() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_setting_safety:// 点击手势密码开关,设置手势密码或关闭手势密码
            // The icon is flipped before the target screen opens. If the user backs out without
            // changing anything, onResume restores the icon from the stored pattern.
            if(!TextUtils.isEmpty(gesture)){
            	ibt_setting_safety.setImageResource(R.drawable.ibt_common);
				PublicUtils.startActivity(this,GestureLockCloseActivity.class);
				}else{
					ibt_setting_safety.setImageResource(R.drawable.ibt_checked);
					Intent intent = new Intent(this, GestureLockActivity.class);
					intent.putExtra("tag", "setting_to_gesture");
					startActivity(intent);
				}
			break;
		case R.id.btn_setting_safety_reset://如果已经有手势密码，则在此点击重置此密码，否则提醒用户此密码为空，先设置手势密码
			// Reset needs an existing pattern, because GestureLockResetActivity starts by asking
			// for the old one.
			if(TextUtils.isEmpty(gesture)){
				ToastUtils.showShortToast(this, "请先设置手势密码");
			}else{
				PublicUtils.startActivity(this, GestureLockResetActivity.class);
			}
			break;
		case -1001://点击返回
			finish();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
