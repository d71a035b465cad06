/*
 * Changes the gesture pattern in three draws: the old pattern, a new one, and the new one again.
 * The stored pattern is read in onCreate. The isreset flag switches the lock callback from
 * checking the old pattern to collecting the new one, and the static Constants.PASSWORD holds the
 * first new draw until it is confirmed. A confirmed match is saved through SPUtils and the screen
 * closes. The forgot link shows the same logout dialog as the close screen: it wipes stored user
 * data and opens LoginAct.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.view.Drawl;
import com.zalvador.meteodata.view.GuestureLockView;
import com.zalvador.meteodata2.R;

/**
 * 重置密码界面
 */

public class GestureLockResetActivity extends Activity  {
	private TextView forgetpsw;
	String gesture;
	Context context ;
	private GuestureLockView mGuestureLockView;
	private FrameLayout mFrameLayout;
	private TextView gesture_lock_title;
	/**
	 * Set once the old pattern is verified. refresh does not reset it, because field initializers
	 * run only when the activity object is built, so later draws stay in the new-pattern phase.
	 */
	private boolean isreset = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guesture_lock);
		context= this;
		gesture = SPUtils.getInstance().getGesture(context);
		initView();
	}

	protected void initView() {
		this.mFrameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
		forgetpsw =(TextView) this.findViewById(R.id.gesture_lock_forgetpsd);
		gesture_lock_title =(TextView) this.findViewById(R.id.gesture_lock_title);
		gesture_lock_title.setText("请绘制原密码");
		mGuestureLockView= new GuestureLockView(this, new Drawl.GestureCallBack() {
					
					@Override
					public void checkedSuccess(String gesturecode) {
						if (isreset) {
							// An empty PASSWORD means this is the first draw of the new pattern;
							// otherwise it is the confirming draw. Example: drawing A stores A and
							// asks for confirmation; drawing A again saves it, while drawing B
							// clears PASSWORD and starts the new pattern over.
							if (!TextUtils.isEmpty(Constants.PASSWORD)) {
								if (gesturecode.equals(Constants.PASSWORD)) {
									//重新设置密码
									SPUtils.getInstance().rememberGesture(context, gesturecode);
									finish();
									ToastUtils.showShortToast(context, "重置密码成功");
								} else {
									// Clearing the pending pattern sends the next draw back to the
									// first-draw branch. The lock view is not rebuilt here.
									Constants.PASSWORD = null;
									gesture_lock_title.setText("请绘制新密码");
									ToastUtils.showShortToast(context, "两次输入不一致，请重新输入");
								}
							} else {
								gesture_lock_title.setText("请确认密码");
								Constants.PASSWORD = gesturecode;
								ToastUtils.showShortToast(context, "请确认密码");
							}
						}else{
							if (gesture.equals(gesturecode)) {
								ToastUtils.showShortToast(context, "请输入新密码");
								isreset = true;
								// refresh runs initView again, which sets the title back to the
								// old-pattern prompt, so the new-pattern title must be set after
								// it.
								refresh();
								gesture_lock_title.setText("请绘制新密码");
								
								
							} else {
								ToastUtils.showShortToast(context, "密码错误，请重新输入");
								refresh();
							}
						}
						
					}
					
					@Override
					public void checkedFail() {
						
					}
					
			
		}) ;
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
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(GestureLockResetActivity.this, LoginAct.class);
				intent.putExtra("flag", "gesture_to_login");
				// 清空用户信息
				SPUtils.getInstance().rememberUserInfo(GestureLockResetActivity.this, "");
				SPUtils.getInstance().rememberUserID(GestureLockResetActivity.this, "");
				SPUtils.getInstance().rememberUserFirstTime(GestureLockResetActivity.this, "");
				SPUtils.getInstance().rememberUserPromotionCode(GestureLockResetActivity.this, "");
				SPUtils.getInstance().rememberGesture(GestureLockResetActivity.this, "");
				LData.userInfo = null; //手势密码登录时候，应该清掉内存已实例化的对象。
				GestureLockResetActivity.this.startActivity(intent);
				WActStack.create().finishAllActivity();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Constants.PASSWORD is static and so lives beyond this activity. It is cleared here so
		// that a half-entered new pattern does not carry into the next reset.
		Constants.PASSWORD = null;
	}
	public void refresh (){
		// Runs onCreate again without saved state to rebuild the layout and lock view. Both
		// isreset and Constants.PASSWORD keep their values.
		this.onCreate(null);
	};
	

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
