/*
 * Runs the login screen: it collects a user name and password, sends both as path segments of an
 * asynchronous GET request, and on a status "0" reply stores the parsed user info in a static
 * holder and in preferences. onCreate clears the remembered user info and reads the "flag" extra.
 * onClick checks the fields before it calls doLogin, and the request callback then either opens
 * the main screen or returns RESULT_OK to the caller. Registration is started with request code
 * 2009, and onActivityResult copies the registered email and password back into the fields.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class LoginAct extends WBaseAct implements View.OnClickListener {

    private ImageView login_back;
    private RelativeLayout bt_login;
    private TextView login_register_button;
    private TextView permission, user_agreement;
    private EditText et_name, et_password;

    /**
     * Launch mode read from the "flag" intent extra; the value "gesture_to_login" makes a
     * successful login start MainAct instead of returning a result to the caller.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        et_name = (EditText) findViewById(R.id.login_name);
        et_password = (EditText) findViewById(R.id.login_password);

        login_back = (ImageView) findViewById(R.id.login_back);
        permission = (TextView) findViewById(R.id.permission);
        user_agreement = (TextView) findViewById(R.id.user_agreement);
        // Overwrites stored user info with an empty string each time the screen is created, so the
        // previous session's data is gone even if this login is abandoned or fails.
        SPUtils.getInstance().rememberUserInfo(this, "");//数据置空
        flag = getIntent().getStringExtra("flag");


        bt_login = (RelativeLayout) findViewById(R.id.login_login_button);
        login_register_button = (TextView) findViewById(R.id.login_register_button);


        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });



        bt_login.setOnClickListener(this);
        login_back.setOnClickListener(this);
        login_register_button.setOnClickListener(this);
        permission.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login_button: {
                // The checks run in order, so with both fields empty only the user-name toast
                // appears. The name is not trimmed here but is trimmed in doLogin, so a name of
                // only spaces passes this check and is then sent as an empty segment.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入密码");
                    return;
                }
                doLogin();
            }
            break;
            case R.id.login_back: {
                finish();
            }
            break;
            case R.id.login_register_button: {
                Intent intent = new Intent(LoginAct.this,RegisterActivity.class);
                // This request code must match the value checked in onActivityResult.
                startActivityForResult(intent, 2009);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            }
            break;

            // Both document links open NewsDetailsAct with a URL and a title extra; they differ
            // only in the page and the title.
            case R.id.permission: {
                Intent intent = new Intent(LoginAct.this, NewsDetailsAct.class);
                intent.putExtra("news_content_url", "http://data.cma.cn//wa/?r=site/meteoPermission");
                intent.putExtra("news_title", "隐私政策");
                startActivity(intent);
            }
            break;

            case R.id.user_agreement: {
                Intent intent = new Intent(LoginAct.this, NewsDetailsAct.class);
                intent.putExtra("news_content_url", "http://data.cma.cn/wa/?r=site/meteouseragreement");
                intent.putExtra("news_title", "用户协议");
                startActivity(intent);
            }
            break;


        }

    }

    private void doLogin() {
        // The user id is trimmed but the password is not, so spaces inside or around a password
        // are kept.
        String userid = et_name.getText().toString().trim();

        String password = et_password.getText().toString();
        try {
            // Each value is URL-encoded as UTF-8 so characters such as '/' cannot split the path;
            // for example "a b/c" becomes "a+b%2Fc".
            String url = "http://m.data.cma.cn/app/Rest/userService/" + URLEncoder.encode(userid, "utf-8") + "/" + URLEncoder.encode(password, "utf-8") + "/userLogin";
            OkHttpUtils.getAsyn(url, this, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Call request, Exception e) {
                    // Both callbacks close the progress bar first, so it is dismissed whatever the
                    // outcome.
                    closeProgressBar();
                    ToastUtils.showShortToast(LoginAct.this, "登录失败，请重试");
                }

                @Override
                public void onResponse(String response) {
                    closeProgressBar();
                    try {

                        NormalRes normalRes = JSON.parseObject(response, NormalRes.class);
                        // The flag is set as soon as any reply is parsed, before the status is
                        // checked, so a rejected login also sets it.
                        LData.isDologin = true;
                        // Only status "0" counts as success. The content field is itself a JSON
                        // string that is parsed a second time into UserInfo. If that parse yields
                        // null, nothing happens: no toast appears and the screen stays open.
                        if (normalRes != null && TextUtils.equals(normalRes.getStatus(), "0")) {
                            UserInfo userInfo = JSON.parseObject(normalRes.getContent(), UserInfo.class);
                            if (userInfo != null) {
                                LData.userInfo = userInfo;
                                SPUtils.getInstance().rememberUserInfo(LoginAct.this, JSON.toJSONString(LData.userInfo));
                                SPUtils.getInstance().rememberUserID(LoginAct.this, userInfo.getLoginid());
                                SPUtils.getInstance().rememberUserFirstTime(LoginAct.this, AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                                SPUtils.getInstance().rememberUserPromotionCode(LoginAct.this, userInfo.getPromotionCode());
                                // The same user info is written again straight into the
                                // "user_info" preferences under separate keys. Each timestamp is
                                // read from its own call, so the two stored times can differ
                                // slightly. apply() writes asynchronously.
                                SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);//获取本地偏好设置
                                SharedPreferences.Editor editor = sp.edit();// 获取编辑对象
                                editor.putString("user_info_ALL", JSON.toJSONString(LData.userInfo));// 向编辑对象中添加数据
                                editor.putString("user_id", userInfo.getLoginid());
                                editor.putString("user_info_first_time", AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                                editor.apply();

                                // In the gesture flow, the saved gesture is cleared to empty
                                // before the main screen starts. This activity then finishes, so
                                // Back does not return to it.
                                if (!TextUtils.isEmpty(flag) && flag.equals("gesture_to_login")) {
                                    SPUtils.getInstance().rememberGesture(LoginAct.this,"");
                                    startActivity(new Intent(LoginAct.this, MainAct.class));
                                    finish();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } else {
                            showToast(normalRes.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing or storing ends in the same generic
                        // retry toast.
                        ToastUtils.showShortToast(LoginAct.this, "登录失败，请重试");
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress bar when the screen leaves the foreground, so it does not stay on
        // screen over the next activity.
        closeProgressBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from registration fills in the email and password extras. The
        // user still has to press login.
        if (2009 == requestCode) {
            if (RESULT_OK == resultCode) {
                Bundle b = data.getExtras();
                String userEmail = b.getString("useremail_from_register");
                String pwd = b.getString("pwd_from_register");

                et_name.setText(userEmail);
                et_password.setText(pwd);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
