/*
 * Shows one weather station's live and forecast curves for rainfall, temperature or wind, with a
 * radio group to switch between the three. The intent extra "flag" supplies station name, id and
 * type code; the type picks the checked tab, unit text and current-value line. A live-data POST
 * runs first, and its success callback starts the forecast POST, whose handler draws the chart.
 * Both responses are parsed into the six per-element bean lists that every chart method copies
 * from. The unit string lives in the shared static Constants.MAP_STATION_CHART_UNIT, which the
 * setXxxData methods overwrite before setCurrentAndUnit reads it.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.MapStationChartBean;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.utils.PublicUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;
import com.zalvador.meteodatawidget.chart.ChartUtils;
import com.zalvador.meteodatawidget.chart.MapStationRainView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 绘制地图站点的实况和预报曲线图
 */

public class MapStationDetailsAct extends WBaseAct implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 自定义标题栏
     */
    WTitleBar titleBar;
    /**
     * 曲线图容器
     */
    LinearLayout ll_map_station_detail_cur;
    /**
     * 当前温度或降水量
     */
    TextView tv_map_station_detail_cur;
    /**
     * 最大值和最小值
     */
    TextView tv_map_station_detail_high_low;

    /**
     * 曲线图的标题
     */
    TextView tv_map_station_detail_chart_title;
    /**
     * 曲线图描述
     */
    TextView tv_map_station_detail_chart_des;
    /**
     * 水平滚动
     */
    HorizontalScrollView horizontalScrollView;

    /**
     * Tabs for the three elements; their listener is this activity, set in setListener before
     * initData checks a button.
     */
    RadioGroup rgp_tab;
    RadioButton rbtn_rain, rbtn_temp, rbtn_wind;
    /**
     * Element code, one of "1150101023" (rain), "115990101" (temperature) or "115990104" (wind);
     * any other value matches no branch, so no tab, unit or chart is chosen.
     */
    String type = "";
    String stationId = "";
    String stationName = "";
    /**
     * 实况数据，气温，降雨和风速
     */
    ArrayList<MapStationChartBean> rainList = new ArrayList<>();
    ArrayList<MapStationChartBean> tempList = new ArrayList<>();
    ArrayList<MapStationChartBean> windList = new ArrayList<>();
    /**
     * 预报的数据列表
     */
    ArrayList<MapStationChartBean> rainForeList = new ArrayList<>();
    ArrayList<MapStationChartBean> tempForeList = new ArrayList<>();
    ArrayList<MapStationChartBean> windForeList = new ArrayList<>();

    /**
     * 当前温度或降水量
     */
    String current = "";

    /**
     * Positions of the rain, temperature and wind series inside the response "list" arrays, found
     * from the "hover" keys; they keep their last value across responses.
     */
    int rainIndex = 0;
    int tempIndex = 0;
    int windIndex = 0;
    int rainForeIndex = 0;
    int tempForeIndex = 0;
    int windForeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_map_station_details, true);
        titleBar = getTitleBar();
        titleBar.setLeftButton(R.drawable.back, this);

        initView();
        initData();
    }

    private void initView() {


        ll_map_station_detail_cur = (LinearLayout) findViewById(R.id.ll_map_station_detail_cur);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollview_map_station_detail_cur);

        rgp_tab = (RadioGroup) findViewById(R.id.radiogroup_map_station_detail_cur);
        rbtn_temp = (RadioButton) findViewById(R.id.rbtn_map_station_detail_cur_temp);
        rbtn_rain = (RadioButton) findViewById(R.id.rbtn_map_station_detail_cur_rain);
        rbtn_wind = (RadioButton) findViewById(R.id.rbtn_map_station_detail_cur_wind);

        tv_map_station_detail_cur = (TextView) findViewById(R.id.tv_map_station_detail_cur);
        tv_map_station_detail_high_low = (TextView) findViewById(R.id.tv_map_station_detail_high_low);
        tv_map_station_detail_chart_title = (TextView) findViewById(R.id.tv_map_station_detail_chart_title);
        tv_map_station_detail_chart_des = (TextView) findViewById(R.id.tv_map_station_detail_chart_des);
        setListener();

    }


    private void setListener() {
        rgp_tab.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // Expected as "name,id,type", e.g. "StationA,54511,115990101" gives stationName StationA,
        // stationId 54511, type 115990101.
        String dataIntent = getIntent().getStringExtra("flag");
        try {
            if (!TextUtils.isEmpty(dataIntent)) {
                // With fewer than three parts the index access throws; the catch below then skips
                // the title, unit text and network request.
                String[] split = dataIntent.split(",");
                stationName = split[0];
                stationId = split[1];
                type = split[2];
            }

            // Because the tab listener is already attached, checking a different button here also
            // runs onCheckedChanged, which repeats the element setup and draws a chart from the
            // still-empty lists.
            if (type.equals("1150101023")) {
                setRainData();
            } else if (type.equals("115990101")) {
                setTempData();
            } else if (type.equals("115990104")) {
                setWindData();
            }

            // Title reads "name[id]" in white at the s20 text size.
            int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
            titleBar.setTitleText(stationName + "[" + stationId + "]", size, Color.WHITE);

            setCurrentAndUnit(Constants.MAP_STATION_CHART_UNIT, current);

            // Starts the request chain; the forecast request and the real chart drawing happen
            // only after this call succeeds.
            getStationChartData(stationId, type);


        } catch (Exception e) {
        }
    }

    /**
     * 降水量
     */
    private void setRainData() {
        // Each setXxxData checks its tab, sets the icon on both value lines, writes the shared
        // unit string and builds the current-value text from the matching Constants value; it does
        // not touch the chart.
        rbtn_rain.setChecked(true);
        setCurrentHighLowIcon(R.drawable.icon_map_station_detail_rain);
        Constants.MAP_STATION_CHART_UNIT = "单位:mm";
        current = "24小时降水量：" + Constants.CURR_RAIN;
    }

    /**
     * 气温
     */
    private void setTempData() {
        rbtn_temp.setChecked(true);
        setCurrentHighLowIcon(R.drawable.icon_map_station_detail_temp);
        Constants.MAP_STATION_CHART_UNIT = "单位:℃";
        current = "平均气温：" + Constants.CURR_TEM;
    }

    /**
     * 风力
     */
    private void setWindData() {
        rbtn_wind.setChecked(true);
        setCurrentHighLowIcon(R.drawable.icon_map_station_detail_wind);
        Constants.MAP_STATION_CHART_UNIT = "单位:m/s";
        current = "小时最大风速：" + Constants.CURR_WIND;
    }

    private void setCurrentAndUnit(String unit, String current) {
        tv_map_station_detail_chart_des.setText(unit);
        tv_map_station_detail_cur.setText(current);
    }

    private void setCurrentHighLowIcon(int res) {
        // The bounds must be set explicitly because setCompoundDrawables draws nothing for a
        // drawable without bounds; the minimum width and height give its natural size.
        Drawable icon_map_station_detail_rain = getResources().getDrawable(res);
        icon_map_station_detail_rain.setBounds(0, 0,
                icon_map_station_detail_rain.getMinimumWidth(), icon_map_station_detail_rain.getMinimumHeight());
        tv_map_station_detail_cur.setCompoundDrawables(icon_map_station_detail_rain, null, null, null);
        tv_map_station_detail_high_low.setCompoundDrawables(icon_map_station_detail_rain,
                null, null, null);
    }


    /**
     * 绘制预报曲线图
     */
    private void drawChart(ArrayList<MapStationChartBean> dataList, ArrayList<MapStationChartBean> foreList) {
        // Any earlier chart is removed so switching tabs replaces it rather than stacking a second
        // one.
        ll_map_station_detail_cur.removeAllViews();
        MapStationRainView mapStationRainView = new MapStationRainView(this);
//每个数据点占用的像素宽度
        int step1 = (ApplicationContext.screenWidth * 4 + ApplicationContext.screenWidth / 2) / 48;
        int foreCount = 0;
        int dataCount = 0;
        if (null != foreList) {
            foreCount = foreList.size();
        }
        if (null != dataList) {
            dataCount = dataList.size();
        }
        // Width is the point count times step1: on a 1080 px screen step1 is (4320 + 540) / 48 =
        // 101, so 24 live plus 24 forecast points give 48 × 101 = 4848 px, about four and a half
        // screens inside the horizontal scroll view; with no points the width is 0.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((foreCount +
                dataCount) * step1, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_map_station_detail_cur.addView(mapStationRainView, layoutParams);
        // Live and forecast lists go to the view separately; each bean's forecast flag, set in
        // addToList, also marks its origin.
        mapStationRainView.liveWeekTempDataFormat(dataList, foreList);
        setMaxMinText(dataList);
    }

    /**
     * 设置最大值和最小值文字
     */
    private void setMaxMinText(ArrayList<MapStationChartBean> dataList) {
        // Max and min come from the live list of the current type only; forecast values are not
        // included.
        if (type.equals("1150101023")) {
            tv_map_station_detail_high_low.setText("最大降水量：" + ChartUtils.getMaxValue(rainList) + "mm" + "最小降水量：" + ChartUtils.getMinValue(rainList) + "mm");
        } else if (type.equals("115990101")) {
            tv_map_station_detail_high_low.setText("最高气温：" + ChartUtils.getMaxValue(tempList) + "℃" + "最低气温：" + ChartUtils.getMinValue(tempList) + "℃");
        } else if (type.equals("115990104")) {
            tv_map_station_detail_high_low.setText("最大风速：" + ChartUtils.getMaxValue(windList) + "m/s" + "最小风速：" + ChartUtils.getMinValue(windList) + "m/s");
        }
    }

    /**
     * 按类型设置曲线图标题和数据
     */
    private void setChartTitleAndData(String funCode) {
        // Unknown codes draw nothing, leaving any previous chart in place.
        if (funCode.equals("1150101023")) {
            setRainChartData();
        } else if (funCode.equals("115990101")) {
            setTempChartData();
        } else if (funCode.equals("115990104")) {
            setWindChartData();
        }
    }


    /**
     * 解析站点实况数据结果
     */
    private void handleStationChartData(String responseText, String code) {

        try {
            JSONObject data = JSONObject.parseObject(responseText);

            // The response holds "list", an array of series, and "hover", a comma-separated key
            // string whose positions match those series.
            JSONArray tempJson = data.getJSONArray("list");
            String tempHover = data.getString("hover");
            // For hover "TEM,PRE,WIN" the loop sets tempIndex 0, rainIndex 1, windIndex 2; a key
            // occurring twice keeps the later position, and a missing key leaves the index
            // unchanged, 0 at first.
            String[] split = tempHover.split(",");
            for (int i = 0; i < split.length; i++) {
                String hover = split[i];
                if (hover.contains("TEM")) {
                    tempIndex = i;
                }
                if (hover.contains("PRE")) {
                    rainIndex = i;
                }
                if (hover.contains("WIN")) {
                    windIndex = i;
                }
            }
            // If two indexes are equal, two lists receive the same series.
            JSONArray rain = tempJson.getJSONArray(rainIndex);
            JSONArray temp = tempJson.getJSONArray(tempIndex);
            JSONArray wind = tempJson.getJSONArray(windIndex);
            // Each list is cleared before refilling, so a repeated response replaces rather than
            // appends.
            rainList.clear();
            if (null != rain) {
                addToList(rain, rainList, false);
            }
            tempList.clear();
            if (null != temp) {
                addToList(temp, tempList, false);
            }
            windList.clear();
            if (null != wind) {
                addToList(wind, windList, false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 解析预报结果
     */
    private void handleStationChartForeData(String responseText, final String funcode) {
        try {
            // Same layout and index search as the live handler, kept in separate index fields so
            // the two responses can order their series differently.
            JSONObject data = JSONObject.parseObject(responseText);
            JSONArray tempJson = data.getJSONArray("list");
            String tempHover = data.getString("hover");
            String[] split = tempHover.split(",");
            for (int i = 0; i < split.length; i++) {
                String hover = split[i];
                if (hover.contains("TEM")) {
                    tempForeIndex = i;
                }
                if (hover.contains("PRE")) {
                    rainForeIndex = i;
                }
                if (hover.contains("WIN")) {
                    windForeIndex = i;
                }
            }
            JSONArray rain = tempJson.getJSONArray(rainForeIndex);
            JSONArray temp = tempJson.getJSONArray(tempForeIndex);
            JSONArray wind = tempJson.getJSONArray(windForeIndex);

            rainForeList.clear();
            if (null != rain) {
                addToList(rain, rainForeList, true);
            }
            tempForeList.clear();
            if (null != temp) {
                addToList(temp, tempForeList, true);
            }
            windForeList.clear();
            if (null != wind) {
                addToList(wind, windForeList, true);
            }
            // Drawing is done here and again in the catch, so a malformed forecast still draws
            // whatever live and forecast points were parsed before the failure.
            setChartTitleAndData(funcode);
        } catch (Exception e) {
            setChartTitleAndData(funcode);
        }

    }

    /***
     * 转换bean和添加到列表
     */
    private void addToList(JSONArray rain, ArrayList<MapStationChartBean> rainList, boolean isForecast) {
        try {
            // Each element is a two-item array: item 0 is the x label, item 1 the value. For
            // ["08", "1.5"] the bean gets x "08" and y 1.5.
            for (int i = 0; i < rain.size(); i++) {
                // A non-array element or a non-string label throws; the catch stops the loop and
                // keeps the beans already added.
                JSONArray jsonObject = rain.getJSONArray(i);
                Object o1 = jsonObject.get(1);
                Object o2 = jsonObject.get(0);
                MapStationChartBean mapStationChartBean = new MapStationChartBean();
                mapStationChartBean.setForeCast(isForecast);
                // Both branches set x the same way; the forecast flag is stored on the bean.
                if (isForecast) {
                    mapStationChartBean.setX((String) o2);
                } else {
                    mapStationChartBean.setX((String) o2);
                }
                // The value goes through toString, so numeric and string values in the JSON are
                // both accepted by the float conversion.
                mapStationChartBean.setY(PublicUtils.fromStringToFloat(o1.toString()));
                rainList.add(mapStationChartBean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取站点实况数据
     */
    private void getStationChartData(String stationId,
                                     final String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staId", stationId);
        params.put("funitemmenuid", code);
        // Live and forecast requests send the same three parameters: station id, element code and
        // the fixed "NWST" type code.
        params.put("typeCode", "NWST");
        showProgressBar();
        OkHttpUtils.postAsyn("http://data.cma.cn/dataGis/exhibitionData/getSKStationInfo", params, this,
                new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onError(Call request, Exception e) {
                        closeProgressBar();
                    }

                    @Override
                    public void onResponse(String response) {
                        closeProgressBar();
                        handleStationChartData(response, code);
                        // The forecast uses the field values rather than the code argument, so a
                        // tab switched while the live request was pending decides the forecast
                        // element.
                        getStationChartForecastData(MapStationDetailsAct.this.stationId, type);

                    }
                });
    }


    /**
     * 获取站点预报数据
     */
    private void getStationChartForecastData(String stationId, final String code) {

        HashMap<String, String> paramsForecast = new HashMap<>();
        paramsForecast.put("staId", stationId);

        paramsForecast.put("funitemmenuid", code);
        paramsForecast.put("typeCode", "NWST");

        showProgressBar();
        // On error only the progress bar closes; the lists keep their previous contents and no
        // chart is drawn.
        OkHttpUtils.postAsyn("http://data.cma.cn/dataGis/exhibitionData/getStationInfo", paramsForecast,
                this, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Call request, Exception e) {
                        closeProgressBar();
                    }

                    @Override
                    public void onResponse(String response) {
                        closeProgressBar();
                        // The code captured when this request started is what setChartTitleAndData
                        // later draws.
                        handleStationChartForeData(response, code);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The left button is registered with this listener in onCreate; the slide-out animation
        // must follow finish to apply to the closing screen.
        switch (v.getId()) {
            // 标题栏左侧按钮
            case -1001: {
                finish();
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
            }
            break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 单选按钮
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets type first, since setMaxMinText reads that field during drawing, then
        // refreshes icon, unit and current text, then redraws from the lists already loaded; no
        // new request is made.
        switch (checkedId) {
            case R.id.rbtn_map_station_detail_cur_temp: {
                //气温
                type = "115990101";
                setTempData();
                setTempChartData();
            }
            break;
            case R.id.rbtn_map_station_detail_cur_wind: {
                //风力
                type = "115990104";
                setWindData();
                setWindChartData();
            }
            break;
            case R.id.rbtn_map_station_detail_cur_rain: {
                //降雨
                type = "1150101023";
                setRainData();
                setRainChartData();
            }
            break;
            default:
                break;
        }
        // Runs for every checked id, applying the unit and current text the case just set; for an
        // unknown id it reapplies the previous values.
        setCurrentAndUnit(Constants.MAP_STATION_CHART_UNIT, current);


    }

    /**
     * 绘制降雨曲线图
     */
    private void setRainChartData() {
        tv_map_station_detail_chart_title.setText("[" + stationName + "]" + "降水量实况预报曲线图");
        // The chart gets copies of the stored lists, so a later clear and refill does not change
        // the lists handed to a chart already drawn.
        ArrayList<MapStationChartBean> dataList = new ArrayList<>();
        dataList.addAll(rainList);
        ArrayList<MapStationChartBean> foreList = new ArrayList<>();
        foreList.addAll(rainForeList);

        drawChart(dataList, foreList);
    }

    /**
     * 绘制气温曲线图
     */
    private void setTempChartData() {
        // Same pattern as the rain chart: set the title with the station name, copy live and
        // forecast temperatures, draw.
        tv_map_station_detail_chart_title.setText("[" + stationName + "]" + "气温实况预报曲线图");
        ArrayList<MapStationChartBean> dataList = new ArrayList<>();
        dataList.addAll(tempList);
        ArrayList<MapStationChartBean> foreList = new ArrayList<>();
        foreList.addAll(tempForeList);

        drawChart(dataList, foreList);
    }

    /**
     * 绘制风力曲线图
     */
    private void setWindChartData() {
        // Wind uses the same copy-and-draw steps with the wind lists.
        tv_map_station_detail_chart_title.setText("[" + stationName + "]" + "大风实况预报曲线图");
        ArrayList<MapStationChartBean> dataList = new ArrayList<>();
        dataList.addAll(windList);
        ArrayList<MapStationChartBean> foreList = new ArrayList<>();
        foreList.addAll(windForeList);

        drawChart(dataList, foreList);
    }
}
