/*
 * Lets a signed-in user change the account email. onCreate builds the titled screen, wires the
 * confirm button and opens the login screen when UserUtils reports an empty session id for
 * LData.userInfo. A confirm tap checks that the password and the new address are non-empty and
 * that the address passes checkEmail, then doChangeEmail posts both with the login id and session
 * id taken from LData.userInfo. On result code "0" the returned user info replaces LData.userInfo
 * and is saved as JSON, and the new address is handed back to the caller before the screen closes;
 * codes "-1" to "-4" only show a message.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.ChangeEmailResultBean;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 ** 修改邮箱
 */
public class ChangeEmailAct extends WBaseAct implements View.OnClickListener {

	private EditText password;//密码
	private EditText email;//邮箱
	private TextView confirm;//确认
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_change_email, true);
		setMainViewBackground(R.drawable.bg);
		WTitleBar bar = getTitleBar();
		bar.setTitleText(R.string.change_email_title,
				WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
		bar.setLeftButton(R.drawable.back, this);
		initView();
		initdata();
	}

	/**
	 * Runs once after setup and again from doChangeEmail when the user object is gone; it starts
	 * login for a result with a slide-in animation, and otherwise returns without doing anything.
	 */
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
		email = (EditText) this.findViewById(R.id.change_email_new);
		password = (EditText) this.findViewById(R.id.change_email_psd);
		confirm=(TextView) this.findViewById(R.id.tv_change_email_confirm);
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
		case R.id.tv_change_email_confirm:
			// The order of checks decides which single message the user sees: empty password, then
			// empty email, then format. Each failure returns before any request is made.
			String pwd = password.getText().toString();
			final String mail = email.getText().toString();
			if(TextUtils.isEmpty(pwd)){
				ToastUtils.showShortToast(this, "请输入密码");
				return;
			}
			if(TextUtils.isEmpty(mail)){
				ToastUtils.showShortToast(this, "请输入新邮箱");
				return;
			}
			if(!checkEmail(mail)){
				ToastUtils.showShortToast(this, "用户名需填写有效邮箱");
				return;
			}
			doChangeEmail(pwd,mail);
			break;
		}
	}
	private static boolean checkEmail(String email) {
		if (Pattern
				.compile(
						"^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
				.matcher(email).matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 修改邮箱请求
	 */
	private void doChangeEmail(String pwd,final String mail) {

		// Guards the getLoginid and getSID calls below, so a null user is sent back to login
		// instead of causing a post.
		if (LData.userInfo == null) {
			initdata();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("psd", pwd);
		params.put("email", mail);
		params.put("loginid", LData.userInfo.getLoginid());
		params.put("sid", LData.userInfo.getSID());
		// Both callbacks close the progress bar, so it is dismissed whether the request succeeds
		// or fails.
		showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/modifyEmail",
				params, this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call request, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(final String response) {
						closeProgressBar();
						// Any parsing or handling exception is caught and reported with the same
						// failure toast as a missing result code.
						try {
							ChangeEmailResultBean result = JSON.parseObject(response,
									ChangeEmailResultBean.class);

							if (result != null && result.getResultCode() != null) {
								final String code = result.getResultCode();
								if ("0".equals(code)) {// 修改邮箱成功
									ToastUtils.showShortToast(ChangeEmailAct.this,
											"修改邮箱成功");
									// 更新用户信息并进行持久化
									LData.userInfo = result.getContent();
									// This serializes LData.userInfo, so it must run after the
									// assignment above to persist the new content rather than the
									// previous user.
									SPUtils.getInstance().rememberUserInfo(ChangeEmailAct.this,
											JSON.toJSONString(LData.userInfo));
									// The caller gets the new address under the key "email" with
									// RESULT_OK, and finish() then returns control to it.
									Intent in = new Intent();
									in.putExtra("email", mail);
									ChangeEmailAct.this.setResult(Activity.RESULT_OK,in);
									ChangeEmailAct.this.finish();
								} else if ("-1".equals(code)) {// 密码错误
									ToastUtils.showShortToast(ChangeEmailAct.this,
											"密码错误，请重新输入");
								}else if ("-2".equals(code)) {// 该邮箱已存在，请重新输入
									ToastUtils.showShortToast(ChangeEmailAct.this,
											"该邮箱已存在，请重新输入");
								}else if ("-3".equals(code)) {// 邮箱格式不正确！
									ToastUtils.showShortToast(ChangeEmailAct.this, "邮箱格式不正确！");
								} else if ("-4".equals(code)) {// 邮箱修改失败
									ToastUtils.showShortToast(ChangeEmailAct.this,
											"邮箱修改失败");
								}

							} else {
								ToastUtils.showShortToast(ChangeEmailAct.this, "邮箱修改失败");
							}
						} catch (Exception e) {
							ToastUtils.showShortToast(ChangeEmailAct.this, "邮箱修改失败");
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
