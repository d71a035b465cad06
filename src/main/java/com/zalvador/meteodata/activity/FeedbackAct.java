/*
 * Feedback screen that posts a typed message to a feedback service. If a session id exists when
 * the screen opens, the contact field is hidden and the message alone enables submit; otherwise
 * both the message and the contact must be non-empty. Submitting sends either the session id or
 * the typed contact, a fixed app type, the app version name and the message. The screen returns
 * RESULT_OK and finishes only when the parsed response has status "0".
 */
package com.zalvador.meteodata.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.HashMap;

import okhttp3.Call;

public class FeedbackAct extends WBaseAct implements View.OnClickListener {

	/**
	 * Holds the feedback message, sent as content.
	 */
	private EditText et_name;
	/**
	 * Holds the contact address, used only when there is no session; it is hidden otherwise.
	 */
	private EditText et_password;
	private TextView bt_login;
	/**
	 * True unless the user info is missing or has an empty session id when the screen is created;
	 * this decides which field is required and which id is sent.
	 */
	private Boolean isUserlog=true;
	private String verName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_feedback, false);
		setMainViewBackground(R.drawable.bg);
		if (LData.userInfo == null || TextUtils.isEmpty(LData.userInfo.getSID())){
			isUserlog = false;
		}
		WTitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.feedback_title, WindowUtils.getDimensionSP(this, R.dimen.s20), -1);
		titleBar.setLeftButton(R.drawable.back, this);

		et_name = (EditText) findViewById(R.id.feedback_content_et);
		et_password = (EditText) findViewById(R.id.feedback_contact_et);
		if (isUserlog) {
			et_password.setVisibility(View.GONE);
		}
		bt_login = (TextView) findViewById(R.id.feedback_submit);
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Without a session, submit is enabled only when both the message and the contact
				// are non-empty; with a session, the message alone decides.
				if (!isUserlog) {
					if (!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(et_password.getText().toString())) {
						bt_login.setEnabled(true);
					}else{
						bt_login.setEnabled(false);
					}
				}else{
					if (TextUtils.isEmpty(s)) {
						bt_login.setEnabled(false);
					}else{
						bt_login.setEnabled(true);
					}
				}


			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The contact watcher is only added when the contact field is in use.
		if (!isUserlog) {
			et_password.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(et_name.getText().toString())) {
						bt_login.setEnabled(true);
					}else{
						bt_login.setEnabled(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		bt_login.setOnClickListener(this);
		try {
			// If the lookup fails, verName stays null and the literal string "null" is sent as
			// versionName.
			verName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Case -1001 closes the screen with a slide-out-to-the-right animation.
		case -1001:
			finish();
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
			break;
		case R.id.feedback_submit:
			doLogin();
			break;
		}
	}

	/**
	 * Submits feedback: with a session the session id is sent as sid, otherwise the contact text
	 * is sent as userMail, and the message is sent as content.
	 */
	private void doLogin() {
		String userName;
		if (isUserlog) {
			userName = LData.userInfo.getSID();
		}else{
			userName = et_password.getText().toString();
		}
		String passWord = et_name.getText().toString();
		HashMap<String,String> params = new HashMap<String, String>();
		if (isUserlog) {
			params.put("sid", userName);
		}else{
			params.put("userMail", userName);
		}
		params.put("appType", "1");
		if (verName==null) {
			params.put("versionName", "null");
		}else{
			params.put("versionName", verName);
		}
		params.put("content", passWord);
		showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/userFeedBack", params, this, new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call call, Exception e) {
				closeProgressBar();
				showToast("反馈失败");
			}

			@Override
			public void onResponse(String response) {
				closeProgressBar();

				// A parse failure leaves nres null, which is reported as a failed submission just
				// like a status other than "0".
				NormalRes nres = null;
				try {
					nres = JSON.parseObject(response, NormalRes.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (nres != null && TextUtils.equals(nres.getStatus(), "0")) {
					showToast("谢谢您的反馈，我们会根据您的反馈不断改进功能");
					// RESULT_OK tells the calling screen that the feedback was accepted.
					setResult(RESULT_OK);
					finish();
				} else {
					showToast("反馈失败");
				}
			}
		});
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Hides any progress bar still showing when the screen leaves the foreground.
		closeProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
