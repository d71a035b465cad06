/*
 * Lets the user turn off the gesture lock by first redrawing the stored pattern. onCreate reads
 * the saved pattern from SPUtils, and initView puts a GuestureLockView into the frame layout. A
 * matching draw stores an empty pattern and closes the screen, while a wrong draw shows a toast
 * and rebuilds the screen through refresh. The forgot link instead opens a dialog that wipes the
 * stored user data and pattern and sends the user to LoginAct.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.view.Drawl;
import com.zalvador.meteodata.view.GuestureLockView;
import com.zalvador.meteodata2.R;

/**
 * 关闭手势密码界面
 */
public class GestureLockCloseActivity extends Activity  {
	private TextView forgetpsw;
	/**
	 * Pattern read from SPUtils in onCreate. Each drawn code is compared against it, and it is
	 * read again whenever refresh rebuilds the screen.
	 */
	String gesture;
	Context context ;
	private GuestureLockView mGuestureLockView;
	private FrameLayout mFrameLayout;
	private TextView gesture_lock_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guesture_lock);
		context = this;
		 gesture = SPUtils.getInstance().getGesture(context);
		initView();
	}

	protected void initView() {
		this.mFrameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
		forgetpsw = (TextView) this.findViewById(R.id.gesture_lock_forgetpsd);
		gesture_lock_title = (TextView) this.findViewById(R.id.gesture_lock_title);
		gesture_lock_title.setText("请绘制原密码");
		mGuestureLockView = new GuestureLockView(this, new Drawl.GestureCallBack() {

			@Override
			public void checkedSuccess(String gesturecode) {
				// Only an exact string match disables the lock. The stored value becomes the empty
				// string, which GestureLockSettingAct treats as no pattern set and shows as off.
				if (gesture.equals(gesturecode)) {
					SPUtils.getInstance().rememberGesture(context, "");
					finish();
				} else {
					ToastUtils.showShortToast(context, "密码错误，请重新输入");
					// A wrong draw rebuilds the layout and a fresh lock view, so the user draws
					// again on a clean view.
					refresh();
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
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(GestureLockCloseActivity.this, LoginAct.class);
				intent.putExtra("flag", "gesture_to_login");
				// 清空用户信息
				SPUtils.getInstance().rememberUserInfo(context, "");
				SPUtils.getInstance().rememberUserID(context, "");
				SPUtils.getInstance().rememberUserFirstTime(context, "");
				SPUtils.getInstance().rememberUserPromotionCode(context, "");
				SPUtils.getInstance().rememberGesture(context, "");
				LData.userInfo = null; //手势密码登录时候，应该清掉内存已实例化的对象。
				GestureLockCloseActivity.this.startActivity(intent);
				// The login screen is started first, then the activities held by WActStack are
				// finished, and this one is finished as well.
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

	public void refresh() {
		// Calls onCreate again with no saved state, which inflates the layout again, reads the
		// stored pattern again and attaches a new lock view. The activity object itself stays the
		// same.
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
