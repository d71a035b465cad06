package com.zalvador.meteodata.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Screen where stations are loaded by area or by country and shown in a grid. Selected elements,
 * config items and stations are each joined into comma-separated strings.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener,AdapterView.OnItemClickListener {




    private Context mContext;

    MaterialDataSearchGridView2Adapter gridView3Adapter;

    private String dataCode;



    /**
     * Holds the most recently parsed response; both station requests overwrite it.
     */
    private NormalRes base;
    /**
     * Stays null until the first station response arrives. Each response replaces it, so the
     * selected station ids come from whichever request answered last.
     */
    private List<DataStationInfoBean> taiZhanList ;

    private GridView include3_GridView2;//台站

    /**
     * Starts empty, so the selected-elements lookup takes its empty branch until this list is
     * filled.
     */
    private List<ElementInfo> elementlist=new ArrayList<>();

    // Joins the codes of the selected elements with commas.
    private String getSelectedElementsValue(){
        List<String> elements=new ArrayList<>();
        String value="";
        if(elementlist!=null&&elementlist.size()>0) {
            for(int i=0;i<elementlist.size();i++){
                if(elementlist.get(i).isSelected){
                    elements.add(elementlist.get(i).getElementCode());
                }
            }

            // The last item gets no trailing comma. For example, selected codes A, B and C give
            // "A,B,C"; nothing selected gives "".
            for(int i=0;i<elements.size();i++){
                if(i==elements.size()-1){
                    value+= elements.get(i);
                }
                else{
                    value+=elements.get(i)+",";
                }
            }
        }
        else{
            // An empty element list logs and shows a toast, but still returns "".
            WLog.v("aaa", "aaa");
            ToastUtils.showShortToast(mContext, "aaaa");
        }
        return value;
    }

    // Joins the values of the selected config items with commas.
    private String getSelectedComconfigValue(List<ComConfigInfo> comConfigInfos ){
        List<String> comconfigs=new ArrayList<>();
        String value="";
        // A null or empty list returns "" without any notice.
        if(comConfigInfos!=null&&comConfigInfos.size()>0) {
            for(int i=0;i<comConfigInfos.size();i++){
                if(comConfigInfos.get(i).isSelected){
                    comconfigs.add(comConfigInfos.get(i).getItemValue());
                }
            }

            for(int i=0;i<comconfigs.size();i++){
                if(i==comconfigs.size()-1){
                    value+=comconfigs.get(i);
                }
                else{
                    value+=comconfigs.get(i)+",";
                }
            }
        }
        return value;
    }

    // Joins the ids of the selected stations with commas.
    private String getSelectedStationId (){
        List<String> ids=new ArrayList<>();
        String value="";
        if(taiZhanList!=null&&taiZhanList.size()>0) {
            for(int i=0; i<taiZhanList.size(); i++){
                if(taiZhanList.get(i).isSelected){
                    ids.add(taiZhanList.get(i).getStationID());
                }
            }

            for(int i=0;i<ids.size();i++){
                if(i==ids.size()-1){
                    value+= ids.get(i);
                }
                else{
                    value+=ids.get(i)+",";
                }
            }
        }
        return value;
    }

    /**
     * Loads the stations of one area for the current dataCode into the station grid.
     */
    protected void getZoneStationData(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dataCode", dataCode);
        params.put("stationArea", code);
        // Both onError and onResponse close the progress bar before doing anything else, so every
        // outcome hides it again.
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/getStationsByStationArea", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String s) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(s, NormalRes.class);
                    // A status of "0" means success. Any other status, or a body that parses to
                    // null, shows the server's message or a fixed fallback.
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if(!TextUtils.isEmpty(base.getContent())){
                            String content = base.getContent();
                            // Each response replaces the station list and builds a new adapter, so
                            // selections made on the previous list are dropped.
                            taiZhanList = JSON.parseArray(content, DataStationInfoBean.class);
                            if (taiZhanList.size() >= 0 && taiZhanList != null) {
                                gridView3Adapter = new MaterialDataSearchGridView2Adapter(mContext, taiZhanList,"taizhan");
                                include3_GridView2.setAdapter(gridView3Adapter);
                            }
                        }
                        else{
                            // A success with empty content only shows a toast; the previously
                            // shown list and adapter stay in place.
                            showToast("没获取到数据");
                        }
                    }
                    else {
                        if (base != null) {
                            String msg = base.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                showToast(msg);
                            } else {
                                showToast("未知错误");
                            }
                        } else {
                            showToast("未知错误");
                        }
                    }
                } catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Same as the area lookup, but keyed by country code; the response is handled in the same way.
     */
    public void getConutryTaiZhanData(String countryCode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("dataCode", dataCode);
        params.put("countryCode", countryCode);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/getStationsByCountryCode", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String s) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(s, NormalRes.class);
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if(!TextUtils.isEmpty(base.getContent())){
                            String content = base.getContent();
                            taiZhanList = JSON.parseArray(content, DataStationInfoBean.class);
                            if (taiZhanList.size() >= 0 && taiZhanList != null) {
                                gridView3Adapter = new MaterialDataSearchGridView2Adapter(mContext, taiZhanList,"taizhan");
                                include3_GridView2.setAdapter(gridView3Adapter);
                            }
                        }
                        else{
                            showToast("没获取到数据");
                        }
                    }
                    else {
                        if (base != null) {
                            String msg = base.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                showToast(msg);
                            } else {
                                showToast("未知错误");
                            }
                        } else {
                            showToast("未知错误");
                        }
                    }
                } catch (Exception e) {
                    ;
                }
            }
        });
    }


}
