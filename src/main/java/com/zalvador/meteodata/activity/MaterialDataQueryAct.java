/*
 * Turns a search definition sent by the server into a query form, then opens the result screen
 * with the user's choices. After a login check, the searchCond response is read one set at a time.
 * Each set's Chinese name shows one panel and starts a fetch; that fetch's callback binds a
 * MaterialDataSearchGridView2Adapter to a bean list kept in a field. Grid taps, pickers and
 * full-list screens returning through onActivityResult flip isSelected flags and move the
 * startTime and endTime fields, while the caption lists only feed the summary labels. The query
 * button reads the flags and times back, checks each panel and sends a map keyed by each
 * condition's searchCode.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.ContinentInfo;
import com.zalvador.meteodata.bean.CountryInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.bean.MaterialDataSearchInfo;
import com.zalvador.meteodata.bean.MaterialSearchSetInfo;
import com.zalvador.meteodata.bean.NormalElmentInfo;
import com.zalvador.meteodata.bean.NormalMElmentInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.bean.ZoneInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the click listener for the title bar's left button, the query button, the two map-range
 * buttons and the zone, continent and country labels, and as the item listener of every grid. Both
 * callbacks branch on the view id, so a new grid needs a case in onItemClick as well as the
 * listener its handle method sets.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    /**
     * Maps element code to element name for every selected ElementInfo. Element grid taps and the
     * element and M2element results keep it current, and it goes to the result screen under the
     * key elementkeymap. Taps on ComConfig element items never touch it, so a ComConfig element
     * panel sends an empty map.
     */
    HashMap<String,String> elementkeymap = new HashMap<String, String>();
    private ImageView mBack;
    /**
     * Set to this activity in onCreate; the anonymous callbacks use it for toasts, intents,
     * drawables and adapters, where a bare this would name the callback object.
     */
    private Context mContext;

    private WTitleBar titleBar;
    private TextView continent;
    private TextView country;

    /**
     * Panel containers, one per kind of search set. handleDetailContent only ever sets them
     * VISIBLE, for the sets the server lists, so the layout alone decides how the other panels
     * look.
     */
    private RelativeLayout material_datasearch_include1;
    private LinearLayout material_datasearch_include2;
    private LinearLayout material_datasearch_include3;
    private RelativeLayout material_datasearch_include4;
    private LinearLayout material_datasearch_include5;
    private LinearLayout material_datasearch_include6;
    private LinearLayout material_datasearch_include7;
    private RelativeLayout material_datasearch_dateselection;
    /**
     * Start and end labels of the date panel. The pickers read them back by character position, so
     * the text must keep the form handleInclude1Data gave it: yyyy, MM, yyyy-MM, yyyy-MM-dd,
     * yyyy-MM-dd HH or yyyy-MM-dd HH:mm, matching searchSubType.
     */
    private TextView include1_timeStart;
    private TextView include1_timeEnd;
    private LinearLayout maprange;

    /**
     * Grouped by panel: include2 is 时次 and include3 is stations, where include3_ll shows the
     * chosen province and include3_title2 the chosen stations. include4 is elements, include5 规定层,
     * include6 旬次 and include7 层次, matching the dispatch in handleDetailContent.
     */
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

    /**
     * include4_title1 sums up the single element grid. include4_title21 shows the model element
     * chosen in include4_GridView21, and include4_title22 the elements picked in
     * include4_GridView22. include1_globle_time is shown only when datasourcecode is non-empty and
     * not CDC.
     */
    private TextView include4_title1;
    private TextView include4_title21, include4_title22, include1_globle_time;

    /**
     * Switched by handleInclude4. Subtype M shows yaosu_comconfig_ll and hides yaosu_ll; a
     * ComConfig search type or subtype L does the opposite.
     */
    private LinearLayout yaosu_ll,yaosu_comconfig_ll;
    private TextView include5_title;
    private TextView include6_title;

    private TextView include7_title;

    /**
     * Start and end day fields of the 日序 panel. Their text watchers copy every edit into
     * rixu_start and rixu_end, which are what the query reads.
     */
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
    /**
     * dt labels the shared map panel as 地图范围 or 空间选择. select_maprange opens the custom range
     * screen, select_maprange_def restores the whole map, and maprange_title shows the custom
     * range text, or nothing for the whole map.
     */
    private TextView dt;
    private TextView select_maprange;
    private TextView select_maprange_def, maprange_title;

    /**
     * Containers of the 预报要素, 预报层次 and 预报时效 panels. Each is shown when a set with that name
     * arrives, and its grid is filled from comConfig.
     */
    private LinearLayout yubaoyaosu,yubaocengci,yubaoshixiao;

    private GridView yubaoyaosu_GridView1;
    private GridView yubaocengci_GridView1;
    private GridView yubaoshixiao_GridView1;

    /**
     * File-type panel: the container, the summary label of the picked types and the grid filled
     * under the key filetype.
     */
    private LinearLayout filetype;
    private TextView include_filetype;
    private GridView filetype_GridView1;

    /**
     * Holds the continent and country labels. It is shown only for a station condition whose
     * subtype has G as its third character.
     */
    private LinearLayout global_ll;

    private TextView include_xunxu_title, include_yubaoyaosu_title, include_yubaocengci_title, include_yubaoshixiao_title;

    /**
     * Query button. It is hidden when searchCond answers with a status other than 0, or when the
     * definition holds no search sets. A status of 0 with empty content only shows a toast and
     * leaves the button visible.
     */
    private TextView start_query;

    /**
     * Caption lists like this one hold, in tap order, the captions of the selected items for the
     * summary label beside each grid. The query is built from the isSelected flags in the matching
     * ComConfigInfo list, never from these captions.
     */
    private ArrayList<String> listXunXu = new ArrayList<String>();
    private List<ComConfigInfo> xunXuComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewXunXuAdapter;
    /**
     * Raw text of the two 日序 fields. It starts at the condition's min and max, and the text
     * watchers refresh it on every edit. getselectelements parses it and requires 1 to 365, with
     * the start not after the end.
     */
    private String rixu_start, rixu_end;


    /**
     * list2 holds the captions of the selected 时次 items for include2_title. The xunCi list and
     * adapter declared with it belong to the 旬次 grid include6_GridView1, not to 时次.
     */
    private ArrayList<String> list2 = new ArrayList<String>();
    private List<ComConfigInfo> xunCiComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewXunCiAdapter;


    /**
     * list3 holds the names of the selected stations, not level captions. cengCiComConfigInfoList
     * feeds the 层次选择 grid, whose adapter is gridViewCengCi2Adapter; gridViewCengCiAdapter serves
     * the 预报层次 grid.
     */
    private ArrayList<String> list3 = new ArrayList<String>();
    private List<ComConfigInfo> cengCiComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridViewCengCiAdapter;


    /**
     * list4 collects the captions of selected elements for both the single element grid and the
     * second model grid. elementComConfigInfoList holds ComConfig element items, and
     * gridView2Adapter is the adapter of the 时次 grid include2_GridView, not of an element grid.
     */
    private ArrayList<String> list4 = new ArrayList<String>();
    private List<ComConfigInfo> elementComConfigInfoList;
    private MaterialDataSearchGridView2Adapter gridView2Adapter;

    /**
     * factor holds the caption of the model element last chosen in include4_GridView21 or returned
     * from its full list. list5 and gridView5Adapter serve the 规定层 grid, and gridView3Adapter
     * serves the station grid.
     */
    private String factor = "";
    private ArrayList<String> list5 = new ArrayList<String>();
    MaterialDataSearchGridView2Adapter gridView3Adapter;

    /**
     * gridView4MAdapter drives the model grid include4_GridView21. gridView4Adapter drives
     * whichever element grid got data: include4_GridView1 for ComConfig and subtype L, or
     * include4_GridView22 for subtype M. That is why one notifyDataSetChanged call serves both
     * flows.
     */
    private MaterialDataSearchGridView2Adapter gridView4MAdapter;
    private MaterialDataSearchGridView2Adapter gridView4Adapter;
    private MaterialDataSearchGridView2Adapter gridView5Adapter;


    /**
     * gridView1Adapter drives the province grid; the other three serve the 候序, 月序 and 时间分辨率 grids.
     */
    private MaterialDataSearchGridView2Adapter gridView1Adapter;
    private MaterialDataSearchGridView2Adapter gridViewHouXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewYueXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewFenBianLvAdapter;


    /**
     * Adapters and caption lists of the file-type, forecast and sequence grids. The caption lists
     * are for display only; they are cleared and rebuilt from the isSelected flags whenever a
     * full-list screen returns.
     */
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
    /**
     * Item lists from the comConfig service, one per panel. getComConfigData assigns each one, and
     * onActivityResult later refills it in place, which keeps the adapter built on that object
     * current. A panel whose config never arrived leaves its list null, and
     * getSelectedComconfigValue then returns an empty string.
     */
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
    /**
     * Model elements for element subtype M, each carrying its own ElementInfo list. The elements
     * of the chosen entry are added to elementlist after it is cleared.
     */
    private ArrayList<MElementInfo> mElementlist;
    /**
     * chnName titles the screen, and isDirectSearch and uDataCode only pass through to the result
     * screen. dataCode starts as the intent extra and is then overwritten by the searchCond
     * response. udataCode comes from the response and becomes the query map's dataCode entry.
     */
    private String chnName;
    private String isDirectSearch;
    private String dataCode;
    private String uDataCode;
    private String udataCode;

    /**
     * datasourcecode goes to AbDateUtil for every default time, and it decides whether
     * include1_globle_time shows. The three map values come from the range condition and are
     * handed to MapDataRangeAct; storageType only passes through.
     */
    private String datasourcecode;
    private String mapminValue;
    private String mapmaxValue;
    private String mapSearchCode;
    private String storageType;


    //请求返回对象
    private NormalRes base;
    /**
     * Short name of the selected province, shown in include3_ll. It follows the first province at
     * load, then grid taps and the province full list.
     */
    private String city;
    /**
     * Login id taken from LData.userInfo and sent to searchCond as loginID.
     */
    private String loginid;
    /**
     * Query bounds in compact form: four-digit year, then month, day, hour, minute and second, 14
     * digits in all. Defaults, date helpers and pickers write them, and getselectelements sends
     * them as [startTime,endTime]; a null or empty one blocks the query.
     */
    String startTime;
    String endTime;
    /**
     * Picker bounds. The begin and end year, month and day bound every date picker. The hour and
     * minute fields only appear in log lines, and the second fields are written but not read.
     */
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
    /**
     * Stations of the current province, country or zone. Every station fetch replaces the list,
     * and the isSelected flags on these beans decide which station IDs the query sends.
     */
    private List<DataStationInfoBean> taiZhanList;
    private LinearLayout material_datasearch_include_xunxu;
    private GridView include_xunxu_GridView;
    /**
     * Time format key of the date condition, with a leading two-character prefix removed when the
     * subtype starts with G, B or A. Both label click listeners read it when tapped to pick a
     * picker.
     */
    private String searchSubType;
    /**
     * Picker entry lists, filled in the same order as continentInfoList and countryInfoList, so a
     * picked index maps straight back to the bean.
     */
    private ArrayList<String> continentList = new ArrayList<String>();
    private ArrayList<String> countryList = new ArrayList<String>();
    private List<ContinentInfo> continentInfoList;
    private List<CountryInfo> countryInfoList;
    /**
     * Zones from getStationArea. Only the zone picker reads this list, and it stays null until
     * that request succeeds.
     */
    private List<ZoneInfo> zoneInfoList;
    /**
     * Provinces from the provinces service. Grid taps and the province full list keep exactly one
     * flagged; the list is also handed to ProvinceSelectAct.
     */
    private ArrayList<ProvinceBean.ProvinceInfoBean> provinceInfoBeanList;
    /**
     * Element list bound to the element grids. The M flow and the mElement and M2element results
     * clear and refill this same object, so the adapter built on it follows. The L flow replaces
     * it with the parsed list and then builds a new adapter on that list.
     */
    private List<ElementInfo> elementlist = new ArrayList<ElementInfo>();
    /**
     * Map range value. It is empty for the whole map and west,south,east,north after a custom
     * pick; the query refuses only null.
     */
    private String slicingRange;
    /**
     * satelleteSearchCondInfo is the 要素选择 condition and satelleteSearchCondInfo1 the 台站选择
     * condition. Both are kept because later handlers read their search type and subtype again.
     */
    private SatelleteSearchCondInfo satelleteSearchCondInfo;
    private SatelleteSearchCondInfo satelleteSearchCondInfo1;

    /**
     * SearchSetInfo is the 日期选择 set read by handleInclude1Data. searchSet is the whole definition,
     * walked again by getselectelements when a query starts.
     */
    MaterialSearchSetInfo SearchSetInfo;
    private List<MaterialSearchSetInfo> searchSet ;

    /**
     * Reads the product and source codes from the intent and titles the bar with chnName in white
     * at the s20 size. It then binds the views and loads data. initview must run first, because
     * initdata may post searchCond, and that request's callback touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Passes this activity as the left button's listener, so its clicks arrive in onClick with
        // the other view clicks.
        titleBar.setLeftButton(R.drawable.back, this);

        int s20 = WindowUtils.getDimensionSP(MaterialDataQueryAct.this, R.dimen.s20);
        titleBar.setTitleText(chnName, s20, Color.WHITE);

        initview();
        initdata();

    }

    /**
     * Starts the condition request only when a user is logged in and a dataCode was passed in.
     * With no user, the login screen is opened on top for a result: a login reloads the form
     * (onActivityResult), while going back returns to an empty form. With a null dataCode, no request is made and the panels stay
     * unfilled.
     */
    private void initdata() {
        // The login check reads the shared LData holder directly; nothing is cached here. That is
        // why a later login is picked up by reading LData.userInfo again in onActivityResult.
        UserInfo userInfo = LData.userInfo;
        if (userInfo==null){
            // Request code 2001 is not checked on return. onActivityResult branches on resultCode
            // only, so a RESULT_OK from any screen causes the reload.
            startActivityForResult(new Intent(mContext, LoginAct.class ), 2001);
        }else{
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

    /**
     * Binds every panel view by id. Only start_query gets a listener here; the panel listeners are
     * set by the handle methods once their search set arrives, so panels the server leaves out
     * never react to taps.
     */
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
     * Posts dataCode and loginID to the searchCond service. A status of 0 with non-empty content
     * moves on to handleDetailContent. Any other status hides start_query and shows the server
     * message, or 未知错误 when there is none; a network error only closes the progress bar.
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
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                String content = null;

                try {
                    // The envelope is parsed into the base field, which every request callback in
                    // this class overwrites. Each callback reads it right after assigning it.
                    base = JSON.parseObject(response, NormalRes.class);
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if (!TextUtils.isEmpty(base.getContent())) {
                            content = base.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                handleDetailContent(content);
                            }
                        } else {
                            showToast("没获取到数据");
                        }
                    } else {
                        // Without a usable search definition no panel can be filled, so the query
                        // button is taken away.
                        start_query.setVisibility(View.GONE);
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

    /**
     * Parses the search definition and shows one panel per known set name, using the first
     * condition of each set; unknown names are skipped. Any exception ends the loop silently, for
     * example a set whose condition list is null. Sets after that one are then not shown.
     */
    private void handleDetailContent(String content) {
        try {
            MaterialDataSearchInfo detailsBean = GsonUtils.parser(content, MaterialDataSearchInfo.class);//将json格式字符串转换为JavaBean对象MaterialDataSearchInfo

            // Replaces the intent's dataCode with the one in the response. Every later request and
            // the result intent use it; udataCode goes into the query map instead.
            dataCode = detailsBean.getDataCode();//产品编号
            udataCode = detailsBean.getUdataCode();
            searchSet = detailsBean.getSearchSet();

            // searchSet stays in a field because getselectelements walks the same list, in the
            // same order, to decide which values to collect.
            if (searchSet != null && searchSet.size() > 0) {
                String name = "";
                for (int i = 0; i < searchSet.size(); i++) {
                    MaterialSearchSetInfo materialSearchInfo = searchSet.get(i);
                    name = materialSearchInfo.getcHNName();
                    // getselectelements resolves each name by the same rule, so the panel shown
                    // here and the value collected later match.
                    if(materialSearchInfo.getSearchCond().size()==1){//只有一项
                        name=materialSearchInfo.getSearchCond().get(0).getcHNName();//取其值
                    }
                    List<SatelleteSearchCondInfo> listset = materialSearchInfo.getSearchCond();
                    if ("日期选择".equals(name)) {  //日期选择
                        // The date panel keeps the whole set, not just its first condition.
                        // handleInclude1Data reads the set's condition list and only fills
                        // anything when it holds exactly one entry.
                        material_datasearch_include1.setVisibility(View.VISIBLE);
                        SearchSetInfo = materialSearchInfo;
                        // The global time hint shows for any non-empty datasourcecode except CDC;
                        // it hides for CDC or a missing code.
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
                            // The station condition is kept in a field because handleInclude3
                            // reads its type and subtype from there.
                            satelleteSearchCondInfo1 = listset.get(0);
                            handleInclude3();
                        }
                    } else if ("要素选择".equals(name)) {  //要素选择
                        if (listset != null && listset.size() > 0) {
                            material_datasearch_include4.setVisibility(View.VISIBLE);
                            // The element condition is kept because handleInclude4, getElementData
                            // and the element taps all read its search type and subtype again.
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
                            // 地图范围 and 空间选择 share one panel and one handler, and only the dt text
                            // tells them apart. getselectelements fills both from slicingRange.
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
                // With no search sets the form stays empty and the query button is hidden.
                ToastUtils.showShortToast(mContext, "没有数据");
                start_query.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the range limits and search code for MapDataRangeAct and starts with the whole map.
     * The default button is highlighted and slicingRange is empty, which getselectelements sends
     * as it is.
     */
    private void handleMaprange(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        mapmaxValue = satelleteSearchCondInfo.getMaxValue();//地图范围最大值
        mapminValue = satelleteSearchCondInfo.getMinValue();//地图范围最小值
        mapSearchCode = satelleteSearchCondInfo.getSearchCode();//地图范围搜索类型
        select_maprange.setOnClickListener(this);//自定义地图
        select_maprange_def.setOnClickListener(this);//默认地图范围
        select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
        select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
        slicingRange = "";//自定义地图范围内容
    }

    /**
     * Only a ComConfig condition loads items into the 时间分辨率 grid, under the key fenbianlv. Any
     * other search type leaves the grid without an adapter, though the tap listener is set in both
     * cases.
     */
    private void handleIncludeFenBianLvData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理时间分辨率数据
        // 判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();
            getComConfigData(searchSubType, "fenbianlv");//数据类型fenbianlv
        }
        include_fenbianlv_GridView.setOnItemClickListener(this);
    }

    /**
     * Same flow for 月序: a ComConfig subtype is fetched under the key yuexu, whose callback fills
     * yuexuComConfigInfoList and binds include_yuexu_GridView.
     */
    private void handleIncludeYueXuData(SatelleteSearchCondInfo satelleteSearchCondInfo) {//处理月序数据
        // 判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();
        if ("ComConfig".equals(searchType)) {
            String searchSubType = satelleteSearchCondInfo.getSearchSubType();
            getComConfigData(searchSubType, "yuexu");//数据类型yuexu
        }
        include_yuexu_GridView.setOnItemClickListener(this);
    }

    /**
     * Same flow for 候序: a ComConfig subtype is fetched under the key houxu and bound to
     * include_houxu_GridView through gridViewHouXuAdapter.
     */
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
        // Only a DataScope condition is handled. Both fields and both backing strings start at the
        // condition's min and max, so an untouched form still sends that range.
        String searchType = satelleteSearchCondInfo.getSearchType();
        if ("DataScope".equals(searchType)) {
            include_rixu_start.setText(satelleteSearchCondInfo.getMinValue());
            rixu_start = satelleteSearchCondInfo.getMinValue();
            include_rixu_end.setText(satelleteSearchCondInfo.getMaxValue());
            rixu_end = satelleteSearchCondInfo.getMaxValue();
            // The watchers copy every edit into rixu_start and rixu_end and show a toast each time
            // a field becomes empty. Checking the numbers is left to getselectelements.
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
            // Fetched under the key xunxu; the callback binds xunXuComConfigInfoList to
            // include_xunxu_GridView through gridViewXunXuAdapter.
            getComConfigData(searchSubType, "xunxu");
        }
        include_xunxu_GridView.setOnItemClickListener(this);
    }

    //文件类型
    private void handleFileType(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        // A ComConfig file-type condition is fetched under the key filetype and bound through
        // gridViewFileTypeoAdapter. Any other type leaves the grid empty.
        String searchType = satelleteSearchCondInfo.getSearchType();//选择方式
        //判断选择方式
        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "filetype");
        }
        filetype_GridView1.setOnItemClickListener(this);
    }

    //预报时效
    private void handleYuBaoshixiao(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        // A ComConfig lead-time condition is fetched under the key yubaoshixiao and bound through
        // gridViewShiXiaoAdapter.
        String searchType = satelleteSearchCondInfo.getSearchType();//选择方式

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "yubaoshixiao");
        }

        yubaoshixiao_GridView1.setOnItemClickListener(this);
    }

    //预报层次
    private void handleYuBaocengci(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        // A ComConfig forecast-level condition is fetched under the key yubaocengci; its adapter
        // is gridViewCengCiAdapter.
        String searchType = satelleteSearchCondInfo.getSearchType();

        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "yubaocengci");
        }

        yubaocengci_GridView1.setOnItemClickListener(this);
    }

    //预报要素
    private void handleYuBaoyaosu(SatelleteSearchCondInfo satelleteSearchCondInfo) {

        // A ComConfig forecast-element condition is fetched under the key yubaoyaosu; its adapter
        // is gridViewYaoSuAdapter.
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

        // A ComConfig level condition is fetched under the key cengci and bound to
        // include7_GridView1 through gridViewCengCi2Adapter.
        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "cengci");
        }

        include7_GridView1.setOnItemClickListener(this);
    }

    //旬次选择
    private void handleInclude6(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();

        // A ComConfig 旬次 condition is fetched under the key xunci and bound to include6_GridView1
        // through gridViewXunCiAdapter.
        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "xunci");
        }

        include6_GridView1.setOnItemClickListener(this);
    }

    //规定层选择
    private void handleInclude5(SatelleteSearchCondInfo satelleteSearchCondInfo) {
        //判断选择方式
        String searchType = satelleteSearchCondInfo.getSearchType();

        // A ComConfig 规定层 condition is fetched under the key Regulationlayer, whose case must
        // match the branch in getComConfigData.
        if ("ComConfig".equals(searchType)) {
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "Regulationlayer");
        }

        include5_GridView1.setOnItemClickListener(this);
    }

    //要素选择===================================
    private void handleInclude4() {
        // A ComConfig element condition uses the single grid fed from comConfig. Any other type
        // loads from the elements service, and the layout shown follows subtype M or L.
        if (satelleteSearchCondInfo.getSearchType().equals("ComConfig")) {
            yaosu_comconfig_ll.setVisibility(View.GONE);
            yaosu_ll.setVisibility(View.VISIBLE);
            getComConfigData(satelleteSearchCondInfo.getSearchSubType(), "element");
        } else {
            // A subtype other than M or L changes neither layout, and getElementData loads nothing
            // for it either.
            if (satelleteSearchCondInfo.getSearchSubType().equals("M")) {
                yaosu_comconfig_ll.setVisibility(View.VISIBLE);
                yaosu_ll.setVisibility(View.GONE);
            } else if (satelleteSearchCondInfo.getSearchSubType().equals("L")) {
                yaosu_comconfig_ll.setVisibility(View.GONE);
                yaosu_ll.setVisibility(View.VISIBLE);
            }
            // getElementData branches on L and M again, on the same condition, so the parser
            // matches the layout chosen here.
            getElementData();
        }
        // All three grids get listeners whichever layout is visible, so taps on a grid that got no
        // adapter never arrive.
        include4_GridView1.setOnItemClickListener(this);
        include4_GridView21.setOnItemClickListener(this);
        include4_GridView22.setOnItemClickListener(this);
    }

    private void handleInclude3() {
        // 台站选择的数据处理方式类型
        String searchSubType = satelleteSearchCondInfo1.getSearchSubType();
        // 洲、国家显示隐藏
        String searchType = satelleteSearchCondInfo1.getSearchType();

        // The third character of the subtype picks the station source. G loads continents and
        // countries; A with a Station search type loads zones; anything else loads provinces. The
        // subtype needs at least three characters, or substring throws and handleDetailContent's
        // catch ends the setup.
        if (searchSubType.substring(2, 3).equals("G")) {
            //洲台站选择;
            WLog.v("qqqq","qqqqq");
            // The continent branch opens on 亚洲 and 中国 once getContinentData answers; the continent
            // and country labels open pickers.
            global_ll.setVisibility(View.VISIBLE);
            getContinentData();
            continent.setOnClickListener(this);
            country.setOnClickListener(this);
        } else if (searchType.equals("Station") && searchSubType.substring(2, 3).equals("A")) {
            //战区台站选择
            include3_tv_title1.setText("战区范围");
            // Zones are loaded only as a list. Stations come when a zone is picked from
            // include3_tv_zone.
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

    /**
     * Loads all provinces, selects the first, binds the province grid and loads that province's
     * stations through showInclude3, so the station grid has content before any tap. An empty list
     * throws at get(0) inside the try and leaves the grid unbound.
     */
    private void getProvinceData() {//获取省份数据

        HashMap<String, String> params = new HashMap<String, String>();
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
                            city = provinceInfoBeanList.get(0).getShortname();//获取第一个省份的数据信息;
                            // The flag is set before the adapter is built, so the first cell is
                            // drawn as selected.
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
        // Posts dataCode to getStationArea and stores the zones; no station request is made here.
        HashMap<String, String> params = new HashMap<String, String>();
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
                            base = JSON.parseObject(content, NormalRes.class);

                            if (base != null && TextUtils.equals(base.getStatus(), "0")) {

                                if (!TextUtils.isEmpty(base.getContent())) {
                                    String str_content = base.getContent();
                                    zoneInfoList = JSON.parseArray(str_content, ZoneInfo.class);
                                } else {
                                    showToast("没获取到数据");
                                }


                            } else if (base != null) {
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

    private void handleInclude2Data(SatelleteSearchCondInfo info) {
        // Loads 时次 items only for ComConfig, under the key time. The callback binds
        // timeComConfigInfoList through gridView2Adapter.
        String type = info.getSearchType();

        if ("ComConfig".equals(type)) {

            getComConfigData(info.getSearchSubType(), "time");

        }
        include2_GridView.setOnItemClickListener(this);
    }

    private void handleInclude1Data() {
        // Fills the date labels, startTime, endTime and the picker bounds from the set's only
        // condition, then wires both labels to the picker for the time format. With zero or
        // several conditions nothing is prefilled; the labels only get click listeners, and their
        // pickers would find empty text.
        List<SatelleteSearchCondInfo> cons = SearchSetInfo.getSearchCond();
        if (cons != null && cons.size() == 1) {
            SatelleteSearchCondInfo info = cons.get(0);
            String beginTime = info.getBeginDate();
            String endTime = info.getEndDate();
            String begindateType = info.getBeginDateType();
            String enddateType = info.getEndDateType();
            searchSubType = info.getSearchSubType();
            // For a subtype starting with G, B or A the first two characters are dropped, so a
            // two-character prefix followed by yyyyMMdd leaves yyyyMMdd. Any other value is used
            // whole.
            if (searchSubType.startsWith("G") || searchSubType.startsWith("B") || searchSubType.startsWith("A")) {
                searchSubType = info.getSearchSubType().substring(2);
            } else {
                searchSubType = info.getSearchSubType();
            }
            // With isValueLimit "0" the labels show the default begin and end times, whatever
            // dates the condition carries. The query start is the AbDateUtil time for
            // datasourcecode, truncated to the chosen unit, or to the day for hourly, minute and
            // second formats.
            if ("0".equals(info.getIsValueLimit())) {
                // Label text comes from the hyphenated default time, which the helpers cut by
                // position as yyyy-MM-dd HH:mm:ss. The end helper also sets endTime and the end
                // bounds; the begin helper resets the begin bounds.
                String mBeginTime = "";
                String mEndTime = "";

                // Both labels show the four-digit year. startTime becomes that year followed by
                // 0101000000, the first second of January, and endTime keeps the full default
                // time, so the range runs from the start of the year to the default end.
                if ("yyyy".equals(searchSubType)) {
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 4);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 4);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 4) + "0101000000";
                } else if ("MM".equals(searchSubType)) {
                    // Characters 5 to 7 of the hyphenated time are the month, so both labels show
                    // a bare MM. startTime is the compact yyyyMM followed by 01000000, the first
                    // second of the month.
                    mEndTime = getDefYearMonthDayHourendTime().substring(5, 7);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 6) + "01000000";
                } else if ("yyyyMM".equals(searchSubType)) {
                    // Labels keep the seven-character yyyy-MM form; startTime again starts at the
                    // first second of the month.
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 7);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 7);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 6) + "01000000";
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    // Labels keep yyyy-MM-dd, and startTime is yyyyMMdd followed by 000000,
                    // midnight of the default day.
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 10);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 10);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 8) + "000000";
                } else if ("yyyyMMddHH".equals(searchSubType)) {
                    // Hourly and finer formats also start at midnight. The end label keeps the
                    // default hour, while the begin helper returns midnight text, so the begin
                    // label reads yyyy-MM-dd 00.
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 13);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 13);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 8) + "000000";
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    // The end label keeps yyyy-MM-dd HH:mm, 16 characters, and the begin label
                    // reads yyyy-MM-dd 00:00.
                    mEndTime = getDefYearMonthDayHourendTime().substring(0, 16);
                    mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 16);
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 8) + "000000";
                } else if ("yyyyMMddHHmmss".equals(searchSubType)) {
                    // Both texts are kept whole. No picker is wired for this format, so these
                    // defaults are final.
                    mEndTime = getDefYearMonthDayHourendTime();
                    mBeginTime = getDefYearMonthDayHourbeginTime();
                    startTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode).substring(0, 8) + "000000";
                }

                // An unmatched format leaves both labels empty and startTime unchanged.
                include1_timeStart.setText(mBeginTime);
                include1_timeEnd.setText(mEndTime);
            } else {
                // The start field shows the period containing the end time
                String mEndTime = "";
                // enddateType 1 treats the end date as an absolute time, padded by getendTime.
                // Type 2 reads the text after its tenth character as an offset from now in
                // valueLimitUnit, through getendDateTypetime. An empty end date falls back to the
                // default end. Each path also sets this.endTime and the end bounds.
                String mBeginTime = "";
                if ("yyyy".equals(searchSubType)) {
                    // endTime here is the local copy of the condition's end date. It shadows the
                    // field, which is why the field is written as this.endTime further down.
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 4);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 4);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 4);
                        }
                    }
                    // The begin side matters only for the pickers' begin bounds. Its label is
                    // replaced by mEndTime, and any startTime it set is overwritten from the end
                    // time.
                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 4);

                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 4);
                        } else if (begindateType.equals("2")) {
                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 4);
                        }
                    }
                    // startTime is taken from the end: the first four digits of the compact end
                    // time followed by 0101000000, the first second of that year.
                    startTime = this.endTime.substring(0, 4) + "0101000000";
                    mBeginTime = mEndTime;

                } else if ("MM".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(5, 7);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(5, 7);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(5, 7);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(5, 7);
                            mBeginTime = getDefYearMonthDayHourbeginTime().substring(5, 7);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(5, 7);
                        }
                    }
                    // Month format: the start is the first second of the end time's month, the
                    // compact yyyyMM followed by 01000000.
                    startTime = this.endTime.substring(0, 6) + "01000000";
                    mBeginTime = mEndTime;

                } else if ("yyyyMM".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 7);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 7);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 7);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 7);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 7);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 7);
                        }
                    }
                    startTime = this.endTime.substring(0, 6) + "01000000";
                    mBeginTime = mEndTime;
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 10);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 10);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 10);
                        }
                    }

                    if (info.getBeginDate() == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 10);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 10);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 10);
                        }
                    }
                    // Day format: the start is midnight of the end date, so the prefilled range is
                    // that one day up to endTime.
                    startTime = this.endTime.substring(0, 8) + "000000";
                    mBeginTime = mEndTime;

                } else if ("yyyyMMddHH".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 13);

                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 13);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 13);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 13);

                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 13);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 13);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    // The begin label is rebuilt as the end date with hour 00, the 13-character
                    // form the hour picker reads back.
                    mBeginTime = mEndTime.substring(0, 10) + " 00";
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime().substring(0, 16);
                        WLog.v("endTime", mEndTime);
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime).substring(0, 16);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info).substring(0, 16);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime().substring(0, 16);
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime).substring(0, 16);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info).substring(0, 16);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    // The begin label is the end date at 00:00, the 16-character form the minute
                    // picker reads back.
                    mBeginTime = mEndTime.substring(0, 10) + " 00:00";
                } else if ("yyyyMMddHHmmss".equals(searchSubType)) {
                    if (endTime == null || endTime.length() == 0) {
                        mEndTime = getDefYearMonthDayHourendTime();
                    } else {
                        if (enddateType.equals("1")) {
                            mEndTime = getendTime(endTime);
                        } else if (enddateType.equals("2")) {
                            mEndTime = getendDateTypetime(endTime, info);
                        }
                    }

                    if (beginTime == null || beginTime.length() == 0) {
                        mBeginTime = getDefYearMonthDayHourbeginTime();
                    } else {
                        if (begindateType.equals("1")) {
                            mBeginTime = getbeginTime(beginTime);
                        } else if (begindateType.equals("2")) {

                            mBeginTime = getbeginDateTypetime(beginTime, info);
                        }
                    }
                    startTime = this.endTime.substring(0, 8) + "000000";
                    // The seconds format shows the full end text in both labels, and startTime is
                    // midnight of the end date.
                    mBeginTime = mEndTime;
                }
                include1_timeStart.setText(mBeginTime);
                include1_timeEnd.setText(mEndTime);
            }

        }

        // The picker is chosen from searchSubType when the label is tapped. yyyyMMddHHmmss and
        // unknown formats have no picker, so tapping the label does nothing.
        include1_timeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("yyyyMMddHH".equals(searchSubType)) {
                    getyyyyMMddHHBeginTimePick();
                } else if ("yyyy".equals(searchSubType)) {
                    getyyyyBeginTimePick();
                } else if ("yyyyMM".equals(searchSubType)) {
                    getyyyyMMBeginTimePick();
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    getyyyyMMddBeginTimePick();
                } else if ("MM".equals(searchSubType)) {
                    getMMBeginTimePick();
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    getyyyyMMddHHMMBeginTimePick();
                }
            }
        });

        // End-label counterpart of the dispatch above; each end picker checks the picked end
        // against the current start label before accepting it.
        include1_timeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("yyyyMMddHH".equals(searchSubType)) {
                    getyyyyMMddHHEndTimePick();
                } else if ("yyyy".equals(searchSubType)) {
                    getyyyyEndTimePick();
                } else if ("yyyyMM".equals(searchSubType)) {
                    getyyyyMMEndTimePick();
                } else if ("yyyyMMdd".equals(searchSubType)) {
                    getyyyyMMddEndTimePick();
                } else if ("MM".equals(searchSubType)) {
                    getMMEndTimePick();
                } else if ("yyyyMMddHHmm".equals(searchSubType)) {
                    getyyyyMMddHHmmEndTimePick();
                }

            }
        });

    }

    /**
     * 时间区域  yyyyMMddHHmm
     */
    protected void getyyyyMMddHHmmEndTimePick() {
        // Minute picker for the end. It is bounded by the begin and end date fields and preset
        // from the end label, and it accepts a pick only if the start label is not later.
        final DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        String dateTime = include1_timeEnd.getText().toString();
        // The label must read yyyy-MM-dd HH:mm: characters 0-4, 5-7, 8-10, 11-13 and 14 onward are
        // year, month, day, hour and minute. Shorter text throws here, before the picker opens.
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer
                .parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14)));
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour + "==" + beginMinute);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour + "==" + endMinute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                String b = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                String a = include1_timeStart.getText().toString();
                // Both texts are parsed with one pattern, so the two times are compared at the
                // same precision. An equal start and end is accepted.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start = null;
                Date end = null;
                try {
                    start = format.parse(a);
                    end = format.parse(b);
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeEnd.setText(b);
                        // The picked minute ends at second 59, so the range covers that whole minute.
                        endTime = year + month + day + hour + minute + "59";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        picker.show();
    }

    /**
     * 时间区域  yyyyMMddHHmm
     */
    protected void getyyyyMMddHHMMBeginTimePick() {
        // Begin counterpart of the minute picker: preset from the start label, checked against the
        // end label, and stored with second 00.
        final DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        String dateTime = include1_timeStart.getText().toString();
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer
                .parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14)));
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour + "==" + beginMinute);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour + "==" + endMinute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                String b = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                String a = include1_timeEnd.getText().toString();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start = null;
                Date end = null;
                try {
                    start = format.parse(b);
                    end = format.parse(a);
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeStart.setText(b);
                        // A picked start begins at second 00, the counterpart of the 59 used for a picked
                        // end.
                        startTime = year + month + day + hour + minute + "00";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        picker.show();
    }

    /**
     * 时间区域 yyyyMMdd
     */
    protected void getyyyyMMddEndTimePick() {
        // Day picker for the end date, bounded by the begin and end fields; the end label must
        // read yyyy-MM-dd.
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setRangeEnd(endYear, endMonth, endDay);
        picker.setRangeStart(beginYear, beginMonth, beginDay);
        String dateTime = include1_timeEnd.getText().toString();
        picker.setSelectedItem(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)), Integer.parseInt(dateTime.substring(8, 10)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String b = year + "-" + month + "-" + day;
                String a = include1_timeStart.getText().toString();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null;
                Date end = null;

                try {
                    start = format.parse(a);
                    end = format.parse(b);
                    if (start.getTime() > end.getTime()) {
                        ToastUtils.showShortToast(mContext, "开始日期不能大于结束日期");
                    } else {
                        include1_timeEnd.setText(b);
                        // The end is stored as the last second of the picked day, so a start at
                        // 000000 on the same day covers the whole day.
                        endTime = year + month + day + "235959";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        picker.show();
    }

  /**
   * 查询结束时间的选择
   */
  protected void getyyyyMMEndTimePick(){
	  
		// Year-and-month picker for the end, as its OnYearMonthPickListener shows. Its range comes
		// from the begin and end date fields, and the label must read yyyy-MM.
		DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        
        // This local endTime is only the label text. The field is written as
        // MaterialDataQueryAct.this.endTime inside the listener.
        String endTime = include1_timeEnd.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(endTime.substring(0,4)), Integer.parseInt(endTime.substring(5,7)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
            	
            	String endTime = year + "-" + month;
            	// The day text comes from AbDateUtil for the picked year and month and is placed
            	// between the month and 235959.
            	String dayOfMonth = AbDateUtil.getDayOfMonth(year, month);
            	
            	String beginTimePick = include1_timeStart.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTimePick);  
            		dEndDate = df.parse(endTime);
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeEnd.setText(endTime);
            			MaterialDataQueryAct.this.endTime = year + month + dayOfMonth + "235959";
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	}  
            }
        });       
        picker.show();
  }

  /**
   * Month-only picker for the end. Both labels hold bare month numbers, so the start-before-end
   * check compares months alone.
   */
  protected void getMMEndTimePick(){
	  
	  	ArrayList<String> strMonth = new ArrayList<String>();
		
		// Builds zero-padded months 01 to 12, so the picked value matches the two-digit MM labels.
		for(int i = 1; i<13; i++){
			if(i<10){				
				strMonth.add("0"+i);
			}else{
				strMonth.add(""+i);
			}
		}
		
		final OptionPicker picker = new OptionPicker(this, strMonth);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeEnd.getText().toString();
		// Preselects the entry equal to the end label; with no match the first month is
		// preselected.
		int index = 0;
		for(int i=0; i<strMonth.size(); i++){
			if(strMonth.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String month) {
				String beginTimePick = include1_timeStart.getText().toString();
				int endM = Integer.parseInt(month);
				// The start label must hold a bare month number, as the MM branch sets it; text of
				// any other form throws here and the pick is lost.
				int beginM = Integer.parseInt(beginTimePick);
				
				// Both month pickers place their month in the year from AbDateUtil.getYear(),
				// whatever year the prefilled range used.
				String year = AbDateUtil.getYear();
				String dayOfMonth = AbDateUtil.getDayOfMonth(year,month);
				if(beginM > endM){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					
					include1_timeEnd.setText(month);
					MaterialDataQueryAct.this.endTime = year + month + dayOfMonth + "235959";
				}
				
			}
		});
		
		picker.show();
  }

  /**
   * Year-only picker for the end. Its entries and its check both work on plain four-digit year
   * strings taken from the labels.
   */
  protected void getyyyyEndTimePick(){
	  	
	  	// Offers every year from beginYear to endYear inclusive, so bounds 2000 and 2003 give four
	  	// entries. The bounds are those left by the last begin and end helper calls.
	  	ArrayList<String> options = new ArrayList<String>();
		
		for(int i = beginYear; i<endYear+1; i++){
			
			options.add(""+i);
		}
		
		final OptionPicker picker = new OptionPicker(this, options);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeEnd.getText().toString();
		int index = 0;
		for(int i=0; i<options.size(); i++){
			if(options.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String endOption) {
				String beginOption = include1_timeStart.getText().toString();
				int endOptionValue = Integer.parseInt(endOption);
	            int beginOptionValue = Integer.parseInt(beginOption);
				if(beginOptionValue > endOptionValue){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					include1_timeEnd.setText(endOption);
					// If the picked year equals AbDateUtil.getYear(), the end becomes AbDateUtil's
					// compact default time. Any other year ends at its last second: the year
					// followed by 1231235959.
					if(endOption.equals(AbDateUtil.getYear())){
						
						MaterialDataQueryAct.this.endTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode);
					}else{
						
						MaterialDataQueryAct.this.endTime = endOption + "1231235959";
					}
				}
			}
		});
		picker.show();
  }

  /**
   * Day picker for the start date. It is bounded like the end picker and preset from the
   * yyyy-MM-dd start label.
   */
  protected void getyyyyMMddBeginTimePick(){
	  
		DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        
        String beginTime = include1_timeStart.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(beginTime.substring(0,4)), Integer.parseInt(beginTime.substring(5,7)),
        		Integer.parseInt(beginTime.substring(8,10)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
            	
            	String beginTime = year + "-" + month + "-" + day;
            	String endTimePick = include1_timeEnd.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTime);  
            		dEndDate = df.parse(endTimePick);
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeStart.setText(beginTime);
            			// The start is midnight of the picked day, the date followed by 000000.
            			MaterialDataQueryAct.this.startTime = year + month + day + "000000";
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	}
            }
        });
        picker.show();
  }

  /**
   * Year-and-month picker for the start, preset from the yyyy-MM start label.
   */
  protected void getyyyyMMBeginTimePick(){
	  	
		DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(this.beginYear, this.beginMonth, this.beginDay);
        picker.setRangeEnd(this.endYear, this.endMonth, this.endDay);
        
        String BeginTime = include1_timeStart.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(BeginTime.substring(0,4)), Integer.parseInt(BeginTime.substring(5,7)));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
            	String beginTime = year + "-" + month;
            	String endTimePick = include1_timeEnd.getText().toString();
            	
            	// 比较开始时间是否大于结束时间，否则弹出提示  
            	DateFormat df = new SimpleDateFormat("yyyy-MM");  
            	Date dBeginDate;  
            	Date dEndDate;  
            	try {  
            		dBeginDate = df.parse(beginTime);  
            		dEndDate = df.parse(endTimePick);
            		if (dBeginDate.getTime() > dEndDate.getTime()) {  
            			ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
            		} else {  
            			MaterialDataQueryAct.this.include1_timeStart.setText(beginTime);
            			// The start is the first second of the picked month: year and month, then
            			// 01 and 000000.
            			MaterialDataQueryAct.this.startTime = year + month + "01" + "000000";
            		} 
            	} catch (Exception e) {  
            		e.printStackTrace();  
            	} 
            }
        });        
        picker.show();
  }

  /**
   * Month-only picker for the start, with the same twelve zero-padded entries as the end picker;
   * it is preset from the start label, or to the first month when nothing matches.
   */
  protected void getMMBeginTimePick(){
	  	ArrayList<String> strMonth = new ArrayList<String>();
		
		for(int i = 1; i<13; i++){
			if(i<10){				
				strMonth.add("0"+i);
			}else{
				strMonth.add(""+i);
			}
		}
		
		final OptionPicker picker = new OptionPicker(this, strMonth);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeStart.getText().toString();
		int index = 0;
		for(int i=0; i<strMonth.size(); i++){
			if(strMonth.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(15);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String month) {
				// The year comes from AbDateUtil.getYear(), and the end label must hold a bare
				// month number for the comparison.
				String year = AbDateUtil.getYear();
				String endTime = include1_timeEnd.getText().toString();
				int beginM = Integer.parseInt(month);
				int endM = Integer.parseInt(endTime);
				if(beginM > endM){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					
					include1_timeStart.setText(month);
					MaterialDataQueryAct.this.startTime = year + month + "01" + "000000";
				}
				
			}
		});
		
		picker.show();
  }

  /**
   * Year-only picker for the start over beginYear to endYear. A pick is refused if it is later
   * than the end label's year.
   */
  protected void getyyyyBeginTimePick(){
	  
	  	ArrayList<String> options = new ArrayList<String>();
		
		for(int i = beginYear; i<endYear+1; i++){
			
			options.add(""+i);
		}
		
		final OptionPicker picker = new OptionPicker(this, options);
		picker.setCanceledOnTouchOutside(false);
		picker.setDividerRatio(0);
		
		String defaultValue = include1_timeStart.getText().toString();
		int index = 0;
		for(int i=0; i<options.size(); i++){
			if(options.get(i).equals(defaultValue)){
				index = i;
			}
		}
		
		picker.setSelectedIndex(index);
		picker.setCycleDisable(true);
		picker.setTextSize(16);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String beginOption) {
				
				String endOption = include1_timeEnd.getText().toString();
				int beginOptionValue = Integer.parseInt(beginOption);
	            int endOptionValue = Integer.parseInt(endOption);
				if(beginOptionValue > endOptionValue){
					ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");
				}else{
					include1_timeStart.setText(beginOption);
					// The start is the first second of the picked year: the year followed by
					// 0101000000.
					MaterialDataQueryAct.this.startTime = beginOption + "0101000000";
				}
			}
		});
		picker.show();
  }

  /**
   * Hour picker for the start. The yyyy-MM-dd HH label is read with the hour taken from character
   * 11 onward, and the minute wheel is preset to 0.
   */
  private void getyyyyMMddHHBeginTimePick(){
	  	
	  	DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        
        String startTimePick = include1_timeStart.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(startTimePick.substring(0,4)), Integer.parseInt(startTimePick.substring(5,7)),
        		Integer.parseInt(startTimePick.substring(8,10)), Integer.parseInt(startTimePick.substring(11)),0);
        
        WLog.v("beginYear", beginYear + "==" + beginMonth + "==" + beginDay + "==" + beginHour);
        WLog.v("endYear", endYear + "==" + endMonth + "==" + endDay + "==" + endHour);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			
			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
				String startTime = year + "-" + month + "-" + day + " " + hour;
				String endTimePick = include1_timeEnd.getText().toString();
				
				// 比较开始时间是否大于结束时间，否则弹出提示  
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");  
				Date dBeginDate;  
				Date dEndDate;  
				try {  
					dBeginDate = df.parse(startTime);  
					dEndDate = df.parse(endTimePick);
					if (dBeginDate.getTime() > dEndDate.getTime()) {  
						ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
					} else {  
						MaterialDataQueryAct.this.include1_timeStart.setText(startTime);
						// startTime also takes the picker's minute even though the label shows
						// only the hour. With the minute left at 0, it is the first second of that
						// hour.
						MaterialDataQueryAct.this.startTime = year + month + day + hour + minute + "00";
					} 
				} catch (Exception e) {  
					e.printStackTrace();  
				} 


			}
		});        
        picker.show();
  }

  /**
   * Hour picker for the end, preset from the yyyy-MM-dd HH end label and checked against the start
   * label at hour precision.
   */
  private void getyyyyMMddHHEndTimePick(){
	  
	  	DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(beginYear, beginMonth, beginDay);
        picker.setDateRangeEnd(endYear, endMonth, endDay);
        
        String endTimePick = include1_timeEnd.getText().toString();
        
        picker.setSelectedItem(Integer.parseInt(endTimePick.substring(0,4)),
        		Integer.parseInt(endTimePick.substring(5,7)),
        		Integer.parseInt(endTimePick.substring(8,10)),
        		Integer.parseInt(endTimePick.substring(11)),0);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			
			@Override
			public void onDateTimePicked(String year, String month, String day,
					String hour, String minute) {
				String endTime = year + "-" + month + "-" + day + " " + hour;
				String beginTimePick = include1_timeStart.getText().toString();
				// 比较开始时间是否大于结束时间，否则弹出提示  
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");  
				Date dBeginDate;  
				Date dEndDate;  
				try {  
					if(endTime != null){
						dBeginDate = df.parse(beginTimePick);  
						dEndDate = df.parse(endTime);
						if (dBeginDate.getTime() > dEndDate.getTime()) {  
							ToastUtils.showShortToast(MaterialDataQueryAct.this.mContext, "开始日期不能大于结束日期");  
						} else {  
							MaterialDataQueryAct.this.include1_timeEnd.setText(endTime);
							// The end is the last second of the picked hour: the hour followed by
							// 5959 after the date.
							MaterialDataQueryAct.this.endTime = year + month + day + hour + "5959";
						} 
					}
				} catch (Exception e) {  
					e.printStackTrace();  
				} 
			}
		});
        picker.show();
  }

  /**
   * Reads the text after the tenth character of the end date as a signed whole number. That number
   * offsets the current moment in the condition's valueLimitUnit: Day, Month, Year or Hour; any
   * other unit leaves the moment unchanged. Returns yyyy-MM-dd HH:mm:ss text and stores the
   * compact form in endTime.
   */
  private String getendDateTypetime(String endtime,SatelleteSearchCondInfo cond){
	  
	  	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  	 SimpleDateFormat format1=new SimpleDateFormat("yyyyMMddHHmmss");
	  	 int Dates = Integer.parseInt(endtime.substring(10));
	  	 Calendar ca=Calendar.getInstance();
	  	 // Calendar is lenient, so set() with an out-of-range value rolls over. Month index 1 with
	  	 // an offset of -3 gives -2, which becomes index 10 of the previous year.
	  	 if(cond.getValueLimitUnit().equals("Day")){
	  		ca.set(Calendar.DATE,ca.get(Calendar.DATE)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Month")){
	  		ca.set(Calendar.MONTH,ca.get(Calendar.MONTH)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Year")){
	  		ca.set(Calendar.YEAR,ca.get(Calendar.YEAR)+Dates); 
	  	 }else if(cond.getValueLimitUnit().equals("Hour")){
	  		ca.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY) + Dates);
	  	 }
	  	Date date=ca.getTime();
	    String enddate=format.format(date);
	    // endTime keeps the exact minute and second of the computed moment, while the bound fields
	    // below set the minute and second to zero.
	    endTime = format1.format(date);
	    endYear = Integer.parseInt(enddate.substring(0,4));
	    endMonth = Integer.parseInt(enddate.substring(5,7));
	    endDay = Integer.parseInt(enddate.substring(8,10));
	    endHour = Integer.parseInt(enddate.substring(11,13));
	    endMinute = 0;
	    endSS = 0;
	    return enddate;
	  }

  /**
   * Begin mirror of getendDateTypetime: it uses the same offset rule but writes startTime and the
   * begin bounds.
   */
  private String getbeginDateTypetime(String begintime,SatelleteSearchCondInfo cond){
	  
	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 SimpleDateFormat format1=new SimpleDateFormat("yyyyMMddHHmmss");
	 
	 int Dates = Integer.parseInt(begintime.substring(10));
     Calendar ca=Calendar.getInstance();
     
     if(cond.getValueLimitUnit().equals("Day")){
     	ca.set(Calendar.DATE,ca.get(Calendar.DATE)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Month")){
     	ca.set(Calendar.MONTH,ca.get(Calendar.MONTH)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Year")){
     	ca.set(Calendar.YEAR,ca.get(Calendar.YEAR)+Dates); 
     }else if(cond.getValueLimitUnit().equals("Hour")){
  		ca.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY) + Dates);
     }
   	 Date date=ca.getTime();
     String begindate=format.format(date);
     startTime = format1.format(date);
     WLog.v("beginTime", begindate);
     beginYear = Integer.parseInt(begindate.substring(0,4));
     beginMonth = Integer.parseInt(begindate.substring(5,7));
     beginDay = Integer.parseInt(begindate.substring(8,10));
     beginHour = Integer.parseInt(begindate.substring(11,13));
     beginMinute = 0;
     beginSS = 0;
     return begindate;
  }

  /**
   * Default end from AbDateUtil for datasourcecode. The hyphenated text is returned for the labels
   * and cut by position into the end bounds, and endTime is set from the matching compact call.
   */
  private String getDefYearMonthDayHourendTime(){
	  String time = AbDateUtil.getYearMonthDayHourSS(datasourcecode);
	  endYear = Integer.parseInt(time.substring(0,4));
	  endMonth = Integer.parseInt(time.substring(5,7));
	  endDay = Integer.parseInt(time.substring(8,10));
	  endHour = Integer.parseInt(time.substring(11, 13));
	  endMinute = Integer.parseInt(time.substring(14, 16));
	  endSS = Integer.parseInt(time.substring(17));
	  endTime = AbDateUtil.getYearMonthDayHourMuniteSS(datasourcecode);
	  return time;
  }

  /**
   * Sets the pickers' lower bound to the first day of year 1900. The returned label text is the
   * current default date at midnight, not that bound.
   */
  private String getDefYearMonthDayHourbeginTime(){
	  beginYear = 1900;
	  beginMonth = 1;
	  beginDay = 1;
	  beginHour = 0;
	  beginMinute = 0;
	  beginSS = 0;
	  return AbDateUtil.getYearMonthDayHourSS(datasourcecode).substring(0,10) + " 00:00:00";
  }

  /**
   * Pads an absolute date to 19 characters according to its length: 4 adds -01-01 00:00:00, 7 adds
   * -01 00:00:00, 10 adds 00:00:00, 13 adds :00:00 and 16 adds :00. A yyyy-MM value therefore
   * becomes the first second of that month. Only the begin bounds are set; startTime is left to
   * the caller.
   */
  private String getbeginTime(String defValue){
	  String beginTime = defValue;
	  if(beginTime.length() == 4){
		  beginTime = beginTime + "-01-01 00:00:00";
	  }else if(beginTime.length() == 7){
		  beginTime = beginTime + "-01 00:00:00";
	  }else if(beginTime.length() == 10){
		  beginTime = beginTime + " 00:00:00";
	  }else if(beginTime.length() == 13){
		  beginTime = beginTime + ":00:00";
	  }else if(beginTime.length() == 16){
		  beginTime = beginTime + ":00";
	  }
	  
	  beginYear = Integer.parseInt(beginTime.substring(0,4));
	  beginMonth = Integer.parseInt(beginTime.substring(5,7));
	  beginDay = Integer.parseInt(beginTime.substring(8,10));
	  beginHour = Integer.parseInt(beginTime.substring(11,13));
      beginMinute = Integer.parseInt(beginTime.substring(14, 16));
      beginSS = Integer.parseInt(beginTime.substring(17));
      return beginTime;
  }

  /**
   * Same padding as getbeginTime, so an end date given as yyyy-MM-dd resolves to 00:00:00 of that
   * day. Unlike the begin helper, it also writes this.endTime in compact form.
   */
  private String getendTime(String defValue){
	  String endTime = defValue;
	  if(endTime.length() == 4){
		  endTime = endTime + "-01-01 00:00:00";
	  }else if(endTime.length() == 7){
		  endTime = endTime + "-01 00:00:00";
	  }else if(endTime.length() == 10){
		  endTime = endTime + " 00:00:00";
	  }else if(endTime.length() == 13){
		  endTime = endTime + ":00:00";
	  }else if(endTime.length() == 16){
		  endTime = endTime + ":00";
	  }
	  // Fields are read by position from the padded text. Input of any other length is used as
	  // given and must already be 19 characters, or a parse here throws.
	  endYear = Integer.parseInt(endTime.substring(0,4));
	  endMonth = Integer.parseInt(endTime.substring(5,7));
	  endDay = Integer.parseInt(endTime.substring(8,10));
	  endHour = Integer.parseInt(endTime.substring(11,13));
	  endMinute = Integer.parseInt(endTime.substring(14, 16));
      endSS = Integer.parseInt(endTime.substring(17));
      // yyyyMMddHHmmss
      this.endTime = String.format("%04d%02d%02d%02d%02d%02d", endYear, endMonth, endDay, endHour, endMinute, endSS);
	  return endTime;
  }

    @Override
    public void onClick(View view) {
        // Every view click registered with this activity lands here, matched by view id; the date
        // labels use their own anonymous listeners instead.
        switch (view.getId()) {
            // Id -1001 is compared as a literal rather than through R.id; a click with it finishes
            // the screen and slides it out to the right.
            case -1001:
                finish();
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;

            case R.id.include3_tv_zone:
                // A tap is ignored while zoneInfoList is null, that is, before getStationArea has
                // answered successfully.
                if (zoneInfoList == null) {
                    break;
                }
                ArrayList<String> stList = new ArrayList<String>();
                for(int z=0;z<zoneInfoList.size();z++){
                    stList.add(zoneInfoList.get(z).getStationArea());
                }
                OptionPicker pickerWeatherType = new OptionPicker(this, stList);
                pickerWeatherType.setCanceledOnTouchOutside(false);
                pickerWeatherType.setDividerRatio(0.0F);
                // The picker opens on the current label text. Picking a zone relabels it and loads
                // that zone's stations into the station grid.
                pickerWeatherType.setSelectedItem(include3_tv_zone.getText().toString());
                pickerWeatherType.setCycleDisable(true);
                pickerWeatherType.setTextSize(16);
                pickerWeatherType.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        include3_tv_zone.setText(item);
                        getZoneStationData(item);
                    }
                });
                pickerWeatherType.show();
                break;

            case R.id.continent:
                //洲选择
                OptionPicker pickerContinent = new OptionPicker(this, continentList);
                // Continent picker over continentList. Until getContinentData has answered, the
                // list is empty.
                pickerContinent.setCanceledOnTouchOutside(false);
                pickerContinent.setDividerRatio(0.0F);
                pickerContinent.setSelectedItem(continent.getText().toString());
                pickerContinent.setCycleDisable(true);
                pickerContinent.setTextSize(16);
                pickerContinent.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        continent.setText(item);
                        // The picked index is applied to continentInfoList directly. That works
                        // because getContinentData fills continentList in the same order.
                        ContinentInfo continentInfo = continentInfoList.get(index);
                        String countries = continentInfo.getCountryList();
                        if (countries != null) {
                            try {
                                countryInfoList = JSON.parseArray(countries, CountryInfo.class);
                            } catch (Exception e) {
                            }

                            if (countryInfoList != null) {
                                // For 亚洲 the country is fixed to 中国 and loaded with the code 2250
                                // instead of the list's first country; every other continent
                                // starts at its first country.
                                if (item.equals("亚洲")) {
                                    country.setText("中国");
                                    getConutryTaiZhanData("2250");
                                } else {
                                    CountryInfo c = countryInfoList.get(0);
                                    country.setText(c.getCountryName());
                                    //获取台站数据并显示在此处
                                    getConutryTaiZhanData(c.getCountryCode());
                                }
                            }
                            // countryList is rebuilt so the country picker offers only this
                            // continent's countries, in countryInfoList order.
                            countryList.clear();
                            for (int i = 0; i < countryInfoList.size(); i++) {
                                CountryInfo c = countryInfoList.get(i);
                                countryList.add(c.getCountryName());
                            }
                        }
                    }
                });
                pickerContinent.show();
                break;
            case R.id.country:
                //国家选择
                OptionPicker pickerCountry = new OptionPicker(this, countryList);
                pickerCountry.setCanceledOnTouchOutside(false);
                pickerCountry.setDividerRatio(0.0F);
                pickerCountry.setSelectedItem(country.getText().toString());
                pickerCountry.setCycleDisable(true);
                pickerCountry.setTextSize(16);
                pickerCountry.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        country.setText(item);
                        // Same index match: countryList and countryInfoList were built in one
                        // pass, so position index names the same country in both.
                        CountryInfo countryInfo = countryInfoList.get(index);
                        getConutryTaiZhanData(countryInfo.getCountryCode());
                    }
                });
                pickerCountry.show();
                break;

            case R.id.start_query:
                HashMap<String, String> map = new HashMap<>();
                // The map starts with the response's udataCode under dataCode. getselectelements
                // adds one entry per search set and opens the result screen only if every checked
                // panel has a value.
                map.put("dataCode", udataCode);
                getselectelements(map);

                break;
            case R.id.select_maprange:
                //直接查询地图范围选项
                Intent direct_intent = new Intent(mContext, MapDataRangeAct.class);
                // Opens the custom range screen with the condition's limits and search code. Its
                // answer comes back as resultCode 11001, which onActivityResult turns into
                // slicingRange.
                direct_intent.putExtra("maxValue", mapmaxValue);
                direct_intent.putExtra("minValue", mapminValue);
                direct_intent.putExtra("searchCode", mapSearchCode);
                startActivityForResult(direct_intent, 2);
                break;
            case R.id.select_maprange_def:
                //整幅地图
                select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                // An empty slicingRange is the whole-map choice; getselectelements sends it as an
                // empty value, and the range text is cleared.
                slicingRange = "";
                maprange_title.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Walks the search sets in server order. For each recognised name it collects the current
     * choice under the first condition's searchCode. The first missing or invalid value shows a
     * toast and returns, so the result screen opens only when every recognised set passes;
     * unrecognised names add nothing.
     */
    private void getselectelements(HashMap<String, String> map) {
        Bundle bundle = new Bundle();
        if (searchSet == null || searchSet.size() < 0) {
        } else {
            for (int i = 0; i < searchSet.size(); i++) {
                MaterialSearchSetInfo mi = searchSet.get(i);
                List<SatelleteSearchCondInfo> list = mi.getSearchCond();
                //开始判断每个mi是什么类型  可以进行判断
                String cHNName = mi.getcHNName();
                // Same naming rule as handleDetailContent, so each set is read from the panel that
                // was shown for it.
                if (mi.getSearchCond().size() == 1) {//如果只有一个选项
                    cHNName = list.get(0).getcHNName();
                }
                String searchCode = "";
                if (list != null && list.size() >= 0) {
                    // Only the first condition's code and search type are used, matching the
                    // single condition each panel was built from.
                    searchCode = list.get(0).getSearchCode();
                }
                String searchType = list.get(0).getSearchType();
                if ("日期选择".equals(cHNName)) {
                    // startTime and endTime are the compact values kept by the defaults and
                    // pickers. A date panel that never filled them blocks the query here.
                    if (startTime == null || startTime.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择起始日期");
                        return;
                    }
                    if (endTime == null || endTime.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择截止日期");
                        return;
                    }
                    // The date value is the two 14-digit times separated by a comma inside square
                    // brackets.
                    String datephange = "[" + startTime + "," + endTime + "]";
                    map.put(searchCode, datephange);
                    //验证日期是否有效
                    SatelleteSearchCondInfo satelleteSearchCondInfo = list.get(0);
                    String valueLimitUnit = satelleteSearchCondInfo.getValueLimitUnit();
                    String valueLimit = satelleteSearchCondInfo.getValueLimit();

                    // A non-empty valueLimitUnit adds a span check: the gap in milliseconds must
                    // not exceed valueLimit units. Parse errors are swallowed and the query goes
                    // ahead.
                    if (valueLimitUnit.length() > 0) {
                        //时间处理
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            Date d1 = sdf.parse(startTime);
                            Date d2 = sdf.parse(endTime);
                            long diff = d2.getTime() - d1.getTime();

                            if (valueLimit != null) {
                                long v = Long.parseLong(valueLimit);
                                if (valueLimitUnit.equals("Day")) {
                                    // Rejects when the gap exceeds the limit. With valueLimit 7
                                    // the limit is 7*24*60*60*1000 = 604800000 ms. A start at
                                    // 000000 and an end at 235959 six days later differ by
                                    // 604799000 ms and pass; one more day fails.
                                    long timeLimit = v * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "天");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Month")) {
                                    // Months count as 30 days, so valueLimit 1 allows 2592000000
                                    // ms. Because v is a long, the product is computed in long and
                                    // does not wrap.
                                    long timeLimit = v * 30 * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "月");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Year")) {
                                    // Years count as 365 days, so valueLimit 1 allows 31536000000
                                    // ms.
                                    long timeLimit = v * 365 * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "年");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Hour")) {
                                    // Hours: valueLimit 6 allows 6*60*60*1000 = 21600000 ms.
                                    long timeLimit = v * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "小时");
                                        return;
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }

                    }
                }
                else if ("候序选择".equals(cHNName)) {
                    // Config panels send the comma-joined itemValue of every item with isSelected
                    // set. The captions in the summary labels play no part.
                    String houxu = getSelectedComconfigValue(houxuComConfigInfoList);
                    if (houxu == null || houxu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择候序");
                        return;
                    }
                    map.put(searchCode, houxu);
                } else if ("月序选择".equals(cHNName)) {
                    String yuexu = getSelectedComconfigValue(yuexuComConfigInfoList);
                    if (yuexu == null || yuexu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择月序");
                        return;
                    }
                    map.put(searchCode, yuexu);
                    //***时间分辨率***
                } else if ("时间分辨率".equals(cHNName)) {
                    String fenbianlv = getSelectedComconfigValue(fenbianlvComConfigInfoList);
                    if (fenbianlv == null || fenbianlv.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择时间分辨率");
                        return;
                    }
                    map.put(searchCode, fenbianlv);
                    //***旬序选择***
                } else if ("旬序选择".equals(cHNName)) {
                    String xunxu = getSelectedComconfigValue(xunXuComConfigInfoList);
                    if (xunxu == null || xunxu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择旬序");
                        return;
                    }
                    map.put(searchCode, xunxu);
                }  else if ("日序选择".equals(cHNName)) {
                    // Both day-of-year fields must be filled, parse as integers, lie in 1 to 365
                    // and not be reversed. 10 and 20 send [10,20], while 20 and 10 are refused.
                    if (rixu_start == null || rixu_end == null) {
                        ToastUtils.showShortToast(mContext, "日序选择不能为空");
                        return;
                    }
                    if (rixu_start.length() <= 0 || rixu_end.length() <= 0) {
                        ToastUtils.showShortToast(mContext, "日序选择不能为空");
                        return;
                    }
                    int start;
                    int end;
                    try {
                        start = Integer.parseInt(rixu_start);
                        end = Integer.parseInt(rixu_end);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShortToast(mContext, "日期范围为1-365天");
                        return;
                    }
                    if (start < 1 || start > 365 || end < 1 || end > 365) {
                        ToastUtils.showShortToast(mContext, "日期范围为1-365天");
                        return;
                    }
                    if (start > end) {
                        ToastUtils.showShortToast(mContext, "起始时间不能大于终止时间");
                        return;
                    }
                    String rixu = "[" + rixu_start + "," + rixu_end + "]";
                    map.put(searchCode, rixu);

                } else if ("时次选择".equals(cHNName)) {
                    String timexu = getSelectedComconfigValue(timeComConfigInfoList);
                    if (timexu == null || timexu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择时次");
                        return;
                    }
                    map.put(searchCode, timexu);
                } else if ("台站选择".equals(cHNName)) {
                    // Stations send the comma-joined IDs flagged in taiZhanList, the list from the
                    // most recent station fetch.
                    String station = getSelectedStationId();
                    if (station == null || station.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择台站");
                        return;
                    }
                    map.put(searchCode, station);
                } else if ("要素选择".equals(cHNName)) {
                    //ComConfig类型取配置项的值，其余取所选要素的值
                    String yaosu = "";
                    // For ComConfig the element value is the itemValue of each selected item.
                    // Otherwise it is the code of each selected ElementInfo in elementlist.
                    if (searchType.equals("ComConfig")) {
                        yaosu = getSelectedComconfigValue(elementComConfigInfoList);
                    } else {
                        yaosu = getSelectedElementsValue();
                    }
                    if (yaosu == null || yaosu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择要素");
                        return;
                    }
                    map.put(searchCode, yaosu);
                } else if ("规定层选择".equals(cHNName)) {
                    String reguxu = getSelectedComconfigValue(regucomConfigInfoList);
                    if (reguxu == null || reguxu.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择规定层");
                        return;
                    }
                    map.put(searchCode, reguxu);
                } else if ("旬次选择".equals(cHNName)) {
                    String xunci = getSelectedComconfigValue(xunCiComConfigInfoList);
                    if (xunci == null || xunci.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择旬次");
                        return;
                    }
                    map.put(searchCode, xunci);
                } else if ("层次选择".equals(cHNName)) {
                    String cengci = getSelectedComconfigValue(cengCiComConfigInfoList);
                    if (cengci == null || cengci.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择层次");
                        return;
                    }
                    map.put(searchCode, cengci);
                } else if ("预报要素".equals(cHNName)) {
                    String code = getSelectedComconfigValue(yubaoyaosuComConfigInfoList);
                    if (code == null || code.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择预报要素");
                        return;
                    }
                    map.put(searchCode, code);
                } else if ("预报层次".equals(cHNName)) {
                    String yubaocengci = getSelectedComconfigValue(yubaocengciComConfigInfoList);
                    if (yubaocengci == null || yubaocengci.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择预报层次");
                        return;
                    }
                    map.put(searchCode, yubaocengci);
                } else if ("预报时效".equals(cHNName)) {
                    String yubaoshixiao = getSelectedComconfigValue(yubaoshixiaoComConfigInfoList);
                    if (yubaoshixiao == null || yubaoshixiao.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择预报时效");
                        return;
                    }
                    map.put(searchCode, yubaoshixiao);
                } else if ("文件类型".equals(cHNName)) {

                    String filetype = getSelectedComconfigValue(fileTypeComConfigInfoList);
                    if (filetype == null || filetype.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择文件类型");
                        return;
                    }
                    map.put(searchCode, filetype);
                } else if ("地图范围".equals(cHNName) || "空间选择".equals(cHNName)) {
                    // slicingRange is empty for the whole map, or west,south,east,north after a
                    // custom pick; only null blocks the query.
                    if (slicingRange == null) {
                        ToastUtils.showShortToast(mContext, "请选择地图范围");
                        return;
                    }
                    map.put(searchCode, slicingRange);
                }
            }
        }
        // The map and elementkeymap travel as Serializable HashMaps in the bundle. The dataCode
        // extra here is the field set from the response, while the map's own dataCode entry is
        // udataCode.
        Intent intent = new Intent(mContext, MaterialDataQueryResultAct.class);
        bundle.putSerializable("map", map);
        bundle.putSerializable("elementkeymap", elementkeymap);
        intent.putExtra("dataCode", dataCode);
        intent.putExtra("storageType", storageType);
        intent.putExtra("isDirectSearch", isDirectSearch);

        intent.putExtra("uDataCode", uDataCode);
        intent.putExtra("chnName", chnName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Joins the codes of the selected elements with commas.
    private String getSelectedElementsValue(){
        // Codes are joined in list order, with a comma between them and none at the end: selected
        // x and y give x,y.
        List<String> elements=new ArrayList<>();
        String value="";
        if(elementlist!=null&&elementlist.size()>0) {
            for(int i=0;i<elementlist.size();i++){
                if(elementlist.get(i).isSelected){
                    elements.add(elementlist.get(i).getElementCode());
                }
            }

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
            // An empty element list logs, shows a short toast and returns an empty string, which
            // the caller then reports as 请选择要素.
            WLog.v("aaa", "aaa");
            ToastUtils.showShortToast(mContext, "aaaa");
        }
        return value;
    }

    // Joins the values of the selected config items with commas.
    private String getSelectedComconfigValue(List<ComConfigInfo> comConfigInfos ){
        // Returns an empty string for a null or empty list, or when nothing is flagged, and every
        // caller treats that as no selection.
        List<String> comconfigs=new ArrayList<>();
        String value="";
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
        // Reads the flags on taiZhanList, so stations chosen in the full list count only after
        // onActivityResult has set their flags from the returned names.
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
     * Posts dataCode and the zone name as stationArea. A successful reply replaces taiZhanList and
     * binds a new adapter to the station grid.
     */
    protected void getZoneStationData(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dataCode", dataCode);
        params.put("stationArea", code);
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
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if(!TextUtils.isEmpty(base.getContent())){
                            String content = base.getContent();
                            // The previous station beans, and any flags set on them, are dropped
                            // from taiZhanList by this assignment.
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

    /**
     * Same flow as getZoneStationData, keyed by countryCode. It is called from continent and
     * country picks and from the default 中国 load.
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

    /**
     * Every grid reserves position 3 for its full-list screen, whose answer comes back through
     * onActivityResult; positions below 3 index straight into the panel's bean list. Multi-select
     * grids toggle isSelected and a caption list, while the province and model-element grids keep
     * a single selection.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            //时间
            case R.id.include2_GridView:
                //点击此按钮 跳转所有时间列表
                if (position == 3) {
                    // The tag also names the bundle key for the list. The answer is handled in
                    // onActivityResult's resultCode 13 branch, which switches on the same tag.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "time");
                    bundle.putSerializable("time", (Serializable) this.timeComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {//展示在筛选列表中
                    // Flipping the flag on the shared bean is what the query reads; the caption
                    // list only changes include2_title.
                    ComConfigInfo comConfigInfo = timeComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();

                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list2.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        list2.remove(title);
                    }
                    if (gridView2Adapter != null) {
                        gridView2Adapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(list2, include2_title);
                }
                break;


            //文件类型
            case R.id.filetype_GridView1:
                //点击此按钮 跳转所有文件类型列表
                if (position == 3) {
                    // File-type full list under the tag filetype, with fileTypeComConfigInfoList
                    // as the bundle value.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "filetype");
                    bundle.putSerializable("filetype", (Serializable) this.fileTypeComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = fileTypeComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listfiletype.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listfiletype.remove(title);
                    }
                    if (gridViewFileTypeoAdapter != null) {
                        gridViewFileTypeoAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listfiletype, include_filetype);
                }
                break;


            //三 台站
            case R.id.include3_GridView1:
                //点击此按钮 跳转所有省份列表
                if (position == 3) {
                    // ProvinceSelectAct gets the province list; the province it returns is handled
                    // in onActivityResult's resultCode 11 branch by its provinceCode.
                    Intent intent = new Intent(mContext, ProvinceSelectAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("province", provinceInfoBeanList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//此处为只可以允许选中一个，并且允许选中执行样式，其他为取消其他条目的选中状态
                    //展示在筛选列表中
                    for (int i = 0; i < Math.min(parent.getCount(), 3); i++) {
                        // Single selection: every shown province cell is cleared and only the
                        // tapped one is marked. The bound leaves out the fourth cell, "全部", which
                        // shows only for four or more provinces.
                        ProvinceBean.ProvinceInfoBean comConfigInfo = provinceInfoBeanList.get(i);
                        if (i == position) {
                            comConfigInfo.isSelected = true;
                            city = comConfigInfo.getShortname();
                        } else {
                            comConfigInfo.isSelected = false;
                        }
                    }
                    if (gridView1Adapter != null) {
                        gridView1Adapter.notifyDataSetChanged();
                    }
                    // The tapped province's code starts a new station load, which replaces
                    // taiZhanList.
                    String province = provinceInfoBeanList.get(position).getProvincecode();
                    showInclude3(include3_ll, city, province);
                    //省份改變，刪除已选中的台站
                    list3.clear();
                    // Station picks from the previous province are cleared from the summary,
                    // because their beans are about to be replaced.
                    include3_title2.setText("");
                }
                break;

            case R.id.include3_GridView2:
                //点击此按钮 跳转所有台站列表
                if (position == 3) {
                    // StationSelectAct gets the station list; the names it returns are handled in
                    // onActivityResult's resultCode 10 branch.
                    Intent intent = new Intent(mContext, StationSelectAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "taizhan");
                    bundle.putSerializable("taizhan", (Serializable) taiZhanList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    // list3 keeps names only; the summary adds each station's ID through
                    // showTaiZhanGridViewLinearLayout.
                    DataStationInfoBean comConfigInfo = taiZhanList.get(position);
                    String title = comConfigInfo.getCNAME();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list3.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        list3.remove(title);
                    }
                    if (gridView3Adapter != null) {
                        gridView3Adapter.notifyDataSetChanged();
                    }
                    showTaiZhanGridViewLinearLayout(list3, include3_title2);
                }
                break;


            //四 模式要素
            case R.id.include4_GridView21:
                //点击此按钮 跳转所有模式要素列表
                if (position == 3) {

                    // Model element full list under the tag mElement; its answer refills
                    // mElementlist and the second grid's elements.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "mElement");
                    bundle.putSerializable("mElement", (Serializable) mElementlist);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//此处为只可以允许选中一个，并且允许选中执行样式，其他为取消其他条目的选中状态
                    //展示在筛选列表中
                    //模式要素
                    elementlist.clear();
                    //与台站相同，只可以选中一个要素
                    for (int i = 0; i < Math.min(parent.getCount(), 3); i++) {
                        // Same single-select rule as provinces. Only one model element is marked,
                        // and the "全部" cell is skipped.
                        MElementInfo comConfigInfo = mElementlist.get(i);
                        if (i == position) {
                            // Only the tapped model element's ElementInfo list goes into
                            // elementlist, refilling the same list object the second grid's
                            // adapter holds.
                            WLog.v("element", comConfigInfo.getElement().size()+"");
                            elementlist.addAll(comConfigInfo.getElement());
                            comConfigInfo.isSelected = true;
                            factor = comConfigInfo.getcHNName();
                        } else {
                            comConfigInfo.isSelected = false;
                        }
                    }
                    if (gridView4MAdapter != null) {
                        gridView4MAdapter.notifyDataSetChanged();
                    }
                    // The chosen model element's caption replaces the title, and the second grid
                    // is refreshed with the new element list.
                    include4_title21.setText(factor);
                    //刷新要素列表
                    if (gridView4Adapter != null) {
                        gridView4Adapter.notifyDataSetChanged();
                    }
                    //清空已选要素的显示
                    list4.clear();
                    include4_title22.setText("");
                    // Every element of the new model element starts unselected, so no earlier pick
                    // carries into the query.
                    for (int i = 0; i < elementlist.size(); i++) {
                        ElementInfo comConfigInfo = elementlist.get(i);
                        comConfigInfo.isSelected = false;
                    }
                }
                break;

            case R.id.include4_GridView22:
                //点击此按钮 跳转所有要素列表
                if (position == 3) {
                    // Second model grid's full list under the tag M2element, carrying the current
                    // elementlist.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "M2element");
                    bundle.putSerializable("M2element", (Serializable) elementlist);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ElementInfo comConfigInfo = elementlist.get(position);
                    String title = comConfigInfo.getElementName();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list4.add(title);
                        // The code-to-name pair follows each toggle, so the result screen receives
                        // a name for each flagged code.
                        elementkeymap.put(comConfigInfo.getElementCode(), title);
                    } else {
                        comConfigInfo.isSelected = false;
                        list4.remove(title);
                        elementkeymap.remove(comConfigInfo.getElementCode());
                    }
                    if (gridView4Adapter != null) {
                        gridView4Adapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(list4, include4_title22);
                }
                break;


            //四 要素
            case R.id.include4_GridView1:
                //点击此按钮 跳转所有要素列表
                if (position == 3) {
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    // The full-list tag follows the search type, so the answer comes back tagged
                    // elementComConfig or element and refills the matching list.
                    if (satelleteSearchCondInfo.getSearchType().equals("ComConfig")) {
                        intent.putExtra("tag", "elementComConfig");
                        bundle.putSerializable("elementComConfig", (Serializable) this.elementComConfigInfoList);

                    } else {
                        intent.putExtra("tag", "element");
                        bundle.putSerializable("element", (Serializable) this.elementlist);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    // ComConfig taps leave elementkeymap alone; only ElementInfo taps record the
                    // code and name.
                    if (satelleteSearchCondInfo.getSearchType().equals("ComConfig")) {
                        ComConfigInfo comConfigInfo = elementComConfigInfoList.get(position);
                        String title = comConfigInfo.getItemCaption();
                        if (comConfigInfo.isSelected == false) {
                            comConfigInfo.isSelected = true;
                            list4.add(title);
                        } else {
                            comConfigInfo.isSelected = false;
                            list4.remove(title);
                        }
                    } else {
                        ElementInfo comConfigInfo = elementlist.get(position);
                        String title = comConfigInfo.getElementName();
                        if (comConfigInfo.isSelected == false) {
                            comConfigInfo.isSelected = true;
                            list4.add(title);
                            elementkeymap.put(comConfigInfo.getElementCode(), title);
                        } else {
                            comConfigInfo.isSelected = false;
                            list4.remove(title);
                            elementkeymap.remove(comConfigInfo.getElementCode());
                        }
                    }
                    if (gridView4Adapter != null) {
                        gridView4Adapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(list4, include4_title1);

                }
                break;


            //五 规约层次
            case R.id.include5_GridView1:
                //点击此按钮 跳转所有规约层次列表
                if (position == 3) {
                    // 规定层 full list under the tag Regulationlayer, with the same key case as
                    // getComConfigData.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "Regulationlayer");
                    bundle.putSerializable("Regulationlayer", (Serializable) this.regucomConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = regucomConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list5.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        list5.remove(title);
                    }
                    if (gridView5Adapter != null) {
                        gridView5Adapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(list5, include5_title);
                }
                break;

            //六 循次
            case R.id.include6_GridView1:
                //点击此按钮 跳转所有循次列表
                if (position == 3) {
                    // 旬次 full list under the tag xunci; taps below position 3 toggle items in
                    // xunCiComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "xunci");
                    bundle.putSerializable("xunci", (Serializable) this.xunCiComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = xunCiComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listxunci.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listxunci.remove(title);
                    }
                    if (gridViewXunCiAdapter != null) {
                        gridViewXunCiAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listxunci, include6_title);
                }
                break;

            //七 层次
            case R.id.include7_GridView1:
                //点击此按钮 跳转所有层次列表
                if (position == 3) {
                    // 层次 full list under the tag cengci; taps below position 3 toggle items in
                    // cengCiComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "cengci");
                    bundle.putSerializable("cengci", (Serializable) this.cengCiComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = cengCiComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list7.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        list7.remove(title);
                    }
                    if (gridViewCengCi2Adapter != null) {
                        gridViewCengCi2Adapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(list7, include7_title);
                }
                break;

            //分辨率Grid_View
            case R.id.include_fenbianlv_GridView:
                //点击此按钮 跳转所有分辨率列表
                if (position == 3) {
                    // 时间分辨率 full list under the tag fenbianlv; taps below position 3 toggle items
                    // in fenbianlvComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "fenbianlv");
                    bundle.putSerializable("fenbianlv", (Serializable) this.fenbianlvComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = fenbianlvComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listfenbianlv.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listfenbianlv.remove(title);
                    }
                    if (gridViewFenBianLvAdapter != null) {
                        gridViewFenBianLvAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listfenbianlv, include_fenbianlv_title);
                }
                break;


            //月序Grid_View
            case R.id.include_yuexu_GridView:
                //点击此按钮 跳转所有月序列表
                if (position == 3) {
                    // 月序 full list under the tag yuexu; taps below position 3 toggle items in
                    // yuexuComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "yuexu");
                    bundle.putSerializable("yuexu", (Serializable) this.yuexuComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = yuexuComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listyuexu.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listyuexu.remove(title);
                    }
                    if (gridViewYueXuAdapter != null) {
                        gridViewYueXuAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listyuexu, include_yuexu_title);
                }
                break;


            //预报层次
            case R.id.yubaocengci_GridView1:
                //点击此按钮 跳转所有预报层次列表
                if (position == 3) {
                    // 预报层次 full list under the tag yubaocengci; taps below position 3 toggle items
                    // in yubaocengciComConfigInfoList and refresh gridViewCengCiAdapter.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "yubaocengci");
                    bundle.putSerializable("yubaocengci", (Serializable) this.yubaocengciComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = yubaocengciComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listcengci.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listcengci.remove(title);
                    }
                    if (gridViewCengCiAdapter != null) {
                        gridViewCengCiAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listcengci, include_yubaocengci_title);
                }
                break;

            //预报时效
            case R.id.yubaoshixiao_GridView1:
                //点击此按钮 跳转所有预报时效列表
                if (position == 3) {
                    // 预报时效 full list under the tag yubaoshixiao; taps below position 3 toggle
                    // items in yubaoshixiaoComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "yubaoshixiao");
                    bundle.putSerializable("yubaoshixiao", (Serializable) this.yubaoshixiaoComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = yubaoshixiaoComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listshixiao.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listshixiao.remove(title);
                    }
                    if (gridViewShiXiaoAdapter != null) {
                        gridViewShiXiaoAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listshixiao, include_yubaoshixiao_title);
                }
                break;


            //预报要素
            case R.id.yubaoyaosu_GridView1:
                //点击此按钮 跳转所有预报要素列表
                if (position == 3) {
                    // 预报要素 full list under the tag yubaoyaosu; taps below position 3 toggle items
                    // in yubaoyaosuComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "yubaoyaosu");
                    bundle.putSerializable("yubaoyaosu", (Serializable) this.yubaoyaosuComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = yubaoyaosuComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listyaosu.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listyaosu.remove(title);
                    }
                    if (gridViewYaoSuAdapter != null) {
                        gridViewYaoSuAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listyaosu, include_yubaoyaosu_title);
                }
                break;


            //循序
            case R.id.include_xunxu_GridView:
                //点击此按钮 跳转所有循序列表
                if (position == 3) {
                    // 旬序 full list under the tag xunxu; taps below position 3 toggle items in
                    // xunXuComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "xunxu");
                    bundle.putSerializable("xunxu", (Serializable) this.xunXuComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = xunXuComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listXunXu.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listXunXu.remove(title);
                    }
                    if (gridViewXunXuAdapter != null) {
                        gridViewXunXuAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listXunXu, include_xunxu_title);

                }
                break;


            //后续
            case R.id.include_houxu_GridView:
                //点击此按钮 时，跳转所有后续列表
                if (position == 3) {
                    // 候序 full list under the tag houxu; taps below position 3 toggle items in
                    // houxuComConfigInfoList.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "houxu");
                    bundle.putSerializable("houxu", (Serializable) this.houxuComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    ComConfigInfo comConfigInfo = houxuComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        listhouxu.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        listhouxu.remove(title);
                    }
                    if (gridViewHouXuAdapter != null) {
                        gridViewHouXuAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listhouxu, include_houxu_title);
                }
                break;
        }
    }

    /**
     * For each selected name, every station in taiZhanList with that CNAME is listed as
     * name[stationID] followed by three spaces. Two stations sharing a name both appear.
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
        // Shows the province name and loads its stations. Used after the first province loads,
        // after a province tap and after a province returns from its full list.
        text.setText(include_button_title);
        getTaiZhanData(provinceID);
    }

    /**
     * 获取台站数据
     *
     * @param provinceID
     */
    private void getTaiZhanData(String provinceID) {

        // Posts dataCode and provinceID to getStationsByProvinceID; a successful, non-empty reply
        // goes to handleTaiZhanDetailContent, which replaces taiZhanList.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("dataCode", dataCode);
        maps.put("provinceID", provinceID);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/getStationsByProvinceID", maps, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(response, NormalRes.class);
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if (!TextUtils.isEmpty(base.getContent())) {
                            String content = base.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                handleTaiZhanDetailContent(content);
                            }
                        } else {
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

    /**
     * 获取配置数据
     */
    private void getComConfigData(String searchSubType, final String typeconfig) {

        // Posts dataCode and searchSubType to comConfig and routes the returned items by
        // typeconfig into one panel's list field and grid. The keys here must match the strings
        // the handle methods pass, and an unknown key parses nothing and binds nothing.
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
                            if ("Regulationlayer".equals(typeconfig)) {
                                // Each branch assigns a fresh list to the field and builds a new
                                // adapter on that same object, which onActivityResult later
                                // refills in place.
                                regucomConfigInfoList = JSON.parseArray(configInfoList, ComConfigInfo.class);

                                if (regucomConfigInfoList.size() >= 0 && regucomConfigInfoList != null) {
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

    /**
     * 获取所有的大陆和国家名称
     */
    private void getContinentData(){
        // Loads continents, each carrying its countries as a JSON string. continentList is
        // appended in response order and feeds the continent picker.
        HashMap<String, String> params = new HashMap<String, String>();
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/continentCountry", params,this,new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                try {
                    base = JSON.parseObject(response, NormalRes.class);
                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {
                        if(!TextUtils.isEmpty(base.getContent())){
                            String content = base.getContent();
                            continentInfoList = JSON.parseArray(content,ContinentInfo.class);
                            if(continentInfoList != null && continentInfoList.size() > 0 ){
                                for (int i = 0; i < continentInfoList.size(); i++) {
                                    String continName = continentInfoList.get(i).getContinentName();
                                    continentList.add(continName);
                                    // The 亚洲 entry also sets the default country. When its
                                    // countries parse, 中国 is shown and loaded with the code 2250,
                                    // and countryList is filled from them.
                                    if(continName.equals("亚洲")){
                                        String contryName = continentInfoList.get(i).getCountryList();//获取国家
                                        try{
                                            countryInfoList = JSON.parseArray(contryName,CountryInfo.class);
                                        }catch (Exception e){

                                        }
                                        if(countryInfoList != null){
                                            country.setText("中国");
                                            //获取台站数据（中国：2250）
                                            getConutryTaiZhanData("2250");//默认加载中国数据
                                        }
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
        // Posts dataCode to the elements service and parses the reply with GsonUtils according to
        // the element subtype. L fills elementlist for the single grid; M fills mElementlist and
        // preselects its first entry.
        HashMap<String, String> params = new HashMap<String,String>();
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

                if(satelleteSearchCondInfo.getSearchSubType().equals("L")){ //国家
                    NormalElmentInfo normalElmentInfo = GsonUtils.parser(response, NormalElmentInfo.class);
                    // The L branch replaces elementlist with the parsed list rather than refilling
                    // the existing one.
                    elementlist = normalElmentInfo.getContent();
                    if(elementlist == null || elementlist.size() < 0) return;
                    gridView4Adapter = new MaterialDataSearchGridView2Adapter(mContext, elementlist, "element");
                    include4_GridView1.setAdapter(gridView4Adapter);

                }else if(satelleteSearchCondInfo.getSearchSubType().equals("M")){

                    NormalMElmentInfo bean = GsonUtils.parser(response, NormalMElmentInfo.class);
                    mElementlist = bean.getContent();
                    if(mElementlist != null && mElementlist.size() > 0){
                        MElementInfo mElementInfo = mElementlist.get(0);
                        // The first model element starts selected: its caption goes to
                        // include4_title21, and its elements fill the second grid.
                        mElementInfo.isSelected=true;
                        factor = mElementInfo.getcHNName();
                        include4_title21.setText(factor);
                        gridView4MAdapter= new MaterialDataSearchGridView2Adapter(mContext, mElementlist, "M1element");
                        include4_GridView21.setAdapter(gridView4MAdapter);

                        // elementlist is refilled in place, so the same object also serves later
                        // taps and full-list results.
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

    /**
     * Replaces taiZhanList with the parsed stations and binds a new adapter to the station grid;
     * parse failures leave the previous list and grid in place.
     */
    private void handleTaiZhanDetailContent(String content) {
        try {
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
        // Joins captions in selection order, each followed by three spaces; an empty list clears
        // the label.
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            text += list.get(i) + "   ";
        }
        WLog.v("title", text);
        tv.setText(text);
    }

    /**
     * Receives selections returned by other screens and refreshes the matching lists, grid views and titles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only: 11 is a province, 10 a station set, 13 a full-list screen
        // named by its tag, 11001 a map range, RESULT_OK a finished login and 98 a request to
        // close. requestCode is not read.
        if (resultCode == 11) {//省加载数据返回
            String provinceCode = data.getStringExtra("provinceCode");
            WLog.v("result", "" + provinceInfoBeanList.size());
            // Only the province with the returned code stays flagged, and city follows it.
            for (int i = 0; i < provinceInfoBeanList.size(); i++) {
                ProvinceBean.ProvinceInfoBean provinceInfoBean = provinceInfoBeanList.get(i);
                String code = provinceInfoBean.getProvincecode();
                if (provinceCode.equals(code)) {
                    provinceInfoBean.isSelected = true;
                    city = provinceInfoBean.getShortname();
                } else {
                    provinceInfoBean.isSelected = false;
                }
            }
            if (provinceCode != null) {
                showInclude3(include3_ll, city, provinceCode);
            }
            if (gridView1Adapter != null) {
                gridView1Adapter.notifyDataSetChanged();
            }

            list3.clear();
            include3_title2.setText("");
        } else if (resultCode == 10) {
            // Station names come back. Every flag on taiZhanList is reset and set again by
            // matching CNAME, so the query sends the returned set.
            ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("station");
            list3.clear();
            list3.addAll(list);

            for (int i = 0; i < taiZhanList.size(); i++) {
                DataStationInfoBean stationInfo = taiZhanList.get(i);
                stationInfo.isSelected = false;
                for (int j = 0; j < list3.size(); j++) {
                    if (list3.get(j).equals(stationInfo.getCNAME())) {
                        stationInfo.isSelected = true;
                    }
                }
            }
            if (gridView3Adapter != null) {
                gridView3Adapter.notifyDataSetChanged();
            }
            showTaiZhanGridViewLinearLayout(list3, include3_title2);
        } else if (resultCode == 13) {
            // Each tag branch refills its panel's list in place and rebuilds the caption list from
            // isSelected, so the adapter and the query both see the returned selection.
            Bundle bundle = data.getExtras();
            String tag = data.getStringExtra("tag");
            if (tag.equals("time")) { //页面时间段数据返回
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("time");
                list2.clear();
                timeComConfigInfoList.clear();
                timeComConfigInfoList.addAll(list);
                for (int i = 0; i < timeComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = timeComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        list2.add(comConfigInfo.getItemCaption());
                    }
                }
                //也要更新include2中的数据
                showGridViewLinearLayout(list2, include2_title);
                if (gridView2Adapter != null) {
                    gridView2Adapter.notifyDataSetChanged();
                }

            } else if (tag.equals("xunxu")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("xunxu");
                WLog.v("size", "" + list.size() + "===");
                listXunXu.clear();
                xunXuComConfigInfoList.clear();
                xunXuComConfigInfoList.addAll(list);
                for (int i = 0; i < xunXuComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = xunXuComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listXunXu.add(comConfigInfo.getItemCaption());
                    }
                }
                showGridViewLinearLayout(listXunXu, include_xunxu_title);
                if (gridViewXunXuAdapter != null) {
                    gridViewXunXuAdapter.notifyDataSetChanged();
                }

            } else if (tag.equals("Regulationlayer")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("Regulationlayer");
                list5.clear();
                regucomConfigInfoList.clear();
                regucomConfigInfoList.addAll(list);
                for (int i = 0; i < regucomConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = regucomConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        list5.add(comConfigInfo.getItemCaption());
                    }
                }
                showGridViewLinearLayout(list5, include5_title);
                if (gridView5Adapter != null) {
                    gridView5Adapter.notifyDataSetChanged();
                }

            } else if (tag.equals("elementComConfig")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("elementComConfig");
                list4.clear();
                elementComConfigInfoList.clear();
                elementComConfigInfoList.addAll(list);
                for (int i = 0; i < elementComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = elementComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        list4.add(comConfigInfo.getItemCaption());
                    }
                }
                showGridViewLinearLayout(list4, include4_title1);
                if (gridView4Adapter != null) {
                    gridView4Adapter.notifyDataSetChanged();
                }
            } else if (tag.equals("element")) {
                list4.clear();
                List<ElementInfo> list = (List<ElementInfo>) bundle.getSerializable("element");
                // elementkeymap is rebuilt from the returned flags, so pairs from earlier picks
                // are dropped.
                elementkeymap.clear();
                elementlist.clear();  //每次过来先清空
                elementlist.addAll(list);
                for (int i = 0; i < elementlist.size(); i++) {
                    ElementInfo elementInfo = elementlist.get(i);
                    if (elementInfo.isSelected) {
                        list4.add(elementInfo.getElementName());
                        elementkeymap.put(elementInfo.getElementCode(), elementInfo.getElementName());
                    }
                }
                showGridViewLinearLayout(list4, include4_title1);
                if (gridView4Adapter != null) {
                    gridView4Adapter.notifyDataSetChanged();
                }
            } else if (tag.equals("mElement")) {//m数据要素
                List<MElementInfo> list = (List<MElementInfo>) bundle.getSerializable("mElement");
                // The model list is refilled in place; factor ends as the caption of the last
                // flagged model element.
                mElementlist.clear();
                mElementlist.addAll(list);
                for (int i = 0; i < mElementlist.size(); i++) {
                    MElementInfo melementInfo = mElementlist.get(i);
                    if (melementInfo.isSelected) {
                        factor = melementInfo.getcHNName();
                    }
                }
                include4_title21.setText(factor);//设置要素
                if (gridView4MAdapter != null) {
                    gridView4MAdapter.notifyDataSetChanged();
                }
                // elementlist gathers the elements of every flagged model element, and the second
                // grid refreshes from the same object.
                elementlist.clear();  //每次过来先清空
                for (int i = 0; i < mElementlist.size(); i++) {
                    MElementInfo melementInfo = mElementlist.get(i);
                    if (melementInfo.isSelected) { //同时遍历出子数据集要素
                        WLog.v("name", "" + melementInfo);
                        ArrayList<ElementInfo> elementlist2 = melementInfo.getElement();
                        WLog.v("element", "" + elementlist2.size());
                        elementlist.addAll(elementlist2);
                    }
                }
                WLog.v("size", "" + elementlist.size());
                if (gridView4Adapter != null) {
                    gridView4Adapter.notifyDataSetChanged();
                }
            } else if (tag.equals("M2element")) {//m数据要素2
                list4.clear();
                List<ElementInfo> list = (List<ElementInfo>) bundle.getSerializable("M2element");
                elementkeymap.clear();
                elementlist.clear();  //每次过来先清空
                elementlist.addAll(list);
                for (int i = 0; i < elementlist.size(); i++) {
                    ElementInfo elementInfo = elementlist.get(i);
                    if (elementInfo.isSelected) {
                        list4.add(elementInfo.getElementName());
                        elementkeymap.put(elementInfo.getElementCode(), elementInfo.getElementName());
                    }
                }
                showGridViewLinearLayout(list4, include4_title22);
                if (gridView4Adapter != null) {
                    gridView4Adapter.notifyDataSetChanged();
                }
            } else if (tag.equals("xunci")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("xunci");
                listxunci.clear();  //每次过来先清空
                xunCiComConfigInfoList.clear();
                xunCiComConfigInfoList.addAll(list);
                for (int i = 0; i < xunCiComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = xunCiComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listxunci.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewXunCiAdapter != null) {
                    gridViewXunCiAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listxunci, include6_title);

            } else if (tag.equals("cengci")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("cengci");
                list7.clear();  //每次过来先清空
                cengCiComConfigInfoList.clear();
                cengCiComConfigInfoList.addAll(list);
                for (int i = 0; i < cengCiComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = cengCiComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        list7.add(comConfigInfo.getItemCaption());

                    }
                }
                if (gridViewCengCi2Adapter != null) {
                    gridViewCengCi2Adapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(list7, include7_title);

            } else if (tag.equals("yubaoyaosu")) {//预报要素返回值
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("yubaoyaosu");
                listyaosu.clear();  //每次过来先清空
                yubaoyaosuComConfigInfoList.clear();
                yubaoyaosuComConfigInfoList.addAll(list);
                for (int i = 0; i < yubaoyaosuComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = yubaoyaosuComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listyaosu.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewYaoSuAdapter != null) {
                    gridViewYaoSuAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listyaosu, include_yubaoyaosu_title);

            } else if (tag.equals("yubaocengci")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("yubaocengci");
                listcengci.clear();  //每次过来先清空
                yubaocengciComConfigInfoList.clear();
                yubaocengciComConfigInfoList.addAll(list);
                for (int i = 0; i < yubaocengciComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = yubaocengciComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listcengci.add(comConfigInfo.getItemCaption());

                    }
                }
                if (gridViewCengCiAdapter != null) {
                    gridViewCengCiAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listcengci, include_yubaocengci_title);

            } else if (tag.equals("yubaoshixiao")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("yubaoshixiao");
                listshixiao.clear();  //每次过来先清空
                yubaoshixiaoComConfigInfoList.clear();
                yubaoshixiaoComConfigInfoList.addAll(list);
                for (int i = 0; i < yubaoshixiaoComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = yubaoshixiaoComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listshixiao.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewShiXiaoAdapter != null) {
                    gridViewShiXiaoAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listshixiao, include_yubaoshixiao_title);

            } else if (tag.equals("filetype")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("filetype");
                listfiletype.clear();  //每次过来先清空
                fileTypeComConfigInfoList.clear();
                fileTypeComConfigInfoList.addAll(list);
                for (int i = 0; i < fileTypeComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = fileTypeComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listfiletype.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewFileTypeoAdapter != null) {
                    gridViewFileTypeoAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listfiletype, include_filetype);

            } else if (tag.equals("houxu")) {//候序
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("houxu");
                listhouxu.clear();  //每次过来先清空
                houxuComConfigInfoList.clear();
                houxuComConfigInfoList.addAll(list);
                for (int i = 0; i < houxuComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = houxuComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listhouxu.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewHouXuAdapter != null) {
                    gridViewHouXuAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listhouxu, include_houxu_title);

            } else if (tag.equals("yuexu")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("yuexu");
                listyuexu.clear();  //每次过来先清空
                yuexuComConfigInfoList.clear();
                yuexuComConfigInfoList.addAll(list);
                for (int i = 0; i < yuexuComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = yuexuComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listyuexu.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewYueXuAdapter != null) {
                    gridViewYueXuAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listyuexu, include_yuexu_title);

            } else if (tag.equals("fenbianlv")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("fenbianlv");
                listfenbianlv.clear();  //每次过来先清空
                fenbianlvComConfigInfoList.clear();
                fenbianlvComConfigInfoList.addAll(list);
                for (int i = 0; i < fenbianlvComConfigInfoList.size(); i++) {
                    ComConfigInfo comConfigInfo = fenbianlvComConfigInfoList.get(i);
                    if (comConfigInfo.isSelected) {
                        listfenbianlv.add(comConfigInfo.getItemCaption());
                    }
                }
                if (gridViewFenBianLvAdapter != null) {
                    gridViewFenBianLvAdapter.notifyDataSetChanged();
                }
                showGridViewLinearLayout(listfenbianlv, include_fenbianlv_title);
            }
        } else if (resultCode == 11001) {//地图切片范围
            String westlng = data.getStringExtra("map_lat_lng_range_westlng");
            String eastlng = data.getStringExtra("map_lat_lng_range_eastlng");
            String southlat = data.getStringExtra("map_lat_lng_range_southlat");
            String northlat = data.getStringExtra("map_lat_lng_range_northlat");
            // The range is stored as west,south,east,north: 70, 10, 140 and 55 give 70,10,140,55.
            // The custom button then becomes the highlighted one.
            slicingRange = westlng + "," + southlat + "," + eastlng + "," + northlat;
            select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
            maprange_title.setText(slicingRange);
        } else if (resultCode == RESULT_OK) { //立即检索
            // After a login the reload runs only when LData.userInfo is now set; otherwise the
            // form stays empty.
            if (LData.userInfo != null) {
                loginid = LData.userInfo.getLoginid();
                dataSearch(dataCode, loginid);
            }

        } else if (98 == resultCode) { //退出主页
            // resultCode 98 closes this screen too, so a screen opened from here can close both.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
