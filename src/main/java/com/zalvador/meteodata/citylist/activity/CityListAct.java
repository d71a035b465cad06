/*
 * Shows the city picker by placing a CityRotFra in the R.id.city_main container, first downloading
 * the province and station lists when LData.isCity is true and the network is up. A good download
 * is parsed and written to HEDB on a worker thread inside one transaction. LData.isCity is cleared
 * only after that commit, so later opens skip the download. Each path that shows the fragment
 * passes the "actFlag" extra on as a fragment argument. The back key finishes the activity, first
 * starting MainAct when LData.id is 0.
 */
package com.zalvador.meteodata.citylist.activity;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.activity.WBaseAct;
import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.citylist.fragment.CityRotFra;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.sqlite.HEDB;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.List;

import okhttp3.Call;

/**
 * 城市列表页
 */
public class CityListAct extends WBaseAct {

    private FragmentManager fm;
    /**
     * Holds the "actFlag" extra; when non-empty it is copied into each CityRotFra's arguments
     * under the same key, otherwise the arguments bundle stays empty.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.city_main, true);
        LData.isDologin = true;
        tag = getIntent().getStringExtra("actFlag");
        fm = getSupportFragmentManager();
        if (LData.isCity) {
            if (NetUtils.isNetworkAvailable(getApplicationContext())) {
                getCitys();
            } else {
                ToastUtils.showShortToast(getApplicationContext(), "主人，没有网小的无法进行下一步啊");

                CityRotFra cityRotFra = new CityRotFra();
                Bundle bd = new Bundle();
                if (!TextUtils.isEmpty(tag)) {
                    bd.putString("actFlag", tag);
                }
                cityRotFra.setArguments(bd);
                switchFra(cityRotFra, true);
            }
        } else {
            CityRotFra cityRotFra = new CityRotFra();
            Bundle bd = new Bundle();
            if (!TextUtils.isEmpty(tag)) {
                bd.putString("actFlag", tag);
            }
            cityRotFra.setArguments(bd);
            switchFra(cityRotFra, true);
        }
    }

    public void switchFra(Fragment fragment, boolean isBack) {
        // Replaces whatever fills R.id.city_main and, when isBack is true, records the step on the
        // back stack. commitAllowingStateLoss lets this run from the download callbacks even after
        // the activity state was saved, where commit would throw, though such a change may then
        // not be restored.
        FragmentTransaction ftran = fm.beginTransaction();
        ftran.replace(R.id.city_main, fragment);
        if (isBack) {
            ftran.addToBackStack(null);
        }
        ftran.commitAllowingStateLoss();
    }

    /**
     * 获取所有城市
     */
    private void getCitys() {
        showProgressBar();
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/stationDataService/stations", this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                // When LData.id is 0 a failed download shows a toast and calls finishAllActivity
                // on the activity stack instead of opening the picker; any other id opens
                // CityRotFra without fresh data.
                if (LData.id == 0) {
                    showToast("网络连接失败，请检查您的网络！");
                    WActStack.create().finishAllActivity();
                } else {
                    CityRotFra cityRotFra = new CityRotFra();
                    Bundle bd = new Bundle();
                    if (!TextUtils.isEmpty(tag)) {
                        bd.putString("actFlag", tag);
                    }
                    cityRotFra.setArguments(bd);
                    switchFra(cityRotFra, true);
                }
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                NormalRes res = null;
                // A body that fastjson cannot parse leaves res null, which reaches neither branch
                // below, so nothing is logged and no fragment is shown.
                try {
                    res = JSON.parseObject(response, NormalRes.class);
                } catch (Exception e) {
                }
                // Only code "200" saves the data and opens the list. Any other answer is only
                // logged, so the progress bar closes and no fragment is shown.
                if (res != null && "200".equals(res.getCode())) {
                    String content = res.getContent();
                    // Only starts the database write; the fragment is switched in straight after,
                    // on this thread.
                    saveStationInfo(content);//保存所有城市数据到本地
                    CityRotFra cityRotFra = new CityRotFra();
                    Bundle bd = new Bundle();
                    if (!TextUtils.isEmpty(tag)) {
                        bd.putString("actFlag", tag);
                    }
                    cityRotFra.setArguments(bd);
                    switchFra(cityRotFra, true);
                } else if (res != null) {
                    WLog.d(TAG, "msg:" + res.getMessage());
                }
            }
        });
    }

    /**
     * 将获取的所有省份和城市数据保存到本地
     */
    private void saveStationInfo(String content) {
        // content must be a JSON object whose "provinces" and "stations" fields are arrays; both
        // become bean lists here, before the worker thread starts.
        JSONObject jsonObject = JSON.parseObject(content);
        String provinces = jsonObject.getString("provinces");
        String stations = jsonObject.getString("stations");

        final List<ProvinceInfo> provinces_list = JSON.parseArray(provinces, ProvinceInfo.class);
        final List<StationInfo> stations_list = JSON.parseArray(stations, StationInfo.class);

        new Thread(new Runnable() {
            @Override
            public void run() {
                HEDB hedb = HEDB.create(getApplicationContext());
                try {
                    // endTransaction sits in finally, so it runs after a commit and after an
                    // SQLException alike.
                    hedb.beginTransaction();
                    hedb.deleteStation();
                    hedb.deleteProvince();
                    hedb.addProvinces(provinces_list);
                    hedb.addStations(stations_list);
                    hedb.commit();
                    // Reached only when every step above succeeded; on SQLException the flag stays
                    // true and the next open downloads again.
                    LData.isCity = false; //此处修改城市列表数据存在状态为 false
                } catch (SQLException e) {
                    e.printStackTrace();
                    WLog.d(TAG, "数据库异常");
                } finally {
                    hedb.endTransaction();
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the activity is finished, after starting MainAct when LData.id is 0;
        // the method still returns the superclass result for the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LData.id == 0) {
                startActivity(new Intent(this, MainAct.class));
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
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
