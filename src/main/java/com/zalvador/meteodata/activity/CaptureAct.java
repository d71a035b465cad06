/*
 * Hosts a QR scanning fragment and routes each decoded text by its content. Text containing a
 * fixed address prefix becomes a code id for the confirmation screen, but only if the user is
 * logged in. Text containing "checkMobile/dataCode" is fetched, and the last query value in the
 * response opens that item's details. Any other http or https text opens in a browser, and all
 * remaining text goes to the confirmation screen as raw text. The login check relies on userid,
 * which is reloaded from preferences in every onResume.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import okhttp3.Call;

/**
 * desc : 二维码扫描
 */
public class CaptureAct extends WBaseAct {
    ImageButton ibtn_act_capture_back;

    /**
     * Empty when no user id is stored; it is read only by the address-prefix branch of the scan
     * callback.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capture);
        CaptureFragment fragment = new CaptureFragment();
        // 设置扫描结果回调
        fragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_capture_zxing_container, fragment).commit();
        ibtn_act_capture_back = (ImageButton) findViewById(R.id.ibtn_act_capture_back);
        ibtn_act_capture_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            //扫码web
            if (result.contains("http://m.data.cma.cn/app/qrcode/addqrcode") && result.length() > 41) {
                // Both the in-memory user and the stored user id must be present; if either is
                // missing, the login screen opens and the scanner stays open.
                if (LData.userInfo != null) {
                    if (!TextUtils.isEmpty(userid)) {
                        String qrcodeId = result.substring(41);
                        Intent intent = new Intent(CaptureAct.this, ConfirmLoginAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result_type", 1);
                        bundle.putString("result_string", qrcodeId);
                        // "0" marks an id taken from the address prefix, and "1" below marks raw
                        // scanned text, so the confirmation screen can tell the two apart.
                        bundle.putString("type", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closing the scanner keeps the back button from returning to it.
                        finish();
                    } else {
                        Intent intent = new Intent(CaptureAct.this, LoginAct.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(CaptureAct.this, LoginAct.class);
                    startActivity(intent);
                }


            } else if (result.contains("checkMobile/dataCode") && result.length() > 20) {
                //扫码其他
                getdataCode(result);
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                Uri uri = Uri.parse(result);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Intent intent = new Intent(CaptureAct.this, ConfirmLoginAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a hint; scanning continues.
            ToastUtils.showShortToast(getApplicationContext(), "请将要扫描的二维码放到框内哦~");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences share = getSharedPreferences("user_info",
                Activity.MODE_PRIVATE);
        // Reloaded on every resume, so a login completed in another screen takes effect when the
        // user returns here.
        userid = share.getString("user_id", "");
    }

    protected void getdataCode(String str) {
        showProgressBar();
        OkHttpUtils.getAsyn(str, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a network error the progress bar is hidden and nothing else happens; the
                // scanner stays on screen.
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                String dataCode;
                // Keeps the text after the first "?". If there is none, indexOf gives -1, so the
                // whole response is kept. Splitting on "=" and taking the last piece turns
                // "x?dataCode=A1" into "A1".
                String str = response.substring(response.indexOf("?") + 1);
                String[] ss = str.split("=");
                if (ss == null || ss.length <= 0) {
                    return;
                } else {
                    dataCode = ss[ss.length - 1];
                    Intent intent = new Intent(CaptureAct.this, MaterialListDetailsAct.class);
                    intent.putExtra("dataCode", dataCode);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
