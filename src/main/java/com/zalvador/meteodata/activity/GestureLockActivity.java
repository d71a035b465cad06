/*
 * Gesture lock screen that either sets up a new gesture password or checks the stored one. With no
 * stored gesture, the first drawing is held in the static Constants.PASSWORD and a second drawing
 * must match it before it is saved; a mismatch clears it and setup starts over. With a stored
 * gesture, a match closes the screen and a miss rebuilds the view. Forgot-password clears stored
 * user data and opens login, and back either closes the screen or asks to exit every activity,
 * depending on the "tag" extra.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.view.Drawl;
import com.zalvador.meteodata.view.GuestureLockView;
import com.zalvador.meteodata2.R;

public class GestureLockActivity extends Activity {

	Context context;
	/**
	 * Stored gesture read in initView; an empty value means setup mode.
	 */
	String gesture;
	private GuestureLockView mGuestureLockView;
	private FrameLayout mFrameLayout;
	private TextView forgetpsw;
	private TextView gesture_lock_title;
	private RelativeLayout gesture_reset_tip;
	/**
	 * Intent extra; "setting_to_gesture" lets back simply close this screen.
	 */
	private String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guesture_lock);
		context=this;
		tag = getIntent().getStringExtra("tag");
		initView();
	}

	protected void initView() {
		gesture = SPUtils.getInstance().getGesture(context);
		mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
		forgetpsw = (TextView) findViewById(R.id.gesture_lock_forgetpsd);
		gesture_reset_tip = (RelativeLayout) findViewById(R.id.gesture_reset_tip);
		gesture_lock_title = (TextView) findViewById(R.id.gesture_lock_title);
		gesture_lock_title.setText("请绘制手势密码");
		mGuestureLockView = new GuestureLockView(context,
				new Drawl.GestureCallBack() {
			@Override
			public void checkedSuccess(String encode) {
						if(TextUtils.isEmpty(gesture)){
							// Constants.PASSWORD carries the first drawing between the two setup
							// steps, and onDestroy clears it because it is static.
							if(TextUtils.isEmpty(Constants.PASSWORD)){
								Constants.PASSWORD = encode;
								ToastUtils.showShortToast(context,  "请确认密码");
								// refresh reruns onCreate, which rebuilds the layout and resets
								// the title, so the confirm prompt is set afterwards on the new
								// title view.
								refresh();
								gesture_lock_title.setText("请确认手势密码");
							}else if(encode.equals(Constants.PASSWORD)){
								SPUtils.getInstance().rememberGesture(context, encode);
								ToastUtils.showShortToast(context,  "设置密码成功");
								finish();
								// 添加页面切换动画
								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
							}else{
								// A mismatch drops the first drawing so the next drawing starts
								// setup again; the view is not rebuilt here.
								Constants.PASSWORD = null;
								gesture_lock_title.setText("请绘制手势密码");
								ToastUtils.showShortToast(context,  "两次输入不一致，请重新输入");
							}
							gesture_reset_tip.setVisibility(View.GONE);
						}else{
							gesture_lock_title.setText("请绘制手势密码");
							// The drawing's encoded string must equal the stored value exactly.
							if(gesture.equals(encode)){
								finish();
								// 添加页面切换动画
								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
							}else{
								ToastUtils.showShortToast(context,  "密码错误，请重新输入");
								refresh();
							}
						}
			}

			@Override
			public void checkedFail() {
			}
		});
		mGuestureLockView.setParentView(mFrameLayout);
		forgetpsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDialog();
			}
		});

	}

	protected void resetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("忘记密码请重新登录，到账号安全中重新设置新密码");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(GestureLockActivity.this,LoginAct.class);
				intent.putExtra("flag", "gesture_to_login");
				// Clears the stored user info, id, first-time value, promotion code and gesture,
				// and the in-memory user, then opens login with flag "gesture_to_login" and asks
				// the activity stack to finish all activities.
				SPUtils.getInstance().rememberUserInfo(context, "");
				SPUtils.getInstance().rememberUserID(context, "");
				SPUtils.getInstance().rememberUserFirstTime(context, "");
				SPUtils.getInstance().rememberUserPromotionCode(context, "");
				SPUtils.getInstance().rememberGesture(context, "");
				LData.userInfo = null;
				startActivity(intent);
				WActStack.create().finishAllActivity();
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any half-finished setup drawing so a later visit starts from the first step.
		Constants.PASSWORD = null;
	}

	public void refresh() {
		// Calls onCreate directly with no saved state to rebuild this screen's content in place;
		// no new activity is started.
		GestureLockActivity.this.onCreate(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed in both cases: from settings it just closes, otherwise it asks
			// before finishing every activity.
			if("setting_to_gesture".equals(tag)){
				finish();
			}else{
				exitDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				WActStack.create().finishAllActivity();
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
