package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.zalvador.meteodata.adapter.MaterialDataSearchGridView2Adapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata2.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Query options screen. onActivityResult reacts to result codes: 11 province, 10 stations, 13
 * tagged option lists, 11001 map range, RESULT_OK search and 98 exit. Each branch refreshes its
 * own fields, adapters and titles.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;

    private TextView include2_title;
    private TextView include3_ll;
    private TextView include3_title2;
    private TextView include4_title1;
    private TextView include4_title21;
    private TextView include4_title22;
    private TextView include5_title;
    private TextView include6_title;
    private TextView include7_title;
    private TextView include_xunxu_title;
    private TextView include_yubaoyaosu_title;
    private TextView include_yubaocengci_title ;
    private TextView include_yubaoshixiao_title;
    private TextView include_houxu_title;
    private TextView include_yuexu_title;
    private TextView include_fenbianlv_title;
    private TextView include_filetype;

    private MaterialDataSearchGridView2Adapter gridView1Adapter; //take province
    private MaterialDataSearchGridView2Adapter gridView2Adapter; //take time

    private MaterialDataSearchGridView2Adapter gridViewXunXuAdapter;
    MaterialDataSearchGridView2Adapter gridView3Adapter;
    private MaterialDataSearchGridView2Adapter gridView4Adapter; //take elements
    private MaterialDataSearchGridView2Adapter gridView4MAdapter; //take elements（M）
    private MaterialDataSearchGridView2Adapter gridView5Adapter; //take tiers

    private MaterialDataSearchGridView2Adapter gridViewXunCiAdapter;
    private MaterialDataSearchGridView2Adapter gridViewCengCiAdapter;
    private MaterialDataSearchGridView2Adapter gridViewCengCi2Adapter;

    private MaterialDataSearchGridView2Adapter gridViewYaoSuAdapter;

    private MaterialDataSearchGridView2Adapter gridViewShiXiaoAdapter;
    private MaterialDataSearchGridView2Adapter gridViewFileTypeoAdapter;

    private MaterialDataSearchGridView2Adapter gridViewHouXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewYueXuAdapter;
    private MaterialDataSearchGridView2Adapter gridViewFenBianLvAdapter;

    private List<ComConfigInfo> timeComConfigInfoList;
    private List<ComConfigInfo> xunXuComConfigInfoList;
    private List<ComConfigInfo> regucomConfigInfoList;
    private List<ComConfigInfo> elementComConfigInfoList;
    private List<ComConfigInfo> xunCiComConfigInfoList;
    private List<ComConfigInfo> cengCiComConfigInfoList;
    private List<ComConfigInfo> yubaoyaosuComConfigInfoList;

    private List<ComConfigInfo> yubaocengciComConfigInfoList;

    private List<ComConfigInfo> yubaoshixiaoComConfigInfoList;
    private List<ComConfigInfo> fileTypeComConfigInfoList;

    private List<ComConfigInfo> houxuComConfigInfoList;
    private List<ComConfigInfo> yuexuComConfigInfoList;
    private List<ComConfigInfo> fenbianlvComConfigInfoList;

    private TextView select_maprange;
    private TextView select_maprange_def;
    private TextView maprange_title;
    private List<DataStationInfoBean> taiZhanList;
    private ArrayList<ProvinceBean.ProvinceInfoBean> provinceInfoBeanList;
    private ArrayList<MElementInfo> mElementlist;

    /**
     * Maps element code to element name for the selected elements. It is rebuilt only by the
     * "element" and "M2element" results.
     */
    HashMap<String, String> elementkeymap = new HashMap<>();

    private ArrayList<String> listXunXu = new ArrayList<>();
    private ArrayList<String> list2 = new ArrayList<>();
    private ArrayList<String> list3 = new ArrayList<>();
    private ArrayList<String> list4 = new ArrayList<>();
    private String factor = "";
    private ArrayList<String> list5 = new ArrayList<>();

    private ArrayList<String> listxunci = new ArrayList<>();
    private ArrayList<String> listcengci = new ArrayList<>();
    private ArrayList<String> listshixiao = new ArrayList<>();
    private ArrayList<String> listfiletype = new ArrayList<>();
    private ArrayList<String> listyaosu = new ArrayList<>();

    private ArrayList<String> listhouxu = new ArrayList<>();
    private ArrayList<String> listyuexu = new ArrayList<>();
    private ArrayList<String> listfenbianlv = new ArrayList<>();

    private ArrayList<String> list7 = new ArrayList<>();
    private String city;
    private String loginid; //存当前用户名
    private String dataCode;
    /**
     * Shared by the "element", "mElement" and "M2element" results. Each of them replaces its
     * contents.
     */
    private List<ElementInfo> elementlist=new ArrayList<>(); //M data's

    /**
     * Holds the map range as "west,south,east,north". It stays null until a map range result
     * arrives.
     */
    private String slicingRange;

    /**
     * Receives selections returned by other screens and refreshes the matching lists, grid views and titles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every province is visited: the one whose code matches is marked, all others are
        // unmarked, so at most one stays selected unless codes repeat. If nothing matches, city
        // keeps its previous value.
        if (resultCode == 11) {//省加载数据返回
            String provinceCode = data.getStringExtra("provinceCode");
            WLog.v("result", "" + provinceInfoBeanList.size());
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
            // Shows the province header only when a code was returned. city here is the short name
            // picked in the loop above.
            if (provinceCode != null) {
                showInclude3(include3_ll, city, provinceCode);
            }
            if (gridView1Adapter != null) {
                gridView1Adapter.notifyDataSetChanged();
            }

            // A province result always discards the station picks in list3 and their title.
            list3.clear();
            include3_title2.setText("");
        } else if (resultCode == 10) {
            // Stations are matched by CNAME against the returned names. Each flag is reset first,
            // so a station missing from the result is unselected. Duplicate names in the result
            // change nothing.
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
            Bundle bundle = data.getExtras();
            String tag = data.getStringExtra("tag");
            // A tag that matches no branch changes nothing.
            if (tag.equals("time")) { //页面时间段数据返回
                // Each tagged result follows one rule. The caption list and the backing list are
                // cleared, and the returned items are copied into the existing list instance.
                // Captions are then derived from isSelected in list order. An empty result leaves
                // both lists empty.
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
                // This result also writes list4 and include4_title1, which the "element" result
                // uses too. Whichever result arrives last decides what they show.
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
                // This result replaces elementlist, list4 and elementkeymap together, so the three
                // always describe the same selection. If two selected elements share a code, the
                // map keeps the last name while list4 keeps both.
                list4.clear();
                List<ElementInfo> list = (List<ElementInfo>) bundle.getSerializable("element");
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
                // After this loop factor holds the name of the last selected entry in list order.
                // If none is selected, factor and the title keep their previous value.
                List<MElementInfo> list = (List<MElementInfo>) bundle.getSerializable("mElement");
                mElementlist.clear();
                mElementlist.addAll(list);
                for (int i = 0; i < mElementlist.size(); i++) {
                    MElementInfo melementInfo = mElementlist.get(i);
                    if (melementInfo.isSelected) {
                        factor = melementInfo.getcHNName();
                    }
                }
                // The title is set even when factor was not changed in this pass.
                include4_title21.setText(factor);//设置要素
                if (gridView4MAdapter != null) {
                    gridView4MAdapter.notifyDataSetChanged();
                }
                // elementlist is rebuilt from the child elements of every selected entry, not only
                // the one shown in factor. list4 and elementkeymap are not touched here, so they
                // keep the previous element picks.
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
                // Same rebuild as the "element" result, but the captions go to include4_title22
                // instead of include4_title1.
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
                // The adapter is notified before the title is set here. The two steps touch
                // different views, so their order does not matter.
                showGridViewLinearLayout(listxunci, include6_title);

            } else if (tag.equals("cengci")) {
                List<ComConfigInfo> list = (List<ComConfigInfo>) bundle.getSerializable("cengci");
                // The "cengci" result fills list7 and uses gridViewCengCi2Adapter. listcengci and
                // gridViewCengCiAdapter belong to "yubaocengci".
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
            // Built in west, south, east, north order, e.g. west 100, south 20, east 120, north 40
            // gives "100,20,120,40". An absent extra is concatenated as the text "null".
            slicingRange = westlng + "," + southlat + "," + eastlng + "," + northlat;
            // The map range option is drawn as chosen and the default option as not chosen, so
            // only one of the two looks selected.
            select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
            maprange_title.setText(slicingRange);
        } else if (resultCode == RESULT_OK) { //立即检索
            if (LData.userInfo != null) {
                loginid = LData.userInfo.getLoginid();
                dataSearch(dataCode, loginid);
            }

        } else if (98 == resultCode) { //退出主页
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
