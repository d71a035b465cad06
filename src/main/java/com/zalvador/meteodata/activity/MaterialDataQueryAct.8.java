package com.zalvador.meteodata.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Station and configuration choices for one data set. Every request sends dataCode, so it must be
 * set before any fetch, and mContext must be set before a config response builds an adapter.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private List<DataStationInfoBean> taiZhanList;
    private List<ComConfigInfo> regucomConfigInfoList, elementComConfigInfoList, timeComConfigInfoList, fenbianlvComConfigInfoList,
            xunXuComConfigInfoList, xunCiComConfigInfoList, yubaoyaosuComConfigInfoList, yubaocengciComConfigInfoList, yubaoshixiaoComConfigInfoList,
            fileTypeComConfigInfoList, cengCiComConfigInfoList, houxuComConfigInfoList, yuexuComConfigInfoList;
    private NormalRes base;
    private MaterialDataSearchGridView2Adapter gridView5Adapter, gridView2Adapter, gridView4Adapter, gridViewShiXiaoAdapter,
            gridViewFileTypeoAdapter, gridViewXunCiAdapter, gridViewYueXuAdapter,
            gridViewHouXuAdapter, gridViewCengCi2Adapter, gridViewFenBianLvAdapter,
            gridViewYaoSuAdapter, gridViewCengCiAdapter, gridViewXunXuAdapter;
    private GridView filetype_GridView1, include2_GridView, include4_GridView1, include5_GridView1,
            include6_GridView1, include7_GridView1, include_fenbianlv_GridView, include_houxu_GridView,
            include_xunxu_GridView, include_yuexu_GridView, yubaocengci_GridView1, yubaoshixiao_GridView1,
            yubaoyaosu_GridView1;
    private String dataCode;


    /**
     * Builds one label from the selected names, in the order of selectData. Each name is matched
     * by CNAME against every loaded station. For example, "A" with station ID 54511 becomes
     * "A[54511]   ", with three trailing spaces. A name with no match adds nothing, and a name
     * shared by two stations appears twice. An empty selection clears the text.
     */
    private void showTaiZhanGridViewLinearLayout(ArrayList<String> selectData, TextView tv) {
        String title = "";
        for (int i = 0; i < selectData.size(); i++) {
            String str = selectData.get(i);

            for (int j = 0; j < taiZhanList.size(); j++) {

                DataStationInfoBean dataStationInfoBean = taiZhanList.get(j);
                if (dataStationInfoBean.getCNAME().equals(str)) {

                    title += (str + "[" + dataStationInfoBean.getStationID() + "]" + "   ");
                }


            }
        }

        WLog.v("title", title);
        tv.setText(title);

    }


    /**
     * 获取台站分类返回
     *
     * @param text
     * @param include_button_title
     * @param provinceID
     */
    private void showInclude3(TextView text, String include_button_title, String provinceID) {
        // The label is set at once, before the stations load asynchronously.
        text.setText(include_button_title);
        getTaiZhanData(provinceID);
    }


    /**
     * 获取台站数据
     *
     * @param provinceID
     */
    private void getTaiZhanData(String provinceID) {

        // Posts dataCode and provinceID. Both callbacks close the progress bar, so every request
        // that starts one also ends it.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("dataCode", dataCode);
        maps.put("provinceID", provinceID);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/getStationsByProvinceID", maps, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try {
                    // base is a shared field that both fetch methods overwrite. It holds whichever
                    // response was parsed last.
                    base = JSON.parseObject(response, NormalRes.class);
                    // Only status "0" counts as success. Any other status, or an unparsable body,
                    // falls to the message branch.
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if (!TextUtils.isEmpty(base.getContent())) {
                            String content = base.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                // The station list is rebuilt from this content, so it replaces
                                // the stations of any earlier province.
                                handleTaiZhanDetailContent(content);
                            }
                        } else {
                            showToast("没获取到数据");
                        }
                    } else {
                        // A message from the server is shown when present. Otherwise the generic
                        // "unknown error" toast is shown.
                        if (base != null) {
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                showToast(message);
                            } else {
                                showToast("未知错误");
                            }
                        } else {
                            showToast("未知错误");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }
        });


    }

    /**
     * 获取配置数据
     */
    private void getComConfigData(String searchSubType, final String typeconfig) {

        // searchSubType goes to the server, while typeconfig stays local. typeconfig picks which
        // list and grid view receive the reply. It must equal one of the literal keys below
        // exactly, including case, or the reply is parsed into nothing.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("dataCode", dataCode);
        maps.put("searchSubType", searchSubType);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/comConfig", maps, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(response, NormalRes.class);
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if (!TextUtils.isEmpty(base.getContent())) {
                            String configInfoList = base.getContent();
                            // Key to grid: "Regulationlayer" goes to include5, "element" to
                            // include4, "time" to include2, "xunci" to include6, and "cengci" to
                            // include7. The other keys go to the grid named after them. The target
                            // grid view must already be assigned when the reply arrives.
                            if ("Regulationlayer".equals(typeconfig)) {
                                regucomConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);

                                if (regucomConfigInfoList.size() >= 0 && regucomConfigInfoList != null) {
                                    // A new adapter replaces the grid's previous one on every
                                    // reply. Repeating a request for the same key rebuilds that
                                    // grid from the latest list.
                                    gridView5Adapter = new MaterialDataSearchGridView2Adapter(mContext, regucomConfigInfoList, "comconfig");
                                    include5_GridView1.setAdapter(gridView5Adapter);
                                }
                            } else if ("element".equals(typeconfig)) {
                                elementComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);

                                if (elementComConfigInfoList.size() >= 0 && elementComConfigInfoList != null) {
                                    gridView4Adapter = new MaterialDataSearchGridView2Adapter(mContext, elementComConfigInfoList, "comconfig");
                                    include4_GridView1.setAdapter(gridView4Adapter);
                                }
                            } else if ("time".equals(typeconfig)) {

                                timeComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (timeComConfigInfoList.size() >= 0 && timeComConfigInfoList != null) {
                                    gridView2Adapter = new MaterialDataSearchGridView2Adapter(mContext, timeComConfigInfoList, "comconfig");
                                    include2_GridView.setAdapter(gridView2Adapter);
                                }
                            } else if ("xunxu".equals(typeconfig)) {

                                xunXuComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (xunXuComConfigInfoList.size() >= 0 && xunXuComConfigInfoList != null) {
                                    gridViewXunXuAdapter = new MaterialDataSearchGridView2Adapter(mContext, xunXuComConfigInfoList, "comconfig");
                                    include_xunxu_GridView.setAdapter(gridViewXunXuAdapter);
                                }
                            } else if ("xunci".equals(typeconfig)) {

                                xunCiComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (xunCiComConfigInfoList.size() >= 0 && xunCiComConfigInfoList != null) {
                                    gridViewXunCiAdapter = new MaterialDataSearchGridView2Adapter(mContext, xunCiComConfigInfoList, "comconfig");
                                    include6_GridView1.setAdapter(gridViewXunCiAdapter);
                                }
                            } else if ("yubaoyaosu".equals(typeconfig)) {

                                yubaoyaosuComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (yubaoyaosuComConfigInfoList.size() >= 0 && yubaoyaosuComConfigInfoList != null) {
                                    gridViewYaoSuAdapter = new MaterialDataSearchGridView2Adapter(mContext, yubaoyaosuComConfigInfoList, "comconfig");
                                    yubaoyaosu_GridView1.setAdapter(gridViewYaoSuAdapter);
                                }
                            } else if ("yubaocengci".equals(typeconfig)) {
                                yubaocengciComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (yubaocengciComConfigInfoList.size() >= 0 && yubaocengciComConfigInfoList != null) {
                                    gridViewCengCiAdapter = new MaterialDataSearchGridView2Adapter(mContext, yubaocengciComConfigInfoList, "comconfig");
                                    yubaocengci_GridView1.setAdapter(gridViewCengCiAdapter);
                                }
                            } else if ("yubaoshixiao".equals(typeconfig)) {
                                yubaoshixiaoComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (yubaoshixiaoComConfigInfoList.size() >= 0 && yubaoshixiaoComConfigInfoList != null) {
                                    gridViewShiXiaoAdapter = new MaterialDataSearchGridView2Adapter(mContext, yubaoshixiaoComConfigInfoList, "comconfig");
                                    yubaoshixiao_GridView1.setAdapter(gridViewShiXiaoAdapter);
                                }
                            } else if ("filetype".equals(typeconfig)) {
                                fileTypeComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (fileTypeComConfigInfoList.size() >= 0 && fileTypeComConfigInfoList != null) {
                                    gridViewFileTypeoAdapter = new MaterialDataSearchGridView2Adapter(mContext, fileTypeComConfigInfoList, "comconfig");
                                    filetype_GridView1.setAdapter(gridViewFileTypeoAdapter);
                                }
                            } else if ("cengci".equals(typeconfig)) {//高空层次
                                cengCiComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (cengCiComConfigInfoList.size() >= 0 && cengCiComConfigInfoList != null) {
                                    gridViewCengCi2Adapter = new MaterialDataSearchGridView2Adapter(mContext, cengCiComConfigInfoList, "comconfig");
                                    include7_GridView1.setAdapter(gridViewCengCi2Adapter);
                                }
                            } else if ("houxu".equals(typeconfig)) {
                                houxuComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (houxuComConfigInfoList.size() >= 0 && houxuComConfigInfoList != null) {
                                    gridViewHouXuAdapter = new MaterialDataSearchGridView2Adapter(mContext, houxuComConfigInfoList, "comconfig");
                                    include_houxu_GridView.setAdapter(gridViewHouXuAdapter);
                                }
                            } else if ("yuexu".equals(typeconfig)) {
                                yuexuComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (yuexuComConfigInfoList.size() >= 0 && yuexuComConfigInfoList != null) {
                                    gridViewYueXuAdapter = new MaterialDataSearchGridView2Adapter(mContext, yuexuComConfigInfoList, "comconfig");
                                    include_yuexu_GridView.setAdapter(gridViewYueXuAdapter);
                                }
                            } else if ("fenbianlv".equals(typeconfig)) {
                                fenbianlvComConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);
                                if (fenbianlvComConfigInfoList.size() >= 0 && fenbianlvComConfigInfoList != null) {
                                    gridViewFenBianLvAdapter = new MaterialDataSearchGridView2Adapter(mContext, fenbianlvComConfigInfoList, "comconfig");
                                    include_fenbianlv_GridView.setAdapter(gridViewFenBianLvAdapter);
                                }
                            }


                        } else {
                            // A success status with empty content is reported the same way for
                            // every key, and no grid changes.
                            showToast("没获取到数据");
                        }
                    } else {
                        if (base != null) {
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                showToast(message);
                            } else {
                                showToast("未知错误");
                            }
                        } else {
                            showToast("未知错误");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }
        });


    }
}
