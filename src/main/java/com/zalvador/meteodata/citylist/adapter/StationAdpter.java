/*
 * Lists one province's StationInfo items as rows built in code, each a RelativeLayout holding a
 * TextView that shows the station name and carries the station code as its tag. A click builds
 * LData.curr_city from that code, the shown name and the adapter's provinceInfo. It reloads
 * LData.my_city from SPUtils, appends the city if new under a cap of 9, and saves both. Then it
 * starts MainAct or returns the city to the caller and finishes the activity. Stations already in
 * LData.my_city get a blue background.
 */
package com.zalvador.meteodata.citylist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

public class StationAdpter extends BaseAdapter {

    private Context ctx;
    private List<StationInfo> stations;
    private ProvinceInfo provinceInfo;
    /**
     * Compared with "LoadingAct" on click; null, empty or any other value leads to the
     * result-returning path when LData.id is not 0.
     */
    private String flag;

    public StationAdpter(Context ctx, ProvinceInfo provinceInfo, List<StationInfo> stations, String flag) {
        this.ctx = ctx;
        this.stations = stations;
        this.provinceInfo = provinceInfo;
        this.flag = flag;
    }

    public void notifyDataSetChanged(List<StationInfo> stations) {
        this.stations = stations;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (stations == null) {
            return 0;
        } else {
            return stations.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            convertView = relativeLayout;
            convertView.setBackgroundResource(R.color.color_white);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout layout = (RelativeLayout) v;
                    TextView t = (TextView) layout.getChildAt(0);
                    // Both values are read back from the row as getView last bound it, so they
                    // match the station the row currently shows.
                    String station_id = t.getTag().toString();
                    String stations_name = t.getText().toString();
                    Intent data = new Intent();
                    ctx.getSharedPreferences("city_info", Context.MODE_PRIVATE);
                    LData.curr_city = new CityInfo();
                    LData.curr_city.setId(station_id);
                    LData.curr_city.setName(stations_name);
                    // The province code and short name come from the adapter's provinceInfo, so
                    // every station in this list is saved under that one province.
                    LData.curr_city.setProvinceId(provinceInfo.getPROVINCECODE());
                    LData.curr_city.setProvinceName(provinceInfo.getSHORTNAME());
                    // LData.my_city is reloaded from storage on each click, replacing the
                    // in-memory list; an empty saved string starts a new empty list.
                    String mySavedCity = SPUtils.getInstance().getCityInfoList(ctx);
                    if (TextUtils.isEmpty(mySavedCity)) {
                        LData.my_city = new ArrayList<>();
                    } else {
                        LData.my_city = JSON.parseArray(mySavedCity, CityInfo.class);
                    }
                    // The cap is 9: with 9 saved cities, a new pick removes index 0 and appends
                    // the new one, leaving 9. The list is saved only when it changes.
                    if (!CityConfig.isContains(LData.my_city, LData.curr_city)) {
                        if (LData.my_city.size() >= 9) {
                            LData.my_city.remove(0);
                        }
                        LData.my_city.add(LData.curr_city);
                        SPUtils.getInstance().rememberCityInfoList(ctx, JSON.toJSONString(LData.my_city));
                    }
                    data.putExtra("Object", LData.curr_city);
                    // The current city is saved on every click, whether or not the list changed.
                    SPUtils.getInstance().rememberCurrCity(ctx, JSON.toJSONString(LData.curr_city));
                    // MainAct is started when LData.id is 0 or flag is "LoadingAct"; for example
                    // flag "LoadingAct" with a non-zero id still starts MainAct. Otherwise the
                    // city goes back with RESULT_OK, and ctx must be an Activity since it is cast
                    // and finished.
                    if (LData.id == 0) {
                        ctx.startActivity(new Intent(ctx, MainAct.class));
                    } else if (!TextUtils.isEmpty(flag) && flag.equals("LoadingAct")) {
                        ctx.startActivity(new Intent(ctx, MainAct.class));
                    } else {
                        ((Activity) ctx).setResult(Activity.RESULT_OK, data);
                    }
                    ((Activity) ctx).finish();
                }
            });
            ViewHolder vh = new ViewHolder();
            tv = new TextView(relativeLayout.getContext());
            tv.setTextSize(WindowUtils.getDimensionSP(ctx, R.dimen.s16));
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER);
            vh.tv = tv;
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = ctx.getResources().getDimensionPixelOffset(R.dimen.x50);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayout.addView(tv, params);
            relativeLayout.setTag(vh);
        } else {
            tv = ((ViewHolder) convertView.getTag()).tv;
        }
        StationInfo station = stations.get(position);
        tv.setText(station.getCNAME());
        // This code is both the row's tag, read on click, and the key checked against
        // LData.my_city for the highlight.
        String stationCode = station.getV01301();
        if (CityConfig.isContains(LData.my_city, stationCode)) {
            convertView.setBackgroundResource(R.color.color_common_blue2);
        } else {
            convertView.setBackgroundResource(R.color.color_white);
        }
        tv.setTag(stationCode);
        return convertView;
    }

    /**
     * 存放控件
     */
    public static class ViewHolder {
        public TextView tv;
    }
}
