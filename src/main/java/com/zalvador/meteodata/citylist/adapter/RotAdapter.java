/*
 * Lists CityInfo items as rows built in code, each a RelativeLayout holding one TextView whose tag
 * carries the row's CityInfo. A click copies that city into LData.curr_city, saves it and the
 * capped LData.my_city list to the "city_info" preferences, then either starts MainAct or returns
 * the city to the caller, finishing the activity. Rows whose city id is already in LData.my_city
 * are drawn with the selected colour.
 */
package com.zalvador.meteodata.citylist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

import java.util.List;

public class RotAdapter extends BaseAdapter {

    private Context ctx;
    private List<CityInfo> citys;
    private ProvinceInfo provinceInfo;

    public RotAdapter(Context ctx, ProvinceInfo provinceInfo, List<CityInfo> citys) {
        this.ctx = ctx;
        this.citys = citys;
        this.provinceInfo = provinceInfo;
    }

    /**
     * Swaps in the new list by reference and asks the attached list view to redraw.
     */
    public void notifyDataSetChanged(List<CityInfo> citys) {
        this.citys = citys;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        if (citys == null) {
            return 0;
        } else {
            return citys.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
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
            // The listener is attached once, when a row is first built, and reads the city from
            // the TextView's tag at click time, so a recycled row acts on the city it currently
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout layout = (RelativeLayout) v;
                    TextView t = (TextView) layout.getChildAt(0);
                    CityInfo city_selected = (CityInfo) t.getTag();
                    Intent data = new Intent();
                    SharedPreferences preferences = ctx.getSharedPreferences("city_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // A new CityInfo is filled from the clicked city's id, name, province id and
                    // province name, then saved as JSON under "current_city".
                    LData.curr_city = new CityInfo();
                    LData.curr_city.setId(city_selected.getId());
                    LData.curr_city.setName(city_selected.getName());
                    LData.curr_city.setProvinceId(city_selected.getProvinceId());
                    LData.curr_city.setProvinceName(city_selected.getProvinceName());

                    editor.putString("current_city", JSON.toJSONString(LData.curr_city));
                    // LData.my_city must already be loaded and is kept at most 9 long: with 9
                    // entries, picking a new city removes index 0 and appends the new one, leaving
                    // 9. The list is saved only when it changes.
                    if (!CityConfig.isContains(LData.my_city, LData.curr_city)) {
                        if (LData.my_city.size() >= 9) {
                            LData.my_city.remove(0);
                        }
                        LData.my_city.add(LData.curr_city);
                        editor.putString("city_info_list", JSON.toJSONString(LData.my_city));
                    }
                    data.putExtra("Object", LData.curr_city);
                    editor.commit();
                    // When LData.id is 0 MainAct is started; otherwise the city goes back as the
                    // "Object" extra with RESULT_OK. Either way ctx must be an Activity, since it
                    // is cast and finished.
                    if (LData.id == 0) {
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
            tv.setGravity(Gravity.CENTER);
            vh.tv = tv;
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Each row is left-aligned text of wrap width, with height from R.dimen.x50 and left
            // margin from R.dimen.x20.
            int h = ctx.getResources().getDimensionPixelOffset(R.dimen.x50);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            final int marginLeft = ctx.getResources().getDimensionPixelOffset(R.dimen.x20);
            params.leftMargin = marginLeft;
            relativeLayout.addView(tv, params);
            relativeLayout.setTag(vh);
        } else {
            tv = ((ViewHolder) convertView.getTag()).tv;
        }
        CityInfo city = citys.get(position);
        tv.setText(city.getName());
        String cityId = city.getId();

        // The check is by city id against the in-memory LData.my_city.
        if (CityConfig.isContains(LData.my_city, cityId)) {
            convertView.setBackgroundResource(R.color.city_bt_selected);

        } else {
            convertView.setBackgroundResource(R.color.city_bt_normal);
        }
        tv.setTag(city);
        return convertView;
    }

    /**
     * 存放控件
     */
    public static class ViewHolder {
        public TextView tv;
    }
}
