package com.zalvador.meteodata.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ContinentInfo;
import com.zalvador.meteodata.bean.CountryInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.bean.NormalElmentInfo;
import com.zalvador.meteodata.bean.NormalMElmentInfo;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Query screen that loads continents and countries, the stations of the chosen country, and the
 * elements for either country or region search.
 */
public class MaterialDataQueryAct extends WBaseAct  implements View.OnClickListener, AdapterView.OnItemClickListener{
    private TextView country;
    private Context mContext;
    private String dataCode;
    private ArrayList<String> continentList = new ArrayList<>();
    private List<ContinentInfo> continentInfoList;
    private NormalRes  base;
    private List<CountryInfo> countryInfoList;
    private TextView include4_title21;
    private GridView include4_GridView21;//气象要素
    private ArrayList<MElementInfo> mElementlist;//气象要素
    private List<DataStationInfoBean> taiZhanList;
    private ArrayList<String>  countryList = new ArrayList<>();
    private GridView  include3_GridView2;//国家台站名称
    private GridView include4_GridView1; //国家气象要素

    private GridView include4_GridView22;//气象要素second
    MaterialDataSearchGridView2Adapter gridView3Adapter;//国家气象台站
    private MaterialDataSearchGridView2Adapter gridView4Adapter;//国家气象要素
    private MaterialDataSearchGridView2Adapter gridView4MAdapter;//气象要素(区域国家的)
    private List<ElementInfo> elementlist=new ArrayList<>();//区域国家的气象要素
    private String factor = "";
    private SatelleteSearchCondInfo satelleteSearchCondInfo;



    /**
     * 获取所有的大陆和国家名称
     */
    private void getContinentData(){
        HashMap<String, String> params = new HashMap<String, String>();
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/continentCountry", params,this,new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request only hides the progress bar and shows the user no message.
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(response, NormalRes.class);
                    // Only status "0" counts as success; any other status shows the server
                    // message, or "未知错误" if the message is empty.
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if(!TextUtils.isEmpty(base.getContent())){
                            String content = base.getContent();
                            continentInfoList = JSON.parseArray(content,ContinentInfo.class);
                            if(continentInfoList != null && continentInfoList.size() > 0 ){
                                for (int i = 0; i < continentInfoList.size(); i++) {
                                    String continName = continentInfoList.get(i).getContinentName();
                                    // continentList is appended to in server order and is not
                                    // cleared in this method.
                                    continentList.add(continName);
                                    // Only the continent named "亚洲" has its country list parsed,
                                    // so countryList holds that continent's countries alone.
                                    if(continName.equals("亚洲")){
                                        String contryName = continentInfoList.get(i).getCountryList();//获取国家
                                        try{
                                            // A parse failure is swallowed and leaves the
                                            // previously parsed countries in place.
                                            countryInfoList = JSON.parseArray(contryName,CountryInfo.class);
                                        }catch (Exception e){

                                        }
                                        if(countryInfoList != null){
                                            // China is the default selection, and its stations are
                                            // requested with code "2250" as soon as the countries
                                            // load.
                                            country.setText("中国");
                                            //获取台站数据（中国：2250）
                                            getConutryTaiZhanData("2250");//默认加载中国数据
                                        }
                                        // Cleared first so that repeated loads do not duplicate
                                        // country names.
                                        countryList.clear();
                                        for (int j = 0; j < countryInfoList.size(); j++) {
                                            CountryInfo countryInfo = countryInfoList.get(j);
                                            countryList.add(countryInfo.getCountryName());
                                        }
                                    }
                                }

                            }
                        }else{
                            showToast("没获取到数据");
                        }

                    }else{
                        if(base!=null) {
                            String msg = base.getMessage();
                            if(!TextUtils.isEmpty(msg)){
                                showToast(msg);
                            }else{
                                showToast("未知错误");
                            }

                        } else {
                            showToast("未知错误");
                        }
                    }
                }catch (Exception e){

                }

            }
        });
    }



    /**
     * 获取气象要素数据
     */
    private void getElementData(){
        HashMap<String, String> params = new HashMap<String,String>();
        // dataCode must be set before this call, because it selects which elements the server
        // returns.
        params.put("dataCode",dataCode);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/elements", params,this,new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();

            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();

                // "L" is country mode and "M" is region mode; any other subtype leaves every grid
                // untouched. satelleteSearchCondInfo must be set before the response arrives.
                if(satelleteSearchCondInfo.getSearchSubType().equals("L")){ //国家
                    NormalElmentInfo normalElmentInfo = GsonUtils.parser(response, NormalElmentInfo.class);
                    elementlist = normalElmentInfo.getContent();
                    if(elementlist == null || elementlist.size() < 0) return;
                    gridView4Adapter = new MaterialDataSearchGridView2Adapter(mContext, elementlist, "element");
                    include4_GridView1.setAdapter(gridView4Adapter);

                }else if(satelleteSearchCondInfo.getSearchSubType().equals("M")){

                    NormalMElmentInfo bean = GsonUtils.parser(response, NormalMElmentInfo.class);
                    mElementlist = bean.getContent();
                    if(mElementlist != null && mElementlist.size() > 0){
                        // In region mode the first element starts selected, and its Chinese name
                        // becomes both the title text and the current factor.
                        MElementInfo mElementInfo = mElementlist.get(0);
                        mElementInfo.isSelected=true;
                        factor = mElementInfo.getcHNName();
                        include4_title21.setText(factor);
                        gridView4MAdapter= new MaterialDataSearchGridView2Adapter(mContext, mElementlist, "M1element");
                        include4_GridView21.setAdapter(gridView4MAdapter);

                        // The list is cleared and refilled rather than replaced, so it holds the
                        // sub-elements of the first region element, which is preselected above.
                        elementlist.clear();
                        elementlist.addAll(mElementInfo.getElement());
                        if(elementlist.size() < 0 || elementlist == null) return;
                        gridView4Adapter = new MaterialDataSearchGridView2Adapter(mContext, elementlist, "M2element");
                        include4_GridView22.setAdapter(gridView4Adapter);
                    }
                }
            }
        });
    }


    private void handleTaiZhanDetailContent(String content) {
        try {
            // Any parse error is swallowed, and the station grid keeps its previous adapter.
            taiZhanList = JSON.parseArray(content, DataStationInfoBean.class);
            if (taiZhanList.size() < 0 || taiZhanList == null) return;
            gridView3Adapter = new MaterialDataSearchGridView2Adapter(this, taiZhanList, "taizhan");
            include3_GridView2.setAdapter(gridView3Adapter);
        } catch (Exception e) {

        }
    }



    /**
     * 把列表内容拼成一行显示
     *
     * @param list
     * @param tv
     */
    private void showGridViewLinearLayout(ArrayList<String> list, TextView tv) {
        // Each item is followed by three spaces, trailing ones included, so ["A","B"] becomes "A
        // B   ".
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            text += list.get(i) + "   ";
        }
        WLog.v("title", text);
        tv.setText(text);
    }
}
