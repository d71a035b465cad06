package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.ContinentInfo;
import com.zalvador.meteodata.bean.CountryInfo;
import com.zalvador.meteodata.bean.MaterialSearchSetInfo;
import com.zalvador.meteodata.bean.SatelleteSearchCondInfo;
import com.zalvador.meteodata.bean.ZoneInfo;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata2.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for setting the search conditions of one data set and starting the query. Country,
 * continent and zone pickers fill the station conditions, and the start button checks every
 * configured condition before opening the result screen.
 */
public class MaterialDataQueryAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String dataCode;// 资料id
    private String isDirectSearch; //是否直接查询
    private String storageType;// 存储类型
    private Context mContext;
    /**
     * Parsed as yyyyMMddHHmmss when the date condition has a range limit.
     */
    String startTime;

    String endTime;
    HashMap<String, String> elementkeymap = new HashMap<>();
    //行政区选择
    private TextView include3_tv_zone;
    private List<ZoneInfo> zoneInfoList;
    /** 洲选择Picker */
    private TextView continent; // 洲选项
    /** 国家选择Picker */
    private TextView country; // 国家选项
    private List<ContinentInfo> continentInfoList;
    private List<CountryInfo> countryInfoList;
    private ArrayList<String> continentList = new ArrayList<String>();
    private ArrayList<String> countryList = new ArrayList<String>();
    private List<MaterialSearchSetInfo> searchSet;
    private List<ComConfigInfo> xunXuComConfigInfoList;//旬序查询集合
    private List<ComConfigInfo> fenbianlvComConfigInfoList;//分辨率查询集合
    private List<ComConfigInfo> yuexuComConfigInfoList;//月序查询集合
    private List<ComConfigInfo> houxuComConfigInfoList;//候序查询集合
    private List<ComConfigInfo> timeComConfigInfoList;//时次查询集合
    private List<ComConfigInfo> xunCiComConfigInfoList;//旬次查询集合
    private List<ComConfigInfo> cengCiComConfigInfoList;//层次查询集合
    private List<ComConfigInfo> regucomConfigInfoList;//规定层查询集合
    private List<ComConfigInfo> yubaocengciComConfigInfoList;//预报层次查询集合
    private List<ComConfigInfo> yubaoshixiaoComConfigInfoList;//预报时效查询集合
    private List<ComConfigInfo> yubaoyaosuComConfigInfoList;//预报要素查询集合
    private List<ComConfigInfo> fileTypeComConfigInfoList;//文件类型查询集合
    private List<ComConfigInfo> elementComConfigInfoList;//要素查询集合
    private String rixu_start;
    private String rixu_end;
    //地图范围查询的字段
    private String uDataCode;
    private String chnName;
    private String  udataCode;
    private String  mapmaxValue;
    private String  mapminValue;
    /**
     * Stays null until a map range is chosen. The whole-map button sets it to an empty string,
     * which still passes the map-range check.
     */
    private String slicingRange;


    private TextView select_maprange, select_maprange_def;
    private TextView  maprange_title;
    private TextView  start_query;
    private String mapSearchCode;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case -1001:
                finish();
                // Called right after finish() so the slide-out exit animation replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;

            case R.id.include3_tv_zone:
                ArrayList<String> stList = new ArrayList<String>();
                // Picker labels are the station areas, in the order of zoneInfoList. The pick
                // listener uses the label text, not the index.
                for(int z=0;z<zoneInfoList.size();z++){
                    stList.add(zoneInfoList.get(z).getStationArea());
                }
                OptionPicker pickerWeatherType = new OptionPicker(this, stList);
                pickerWeatherType.setCanceledOnTouchOutside(false);
                pickerWeatherType.setDividerRatio(0.0F);
                // Preselects whatever the zone field shows now, so reopening the picker starts at
                // the last choice.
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
                pickerContinent.setCanceledOnTouchOutside(false);
                pickerContinent.setDividerRatio(0.0F);
                pickerContinent.setSelectedItem(continent.getText().toString());
                pickerContinent.setCycleDisable(true);
                pickerContinent.setTextSize(16);
                pickerContinent.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        continent.setText(item);
                        // The picker index is used directly on continentInfoList, so continentList
                        // must keep the same order as continentInfoList.
                        ContinentInfo continentInfo = continentInfoList.get(index);
                        String countries = continentInfo.getCountryList();
                        if (countries != null) {
                            try {
                                // If parsing fails, countryInfoList keeps its previous value and
                                // the code below works on that.
                                countryInfoList = JSON.parseArray(countries, CountryInfo.class);
                            } catch (Exception e) {
                            }

                            if (countryInfoList != null) {
                                // Asia defaults to China with a fixed country code instead of the
                                // first country in the list.
                                if (item.equals("亚洲")) {
                                    country.setText("中国");
                                    getConutryTaiZhanData("2250");
                                } else {
                                    // For other continents the first country in the list becomes
                                    // the default and its stations are loaded.
                                    CountryInfo c = countryInfoList.get(0);
                                    country.setText(c.getCountryName());
                                    //获取台站数据并显示在此处
                                    getConutryTaiZhanData(c.getCountryCode());
                                }
                            }
                            // Rebuilt in the same order as countryInfoList, so the index picked in
                            // the country picker maps back to the right CountryInfo.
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
                        // Relies on countryList and countryInfoList being aligned, which the
                        // continent picker keeps.
                        CountryInfo countryInfo = countryInfoList.get(index);
                        getConutryTaiZhanData(countryInfo.getCountryCode());
                    }
                });
                pickerCountry.show();
                break;

            case R.id.start_query:
                HashMap<String, String> map = new HashMap<>();
                // Seeds the query with udataCode under "dataCode". Each condition below adds its
                // own key, and a later condition with the same searchCode overwrites an earlier
                // one.
                map.put("dataCode", udataCode);
                getselectelements(map);

                break;
            case R.id.select_maprange:
                //直接查询地图范围选项
                Intent direct_intent = new Intent(mContext, MapDataRangeAct.class);
                direct_intent.putExtra("maxValue", mapmaxValue);
                direct_intent.putExtra("minValue", mapminValue);
                direct_intent.putExtra("searchCode", mapSearchCode);
                startActivityForResult(direct_intent, 2);
                break;
            case R.id.select_maprange_def:
                //整幅地图
                select_maprange_def.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                select_maprange.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                // An empty range stands for the whole map. It is accepted by the map-range check,
                // unlike null.
                slicingRange = "";
                maprange_title.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Walks the configured search groups and puts each selected value into map under the group's
     * searchCode. The first missing or invalid value shows a toast and returns without opening the
     * result screen. With no search settings, the query is sent with only dataCode.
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
                // A group with a single condition is matched by that condition's own name instead
                // of the group name.
                if (mi.getSearchCond().size() == 1) {//如果只有一个选项
                    cHNName = list.get(0).getcHNName();
                }
                String searchCode = "";
                if (list != null && list.size() >= 0) {
                    // Key and search type always come from the group's first condition.
                    searchCode = list.get(0).getSearchCode();
                }
                String searchType = list.get(0).getSearchType();
                if ("日期选择".equals(cHNName)) {
                    if (startTime == null || startTime.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择起始日期");
                        return;
                    }
                    if (endTime == null || endTime.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择截止日期");
                        return;
                    }
                    // Sent as a closed range in the form "[start,end]".
                    String datephange = "[" + startTime + "," + endTime + "]";
                    map.put(searchCode, datephange);
                    //验证日期是否有效
                    SatelleteSearchCondInfo satelleteSearchCondInfo = list.get(0);
                    String valueLimitUnit = satelleteSearchCondInfo.getValueLimitUnit();
                    String valueLimit = satelleteSearchCondInfo.getValueLimit();

                    // The range check runs only when the condition gives a limit unit.
                    if (valueLimitUnit.length() > 0) {
                        //时间处理
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            Date d1 = sdf.parse(startTime);
                            Date d2 = sdf.parse(endTime);
                            // Difference in milliseconds, end minus start.
                            long diff = d2.getTime() - d1.getTime();

                            if (valueLimit != null) {
                                // v is a long, so the products below are computed in long. For
                                // example, one Year is 31,536,000,000 ms, which would not fit in
                                // an int. A non-numeric limit or an unparsable date lands in the
                                // catch below and skips the range check. The date itself was
                                // already put into the map.
                                long v = Long.parseLong(valueLimit);
                                if (valueLimitUnit.equals("Day")) {
                                    // Example: a limit of "7" Day gives 7 × 86,400,000 =
                                    // 604,800,000 ms. A span exactly equal to the limit passes;
                                    // anything longer is rejected.
                                    long timeLimit = v * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "天");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Month")) {
                                    // A month is counted as 30 days.
                                    long timeLimit = v * 30 * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "月");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Year")) {
                                    // A year is counted as 365 days.
                                    long timeLimit = v * 365 * 24 * 60 * 60 * 1000;
                                    if (timeLimit <= diff - 1) {
                                        ToastUtils.showShortToast(mContext, "起始时间不能大于截止时间，且相差不大于" + valueLimit + "年");
                                        return;
                                    }
                                } else if (valueLimitUnit.equals("Hour")) {
                                    // Units other than Day, Month, Year and Hour get no range
                                    // check.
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
                    // Day-of-year range. Both ends are required and are parsed as decimal
                    // integers.
                    if (rixu_start == null || rixu_end == null) {
                        ToastUtils.showShortToast(mContext, "日序选择不能为空");
                        return;
                    }
                    if (rixu_start.length() <= 0 || rixu_end.length() <= 0) {
                        ToastUtils.showShortToast(mContext, "日序选择不能为空");
                        return;
                    }
                    int start = Integer.parseInt(rixu_start);
                    int end = Integer.parseInt(rixu_end);
                    // Both ends must lie in 1 to 365 inclusive, and start must not exceed end.
                    // Equal values select a single day.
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
                        ToastUtils.showShortToast(mContext, "请选择日序");
                        return;
                    }
                    map.put(searchCode, timexu);
                } else if ("台站选择".equals(cHNName)) {
                    String station = getSelectedStationId();
                    if (station == null || station.length() == 0) {
                        ToastUtils.showShortToast(mContext, "请选择台站");
                        return;
                    }
                    map.put(searchCode, station);
                } else if ("要素选择".equals(cHNName)) {
                    //ComConfig类型取配置项的值，其余取所选要素的值
                    String yaosu = "";
                    // The first condition's search type decides the source. ComConfig reads the
                    // configured options; anything else reads the selected elements.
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
                } else if ("地图范围".equals(cHNName)) {
                    // Only null is rejected here, so an empty range (whole map) is sent as is.
                    if (slicingRange == null) {
                        ToastUtils.showShortToast(mContext, "请选择地图范围");
                        return;
                    }
                    map.put(searchCode, slicingRange);
                }
            }
        }
        // Both HashMaps go through the Bundle as Serializable. The other identifiers are passed as
        // plain string extras.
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

}
