/*
 * Builds a four-step query form for satellite data. When the view is created, satellites and
 * product categories load from two POST requests. Taps on grid 1 or grid 2 flip an isselected flag
 * on the shared model lists, rebuild comma-joined code strings and, if at least one satellite is
 * picked, fetch the matching instruments and data types; these replace the lists and adapters
 * behind grids 3 and 4. Select-all, expand and reset buttons work on the same lists and flags, and
 * confirm joins all four picks into one request whose raw response goes to the registered
 * OnConfirmClickListentenr.
 */
package com.zalvador.meteodata.frament;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.CombineQueryGridViewAdapter;
import com.zalvador.meteodata.bean.CombineQueryInstrumentInfo;
import com.zalvador.meteodata.bean.CombineQueryProductInfo;
import com.zalvador.meteodata.bean.CombineQuerySatelliteInfo;
import com.zalvador.meteodata.bean.NormalCombineQueryInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 综合查询
 */

public class CombineQueryJiGuiFra extends WBaseFra implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in initView reads it, so initView
     * must run after inflation.
     */
    private View mView;
    private GridView include1_gridview1;
    private GridView include1_gridview2;
    private GridView include1_gridview3;
    private GridView include1_gridview4;
    private TextView quanxuan1;
    private TextView quanxuan2;
    private TextView quanxuan3;
    private TextView quanxuan4;

    private TextView zhankai1;
    private TextView zhankai2;
    private TextView zhankai3;
    private TextView zhankai4;
    private TextView reset;
    private TextView confirm;

    //卫星对应的适配器
    CombineQueryGridViewAdapter adapter1;
    //产品分类
    CombineQueryGridViewAdapter adapter2;
    //仪器
    CombineQueryGridViewAdapter adapter3;
    //数据分类
    CombineQueryGridViewAdapter adapter4;
    //各种适配器的结果集
    private List<CombineQuerySatelliteInfo> combineQuerySatelliteList;//查询卫星的集合
    private ArrayList<CombineQueryProductInfo> combineQueryProductList;//查询产品的集合
    private ArrayList<CombineQueryInstrumentInfo.instrumentInfo> instrumentList;//查询仪器的集合
    private ArrayList<CombineQueryInstrumentInfo.dataTypeInfo> dataTypeList;//查询数据分类的集合
    //用一个arraylist存储已选择的卫星、产品、仪器、数据分类
    private ArrayList<String> taglist1 = new ArrayList<>();//卫星
    private ArrayList<String> taglist2 = new ArrayList<>();//产品分类
    private ArrayList<String> taglist3 = new ArrayList<>();//仪器
    private ArrayList<String> taglist4 = new ArrayList<>();//数据分类
    /**
     * Holds the last joined satellite codes, such as "A,C"; an empty string means no satellite is
     * picked, and confirm refuses to send in that case.
     */
    private String satelliteCode1 = "";//选中的卫星编码（以，拼接）
    /**
     * May be empty; getInstrumentData then leaves the category parameter out of its request
     * entirely.
     */
    private String DataCategoryCode1 = "";//选中的产品分类编码
    private String instrumentCode1 = "";//选中的仪器
    private String dataTypeCode1 = "";//选中的数据分类

    /**
     * Last envelope parsed from the satellite response; its content field is itself a JSON string
     * that is parsed a second time.
     */
    private NormalRes base;
    /**
     * Set through setOnConfirmClickListentenr; while it is null, the confirm response is received
     * and dropped.
     */
    private OnConfirmClickListentenr mConfirmClickListener;

    /**
     * Inflates the layout, finds and wires the views, then starts both network loads; the order
     * matters because the load callbacks set adapters on grids that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.satellite_combine_include1, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * All ten text buttons share this fragment as their click listener, and all four grids share
     * it as their item listener, so onClick and onItemClick tell the sources apart only by view
     * id.
     */
    private void initView() {
        this.include1_gridview1 = (GridView)
                mView.findViewById(R.id.satellite_combine_include1_gridview1);
        this.include1_gridview2 = (GridView)
                mView.findViewById(R.id.satellite_combine_include1_gridview2);
        this.include1_gridview3 = (GridView)
                mView.findViewById(R.id.satellite_combine_include1_gridview3);
        this.include1_gridview4 = (GridView)
                mView.findViewById(R.id.satellite_combine_include1_gridview4);
        this.quanxuan1 = (TextView) mView.findViewById(R.id.include1_quanxuan);
        this.quanxuan2 = (TextView) mView.findViewById(R.id.include1_quanxuan2);
        this.quanxuan3 = (TextView) mView.findViewById(R.id.include1_quanxuan3);
        this.quanxuan4 = (TextView) mView.findViewById(R.id.include1_quanxuan4);
        this.zhankai1 = (TextView) mView.findViewById(R.id.include1_zhankai);
        this.zhankai2 = (TextView) mView.findViewById(R.id.include1_zhankai2);
        this.zhankai3 = (TextView) mView.findViewById(R.id.include1_zhankai3);
        this.zhankai4 = (TextView) mView.findViewById(R.id.include1_zhankai4);
        this.reset = (TextView) mView.findViewById(R.id.combine_query_reset1);
        this.confirm = (TextView) mView.findViewById(R.id.combine_query_confirm1);

        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        quanxuan1.setOnClickListener(this);
        quanxuan2.setOnClickListener(this);
        quanxuan3.setOnClickListener(this);
        quanxuan4.setOnClickListener(this);
        zhankai1.setOnClickListener(this);
        zhankai2.setOnClickListener(this);
        zhankai3.setOnClickListener(this);
        zhankai4.setOnClickListener(this);
        include1_gridview1.setOnItemClickListener(this);
        include1_gridview2.setOnItemClickListener(this);
        include1_gridview3.setOnItemClickListener(this);
        include1_gridview4.setOnItemClickListener(this);

    }
    /**
     * Both requests run at the same time and each closes the progress bar in its own callback, so
     * the two grids can fill in either order.
     */
    private void initData() {
        getProductData();
        getSatelliteData();
    }


    //获取卫星数据产品分类
    private void getProductData() {
        // The single parameter satelliteType is "0" here, as it is in every request this class
        // sends.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("satelliteType","0");

        mAct.showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/sateDataCategory", map, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure only the progress bar closes; grid 2 stays without an adapter and no
                // message is shown.
                mAct.closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();

                // Unlike the satellite response, no status field is checked here; the content list
                // is taken directly as the product list.
                NormalCombineQueryInfo normalCombineQueryInfo = GsonUtils.parser(response, NormalCombineQueryInfo.class);
                combineQueryProductList = normalCombineQueryInfo.getContent();
                // When the list is null or empty, adapter2 stays null, so the product select-all
                // and expand buttons do nothing.
                if(combineQueryProductList != null && combineQueryProductList.size() > 0) {
                    adapter2 = new CombineQueryGridViewAdapter(mAct, combineQueryProductList, "product");
                    include1_gridview2.setAdapter(adapter2);
                }
            }
        });
    }

    //获取卫星
    private void getSatelliteData() {
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("satelliteType", "0");
        mAct.showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/freeSatellite", map, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed satellite load leaves grid 1 empty and combineQuerySatelliteList null,
                // so confirm will keep asking for a satellite.
                mAct.closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                //解析JSON数据
                handleSatelliteResponse(response);
            }
        });
    }
    /**
     * Parses in two stages with fastjson: first the envelope, then its content string as a
     * satellite array. A status other than "0" is ignored without feedback; status "0" with empty
     * content shows a toast.
     */
    private void handleSatelliteResponse(String response) {
        base = JSON.parseObject(response, NormalRes.class);
        if (base != null) {
            if (TextUtils.equals(base.getStatus(), "0")) {
                if (!TextUtils.isEmpty(base.getContent())) {
                    combineQuerySatelliteList = JSON.parseArray(base.getContent(), CombineQuerySatelliteInfo.class);

                    if(combineQuerySatelliteList != null && combineQuerySatelliteList.size() > 0) {
                        // The cast requires the list returned by parseArray to be an ArrayList;
                        // any other List type would throw ClassCastException here.
                        adapter1 = new CombineQueryGridViewAdapter(mAct, (ArrayList<CombineQuerySatelliteInfo>) combineQuerySatelliteList, "weixing");
                        include1_gridview1.setAdapter(adapter1);
                    }
                } else {
                    mAct.showToast("没获取到数据");
                }
            }
        }
    }
    /**
     * Dispatches on the tapped grid's id. A tap in grid 1 or 2 toggles the item, then recomputes
     * codes and refetches grids 3 and 4. A tap in grid 3 or 4 only toggles, and those flags are
     * read later by confirm.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int id1 = (int) parent.getId();
        switch (id1) {
            case R.id.satellite_combine_include1_gridview1:
                setSatelliteGridViewSelected(parent,position,combineQuerySatelliteList);
                // The current category codes are passed along so that the instrument request keeps
                // its category filter when the satellite picks change.
                getSelectedsatelliteCode(satelliteCode1,taglist1,combineQuerySatelliteList,DataCategoryCode1);
                break;
            case R.id.satellite_combine_include1_gridview2:
                setProductGridViewSelected(parent,position,combineQueryProductList);
                // The current satellite codes are passed because the instrument request can only
                // be sent once a satellite is picked.
                getSelectedDataCategoryCode(DataCategoryCode1,taglist2,combineQueryProductList,satelliteCode1);
                break;

            case R.id.satellite_combine_include1_gridview3:
                setInstrumentGridViewSelected(parent,position,instrumentList);
                break;
            case R.id.satellite_combine_include1_gridview4:
                setCategoryGridViewSelected(parent,position,dataTypeList);
                break;
            default:
                break;
        }
    }
    /**
     * Walks up to parent.getCount(), the number of items the grid currently shows, and flips only
     * the flag at position; for example, tapping position 2 twice turns its flag on and then off.
     * The list must hold at least that many items, or get(i) throws.
     */
    private void setSatelliteGridViewSelected(AdapterView<?> parent, int position
            , List<CombineQuerySatelliteInfo> combineQuerySatelliteList) {
        CombineQuerySatelliteInfo combineQuerySatelliteInfo;
        for (int i = 0; i < parent.getCount(); i++) {
            combineQuerySatelliteInfo = combineQuerySatelliteList.get(i);
            if (position == i) {
                if (combineQuerySatelliteInfo.isselected == true) {
                    combineQuerySatelliteInfo.isselected = false;
                } else {
                    combineQuerySatelliteInfo.isselected = true;
                }
            }
        }
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }

    }

    /**
     * The first and last parameters are not read for the join; the result is rebuilt from the
     * isselected flags in list order, not tap order. With items A, B and C where A and C are
     * selected, this yields "A,C", stores it and requests instruments.
     */
    private void getSelectedsatelliteCode(String satelliteCode1, ArrayList<String> taglist1
            , List<CombineQuerySatelliteInfo> combineQuerySatelliteList, String DataCategoryCode1) {
        taglist1.clear();
        for(int i=0;i<combineQuerySatelliteList.size();i++){
            CombineQuerySatelliteInfo satellite = combineQuerySatelliteList.get(i);
            if(satellite.isselected){
                taglist1.add(satellite.getSatelliteCode());
            }
        }
        WLog.v("size",taglist1.size()+"===");
        //拼接数据
        String satelliteCode = "";
        // Adds a comma after every code except the last, so one code gives "A" and none gives "".
        for(int i=0;i<taglist1.size();i++){
            if(i == taglist1.size()-1){
                satelliteCode +=  taglist1.get(i);
            }else{
                satelliteCode +=  taglist1.get(i)+",";
            }
        }

        this.satelliteCode1 = satelliteCode;

        //去请求
        if(satelliteCode.length()>0){
            WLog.v("satelliteCode",satelliteCode);
            getInstrumentData(satelliteCode,DataCategoryCode1);
        }else{
            //清空下面对应的数据
            this.include1_gridview4.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"fenlei"));
            this.include1_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"instrument"));
        }
    }

    private void setProductGridViewSelected(AdapterView<?> parent, int position, List<CombineQueryProductInfo> combineQueryProductList) {
       CombineQueryProductInfo combineQueryProductInfo;
        for (int i = 0; i < parent.getCount(); i++) {
            combineQueryProductInfo = combineQueryProductList.get(i);
            if (position == i) {
                if (combineQueryProductInfo.isselected == true) {
                    combineQueryProductInfo.isselected = false;
                } else {
                    combineQueryProductInfo.isselected = true;
                }
            }
        }
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds the category codes from the product flags in the same way as the satellite join,
     * but sends the request only when satelliteCode1 already holds at least one satellite.
     */
    private void getSelectedDataCategoryCode(String dataCategoryCode
            , ArrayList<String> TagList2, ArrayList<CombineQueryProductInfo> combineQueryProductList
            , String satelliteCode1) {
        TagList2.clear();
        for(int i=0;i<combineQueryProductList.size();i++){
            CombineQueryProductInfo DataCategoryCode = combineQueryProductList.get(i);
            if(DataCategoryCode.isselected){
                TagList2.add(DataCategoryCode.getDataCategoryCode());
            }
        }
        //拼接数据
        String DataCategoryCode = "";
        for(int i=0;i<TagList2.size();i++){
            if(i == TagList2.size()-1){
                DataCategoryCode +=  TagList2.get(i);
            }else{
                DataCategoryCode +=  TagList2.get(i)+",";
            }
        }

        this.DataCategoryCode1 = DataCategoryCode;

        //去请求
        if(satelliteCode1.length()>0){
            WLog.v("DataCategoryCode",DataCategoryCode1);
            getInstrumentData(satelliteCode1,DataCategoryCode);
        }else{
            //清空下面对应的数据
            this.include1_gridview4.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"fenlei"));
            this.include1_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"instrument"));
        }
    }
    /**
     * Same toggle as for satellites, bounded by the grid's shown count; no request follows, and
     * these flags are joined only when confirm is pressed.
     */
    private void setInstrumentGridViewSelected(AdapterView<?> parent, int position
            , ArrayList<CombineQueryInstrumentInfo.instrumentInfo> instrumentList) {
        CombineQueryInstrumentInfo.instrumentInfo instrumentInfo;
        for (int i = 0; i < parent.getCount(); i++) {
            instrumentInfo = instrumentList.get(i);
            if (position == i) {
                if (instrumentInfo.isselected == true) {
                    instrumentInfo.isselected = false;
                } else {
                    instrumentInfo.isselected = true;
                }
            }
        }
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
    }
    /**
     * Toggles one data type flag; like the instrument flags, it is read only when confirm is
     * pressed.
     */
    private void setCategoryGridViewSelected(AdapterView<?> parent, int position
            , List<CombineQueryInstrumentInfo.dataTypeInfo> dataTypeList) {
        CombineQueryInstrumentInfo.dataTypeInfo dataTypeInfo;
        for(int i=0;i<parent.getCount();i++){
            dataTypeInfo = dataTypeList.get(i);
            if(position == i){
                if(dataTypeInfo.isselected){
                    dataTypeInfo.isselected = false;
                }
                else{
                    dataTypeInfo.isselected = true;
                }
            }
        }
        if(adapter4 != null){
            adapter4.notifyDataSetChanged();
        }

    }
    /**
     * A non-empty category adds a third parameter; otherwise the request filters by satellite
     * codes alone.
     */
    private void getInstrumentData(String satelliteCode, String dataCategoryCode) {
        HashMap<String, String> map = new HashMap<String, String>(1);
        if(!TextUtils.isEmpty(dataCategoryCode)){
            map.put("satelliteType", "0");
            map.put("satelliteCode",satelliteCode);
            map.put("dataCategoryCode",dataCategoryCode);
        }else{
            map.put("satelliteType", "0");
            map.put("satelliteCode",satelliteCode);
        }

        mAct.showProgressBar();
        // Each response replaces grids 3 and 4 whenever it arrives, so quick successive picks can
        // finish in any order.
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/sateDataType", map, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                mAct.closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                //解析JSON数据
                handleInstrumentResponse(response);
            }
        });
    }

    private void handleInstrumentResponse(String response) {
        //解析JSON数据
        CombineQueryInstrumentInfo combineQueryInstrumentInfo = GsonUtils.parser(response,CombineQueryInstrumentInfo.class);
        // A response that fails to parse, or one with no content, returns without touching grids 3
        // and 4.
        if(combineQueryInstrumentInfo == null){
            return;
        }
        //获取标题类别
        CombineQueryInstrumentInfo.ContentInfo content = combineQueryInstrumentInfo.getContent();
        if(content == null){
            return;
        }
        //获取数据分类标题的数据
        getdataTypeData(content);
        //获取仪器标题的数据
        getinstrumentData(content);

    }

    /**
     * Replacing the list resets isQuanXuan[3], so the next press of the fourth select-all button
     * selects every item. An adapter is always set, and it is built with no data when the list is
     * null or empty.
     */
    private void getdataTypeData(CombineQueryInstrumentInfo.ContentInfo content) {
        //获取数据分类
        dataTypeList = content.getDataTypeDef();
        isQuanXuan[3] = false;


        if(dataTypeList != null && dataTypeList.size() > 0){
            adapter4 = new CombineQueryGridViewAdapter(mAct,dataTypeList,"fenlei");

        }else{
            adapter4 = new CombineQueryGridViewAdapter(mAct,null,"fenlei");
        }
        if(adapter4 != null){
            include1_gridview4.setAdapter(adapter4);
        }
    }
    /**
     * Same as getdataTypeData but for instruments and isQuanXuan[2]. Because instrumentList and
     * adapter3 are assigned together, a non-null instrumentList always comes with a non-null
     * adapter3.
     */
    private void getinstrumentData(CombineQueryInstrumentInfo.ContentInfo content) {
        //获取仪器
        instrumentList = content.getInstrument();
        isQuanXuan[2] = false;
        if(instrumentList != null && instrumentList.size() > 0){
            adapter3 = new CombineQueryGridViewAdapter(mAct,instrumentList,"instrument");

        }else{
            adapter3 = new CombineQueryGridViewAdapter(mAct,null,"instrument");
        }
        if(adapter3 != null){
            include1_gridview3.setAdapter(adapter3);
        }
    }
    //设置对应全选的boolean 用true和false分别设置全选和取消全选;
    boolean[] isQuanXuan = new boolean[]{false,false,false,false};
    /**
     * Select-all buttons 1 to 4 use isQuanXuan[0] to isQuanXuan[3], the expand buttons toggle how
     * many items each grid shows, reset clears the satellite and product picks, and confirm sends
     * the combined query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include1_quanxuan:
                if(combineQuerySatelliteList != null && combineQuerySatelliteList.size() > 0) {
                    // isQuanXuan records the last select-all action, not the real flags; after the
                    // user taps every satellite one by one, the first press still selects all and
                    // only the second press clears them.
                    if(!isQuanXuan[0]) {
                        for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
                            combineQuerySatelliteList.get(i).isselected = true;
                        }
                        isQuanXuan[0] = true;
                    }else{
                        for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
                            combineQuerySatelliteList.get(i).isselected = false;
                        }
                        isQuanXuan[0] = false;
                    }
                    if(adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                    // Recomputing the codes refetches instruments for the new satellite set, or
                    // empties grids 3 and 4 if all satellites were just cleared.
                    getSelectedsatelliteCode(satelliteCode1,taglist1,combineQuerySatelliteList,DataCategoryCode1);
                }
                break;
            case R.id.include1_quanxuan2:
                if(combineQueryProductList != null && combineQueryProductList.size() > 0) {
                    if(!isQuanXuan[1]) {
                        for (int i = 0; i < combineQueryProductList.size(); i++) {
                            combineQueryProductList.get(i).isselected = true;
                        }
                        isQuanXuan[1] = true;
                    }else{
                        for (int i = 0; i < combineQueryProductList.size(); i++) {
                            combineQueryProductList.get(i).isselected = false;
                        }
                        isQuanXuan[1] = false;
                    }
                    if(adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    // Product select-all refetches grids 3 and 4 only when a satellite is already
                    // picked.
                    getSelectedDataCategoryCode(DataCategoryCode1,taglist2,combineQueryProductList,satelliteCode1);
                }
                break;
            case R.id.include1_quanxuan3:
                // Instrument and data type select-all change flags only and send no request.
                if(instrumentList != null && instrumentList.size() > 0) {
                    if(!isQuanXuan[2]) {
                        for (int i = 0; i < instrumentList.size(); i++) {
                            instrumentList.get(i).isselected = true;
                        }
                        isQuanXuan[2] = true;
                    }else{
                        for (int i = 0; i < instrumentList.size(); i++) {
                            instrumentList.get(i).isselected = false;
                        }
                        isQuanXuan[2] = false;
                    }
                    if(adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.include1_quanxuan4:
                if(dataTypeList != null && dataTypeList.size() > 0) {
                    if(!isQuanXuan[3]) {
                        for (int i = 0; i < dataTypeList.size(); i++) {
                            dataTypeList.get(i).isselected = true;
                        }
                        isQuanXuan[3] = true;
                    }else{
                        for (int i = 0; i < dataTypeList.size(); i++) {
                            dataTypeList.get(i).isselected = false;
                        }
                        isQuanXuan[3] = false;
                    }
                    if(adapter4 != null) {
                        adapter4.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.include1_zhankai:
                // Expanding needs both the list and the adapter; with no satellites loaded, the
                // button does nothing.
                if(combineQuerySatelliteList != null && adapter1 != null) {
                    int size1 = combineQuerySatelliteList.size();
                    //如果适配器目前是4个 展开该适配器 否则收缩该适配器
                    setGridViewExpand(adapter1,size1);
                }
                break;
            case R.id.include1_zhankai2:
                if(combineQueryProductList != null && adapter2 != null) {
                    int size2 = combineQueryProductList.size();
                    setGridViewExpand(adapter2,size2);
                }
                break;
            case R.id.include1_zhankai3:
                // Only the list is checked, which is enough because getinstrumentData assigns
                // adapter3 whenever it assigns instrumentList.
                if(instrumentList != null) {
                    int size2 = instrumentList.size();
                    setGridViewExpand(adapter3,size2);
                }
                break;
            case R.id.include1_zhankai4:
                if(dataTypeList != null) {
                    int size2 = dataTypeList.size();
                    setGridViewExpand(adapter4,size2);
                }
                break;
            // Reset clears the flags and codes of satellites and product categories, the select-all
            // states, and swaps empty adapters into grids 3 and 4.
            case R.id.combine_query_reset1:
                //清空所有内容
                if(combineQuerySatelliteList != null) {
                    // Flags are cleared in place, so adapters that already hold these lists show
                    // the change after notifyDataSetChanged.
                    for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
                        combineQuerySatelliteList.get(i).isselected = false;
                    }
                }
                //数据重新加载
                if(adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                if(combineQueryProductList != null) {
                    for (int i = 0; i < combineQueryProductList.size(); i++) {
                        combineQueryProductList.get(i).isselected = false;
                    }
                }
                //数据重新加载
                if(adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                this.include1_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"instrument"));
                this.include1_gridview4.setAdapter(new CombineQueryGridViewAdapter(mAct,null,"fenlei"));
                satelliteCode1 = "";
                DataCategoryCode1 = "";
                // A new array resets all four select-all states. The instrument and data type
                // lists, their flags and the tag lists are left as they were.
                isQuanXuan = new boolean[]{false,false,false,false};
                break;
            // Needs at least one satellite. Instrument and data type codes are joined at this
            // moment from their flags and become "" when their lists were never loaded; for
            // example, satellites "A,C" with one instrument "X" picked sends "A,C", the category
            // codes, "X" and "".
            case R.id.combine_query_confirm1:
                //需要去到所有中找自己的tag
                if(satelliteCode1.length()>0) {
                    String instrumentCode = instrumentList != null ? getInstrumentCode(taglist3,instrumentCode1,instrumentList) : "";
                    String dataTypeCode = dataTypeList != null ? getDataTypeCode(taglist4,dataTypeCode1,dataTypeList) : "";
                    getdata(satelliteCode1,DataCategoryCode1,instrumentCode,dataTypeCode,"0");
                }else{
                    ToastUtils.showShortToast(mAct, "请选择卫星");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Passes the full list size when the grid currently reports exactly 4 items, and passes 4
     * otherwise. For example, a list of 10 showing 4 gets addItemNum(10), and a later press, with
     * the count no longer 4, gets addItemNum(4).
     */
    private void setGridViewExpand(CombineQueryGridViewAdapter adapter1, int size1) {
        //如果适配器目前是4个 展开该适配器 否则收缩该适配器
        if(adapter1.getCount() == 4) {
            adapter1.addItemNum(size1);
            adapter1.notifyDataSetChanged();
        }else{
            adapter1.addItemNum(4);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Clears taglist3, refills it with the codes of the selected instruments in list order and
     * returns them joined by commas, or "" when none are selected. The second parameter is not
     * read.
     */
    public String getInstrumentCode(ArrayList<String> taglist3,String instrumentCode1, ArrayList<CombineQueryInstrumentInfo.instrumentInfo> instrumentList) {
        taglist3.clear();
        for(int i=0;i<instrumentList.size();i++){
            CombineQueryInstrumentInfo.instrumentInfo instrumentInfo = instrumentList.get(i);
            if(instrumentInfo.isselected){
                taglist3.add(instrumentInfo.getInstrumentCode());
            }
        }
        //拼接数据
        String InstrumentCode = "";
        for(int i=0;i<taglist3.size();i++){
            if(i == taglist3.size()-1){
                InstrumentCode +=  taglist3.get(i);
            }else{
                InstrumentCode +=  taglist3.get(i)+",";
            }
        }
        return InstrumentCode;
    }
    /**
     * Works like getInstrumentCode for data types. The local dataTypeCode1 shadows the field of
     * the same name, so the field is left unchanged.
     */
    private String getDataTypeCode(ArrayList<String> taglist4, String dataCategoryCode1, ArrayList<CombineQueryInstrumentInfo.dataTypeInfo> dataTypeList) {
        taglist4.clear();
        for(int i=0;i<dataTypeList.size();i++){
            CombineQueryInstrumentInfo.dataTypeInfo dataTypeInfo = dataTypeList.get(i);
            if(dataTypeInfo.isselected){
                taglist4.add(dataTypeInfo.getDataTypeCode());
            }
        }
        //拼接数据
        String dataTypeCode1 = "";
        for(int i=0;i<taglist4.size();i++){
            if(i == taglist4.size()-1){
                dataTypeCode1 +=  taglist4.get(i);
            }else{
                dataTypeCode1 +=  taglist4.get(i)+",";
            }
        }
        return dataTypeCode1;
    }

    /**
     * Sends all five parameters even when they are empty strings, whereas getInstrumentData leaves
     * out an empty category.
     */
    private void getdata(String satelliteCode, String categoryCode1, String instrumentCode, String dataTypeCode, String satelliteType) {

        if(!TextUtils.isEmpty(satelliteCode)){
            HashMap<String, String> map = new HashMap<String, String>(5);
            map.put("satelliteType",satelliteType);
            map.put("satelliteCode",satelliteCode);
            map.put("dataCategoryCode",categoryCode1);
            map.put("instrumentCode",instrumentCode);
            map.put("dataTypeCode",dataTypeCode);

            mAct.showProgressBar();
            OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/loadFreeSatellite", map, mAct, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Call call, Exception e) {
                    // The listener is not called on failure; only the progress bar closes.
                    mAct.closeProgressBar();
                }
                @Override
                public void onResponse(String response) {
                    mAct.closeProgressBar();
                    //结果交给监听者处理
                    if(mConfirmClickListener != null){
                        // The listener receives the raw response text without any parsing.
                        mConfirmClickListener.OnConfirmClick(response);
                    }
                }
            });
        }
    }

    /**
     * Callback for the confirm query; it receives the response body as a string.
     */
    public interface OnConfirmClickListentenr{
        public void OnConfirmClick(String content);
    }
    /**
     * Replaces any earlier listener; it must be set before confirm is pressed for the result to be
     * delivered.
     */
    public void setOnConfirmClickListentenr(OnConfirmClickListentenr l){
        mConfirmClickListener = l;
    }
}
