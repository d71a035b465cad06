package com.zalvador.meteodata.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.MaterialDataSearchInfo;
import com.zalvador.meteodata.bean.MaterialSearchSetInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.bean.ZoneInfo;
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

public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;

    private NormalRes base;
    private List<MaterialSearchSetInfo> searchSet;
    MaterialSearchSetInfo SearchSetInfo;
    private String udataCode;//产品编号
    private String dataCode;

    //开始查询
    private TextView start_query;

    //候序
    private LinearLayout material_datasearch_houxu;
    private GridView include_houxu_GridView;
    //月序
    private LinearLayout material_datasearch_yuexu;
    private GridView include_yuexu_GridView;
    //时间分辨率
    private LinearLayout material_datasearch_fenbianlv;
    private GridView include_fenbianlv_GridView;
    //旬序
    private LinearLayout material_datasearch_include_xunxu;
    private GridView include_xunxu_GridView;
    //日序
    private RelativeLayout material_datasearch_dateselection;
    private EditText include_rixu_start,include_rixu_end;
    private String rixu_start,rixu_end;//日序开始时间结束时间

    //文件类型
    private LinearLayout filetype;
    private GridView filetype_GridView1;

    //地图范围
    private LinearLayout maprange;
    private TextView select_maprange,select_maprange_def;
    private String mapSearchCode,mapmaxValue,mapminValue;//地图范围搜索类型   地图范围最大值   地图范围最小值
    private String slicingRange; //自定义地图范围内容

    //日期选择
    private RelativeLayout material_datasearch_include1;
    private TextView include1_globle_time;//全球时间

    //时次选择
    private LinearLayout material_datasearch_include2;


    //站点选择includedId
    private LinearLayout material_datasearch_include3;
    private GridView include3_GridView1, include3_GridView2;
    private TextView include3_ll;  //已选站点栏
    private TextView include3_tv_title1, include3_tv_zone;   //第一列标题栏（地区、战区）  //点击选择战区

    private ArrayList<ProvinceBean.ProvinceInfoBean> provinceInfoBeanList;
    /**
     * Holds the shortname of the first province once the province list has loaded.
     */
    private String city;
    private MaterialDataSearchGridView2Adapter gridView1Adapter;

    // 战区地区范围
    private List<ZoneInfo> zoneInfoList;

    private SatelleteSearchCondInfo satelleteSearchCondInfo1;   // 台站选择条件，在handleInclude3中处理
    private SatelleteSearchCondInfo satelleteSearchCondInfo; //要素选择


    //要素选择<include>
    private RelativeLayout material_datasearch_include4;

    //规定层选择<include>
    private LinearLayout material_datasearch_include5;
    private GridView include5_GridView1;

    //旬次选择
    private LinearLayout material_datasearch_include6;
    private GridView include6_GridView1;

    //层次选择
    private LinearLayout material_datasearch_include7;
    private GridView include7_GridView1;

    //预报要素
    private LinearLayout yubaoyaosu;
    private GridView    yubaoyaosu_GridView1;

    //预报层次
    private LinearLayout yubaocengci;
    private GridView    yubaocengci_GridView1;

    //预报时效
    private LinearLayout yubaoshixiao;
    private GridView    yubaoshixiao_GridView1;



    //洲选择
    private TextView continent;
    private LinearLayout global_ll;
    private TextView country;

    // 平台
    private LinearLayout yaosu_comconfig_ll, yaosu_ll;
    // 要素选择列表
    private GridView include4_GridView1, include4_GridView21, include4_GridView22;



    private String datasourcecode;//数据源代码

    private TextView dt;

    /**
     * Builds the search form from the detail JSON. Each search set whose name is recognised makes
     * its section visible and fills it. Any exception thrown while parsing or dispatching is
     * caught here, and the sets after it stay hidden.
     */
    private void handleDetailContent(String content) {
        try {
            MaterialDataSearchInfo detailsBean = GsonUtils.parser(content, MaterialDataSearchInfo.class);//将json格式字符串转换为JavaBean对象MaterialDataSearchInfo

            dataCode = detailsBean.getDataCode();//产品编号
            udataCode = detailsBean.getUdataCode();
            searchSet = detailsBean.getSearchSet();

            if (searchSet != null && searchSet.size() > 0) {
                String name = "";
                for (int i = 0; i < searchSet.size(); i++) {
                    MaterialSearchSetInfo materialSearchInfo = searchSet.get(i);
                    name = materialSearchInfo.getcHNName();
                    // getSearchCond() must not be null here. If it is, the exception handler at
                    // the end of this method ends the loop, and none of the later search sets are
                    // shown.
                    if(materialSearchInfo.getSearchCond().size()==1){//只有一项
                        name=materialSearchInfo.getSearchCond().get(0).getcHNName();//取其值
                    }
                    List<SatelleteSearchCondInfo> listset = materialSearchInfo.getSearchCond();
                    // Every branch uses only the first condition of listset and ignores the rest.
                    // A name that matches no branch is skipped without any message.
                    if ("日期选择".equals(name)) {  //日期选择
                        material_datasearch_include1.setVisibility(View.VISIBLE);
                        SearchSetInfo = materialSearchInfo;
                        // The global time row is shown only when datasourcecode is non-empty and
                        // is not "CDC". A null or empty code hides it.
                        if (!TextUtils.isEmpty(datasourcecode) && !datasourcecode.equals("CDC")) {
                            include1_globle_time.setVisibility(View.VISIBLE);
                        }else {
                            include1_globle_time.setVisibility(View.GONE);
                        }
                        handleInclude1Data();
                    } else if ("候序选择".equals(name)){//候序选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_houxu.setVisibility(View.VISIBLE);
                            handleIncludeHouXuData(listset.get(0));
                        }
                    } else if ("月序选择".equals(name)){//月序选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_yuexu.setVisibility(View.VISIBLE);
                            handleIncludeYueXuData(listset.get(0));
                        }
                    } else if ("时间分辨率".equals(name)){//时间分辨率
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_fenbianlv.setVisibility(View.VISIBLE);
                            handleIncludeFenBianLvData(listset.get(0));//处理时间分辨率
                        }
                    } else if ("旬序选择".equals(name)){//旬序选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include_xunxu.setVisibility(View.VISIBLE);
                            handleIncludeXunXuData(listset.get(0));
                        }
                    } else if ("日序选择".equals(name)) {  //日序选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_dateselection.setVisibility(View.VISIBLE);
                            handleIncludeRiXuData(listset.get(0));//处理日序选择
                        }
                    } else if ("时次选择".equals(name)) {  //时次选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include2.setVisibility(View.VISIBLE);
                            handleInclude2Data(listset.get(0));
                        }
                    } else if ("台站选择".equals(name)) {  //台站选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include3.setVisibility(View.VISIBLE);
                            // handleInclude3 reads this field instead of taking a parameter, so it
                            // must be assigned before the call.
                            satelleteSearchCondInfo1 = listset.get(0);
                            handleInclude3();
                        }
                    } else if ("要素选择".equals(name)) {  //要素选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include4.setVisibility(View.VISIBLE);
                            // handleInclude4 reads satelleteSearchCondInfo directly, so this
                            // assignment has to come before the call.
                            satelleteSearchCondInfo = listset.get(0);
                            handleInclude4();
                        }
                    } else if ("规定层选择".equals(name)) {  //规定层选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include5.setVisibility(View.VISIBLE);
                            handleInclude5(listset.get(0));
                        }
                    } else if ("旬次选择".equals(name)) {  //旬次选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include6.setVisibility(View.VISIBLE);
                            handleInclude6(listset.get(0));
                        }
                    } else if ("层次选择".equals(name)) {  //层次选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include7.setVisibility(View.VISIBLE);
                            handleInclude7(listset.get(0));
                        }
                    } else if ("预报要素".equals(name)) {  //预报要素
                        if (listset != null && listset.size() > 0) {
                            yubaoyaosu.setVisibility(View.VISIBLE);
                            handleYuBaoyaosu(listset.get(0));
                        }
                    } else if ("预报层次".equals(name)) {  //预报层次
                        if (listset != null && listset.size() > 0) {
                            yubaocengci.setVisibility(View.VISIBLE);
                            handleYuBaocengci(listset.get(0));
                        }
                    } else if ("预报时效".equals(name)) {  //预报时效
                        if (listset != null && listset.size() > 0) {
                            yubaoshixiao.setVisibility(View.VISIBLE);
                            handleYuBaoshixiao(listset.get(0));
                        }
                    } else if ("文件类型".equals(name)) {//文件类型
                        if (listset != null && listset.size() > 0) {
                            filetype.setVisibility(View.VISIBLE);
                            handleFileType(listset.get(0));
                        }
                    } else if ("地图范围".equals(name)) {//地图范围
                        if (listset != null && listset.size() > 0) {
                            maprange.setVisibility(View.VISIBLE);
                            dt.setText("地图范围");
                            handleMaprange(listset.get(0));
                        }
                    } else if ("空间选择".equals(name)) {//空间选择
                        if (listset != null && listset.size() > 0) {
                            maprange.setVisibility(View.VISIBLE);
                            dt.setText("空间选择");
                            handleMaprange(listset.get(0));
                        }
                    }
                }
            } else {
                // When searchSet is null or empty, the query button is hidden so no query can be
                // started without conditions.
                ToastUtils.showShortToast(mContext, "没有数据");
                start_query.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void handleMaprange(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        mapmaxValue = satelleteSearchCondInfo.getMaxValue();//地图范围最大值
        mapminValue = satelleteSearchCondInfo.getMinValue();//地图范围最小值
        mapSearchCode = satelleteSearchCondInfo.getSearchCode();//地图范围搜索类型
        select_maprange.setOnClickListener(this);//自定义地图
        select_maprange_def.setOnClickListener(this);//默认地图范围
        // Each call resets the choice to the default range: the default button is highlighted
        // blue, the custom button is shown as normal, and slicingRange is cleared below.
        select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
        select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
        slicingRange = "";//自定义地图范围内容
    }

    private void handleIncludeFenBianLvData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理时间分辨率数据
        // 判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        // Data is fetched only for the "ComConfig" type. The tag "fenbianlv" tells
        // getComConfigData which grid to fill. The click listener below is registered for every
        // type, even when nothing is loaded here.
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();
            getComConfigData(searchSubType, "fenbianlv");//数据类型fenbianlv
        }
        include_fenbianlv_GridView.setOnItemClickListener(this);
    }

    private void handleIncludeYueXuData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理月序数据
        // 判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();
            getComConfigData(searchSubType, "yuexu");//数据类型yuexu
        }
        include_yuexu_GridView.setOnItemClickListener(this);
    }

    private void handleIncludeHouXuData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理候序数据
        // 判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();
            getComConfigData(searchSubType, "houxu");//数据类型houxu
        }
        include_houxu_GridView.setOnItemClickListener(this);
    }

    /**
     * 日序数据处理
     */
    private void handleIncludeRiXuData(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        String searchType = satelleteSearchCondInfo.getSearchType();
        // Only the "DataScope" type fills the day range and adds watchers. For any other type,
        // rixu_start and rixu_end keep their previous values.
        if ("DataScope".equals(searchType)) {
            include_rixu_start.setText(satelleteSearchCondInfo.getMinValue());
            rixu_start = satelleteSearchCondInfo.getMinValue();
            include_rixu_end.setText(satelleteSearchCondInfo.getMaxValue());
            rixu_end = satelleteSearchCondInfo.getMaxValue();
            // The watchers are added after the setText calls above, so filling in the initial
            // range does not fire them or raise the empty-input toast.
            include_rixu_start.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG, "afterTextChanged");
                    rixu_start = include_rixu_start.getText().toString();
                    // An empty entry still replaces rixu_start with "". The toast only warns the
                    // user; it does not restore the old value.
                    if (TextUtils.isEmpty(rixu_start)) {
                        ToastUtils.showShortToast(mContext, "输入不能为空");
                    }
                }
            });
            include_rixu_end.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG, "afterTextChanged");
                    rixu_end = include_rixu_end.getText().toString();
                    if (TextUtils.isEmpty(rixu_end)) {
                        ToastUtils.showShortToast(mContext, "输入不能为空");
                    }
                }
            });
        }
    }

    /**
     * 处理旬序数据
     */
    private void handleIncludeXunXuData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理旬序数据
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        //判断相应的填充数据
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();//searchSubType数据类型
            getComConfigData(searchSubType, "xunxu");
        }
        include_xunxu_GridView.setOnItemClickListener(this);
    }

    //文件类型
    private void handleFileType(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        String searchType = satelleteSearchCondInfo.getSearchType();//选择方式
        //判断选择方式
        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "filetype");
        }
        filetype_GridView1.setOnItemClickListener(this);
    }

    //预报时效
    private void handleYuBaoshixiao(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        String searchType = satelleteSearchCondInfo.getSearchType();//选择方式

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "yubaoshixiao");
        }

        yubaoshixiao_GridView1.setOnItemClickListener(this);
    }

    //预报层次
    private void handleYuBaocengci(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "yubaocengci");
        }

        yubaocengci_GridView1.setOnItemClickListener(this);
    }

    //预报要素
    private void handleYuBaoyaosu(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "yubaoyaosu");
        }

        yubaoyaosu_GridView1.setOnItemClickListener(this);
    }

    //层次选择
    private void handleInclude7(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "cengci");
        }

        include7_GridView1.setOnItemClickListener(this);
    }

    //旬次选择
    private void handleInclude6(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "xunci");
        }

        include6_GridView1.setOnItemClickListener(this);
    }


    //规定层选择
    private void handleInclude5(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "Regulationlayer");
        }

        include5_GridView1.setOnItemClickListener(this);
    }

    //要素选择===================================
    private void handleInclude4() {
        // getSearchType() must not be null because equals is called on it. For "ComConfig" the
        // items come from getComConfigData and yaosu_ll is shown. Otherwise getElementData runs
        // for every subtype.
        if (satelleteSearchCondInfo.getSearchType().equals("ComConfig")) {
            yaosu_comconfig_ll.setVisibility(View.GONE);
            yaosu_ll.setVisibility(View.VISIBLE);
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "element");
        } else {
            // Only "M" and "L" switch the two element panels. Any other subtype leaves their
            // visibility as it was.
            if (satelleteSearchCondInfo.getSearchSubType().equals("M")) {
                yaosu_comconfig_ll.setVisibility(View.VISIBLE);
                yaosu_ll.setVisibility(View.GONE);
            } else if (satelleteSearchCondInfo.getSearchSubType().equals("L")) {
                yaosu_comconfig_ll.setVisibility(View.GONE);
                yaosu_ll.setVisibility(View.VISIBLE);
            }
            getElementData();
        }
        // All three element grids get the click listener whichever panel is visible.
        include4_GridView1.setOnItemClickListener(this);
        include4_GridView21.setOnItemClickListener(this);
        include4_GridView22.setOnItemClickListener(this);
    }

    private void handleInclude3() {
        // 台站选择的数据处理方式类型
        String searchSubType = satelleteSearchCondInfo1.getSearchSubType();
        // 洲、国家显示隐藏
        String searchType = satelleteSearchCondInfo1.getSearchType();

        // The third character of searchSubType picks the station mode, so the subtype must have at
        // least three characters. "G" is checked first and wins whatever the searchType is. "A"
        // selects war zones only when searchType is also "Station". Anything else falls through to
        // provinces. For example, "xxG" loads continents and "xxA" with "Station" loads zones.
        if (searchSubType.substring(2, 3).equals("G")) {
            //洲台站选择;
            WLog.v("qqqq","qqqqq");
            global_ll.setVisibility(View.VISIBLE);
            getContinentData();
            continent.setOnClickListener(this);
            country.setOnClickListener(this);
        } else if (searchType.equals("Station") && searchSubType.substring(2, 3).equals("A")) {
            //战区台站选择
            include3_tv_title1.setText("战区范围");
            include3_tv_zone.setVisibility(View.VISIBLE);
            getZoneData();
            include3_tv_zone.setOnClickListener(this);
        } else {
            //省台站选择;
            getProvinceData();
        }
        include3_GridView1.setOnItemClickListener(this);
        include3_GridView2.setOnItemClickListener(this);
    }

    private void getProvinceData() {//获取省份数据

        HashMap<String, String> params = new HashMap<String, String>();
        // The progress bar opened here is closed in both onError and onResponse, so it does not
        // stay up after a failure.
        showProgressBar();

        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/stationDataService/provinces"
                , params, this, new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressBar();
                    }

                    @Override
                    public void onResponse(String content) {
                        closeProgressBar();
                        try {
                            ProvinceBean cityBean = JSON.parseObject(content, ProvinceBean.class);//返回省份列表bean类

                            provinceInfoBeanList = cityBean.getContent();
                            // The first province is preselected. Its shortname goes into city and
                            // its provincecode into the selected-station bar, so the bar is never
                            // empty after a successful load. If the content list is empty, get(0)
                            // throws and is caught, and no adapter is set.
                            city = provinceInfoBeanList.get(0).getShortname();//获取第一个省份的数据信息;
                            provinceInfoBeanList.get(0).isSelected = true;
                            gridView1Adapter = new MaterialDataSearchGridView2Adapter(MaterialDataQueryAct.this, provinceInfoBeanList, "province");
                            include3_GridView1.setAdapter(gridView1Adapter);
                            //第一笔资料展示
                            String text = provinceInfoBeanList.get(0).getProvincecode();
                            showInclude3(include3_ll, city, text);

                        } catch (Exception e) {
                        }
                    }
                });
    }

    //获取战区数据
    private void getZoneData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // dataCode comes from handleDetailContent, which assigns it before any section handler
        // runs. If that has not happened, null is sent.
        params.put("dataCode", dataCode);
        showProgressBar();

        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/getStationArea"
                , params, this, new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressBar();
                    }

                    @Override
                    public void onResponse(String content) {
                        closeProgressBar();
                        try {
                            // base is a field and is overwritten by every zone response.
                            base = JSON.parseObject(content, NormalRes.class);

                            // A status of "0" means success. The content is then a JSON array that
                            // is parsed into zoneInfoList. The list is only stored here and no
                            // grid is filled.
                            if (base != null && TextUtils.equals(base.getStatus(), "0")) {

                                if (!TextUtils.isEmpty(base.getContent())) {
                                    String str_content = base.getContent();
                                    zoneInfoList = JSON.parseArray(str_content, ZoneInfo.class);
                                } else {
                                    showToast("没获取到数据");
                                }


                            } else if (base != null) {
                                // For a non-zero status, the server message is shown if it is
                                // present, and "未知错误" is shown otherwise.
                                String createTime = base.getMessage();
                                if (!TextUtils.isEmpty(createTime)) {
                                    showToast(createTime);
                                } else {
                                    showToast("未知错误");
                                }
                            } else {
                                showToast("未知错误");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
