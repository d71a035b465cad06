/*
 * Lets a signed-in user change the password, opening the login screen when UserUtils reports an
 * empty session id for LData.userInfo. A confirm tap copies the three inputs into fields, requires
 * all of them to be non-empty and the two new entries to be equal, and then doChangePassword posts
 * the old and new password with the login id and session id read from LData.userInfo. Result code
 * "0" closes the screen. Codes "-1" and "-2", a missing code and an unparseable response show a
 * message and leave the form open.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.ResultBean;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.HashMap;

import okhttp3.Call;

/**
 ** 修改密码
 */
public class ChangePassWordAct extends WBaseAct implements View.OnClickListener {

	private EditText old_password;// 原密码
	private EditText new_password;// 新密码
	private EditText new2_password;// 确认新密码
	private TextView confirm;// 确认

	/**
	 * These hold the last values read on confirm. doChangePassword reads oldPassword and
	 * newPassword from here instead of taking parameters, so it must run only after onClick has
	 * filled them.
	 */
	private String oldPassword;// 原密码
	private String newPassword;// 新密码
	private String new2Password;// 确认新密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_change_password, true);
		WTitleBar bar = getTitleBar();
		bar.setTitleText(R.string.change_password_title,
				WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
		bar.setLeftButton(R.drawable.back, this);
		initView();
		initdata();
	}

	private void initdata() {
		boolean rt = UserUtils.isEmptySid(LData.userInfo);
		if (rt) {
			startActivityForResult(new Intent(this, LoginAct.class),
					2007);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
			return;
		}
	}

	private void initView() {
		old_password = (EditText) this.findViewById(R.id.change_password_old);
		new_password = (EditText) this.findViewById(R.id.change_password_new);
		new2_password = (EditText) this.findViewById(R.id.change_password_new2);
		confirm=(TextView) this.findViewById(R.id.tv_change_password_confirm);
		setListener();
	}

	private void setListener() {
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case -1001:// 标题栏左侧返回按钮
			this.finish();
			break;
		case R.id.tv_change_password_confirm:
			// The fields are overwritten on every tap before validation, so a rejected attempt
			// still leaves its values here.
			oldPassword=old_password.getText().toString();
			newPassword=new_password.getText().toString();
			new2Password=new2_password.getText().toString();
			if(TextUtils.isEmpty(oldPassword)){
				ToastUtils.showShortToast(this, "请输入原始密码");
				return;
			}
			if(TextUtils.isEmpty(newPassword)){
				ToastUtils.showShortToast(this, "请输入新密码");
				return;
			}
			if(TextUtils.isEmpty(new2Password)){
				ToastUtils.showShortToast(this, "请确认密码");
				return;
			}
			// Only the two new entries are compared. new2Password is used just for this check and
			// is not sent.
			if(!newPassword.equals(new2Password)){
				ToastUtils.showShortToast(this, "两次新密码不一致，请重新输入");
				return;
			}
			doChangePassword();
			break;
		}
	}

	/**
	 * 修改密码请求
	 */
	private void doChangePassword() {

		// Repeats the session test from initdata right before the request, so an empty session id
		// sends the user to login instead of posting.
		if (UserUtils.isEmptySid(LData.userInfo)) {
			initdata();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("OldPsd", oldPassword);
		params.put("NewPsd", newPassword);
		params.put("loginid", LData.userInfo.getLoginid());
		params.put("sid", LData.userInfo.getSID());
		// Both callbacks close the progress bar, so it is dismissed whether the request succeeds
		// or fails.
		showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/modifyPasswd",
				params, this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call request, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(final String response) {
						closeProgressBar();
						// Any parsing or handling exception is caught and shown as the same
						// failure toast used for a missing result code.
						try {
							ResultBean result = JSON.parseObject(response,
									ResultBean.class);

							if (result != null && result.getResultCode() != null) {
								final String code = result.getResultCode();
								// On success nothing is stored locally and no activity result is
								// set; the screen simply closes.
								if ("0".equals(code)) {// 修改密码成功
									ToastUtils.showShortToast(ChangePassWordAct.this,
											"修改密码成功");
									ChangePassWordAct.this.finish();
								} else if ("-1".equals(code)) {// 旧密码错误
									ToastUtils.showShortToast(ChangePassWordAct.this,
											"旧密码错误，请重新输入");
								} else if ("-2".equals(code)) {// 修改密码失败
									ToastUtils.showShortToast(ChangePassWordAct.this,
											"修改密码失败");
								}

							} else {
								ToastUtils.showShortToast(ChangePassWordAct.this, "修改密码失败");
							}
						} catch (Exception e) {
							ToastUtils.showShortToast(ChangePassWordAct.this, "修改密码失败");
						}
					}
				});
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
