/*
 * Shows a two-pane catalogue of data categories. The left list holds the top-level category names
 * fetched from the server, and the right list holds the entries of the selected category. The
 * category JSON is cached in ACache under "material_content". On creation, and each time the
 * fragment is shown again, the right pane is rebuilt from that cached text. Creation also starts a
 * network request whose reply refills both panes. The chosen category is kept in mType and shared
 * through Constants.HOME_MATERIAL_TYPE.
 */
package com.zalvador.meteodata.frament;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.DataSearchAct;
import com.zalvador.meteodata.activity.RadarMaterialInfoAct;
import com.zalvador.meteodata.activity.SatelliteCombineQueryActBak;
import com.zalvador.meteodata.activity.SatelliteGroupQueryAct;
import com.zalvador.meteodata.adapter.CommenListViewAdapter;
import com.zalvador.meteodata.adapter.MaterialListAdapter;
import com.zalvador.meteodata.adapter.MaterialSatelliteListAdapter;
import com.zalvador.meteodata.bean.MaterialInfo;
import com.zalvador.meteodata.bean.NormalResContentInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.common.MaterialType;
import com.zalvador.meteodata.utils.ACache;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MaterialFra extends WBaseFra implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView leftListView;// 左边栏目
    private ListView rightListView;// 右边数据
    private View mView;
    private CommenListViewAdapter leftAdapter;
    /**
     * Top-level category names in server order, one per left-list row, so a row index is also an
     * index here; null until the first successful reply.
     */
    private ArrayList<String> title;
    private ACache acache;
    /**
     * Sub-categories of the radar category, filled by handleData and read by row position in
     * onItemClick when the radar header is shown.
     */
    private List<NormalResContentInfo> radarlist;
    private TextView mTitle;
    /**
     * Category whose content goes to the right pane; null until initData or onHiddenChanged falls
     * back to MaterialType.surface.
     */
    private MaterialType mType;
    private LinearLayout search;
    private ImageView icon;
    /**
     * Raw category JSON from the last successful reply; null before that, so a left-list tap then
     * passes null to handleData, which leaves the right pane unchanged.
     */
    private String content1;
    private NormalRes base;
    private View statusbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fra_material_bak, container, false);
        // Views must be bound before initData, because handleData writes straight into
        // rightListView.
        initView();
        initData();
        return mView;

    }

    private void initView() {

        leftListView = (ListView) mView.findViewById(R.id.lv_data_station_area);
        rightListView = (ListView) mView.findViewById(R.id.expandlist_data_station);
        mTitle = (TextView) mView.findViewById(R.id.tv_data_station_distribute_area_name);
        search = (LinearLayout) mView.findViewById(R.id.material_search);
        icon = (ImageView) mView.findViewById(R.id.material_icon);


        search.setOnClickListener(this);
        leftListView.setOnItemClickListener(this);
        rightListView.setOnItemClickListener(this);

    }

    private void initData() {
        int length = MaterialType.values().length;

        if (mType == null) {
            mType = MaterialType.surface;
        }
        if (acache == null) {
            acache = ACache.get(mAct);
        }
        // Null or empty on first run or after expiry; handleData ignores empty content, so the
        // right pane stays blank until the network reply.
        String asString = acache.getAsString("material_content");
        handleData(mType.getName(), asString);

        // A refresh is requested on every creation, even when cached content was shown.
        dataList();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        if (!hidden) {

            // Set by a left-list tap in this class and by other screens, so the highlighted row
            // follows the last chosen category.
            String HOME_MATERIAL_TYPE = Constants.HOME_MATERIAL_TYPE;
            if (!TextUtils.isEmpty(HOME_MATERIAL_TYPE)) {
                MaterialType materialType = MaterialType.getTypeByToValue(HOME_MATERIAL_TYPE);
                mType = materialType;
                String name = materialType.getName();

                // title and leftAdapter are assigned only in the dataList reply, so this loop
                // is skipped until that reply has arrived.
                for (int i = 0; title != null && i < title.size(); i++) {
                    String atitle = title.get(i);
                    if (name.equals(atitle)) {
                        leftAdapter.setPosition(i);
                        mTitle.setText(atitle);
                        Drawable drawable = getResourceByName(atitle);
                        icon.setBackground(drawable);
                    }
                }


            }


            if (mType == null) {
                mType = MaterialType.surface;
            }
            if (acache == null) {
                acache = ACache.get(mAct);
            }
            // Redraws from the cached text only; no network request is made when the fragment is
            // shown again.
            String asString = acache.getAsString("material_content");
            handleData(mType.getName(), asString);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.material_search:

                Intent intent = new Intent(mAct, DataSearchAct.class);
                mAct.startActivity(intent);
                break;
        }
    }

    /**
     * Parses the top-level list and, for each entry whose short name equals title, sets one of
     * three right-pane adapters. The radar entry shows its sub-category names and keeps them in
     * radarlist. The satellite entry shows two fixed query rows. Any other match shows the entry's
     * sub-categories through handleSubCategoryData. Empty content or a parse error leaves the
     * current adapter in place.
     */
    public void handleData(String title, String content) {

        if (!TextUtils.isEmpty(content)) {
            try {

                List<NormalResContentInfo> list = JSON.parseArray(content, NormalResContentInfo.class);

                for (NormalResContentInfo Obj : list) {
                    String chineseContent = Obj.getShortCHNName();
                    String categoryID = Obj.getCategoryID();

                    if (chineseContent != null && chineseContent.equals(title) && "天气雷达资料".equals(title)) {


                        String subCategory = Obj.getSubCategory();
                        if (!TextUtils.isEmpty(subCategory)) {

                            // Kept so that a later tap on row n opens radarlist.get(n).
                            radarlist = JSON.parseArray(subCategory, NormalResContentInfo.class);


                            // Entries with an empty short name are left out of the displayed rows.
                            ArrayList<String> strings = new ArrayList<>();
                            for (NormalResContentInfo info : radarlist) {
                                String shortCHNName1 = info.getShortCHNName();
                                if (!TextUtils.isEmpty(shortCHNName1)) {
                                    strings.add(shortCHNName1);
                                }
                            }
                            MaterialSatelliteListAdapter adapter = new MaterialSatelliteListAdapter(categoryID, mAct, strings);

                            rightListView.setAdapter(adapter);
                        }


                    } else if (chineseContent != null && chineseContent.equals(title) && chineseContent.equals("卫星资料")) {

                        // Fixed rows: position 0 opens the group query and position 1 opens the
                        // free-combination query, matching the checks in onItemClick.
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add("分组查询");
                        strings.add("自由组合查询");
                        MaterialSatelliteListAdapter adapter = new MaterialSatelliteListAdapter(mAct, strings);

                        rightListView.setAdapter(adapter);


                    } else if (chineseContent != null && chineseContent.equals(title)) {
                        String subCategory = Obj.getSubCategory();
                        if (!TextUtils.isEmpty(subCategory)) {

                            handleSubCategoryData(subCategory, Obj.getCategoryID());
                        }

                    }

                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Parses the sub-category JSON into MaterialInfo rows for the right pane; on a parse error the
     * pane keeps its previous adapter.
     */
    public void handleSubCategoryData(String content, String id) {
        try {
            List<MaterialInfo> list2 = JSON.parseArray(content, MaterialInfo.class);

            showListView(list2, id);

        } catch (Exception e) {
        }

    }

    public void showListView(List<MaterialInfo> list, String id) {
        MaterialListAdapter adapter = new MaterialListAdapter(mAct, id, list);
        rightListView.setAdapter(adapter);
    }

    /**
     * Requests the category list with no parameters. A reply with status "0" and non-empty content
     * is cached, fills the left list, selects a row and fills the right pane. Other replies only
     * show a toast.
     */
    private void dataList() {
        HashMap<String, String> params = new HashMap<>();
        mAct.showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/dataCategoryList", params, mAct, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // The progress bar is closed on both the error and the response path, so it never
                // stays up after a reply.
                mAct.closeProgressBar();
                mAct.showToast(R.string.network_con_fail);

            }

            @Override
            public void onResponse(String response) {
                mAct.closeProgressBar();
                try {

                    base = JSON.parseObject(response, NormalRes.class);

                    if (base != null && TextUtils.equals(base.getStatus(), "0")) {

                        if (!TextUtils.isEmpty(base.getContent())) {

                            content1 = base.getContent();
                            //放入缓存，保存七天
                            acache.put("material_content", content1, 7 * 24 * 60 * 60);


                            List<NormalResContentInfo> list = JSON.parseArray(content1, NormalResContentInfo.class);
                            // Rebuilt on every reply, so the left rows always mirror the latest
                            // server order.
                            title = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                title.add(list.get(i).getShortCHNName());

                            }
                            leftAdapter = new CommenListViewAdapter(mAct, title, 0);
                            leftListView.setAdapter(leftAdapter);

                            //设置title
                            mTitle.setText(title.get(0));
                            // The first category is shown by default; the saved type below can
                            // replace it.
                            Drawable drawable = getResourceByName(title.get(0));
                            icon.setBackground(drawable);


                            // Reselects the category saved in Constants.HOME_MATERIAL_TYPE so the
                            // user returns to the last choice instead of the first row.
                            String HOME_MATERIAL_TYPE = Constants.HOME_MATERIAL_TYPE;
                            if (!TextUtils.isEmpty(HOME_MATERIAL_TYPE)) {
                                MaterialType materialType = MaterialType.getTypeByToValue(HOME_MATERIAL_TYPE);
                                mType = materialType;
                                String name = materialType.getName();

                                for (int i = 0; i < title.size(); i++) {
                                    String aTitle = title.get(i);
                                    if (name.equals(aTitle)) {
                                        leftAdapter.setPosition(i);
                                        mTitle.setText(aTitle);
                                        icon.setBackground(getResourceByName(aTitle));

                                    }
                                }


                            }

                            // For the surface type, the first server entry's sub-categories are
                            // shown directly without name matching; every other type is looked up
                            // by name through handleData.
                            if (list.size() >= 0 && "surface".equals(mType.getValue())) {
                                NormalResContentInfo obj = list.get(0);
                                String subCategory = obj.getSubCategory();

                                handleSubCategoryData(subCategory, obj.getCategoryID());
                            } else {
                                handleData(mType.getName(), content1);
                            }

                        } else {

                            mAct.showToast("没获取到数据");
                        }

                    } else {


                        // The server message is preferred; a generic toast is used when the reply
                        // has no message or could not be parsed.
                        if (base != null) {
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                mAct.showToast(message);
                            } else {
                                mAct.showToast("未知错误");
                            }
                        } else {
                            mAct.showToast("未知错误");

                        }

                    }


                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dispatches on which list was tapped: the right pane opens detail screens, and the left
        // pane switches category.
        switch (parent.getId()) {

            case R.id.expandlist_data_station:
                // The action depends on the header text, which is set by left-list taps and by the
                // network reply; any other header makes a right-pane tap do nothing here.
                String titleText = mTitle.getText().toString();
                if (titleText.equals("卫星资料")) {
                    if (position == 0) {

                        Intent intent1 = new Intent(mAct, SatelliteGroupQueryAct.class);
                        mAct.startActivity(intent1);

                    } else if (position == 1) {
                        Intent intent = new Intent(mAct,
                                SatelliteCombineQueryActBak.class);

                        mAct.startActivity(intent);
                    }


                } else if (titleText.equals("天气雷达资料")) {
                    NormalResContentInfo radarContentInfo = radarlist.get(position);

                    Intent intent = new Intent(mAct, RadarMaterialInfoAct.class);
                    Bundle bundle = new Bundle();
                    // Passed as a Serializable extra, so the receiving activity reads the same key
                    // "radarContentInfo".
                    bundle.putSerializable("radarContentInfo", radarContentInfo);
                    intent.putExtras(bundle);
                    mAct.startActivity(intent);

                }
                break;

            case R.id.lv_data_station_area:
                // The highlight, header, icon and stored type are all updated before the right
                // pane is rebuilt from content1.
                leftAdapter.setPosition(position);
                String string = title.get(position);
                mTitle.setText(string);
                Drawable resourceByName = getResourceByName(string);
                icon.setBackground(resourceByName);
                // Looks up the MaterialType by the tapped row's index in enum declaration order
                // and stores its value, so onHiddenChanged and the next reply reselect a category.
                Constants.HOME_MATERIAL_TYPE = MaterialType.values()[position].getValue();
                handleData(string, content1);


                break;
        }
    }

    /**
     * Maps a category name to its icon; several names share one icon, and unmatched names get the
     * surface icon. A null or empty name returns null, and setBackground(null) then clears the
     * icon's background.
     */
    private Drawable getResourceByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            Drawable drawable = null;
            switch (name) {
                case "数值预报":
                case "数值模式产品":
                case "天气实况":
                case "天气预报产品":
                case "实况和再分析产品":
                    drawable = getResources().getDrawable(R.drawable.icon_data);
                    break;

                case "风云气象卫星":
                case "卫星资料":
                    drawable = getResources().getDrawable(R.drawable.icon_sate);
                    break;

                case "雷达资料":
                case "天气雷达资料":
                    drawable = getResources().getDrawable(R.drawable.icon_radar);
                    break;

                case "气象灾害":
                    drawable = getResources().getDrawable(R.drawable.icon_zaihai);
                    break;

                case "农气资料":
                    drawable = getResources().getDrawable(R.drawable.icon_agr);
                    break;

                case "台风与海洋预报产品":
                case "海洋资料":
                case "海洋气象资料":
                    drawable = getResources().getDrawable(R.drawable.icon_ocean);
                    break;

                case "辐射资料":
                    drawable = getResources().getDrawable(R.drawable.icon_radia);
                    break;

                case "高空气象资料":
                case "高空资料":
                    drawable = getResources().getDrawable(R.drawable.icon_air);
                    break;

                case "地面资料":
                case "地面气象资料":
                    drawable = getResources().getDrawable(R.drawable.icon_surface);
                    break;

                // Uses the same icon as the surface categories.
                case "科考资料":
                    drawable = getResources().getDrawable(R.drawable.icon_surface);
                    break;

                case "服务产品":
                case "气象服务产品":
                    drawable = getResources().getDrawable(R.drawable.icon_ser);
                    break;

                case "历史气候代用":
                    drawable = getResources().getDrawable(R.drawable.icon_his);
                    break;

                default:
                    drawable = getResources().getDrawable(R.drawable.icon_surface);
            }
            return drawable;
        }
        return null;
    }


}
