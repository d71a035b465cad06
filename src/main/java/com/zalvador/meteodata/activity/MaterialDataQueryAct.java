package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.ContinentInfo;
import com.zalvador.meteodata.bean.CountryInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.bean.MaterialSearchSetInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.bean.ZoneInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Screen for choosing search conditions for one data set, identified by the dataCode extra. The
 * conditions are fetched from the server when the screen is created, and the matching option
 * panels are filled from the reply.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    /**
     * Kept for the life of the activity and never reset here, so entries from earlier replies stay
     * in it.
     */
    HashMap<String,String> elementkeymap = new HashMap<String, String>();
    private ImageView mBack;
    private Context mContext;

    private WTitleBar titleBar;
    private TextView continent;
    private TextView country;

    private RelativeLayout material_datasearch_include1;
    private LinearLayout material_datasearch_include2;
    private LinearLayout material_datasearch_include3;
    private RelativeLayout material_datasearch_include4;
    private LinearLayout material_datasearch_include5;
    private LinearLayout material_datasearch_include6;
    private LinearLayout material_datasearch_include7;
    private RelativeLayout material_datasearch_dateselection;
    private TextView include1_timeStart;
    private TextView include1_timeEnd;
    private LinearLayout maprange;

    private GridView include2_GridView;
    private TextView include2_title;
    private GridView include3_GridView1;
    private GridView include3_GridView2;
    private TextView include3_ll;
    private TextView include3_title2;
    private TextView include3_tv_title1;
    private TextView include3_tv_zone;
    private GridView include4_GridView1;
    private GridView include4_GridView21;
    private GridView include4_GridView22;
    private GridView include5_GridView1;
    private GridView include6_GridView1;
    private GridView include7_GridView1;

    private TextView include4_title1;
    private TextView include4_title21, include4_title22, include1_globle_time;

    private LinearLayout yaosu_ll,yaosu_comconfig_ll;
    private TextView include5_title;
    private TextView include6_title;

    private TextView include7_title;

    private EditText include_rixu_start, include_rixu_end;
    private LinearLayout material_datasearch_houxu;
    private LinearLayout material_datasearch_yuexu;
    private LinearLayout material_datasearch_fenbianlv;

    private GridView include_houxu_GridView;
    private GridView include_yuexu_GridView;
    private GridView include_fenbianlv_GridView;

    private TextView include_houxu_title;
    private TextView include_yuexu_title;
    private TextView include_fenbianlv_title;
    private TextView dt;
    private TextView select_maprange;
    private TextView select_maprange_def, maprange_title;

    private LinearLayout yubaoyaosu,yubaocengci,yubaoshixiao;

    private GridView yubaoyaosu_GridView1;
    private GridView yubaocengci_GridView1;
    private GridView yubaoshixiao_GridView1;

    private LinearLayout filetype;
    private TextView include_filetype;
    private GridView filetype_GridView1;

    private LinearLayout global_ll;

    private TextView include_xunxu_title, include_yubaoyaosu_title, include_yubaocengci_title, include_yubaoshixiao_title;

    private TextView start_query;

    private ArrayList<String> listXunXu = new ArrayList<String>();
    private List<ComConfigInfo> xunXuComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewXunXuAdapter;
    private String rixu_start, rixu_end;


    private ArrayList<String> list2 = new ArrayList<String>();
    private List<ComConfigInfo> xunCiComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewXunCiAdapter;


    private ArrayList<String> list3 = new ArrayList<String>();
    private List<ComConfigInfo> cengCiComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewCengCiAdapter;


    private ArrayList<String> list4 = new ArrayList<String>();
    private List<ComConfigInfo> elementComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridView2Adapter;

    private String factor = "";
    private ArrayList<String> list5 = new ArrayList<String>();
    MaterialDataSearchGridView2Adapter gridView3Adapter;

    private MaterialDataSearchGridView2Adapter gridView4MAdapter;
    private MaterialDataSearchGridView2Adapter gridView4Adapter;
    private MaterialDataSearchGridView2Adapter gridView5Adapter;


    private MaterialDataSearchGridView2Adapter gridView1Adapter;
    private MaterialDataSearchGridView2Adapter gridViewHouXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewYueXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewFenBianLvAdapter;


    private MaterialDataSearchGridView2Adapter gridViewFileTypeoAdapter;
    private MaterialDataSearchGridView2Adapter gridViewShiXiaoAdapter;
    private MaterialDataSearchGridView2Adapter gridViewCengCi2Adapter;
    private MaterialDataSearchGridView2Adapter gridViewYaoSuAdapter;
    private ArrayList<String> listxunci = new ArrayList<String>();
    private ArrayList<String> listcengci = new ArrayList<String>();
    private ArrayList<String> listshixiao = new ArrayList<String>();
    private ArrayList<String> listfiletype = new ArrayList<String>();
    private ArrayList<String> listyaosu = new ArrayList<String>();
    private ArrayList<String> listhouxu = new ArrayList<String>();
    private ArrayList<String> listyuexu = new ArrayList<String>();
    private ArrayList<String> listfenbianlv = new ArrayList<String>();
    private List<ComConfigInfo> fenbianlvComConfigInfoList;
    private List<ComConfigInfo> fileTypeComConfigInfoList;
    private List<ComConfigInfo> yubaoshixiaoComConfigInfoList;
    private List<ComConfigInfo> yubaocengciComConfigInfoList;
    private List<ComConfigInfo> yubaoyaosuComConfigInfoList;

    private List<ComConfigInfo> yuexuComConfigInfoList;
    private List<ComConfigInfo> houxuComConfigInfoList;
    private List<ComConfigInfo> regucomConfigInfoList;
    private List<ComConfigInfo> timeComConfigInfoList;

    private ArrayList<String> list7 = new ArrayList<String>();
    private ArrayList<MElementInfo> mElementlist;
    private String chnName;
    private String isDirectSearch;
    private String dataCode;
    private String uDataCode;
    private String udataCode;

    private String datasourcecode;
    private String mapminValue;
    private String mapmaxValue;
    private String mapSearchCode;
    private String storageType;


    //请求返回对象
    private NormalRes base;
    private String city;
    private String loginid;
    String startTime;
    String endTime;
    int beginYear;
    int beginMonth;
    int beginDay;
    int beginHour;
    private int beginMinute;
    private int beginSS;
    int endYear;
    int endMonth;
    int endDay;
    int endHour;
    private int endMinute;
    private int endSS;
    private List<DataStationInfoBean> taiZhanList;
    private LinearLayout material_datasearch_include_xunxu;
    private GridView include_xunxu_GridView;
    private String searchSubType;
    private ArrayList<String> continentList = new ArrayList<String>();
    private ArrayList<String> countryList = new ArrayList<String>();
    private List<ContinentInfo> continentInfoList;
    private List<CountryInfo> countryInfoList;
    private List<ZoneInfo> zoneInfoList;
    private ArrayList<ProvinceBean.ProvinceInfoBean> provinceInfoBeanList;
    private List<ElementInfo> elementlist = new ArrayList<ElementInfo>();
    private String slicingRange;
    private SatelleteSearchCondInfo satelleteSearchCondInfo;
    private SatelleteSearchCondInfo satelleteSearchCondInfo1;

    MaterialSearchSetInfo SearchSetInfo;
    private List<MaterialSearchSetInfo> searchSet ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initview(), or every findViewById call there returns
        // null.
        setViewWithT(R.layout.act_material_datasearch, true);
        mContext = this;
        Intent intent = getIntent();
        dataCode = intent.getStringExtra("dataCode");
        storageType = intent.getStringExtra("storageType");
        isDirectSearch = intent.getStringExtra("isDirectSearch");
        uDataCode = intent.getStringExtra("uDataCode");

        chnName = intent.getStringExtra("chnName");
        datasourcecode = intent.getStringExtra("datasourcecode");
