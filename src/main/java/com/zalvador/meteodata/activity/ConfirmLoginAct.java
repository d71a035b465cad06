/*
 * Confirms a login request for code text passed in by intent, or just displays that text. initData
 * reads the "type" and "result_string" extras. For type "0" it shows a web-login caption and loads
 * the stored user id. Otherwise it shows the raw text with a tip, hiding the image and the confirm
 * and cancel buttons. Confirm posts the code and user id to the server; a reply status of "0"
 * counts as success and closes the screen.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.HashMap;

import okhttp3.Call;

public class ConfirmLoginAct extends WBaseAct implements View.OnClickListener{
    ImageView iv_act_confirm_login_ctx;
    TextView tv_act_confirm_login_ctx,tv_act_confirm_login_tips;
    TextView btn_act_confirm_login_confirm ,btn_act_confirm_login_cancel ,btn_act_confirm_login_close;
    /**
     * txt is the code text to confirm and type selects what initData shows. userid is set only for
     * type "0".
     */
    String txt,userid,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirm_login);
        initView();
        initData();
        setListener();
    }

    private void initView(){
        iv_act_confirm_login_ctx = (ImageView)findViewById(R.id.iv_act_confirm_login_ctx);
        tv_act_confirm_login_ctx = (TextView)findViewById(R.id.tv_act_confirm_login_ctx);
        tv_act_confirm_login_tips = (TextView)findViewById(R.id.tv_act_confirm_login_tips);

        btn_act_confirm_login_confirm = (TextView)findViewById(R.id.btn_act_confirm_login_confirm);
        btn_act_confirm_login_cancel = (TextView)findViewById(R.id.btn_act_confirm_login_cancel);
        btn_act_confirm_login_close = (TextView)findViewById(R.id.btn_act_confirm_login_close);
    }

    private void initData(){
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting intent must carry extras.
        type = intent.getExtras().getString("type");
        txt = intent.getExtras().getString("result_string");
        // Only type "0" offers the confirm button. Any other value, including a missing one, shows
        // the text read-only and leaves userid null.
        if(!TextUtils.isEmpty(type) && type.equals("0")){
            tv_act_confirm_login_ctx.setText("中国气象数据网网页登录");
            //获取用户ID
            SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            // Falls back to an empty string when no user id is stored, and that value is still
            // sent.
            userid = sp.getString("user_id","");
        }else {
            tv_act_confirm_login_ctx.setText(txt);
            tv_act_confirm_login_tips.setVisibility(View.VISIBLE);
            iv_act_confirm_login_ctx.setVisibility(View.INVISIBLE);
            btn_act_confirm_login_confirm.setVisibility(View.GONE);
            btn_act_confirm_login_cancel.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        btn_act_confirm_login_confirm.setOnClickListener(this);
        btn_act_confirm_login_cancel.setOnClickListener(this);
        btn_act_confirm_login_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and close both just finish; only confirm makes a request.
        switch (v.getId()){
            case R.id.btn_act_confirm_login_confirm:
                scanqrcode();
                break;
            case R.id.btn_act_confirm_login_cancel:
                finish();
                break;
            case R.id.btn_act_confirm_login_close:
                finish();
                break;
        }
    }

    /**
     * Posts qrcode and userid, showing the progress bar until either callback fires. A network
     * error, a non-"0" status and a parse exception all leave the screen open with a toast.
     */
    private void scanqrcode(){
        HashMap<String,String> params = new HashMap<>();
        params.put("qrcode",txt);
        params.put("userid",userid);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/qrcode/scanqrcode", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                showToast("网络请求失败");
            }
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try{
                    NormalRes res = JSON.parseObject(response,NormalRes.class);
                    if(res == null || !TextUtils.equals(res.getStatus(),"0")){
                        showToast("数据解析失败");
                    }else{
                        // The toast uses the application context because the activity finishes
                        // right afterwards.
                        ToastUtils.showShortToast(getApplicationContext(),"网站登录成功");
                        finish();
                    }
                }catch (Exception e){
                    showToast("数据解析失败");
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
