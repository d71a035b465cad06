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
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search-condition screen built from many filter grids. Each grid shows a few options plus a
 * "more" cell at position 3, and the captions the user picks are listed in the grid's title view.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private android.widget.TextView include2_title, include3_title2, include4_title1, include4_title21, include4_title22, include5_title,
            include6_title, include7_title, include_filetype,
            include_houxu_title, include_yuexu_title, include_fenbianlv_title,
            include_xunxu_title, include_yubaocengci_title, include3_ll, include_yubaoshixiao_title, include_yubaoyaosu_title;

    MaterialDataSearchGridView2Adapter gridView3Adapter;//台站
    private MaterialDataSearchGridView2Adapter gridView2Adapter;//时间
    private MaterialDataSearchGridView2Adapter gridViewFenBianLvAdapter;//分辨率
    private MaterialDataSearchGridView2Adapter gridViewCengCiAdapter;//预报层次
    private MaterialDataSearchGridView2Adapter gridViewCengCi2Adapter;//层次
    private MaterialDataSearchGridView2Adapter gridViewShiXiaoAdapter;//预报时效
    private MaterialDataSearchGridView2Adapter gridViewXunCiAdapter;//循次
    private MaterialDataSearchGridView2Adapter gridViewYaoSuAdapter;// 预报要素
    private MaterialDataSearchGridView2Adapter gridViewXunXuAdapter;// 循序
    private MaterialDataSearchGridView2Adapter gridViewHouXuAdapter;// 后续
    private MaterialDataSearchGridView2Adapter gridViewYueXuAdapter;// 月序
    private MaterialDataSearchGridView2Adapter gridViewFileTypeoAdapter;// 文件类型
    private MaterialDataSearchGridView2Adapter gridView1Adapter; // 省份
    private MaterialDataSearchGridView2Adapter gridView4Adapter; // 要素 / 模式要素
    private MaterialDataSearchGridView2Adapter gridView4MAdapter;//要素
    private MaterialDataSearchGridView2Adapter gridView5Adapter;//规约层次

    /**
     * Maps element code to element name for every element currently ticked, so it stays in step
     * with list4 only on the branches that use ElementInfo.
     */
    HashMap<String, String> elementkeymap = new HashMap<>();
    
    private ArrayList<ProvinceBean.ProvinceInfoBean> provinceInfoBeanList;//省份 title--包含其余的省份列表
    private List<DataStationInfoBean> taiZhanList;// 台站
    private List<ComConfigInfo> fileTypeComConfigInfoList;
    private List<ComConfigInfo> regucomConfigInfoList;
    private List<ComConfigInfo> timeComConfigInfoList;// 时间
    private List<ComConfigInfo> elementComConfigInfoList;
    private List<ComConfigInfo> xunXuComConfigInfoList;// 循序
    private List<ComConfigInfo> yuexuComConfigInfoList;// 月序            period
    private List<ComConfigInfo> fenbianlvComConfigInfoList;// 分辨率 ResolvingPower
    private List<ComConfigInfo> xunCiComConfigInfoList;// 循次
    private List<ComConfigInfo> cengCiComConfigInfoList;// 层次
    private List<ComConfigInfo> yubaoshixiaoComConfigInfoList;// 预报时效 Timeliness
    private List<ComConfigInfo> yubaocengciComConfigInfoList;// 预报层 ForecastLayer
    private List<ComConfigInfo> yubaoyaosuComConfigInfoList;// 预报要素ForecastElements
    private List<ComConfigInfo> houxuComConfigInfoList;// 后续 register

    private List<ElementInfo> elementlist = new ArrayList<>();
    private ArrayList<String> listXunXu = new ArrayList<>();//循序

    /**
     * Short name of the one selected province. It is set only when a province cell other than
     * "more" is tapped.
     */
    private String city;

    private SatelleteSearchCondInfo satelleteSearchCondInfo;

    /**
     * Captions of the ticked stations. Cleared whenever the province changes, because those
     * stations belong to the old province.
     */
    private ArrayList<String> list3 = new ArrayList<>();


    private ArrayList<String> list2 = new ArrayList<>();
    private ArrayList<String> listxunci = new ArrayList<>();
    private ArrayList<String> listcengci = new ArrayList<>();
    private ArrayList<String> listshixiao = new ArrayList<>();
    private ArrayList<String> listfiletype = new ArrayList<>();
    private ArrayList<String> listyaosu = new ArrayList<>();
    private ArrayList<String> listhouxu = new ArrayList<>();

    /**
     * Captions of the ticked elements. It is shared by include4_GridView1 and include4_GridView22,
     * so a tap on either grid changes the same list.
     */
    private ArrayList<String> list4 = new ArrayList<>();
    /**
     * Chinese name of the chosen model element, shown in include4_title21.
     */
    private String factor = "";

    private ArrayList<String> list5 = new ArrayList<>();
    private ArrayList<String> list7 = new ArrayList<>();
    private ArrayList<String> listyuexu = new ArrayList<>();
    private ArrayList<String> listfenbianlv = new ArrayList<>();
    private ArrayList<MElementInfo> mElementlist;
    
    /**
     * Handles every filter grid. In each grid, position 3 opens the full list in another activity,
     * and any other position toggles that item in place, except province and model element, where
     * only one item can be selected.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Grids are told apart only by view id, and a click on a grid with any other id is
        // ignored.
        switch (parent.getId()) {
            //时间
            case R.id.include2_GridView:
                //点击此按钮 跳转所有时间列表
                if (position == 3) {
                    // Every "more" screen is started with request code 1. The "tag" extra, which
                    // also names the bundle key, is what tells which list comes back.
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "time");
                    // The cast only succeeds if the list object really is Serializable, as an
                    // ArrayList is. Another List type would throw ClassCastException here.
                    bundle.putSerializable("time", (Serializable) this.timeComConfigInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {//展示在筛选列表中
                    // The grid position indexes the backing list directly, so cell i must show
                    // list item i. A position past the list size throws.
                    ComConfigInfo comConfigInfo = timeComConfigInfoList.get(position);
                    String title = comConfigInfo.getItemCaption();

                    // Toggle: the item's isSelected flag and the caption list change together, so
                    // the grid highlight and the title text agree.
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list2.add(title);
                    } else {
                        comConfigInfo.isSelected = false;
                        // Removal matches by caption text and removes the first equal entry.
                        list2.remove(title);
                    }
                    // The adapter may not have been created yet. The selection state is still
                    // updated, only the redraw is skipped.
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
                    // The province list is passed without a "tag" extra. It is declared as
                    // ArrayList, so no cast is needed.
                    Intent intent = new Intent(mContext, ProvinceSelectAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("province", provinceInfoBeanList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//此处为只可以允许选中一个，并且允许选中执行样式，其他为取消其他条目的选中状态
                    //展示在筛选列表中
                    for (int i = 0; i < parent.getCount() - 1; i++) {
                        // Single selection: every province cell except the last one is cleared and
                        // only the tapped one is marked. The bound getCount() - 1 leaves out the
                        // final "more" cell.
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
                    // The province code is read from the tapped position directly, while city
                    // comes from the same item inside the loop.
                    String province = provinceInfoBeanList.get(position).getProvincecode();
                    showInclude3(include3_ll, city, province);
                    //省份改變，刪除已选中的台站
                    list3.clear();
                    // Station choices are dropped when the province changes, so the query never
                    // mixes stations from two provinces.
                    include3_title2.setText("");
                }
                break;

            case R.id.include3_GridView2:
                //点击此按钮 跳转所有台站列表
                if (position == 3) {
                    Intent intent = new Intent(mContext, StationSelectAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "taizhan");
                    bundle.putSerializable("taizhan", (Serializable) taiZhanList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    // Stations show their CNAME in the title, using the station-specific layout
                    // helper below.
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

                    // The whole model element list is passed, each entry carrying its own element
                    // list.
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
                    for (int i = 0; i < parent.getCount() - 1; i++) {
                        // Same single-select rule as provinces. Only one model element is marked,
                        // and the last cell is skipped as the "more" cell.
                        MElementInfo comConfigInfo = mElementlist.get(i);
                        if (i == position) {
                            WLog.v("element", comConfigInfo.getElement().size()+"");
                            // elementlist was cleared above, so after the loop it holds only the
                            // chosen model's elements. This same list backs the "more" screen of
                            // include4_GridView22 and the non-ComConfig branch of
                            // include4_GridView1.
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
                    // When the tapped position matches no model element, factor keeps its previous
                    // value.
                    include4_title21.setText(factor);
                    //刷新要素列表
                    if (gridView4Adapter != null) {
                        gridView4Adapter.notifyDataSetChanged();
                    }
                    //清空已选要素的显示
                    list4.clear();
                    // A new model means a new element set, so earlier element choices are dropped
                    // from list4 and from the title.
                    include4_title22.setText("");
                    for (int i = 0; i < elementlist.size(); i++) {
                        ElementInfo comConfigInfo = elementlist.get(i);
                        // Elements of the newly chosen model start unselected, even if they were
                        // ticked the last time that model was chosen.
                        comConfigInfo.isSelected = false;
                    }
                }
                break;

            case R.id.include4_GridView22:
                //点击此按钮 跳转所有要素列表
                if (position == 3) {
                    Intent intent = new Intent(mContext, GridViewClickAllAct.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("tag", "M2element");
                    bundle.putSerializable("M2element", (Serializable) elementlist);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                } else {//展示在筛选列表中
                    // Picks from the current model's elements. This list is empty until a model
                    // element has been chosen.
                    ElementInfo comConfigInfo = elementlist.get(position);
                    String title = comConfigInfo.getElementName();
                    if (comConfigInfo.isSelected == false) {
                        comConfigInfo.isSelected = true;
                        list4.add(title);
                        // The code is kept as well as the name, keyed by code, so ticking the same
                        // element twice cannot leave two entries in the map.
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
                    // satelleteSearchCondInfo must be set before any click on this grid, or this
                    // call throws NullPointerException. Only the exact text "ComConfig" picks the
                    // config list; any other search type uses elementlist.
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
                    if (satelleteSearchCondInfo.getSearchType().equals("ComConfig")) {
                        // In the ComConfig branch only list4 changes. elementkeymap is not updated
                        // for these items.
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
                    // This grid writes list4 to include4_title1, while include4_GridView22 writes
                    // the same list to include4_title22.
                    showGridViewLinearLayout(list4, include4_title1);

                }
                break;


            //五 规约层次
            case R.id.include5_GridView1:
                //点击此按钮 跳转所有规约层次列表
                if (position == 3) {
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
                    // The 层次 grid redraws through gridViewCengCi2Adapter. gridViewCengCiAdapter
                    // belongs to the 预报层次 grid.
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
                        // The 预报层次 grid keeps its captions in listcengci, while the 层次 grid uses
                        // list7.
                        gridViewCengCiAdapter.notifyDataSetChanged();
                    }
                    showGridViewLinearLayout(listcengci, include_yubaocengci_title);
                }
                break;

            //预报时效
            case R.id.yubaoshixiao_GridView1:
                //点击此按钮 跳转所有预报时效列表
                if (position == 3) {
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
                    // Captions for this grid go to listXunXu, which is separate from listxunci
                    // used by the 循次 grid.
                    showGridViewLinearLayout(listXunXu, include_xunxu_title);

                }
                break;


            //后续
            case R.id.include_houxu_GridView:
                //点击此按钮 时，跳转所有后续列表
                if (position == 3) {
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


}