//初始化标题栏

        titleBar = getTitleBar();
        titleBar.setLeftButton(R.drawable.back, this);

        // The title text size is read from a dimension resource in SP, so it follows the user's
        // font scale setting.
        int s20 = WindowUtils.getDimensionSP(MaterialDataQueryAct.this, R.dimen.s20);
        titleBar.setTitleText(chnName, s20, Color.WHITE);

        // initview() must run before initdata(). The request callback touches start_query, and
        // that field is only assigned in initview().
        initview();
        initdata();

    }

    /**
     * Starts the condition request only when a user is logged in and a dataCode was passed in.
     * With no user, the login screen is opened on top but this activity is not finished, so going
     * back returns to an empty form. With a null dataCode, no request is made and the panels stay
     * unfilled.
     */
    private void initdata() {
        UserInfo userInfo = LData.userInfo;
        if (userInfo==null){
            startActivity(new Intent(mContext, LoginAct.class ));
        }else{
            // The login id is sent with the request as "loginID".
            loginid = userInfo.getLoginid();
            if (dataCode!=null){
                dataSearch(dataCode,loginid);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initview() {
        material_datasearch_include1 = (RelativeLayout) this.findViewById(R.id.material_datasearch_include1);
        material_datasearch_include2 = (LinearLayout) this.findViewById(R.id.material_datasearch_include2);
        material_datasearch_include3 = (LinearLayout) this.findViewById(R.id.material_datasearch_include3);
        material_datasearch_include4 = (RelativeLayout) this.findViewById(R.id.material_datasearch_include4);
        material_datasearch_include5 = (LinearLayout) this.findViewById(R.id.material_datasearch_include5);
        material_datasearch_include6 = (LinearLayout) this.findViewById(R.id.material_datasearch_include6);
        material_datasearch_include7 = (LinearLayout) this.findViewById(R.id.material_datasearch_include7);

        material_datasearch_include_xunxu = (LinearLayout) this.findViewById(R.id.material_datasearch_include_xunxu);

        include1_timeStart = (TextView) this.findViewById(R.id.include1_tv_start);
        include1_timeEnd = (TextView) this.findViewById(R.id.include1_tv_end);
        include_xunxu_GridView = (GridView) this.findViewById(R.id.include_xunxu_GridView);

        include_xunxu_title = (TextView) this.findViewById(R.id.include_xunxu_title);
        include2_GridView = (GridView) this.findViewById(R.id.include2_GridView);
        include2_title = (TextView) this.findViewById(R.id.include2_title);
        include3_ll = (TextView) this.findViewById(R.id.include3_ll);
        include3_GridView1 = (GridView) this.findViewById(R.id.include3_GridView1);
        include3_GridView2 = (GridView) this.findViewById(R.id.include3_GridView2);

        include4_GridView1 = (GridView) this.findViewById(R.id.include4_GridView1);
        include4_GridView21 = (GridView) this.findViewById(R.id.include4_GridView21);
        include4_GridView22 = (GridView) this.findViewById(R.id.include4_GridView22);

        include5_GridView1 = (GridView) this.findViewById(R.id.include5_GridView1);
        include6_GridView1 = (GridView) this.findViewById(R.id.include6_GridView1);
        include7_GridView1 = (GridView) this.findViewById(R.id.include7_GridView1);

        include3_title2 = (TextView) this.findViewById(R.id.include3_ll2);
        include3_tv_zone = (TextView) this.findViewById(R.id.include3_tv_zone);
        include4_title1 = (TextView) this.findViewById(R.id.include4_title1);
        include4_title21 = (TextView) this.findViewById(R.id.include4_title21);
        include4_title22 = (TextView) this.findViewById(R.id.include4_title22);
        include1_globle_time = (TextView) this.findViewById(R.id.include1_globle_time);

        include3_tv_title1 = (TextView) this.findViewById(R.id.include3_tv_title1);
        yaosu_ll = (LinearLayout) findViewById(R.id.yaosu_ll);
        yaosu_comconfig_ll = (LinearLayout) findViewById(R.id.yaosu_comconfig_ll);

        include5_title = (TextView) this.findViewById(R.id.include5_title);
        include6_title = (TextView) this.findViewById(R.id.include6_tv_title);

        include7_title = (TextView) this.findViewById(R.id.include7_title);
        maprange = (LinearLayout) this.findViewById(R.id.maprange);
        dt = (TextView) this.findViewById(R.id.material_dt);
        select_maprange = (TextView) findViewById(R.id.select_maprange);
        select_maprange_def = (TextView) findViewById(R.id.select_maprange_def);
        maprange_title = (TextView) findViewById(R.id.maprange_title);

        yubaoyaosu = (LinearLayout) this.findViewById(R.id.yubaoyaosu);
        include_yubaoyaosu_title = (TextView) this.findViewById(R.id.include_yubaoyaosu_title);

        yubaocengci = (LinearLayout) this.findViewById(R.id.yubaocengci);
        include_yubaocengci_title = (TextView) this.findViewById(R.id.include_yubaocengci_title);

        yubaoshixiao = (LinearLayout) this.findViewById(R.id.yubaoshixiao);
        include_yubaoshixiao_title = (TextView) this.findViewById(R.id.include_yubaoshixiao_title);

        yubaoyaosu_GridView1 = (GridView) this.findViewById(R.id.yubaoyaosu_GridView1);
        yubaocengci_GridView1 = (GridView) this.findViewById(R.id.yubaocengci_GridView1);
        yubaoshixiao_GridView1 = (GridView) this.findViewById(R.id.yubaoshixiao_GridView1);
        filetype = (LinearLayout) this.findViewById(R.id.filetype);

        include_filetype = (TextView) this.findViewById(R.id.include_filetype);

        filetype_GridView1 = (GridView) this.findViewById(R.id.filetype_GridView1);


        global_ll = (LinearLayout) this.findViewById(R.id.global_ll);
        continent = (TextView) this.findViewById(R.id.continent);
        country = (TextView) this.findViewById(R.id.country);

        material_datasearch_dateselection = (RelativeLayout) findViewById(R.id.material_datasearch_dateselection);
        include_rixu_start = (EditText) this.findViewById(R.id.include_rixu_start);
        include_rixu_end = (EditText) this.findViewById(R.id.include_rixu_end);

        material_datasearch_houxu = (LinearLayout) this.findViewById(R.id.material_datasearch_houxu);
        material_datasearch_yuexu = (LinearLayout) this.findViewById(R.id.material_datasearch_yuexu);
        material_datasearch_fenbianlv = (LinearLayout) this.findViewById(R.id.material_datasearch_fenbianlv);


        include_houxu_GridView = (GridView) this.findViewById(R.id.include_houxu_GridView);
        include_yuexu_GridView = (GridView) this.findViewById(R.id.include_yuexu_GridView);
        include_fenbianlv_GridView = (GridView) this.findViewById(R.id.include_fenbianlv_GridView);

        include_houxu_title = (TextView) this.findViewById(R.id.include_houxu_title);
        include_yuexu_title = (TextView) this.findViewById(R.id.include_yuexu_title);
        include_fenbianlv_title = (TextView) this.findViewById(R.id.include_fenbianlv_title);

        start_query = (TextView) this.findViewById(R.id.start_query);
        start_query.setOnClickListener(this);
    }


    /**
     * Posts dataCode and loginID to the searchCond endpoint and fills the form from the reply. A
     * progress bar is shown for the duration of the request. It is closed first on both the error
     * path and the response path, so it never stays up after the request ends.
     */
    private void dataSearch(String dataCode, String loginid) {
        String requestUrl = "https://m.data.cma.cn/app/Rest/dataService/searchCond";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dataCode", dataCode);
        map.put("loginID", loginid);

        showProgressBar();
        OkHttpUtils.postAsyn(requestUrl, map, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                // On a network failure, only the progress bar is closed. No message is shown and
                // the query button keeps its state.
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                // The progress bar is closed before parsing starts, so an exception thrown below
                // cannot leave it on screen.
                closeProgressBar();
                String content = null;

                try {
                    // Parsing can give no object, for example when the response body is empty.
                    // That is why base is checked for null before use.
                    base = JSON.parseObject(response, NormalRes.class);
                    // Only status "0" counts as success. TextUtils.equals also accepts a null
                    // status, which then falls through to the failure branch.
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if (!TextUtils.isEmpty(base.getContent())) {
                            content = base.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                handleDetailContent(content);
                            }
                        } else {
                            // A successful reply with empty content shows a message but leaves the
                            // query button visible.
                            showToast("没获取到数据");
                        }
                    } else {
                        // Any failure status, or a reply that could not be parsed into an object,
                        // hides the query button so no search can be started without conditions.
                        start_query.setVisibility(View.GONE);
                        // The server's own message is preferred. If it is missing or empty, a
                        // generic "unknown error" text is shown instead.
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
        });
    }

}
