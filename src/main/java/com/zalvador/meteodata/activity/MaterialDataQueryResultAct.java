/*
 * Shows the results of a data query in one list and lets the user add them to the server-side data
 * basket. On start it reads the query from the intent extras and fetches the element definitions
 * for dataCode. It then requests result pages of 20 rows, which become file rows with checkboxes
 * when storageType is "1" and text rows built from element names otherwise. First-page requests
 * record the search condition as "key=value" pieces in enCodelist; a confirm click joins them with
 * "&", DES3-encodes them and posts them with the checked files. Result lists only grow, so each
 * page is appended and the adapter is created once and then notified.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialQueryResultFileAdapter;
import com.zalvador.meteodata.adapter.MaterialQueryResultStringAdapter;
import com.zalvador.meteodata.bean.ElementsRequireBean;
import com.zalvador.meteodata.bean.MaterialQueryResultBean;
import com.zalvador.meteodata.bean.MaterialResultElementBean;
import com.zalvador.meteodata.bean.SelectFileInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.DES3;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the footer buttons and the title bar, and as the list's
 * scroll listener, which drives paging.
 */
public class MaterialDataQueryResultAct extends WBaseAct implements View.OnClickListener, AbsListView.OnScrollListener {
    private ListView mListview;
    String elements = "";
    private int lastVisibleIndex;//最后一个item位置
    private String dataCode;
    private String storageType;
    private String loginid;
    private String sid;
    /**
     * "0" sends every entry of map with each search; any other value sends elements together with
     * uDataCode instead.
     */
    private String isDirectSearch;
    /**
     * Request parameters copied into each search when isDirectSearch is "0"; their entries other
     * than "elements" also go into enCodelist.
     */
    private HashMap<String, String> map;
    /**
     * Element code to display name pairs that label extra values in text rows; onCreate makes sure
     * it is never null.
     */
    private HashMap<String, String> elementkeymap;
    /**
     * Search condition pieces in "key=value" form, added only on first-page requests and joined
     * with "&" in onClick before DES3 encoding.
     */
    private List<String> enCodelist = new ArrayList<>();
    /**
     * File rows for storageType "1", appended page by page and handed to the file adapter; their
     * isSelected flags drive the select-all state.
     */
    private List<SelectFileInfo> resultList = new ArrayList<>();
    /**
     * Text rows for other storage types, appended page by page and shown by the string adapter.
     */
    private List<MaterialResultElementBean> stringresultList = new ArrayList<>();
    private LinearLayout result;
    private LinearLayout result_file;
    private TextView reset;
    private TextView reset2;
    private TextView file_confirm;
    private TextView file_selectall;
    private TextView confirm;
    private MaterialQueryResultFileAdapter fileadapter;
    private MaterialQueryResultStringAdapter stringadapter;
    int totalNum = 0;
    /**
     * Next page number to request. It starts at 1 and rises after each page that holds rows, so it
     * also tells an empty first page apart from a later one.
     */
    int PageNum = 1;
    /**
     * Rows of the latest page, set in handleResult and read by the row builder that handleResult
     * calls next.
     */
    private JSONArray list;
    private String uDataCode;
    private String chnName;
    /**
     * Mirrors the select-all button and starts true to match the selected state set in initview.
     */
    private boolean isselectAll = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_material_dataquery_result, true);
        Intent intent = getIntent();
        Bundle mapbundle = intent.getExtras();
        // Both maps arrive as Serializable extras, so these casts throw if another Serializable
        // type is passed.
        map = (HashMap<String, String>) mapbundle.getSerializable("map");
        elementkeymap = (HashMap<String, String>) mapbundle.getSerializable("elementkeymap");
        if (elementkeymap == null) { // direct-search callers hand on no elementkeymap
            elementkeymap = new HashMap<>();
        }
        dataCode = intent.getStringExtra("dataCode");
        storageType = intent.getStringExtra("storageType");
        isDirectSearch = intent.getStringExtra("isDirectSearch");
        uDataCode = intent.getStringExtra("uDataCode");
        chnName = intent.getStringExtra("chnName");
        WTitleBar title = getTitleBar();
        title.setLeftButton(R.drawable.back, this);
        int maxFontSize = WindowUtils.getDimensionSP(MaterialDataQueryResultAct.this, R.dimen.s20);
        title.setTitleText(chnName, maxFontSize, Color.WHITE);
        UserInfo user = LData.userInfo;
        // Without a stored session the login screen opens for request 2001. sid stays null, so
        // initData skips the element request and onActivityResult starts it instead.
        if (!UserUtils.isEmptySidAndId(LData.userInfo)) {
            loginid = user.getLoginid();
            sid = user.getSID();
        } else {
            startActivityForResult(new Intent(MaterialDataQueryResultAct.this, LoginAct.class), 2001);
        }

        // The views are bound even while login is pending, so they exist when the login result
        // comes back.
        initview();
    }

    private void initview() {
        mListview = (ListView) findViewById(R.id.material_result);
        file_confirm = (TextView) findViewById(R.id.material_dataquery_file_confirm);
        file_selectall = (TextView) findViewById(R.id.material_dataquery_file_selectall);
        file_selectall.setSelected(true);
        reset = (TextView) findViewById(R.id.material_dataquery_reset);
        confirm = (TextView) findViewById(R.id.material_dataquery_confirm);
        reset2 = (TextView) findViewById(R.id.material_dataquery_reset2);
        result_file = (LinearLayout) findViewById(R.id.material_dataquery_result_file);
        result = (LinearLayout) findViewById(R.id.material_dataquery_result);

        // Storage type "1" shows the file footer with select-all and confirm; any other value
        // shows the text footer.
        if (storageType.equals("1")) {
            result_file.setVisibility(View.VISIBLE);
            result.setVisibility(View.GONE);

        } else {
            result_file.setVisibility(View.GONE);
            result.setVisibility(View.VISIBLE);
        }
        file_confirm.setOnClickListener(this);
        file_selectall.setOnClickListener(this);
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        reset2.setOnClickListener(this);
        mListview.setOnScrollListener(this);
        initData();
    }

    private void initData() {
        // Runs only when onCreate found a session; otherwise the first request comes from
        // onActivityResult.
        if (sid != null) {
            getElementData();
        }
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps matter only for file results, where each tap flips that row's checkbox
                // state.
                if (storageType.equals("1")) {
                    SelectFileInfo sbean = resultList.get(position);
                    if (sbean.isSelected) {
                        sbean.isSelected = false;
                    } else {
                        sbean.isSelected = true;
                    }

                    // Recomputes isselectAll by scanning from the start. The first unselected row
                    // clears both the flag and the button and stops the scan; only a full pass
                    // over selected rows sets the button again. For rows [selected, unselected,
                    // selected] the scan stops at index 1.
                    if (resultList != null && resultList.size() > 0) {
                        for (int i = 0; i < resultList.size(); i++) {
                            boolean selected = resultList.get(i).isSelected;
                            if (selected) {
                                isselectAll = true;
                            } else {
                                file_selectall.setSelected(false);
                                isselectAll = false;
                                break;
                            }
                        }

                        if (isselectAll) {
                            file_selectall.setSelected(true);
                        }
                    }

                    // Redraws the list so the changed checkbox states show.
                    if (fileadapter != null) {
                        fileadapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Requests the element definitions of dataCode. On success handleElement turns them into the
     * first search; a failed request only hides the progress bar.
     */
    private void getElementData() {

        Map<String, String> params = new HashMap<>();
        params.put("dataCode", dataCode);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/elementsRequire", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                handleElement(response);
            }
        });

    }


    /**
     * Element definitions from the last element request; handleStorageType2 maps result column
     * codes to names through it.
     */
    private List<ElementsRequireBean> elementsRequireBeanList;

    private void handleElement(String response) {
        try {
            NormalRes res = JSON.parseObject(response, NormalRes.class);
            // Only status "0" with non-empty content is used; the content holds a JSON array of
            // element definitions.
            if (res != null && TextUtils.equals(res.getStatus(), "0") && !TextUtils.isEmpty(res.getContent())) {
                elementsRequireBeanList = JSON.parseArray(res.getContent(), ElementsRequireBean.class);
                // Direct search builds the element list here: codes A, B and C become "A,B,C". The
                // list is kept in elements so later pages can reuse it.
                if (isDirectSearch.equals("1")) {
                    elements = "";
                    for (int i = 0; i < elementsRequireBeanList.size(); i++) {
                        ElementsRequireBean bean = elementsRequireBeanList.get(i);
                        if (i == (elementsRequireBeanList.size() - 1)) {
                            elements = elements + bean.getElementCode();
                        } else {
                            elements = elements + bean.getElementCode() + ",";
                        }
                    }
                    getSearchData("1", elements, false);
                } else {
                    // Non-direct search leaves elements empty because map already carries the
                    // conditions.
                    getSearchData("1", "", false);
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a null element list, ends in the unknown-error toast.
            ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "未知错误");
        }
    }

    /**
     * True while a search request is in flight, so scrolling cannot start a second one; both
     * callbacks clear it.
     */
    private boolean isLoadingMore;

    /**
     * Posts one search request for a page of 20 rows. isLoadMore marks a later page, for which the
     * condition pieces are not recorded again.
     */
    private void getSearchData(String pageNum, String elements2, boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if (isDirectSearch.equals("0")) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                params.put(key, value);
                // "elements" is left out here because handleResult records it from the columns the
                // server actually returned.
                if (!isLoadMore && !key.equals("elements")) {
                    enCodelist.add(key + "=" + value);
                }
            }
        } else {
            params.put("elements", elements2);
            // Direct search sends uDataCode as dataCode rather than the dataCode used for the
            // element request.
            params.put("dataCode", uDataCode);
        }
        showProgressBar();
        isLoadingMore = true;
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/search", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                isLoadingMore = false;
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                isLoadingMore = false;
                // Result data is not expected to contain the text "status", while a session error
                // reply does, so any such reply opens login with request code 2001.
                if (response.contains("status")) {
                    startActivityForResult(new Intent(MaterialDataQueryResultAct.this, LoginAct.class), 2001);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                } else {
                    handleResult(response, isLoadMore);
                }

            }
        });
    }

    /**
     * Turns one search reply into rows. DS holds the rows as a JSON array string, and requiring a
     * length above 2 treats "[]" as empty.
     */
    private void handleResult(String response, boolean isLoadMore) {
        try {

            MaterialQueryResultBean bean = JSON.parseObject(response, MaterialQueryResultBean.class);
            if (bean != null && "0".equals(bean.getReturnCode())) {

                String ds = bean.getDS();
                if (ds != null && ds.length() > 2) {

                    //取出要加入数据篮的数据信息拼接成字符串
                    PageNum++;
                    // Columns come from the first row's keys only, joined in the order its
                    // iterator yields them; for example, keys Station and Year give
                    // "Station,Year".
                    list = new JSONArray(ds);
                    JSONObject jsonObject = (JSONObject) list.get(0);
                    Iterator<String> it = jsonObject.keys();
                    List<String> keylist = new ArrayList<>();
                    String ename = "";
                    while (it.hasNext()) {
                        keylist.add(it.next().toString());
                    }

                    for (int x = 0; x < keylist.size(); x++) {
                        if (x == (keylist.size() - 1)) {
                            ename = ename + keylist.get(x);
                        } else {
                            ename = ename + keylist.get(x) + ",";
                        }
                    }
                    // The returned column list becomes part of the condition only once, on the
                    // first page.
                    if (!isLoadMore) {
                        enCodelist.add("elements=" + ename);
                    }

                    // "1" builds file rows and "0" builds text rows. Any other value adds no rows,
                    // and setAdapter then reports no data if its list is empty.
                    if (storageType.equals("1")) {
                        handleStorageType1(ename);
                    } else if (storageType.equals("0")) {
                        handleStorageType2(ename);
                    }

                    setAdapter();
                } else {
                    // PageNum still being 1 means no page has yielded rows yet, so the message
                    // reads "no data" rather than "no more data".
                    if (PageNum == 1) {
                        ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
                    } else {
                        ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有更多数据");
                    }
                }
            } else {
                // A missing bean or a return code other than "0" counts as no data.
                ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
            }
        } catch (Exception e) {
            // Other failures are only printed, with no toast.
            e.printStackTrace();
        }
    }

    /**
     * Builds one text row per result row. Each column value is matched by code against the element
     * definitions. Date, time, day-order and station elements fill their own fields, and any other
     * matched element is appended to content as "name : value" followed by three spaces.
     */
    private void handleStorageType2(String ename) {
        try {
            for (int j = 0; j < list.length(); j++) {
                JSONObject jcs = (JSONObject) list.get(j);
                MaterialResultElementBean mbean = new MaterialResultElementBean();
                String content = "";
                // The codes come from the first row and are applied to every row.
                String[] split = ename.split(",");
                for (int a = 0; a < split.length; a++) {
                    // getString throws JSONException when a row lacks a column. The catch sits
                    // outside the row loop, so that row and every later row in the page are not
                    // added.
                    String string = jcs.getString(split[a]);
                    WLog.v("value", string);
                    for (int c = 0; c < elementsRequireBeanList.size(); c++) {
                        ElementsRequireBean bean2 = elementsRequireBeanList.get(c);
                        String elementCode2 = bean2.getElementCode();
                        String elementName2 = bean2.getElementName();
                        if (split[a].equals(elementCode2)) {
                            // Year, month, day, hour and minute values get their unit name
                            // appended, e.g. value 2015 with name 年 gives "2015年"; day order,
                            // observation time and station are shown as "name : value".
                            if (elementName2.equals("日序")) {
                                mbean.setRixu(elementName2 + " : " + string);
                            } else if (elementName2.equals("年")) {
                                mbean.setYear(string + elementName2);
                            } else if (elementName2.equals("月")) {
                                mbean.setMonth(string + elementName2);
                            } else if (elementName2.equals("日")) {
                                mbean.setDay(string + elementName2);
                            } else if (elementName2.equals("时")) {
                                mbean.setHour(string + elementName2);
                            } else if (elementName2.equals("分")) {
                                mbean.setMinute(string + elementName2);
                            } else if (elementName2.equals("时次")) {
                                mbean.setShici(elementName2 + " : " + string);
                            } else if (elementName2.equals("区站号(字符)")) {
                                mbean.setStation(elementName2 + " : " + string);
                            } else if (elementName2.equals("区站号/观测平台标识 (字符)")) {
                                mbean.setStation(elementName2 + " : " + string);
                            } else if (elementName2.equals("年(资料时间)")) {
                                mbean.setYear(string + "年");
                            } else if (elementName2.equals("月(资料时间)")) {
                                mbean.setMonth(string + "月");
                            } else if (elementName2.equals("日(资料时间)")) {
                                mbean.setDay(string + "日");
                            } else if (elementName2.equals("时(资料时间)")) {
                                mbean.setHour(string + "时");
                            } else {
                                content = content + elementName2 + " : " + string + "   ";
                            }
                        }
                    }

                    // Codes listed in elementkeymap add their own label and value to content,
                    // regardless of the definitions checked above.
                    for (String key : elementkeymap.keySet()) {
                        String value = elementkeymap.get(key);
                        if (split[a].equals(key)) {
                            content = content + value + " : " + string + "   ";
                        }

                    }

                }
                mbean.setContent(content);
                stringresultList.add(mbean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one file row per result row. Each field is read only when its column name appears in
     * ename; the try sits inside the loop, so a row that cannot be read is skipped and later rows
     * still load.
     */
    private void handleStorageType1(String ename) {
        for (int j = 0; j < list.length(); j++) {
            JSONObject jcs;
            try {
                jcs = (JSONObject) list.get(j);
                SelectFileInfo bean = new SelectFileInfo();
                // contains tests substrings of the joined column list, not exact column names.
                if (ename.contains("SHIJIAN")) {
                    bean.setSHIJIAN(jcs.getString("SHIJIAN"));
                } else {
                    // Missing time, field and date columns become empty strings, so later code can
                    // rely on those fields being set.
                    bean.setSHIJIAN("");
                }
                if (ename.contains("FIELD")) {
                    bean.setFIELD(jcs.getString("FIELD"));
                } else {
                    bean.setFIELD("");
                }
                if (ename.contains("FNAME")) {
                    bean.setFNAME(jcs.getString("FNAME"));
                    bean.setFileName(jcs.getString("FNAME"));
                } else if (ename.contains("fileName")) {
                    bean.setFNAME(jcs.getString("fileName"));
                    bean.setFileName(jcs.getString("fileName"));
                } else if (ename.contains("V_FILE_NAME")) {
                    bean.setFNAME(jcs.getString("V_FILE_NAME"));
                    bean.setFileName(jcs.getString("V_FILE_NAME"));
                } else if (ename.contains("FILE_NAME")) {
                    bean.setFNAME(jcs.getString("FILE_NAME"));
                    bean.setFileName(jcs.getString("FILE_NAME"));
                }

                // Sizes are read with getLong, so a size that is not a number throws and skips the
                // row.
                if (ename.contains("FSIZE")) {
                    bean.setFSIZE(jcs.getLong("FSIZE"));
                    bean.setFileSize(jcs.getLong("FSIZE"));
                } else if (ename.contains("fileSize")) {
                    bean.setFSIZE(jcs.getLong("fileSize"));
                    bean.setFileSize(jcs.getLong("fileSize"));
                } else if (ename.contains("size")) {
                    bean.setFSIZE(jcs.getLong("size"));
                    bean.setFileSize(jcs.getLong("size"));
                } else if (ename.contains("D_FILE_SIZE")) {
                    bean.setFSIZE(jcs.getLong("D_FILE_SIZE"));
                    bean.setFileSize(jcs.getLong("D_FILE_SIZE"));
                } else if (ename.contains("FILE_SIZE")) {
                    bean.setFSIZE(jcs.getLong("FILE_SIZE"));
                    bean.setFileSize(jcs.getLong("FILE_SIZE"));
                }

                if (ename.contains("DateTime")) {
                    bean.setDateTime(jcs.getString("DateTime"));
                } else {
                    bean.setDateTime("");
                }

                resultList.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The adapter is created and bound once, on the first non-empty page, with the same list
     * object that later pages append to; after that only notifyDataSetChanged is called.
     */
    private void setAdapter() {
        if (storageType.equals("1")) {
            if (resultList.size() > 0 && resultList != null) {
                if (fileadapter == null) {
                    fileadapter = new MaterialQueryResultFileAdapter(this, resultList);
                    mListview.setAdapter(fileadapter);
                } else {
                    fileadapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
            }
        } else {
            if (stringresultList.size() > 0 && stringresultList != null) {
                if (stringadapter == null) {
                    stringadapter = new MaterialQueryResultStringAdapter(this, stringresultList);
                    mListview.setAdapter(stringadapter);
                } else {
                    stringadapter.notifyDataSetChanged();
                }
            } else {

                ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
            }
        }
    }

    /**
     * The condition string is rebuilt on every click. Pieces such as "a=1" and "elements=X,Y"
     * become "a=1&elements=X,Y", and an empty list gives an empty string.
     */
    @Override
    public void onClick(View v) {
        String content = "";
        if (enCodelist != null && enCodelist.size() > 0) {
            for (int i = 0; i < enCodelist.size(); i++) {
                if (i == (enCodelist.size() - 1)) {
                    content = content + enCodelist.get(i);
                } else {
                    content = content + enCodelist.get(i) + "&";
                }
            }
        }

        switch (v.getId()) {
            case R.id.material_dataquery_file_confirm:
                if (resultList != null && resultList.size() > 0) {
                    // getSelectFileInfo refills fileList, so its size is the number of checked
                    // rows sent as fileNum.
                    String fileInfo = getSelectFileInfo();
                    if (fileList != null && fileList.size() > 0) {
                        int filenum = fileList.size();
                        try {
                            // If DES3 encoding fails, the error is only printed and nothing is
                            // posted.
                            String encrypt = DES3.encode(content);
                            getcardata(encrypt, filenum + "", fileInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "请选择要加入数据篮的数据");
                    }
                } else {
                    ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
                }


                break;
            case R.id.material_dataquery_file_selectall:
                // Sets every row against the current flag: true clears all rows, false checks all
                // rows.
                if (resultList != null && resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        SelectFileInfo sbean = resultList.get(i);
                        if (isselectAll) {
                            sbean.isSelected = false;
                        } else {
                            sbean.isSelected = true;
                        }

                    }
                }
                if (fileadapter != null) {
                    fileadapter.notifyDataSetChanged();
                }
                if (isselectAll) {
                    file_selectall.setSelected(false);
                    isselectAll = false;
                } else {
                    // Turning select-all on with no rows keeps the flag false and shows an
                    // empty-basket message.
                    if (resultList != null && resultList.size() > 0) {
                        file_selectall.setSelected(true);
                        isselectAll = true;
                    } else {
                        ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "数据篮为空");
                    }

                }
                break;
            case R.id.material_dataquery_confirm:
                // Text results are added by condition alone, with empty fileNum and
                // selectFileInfo.
                if (stringresultList != null && stringresultList.size() > 0) {
                    try {
                        String encrypt = DES3.encode(content);
                        Log.v("3des", encrypt);
                        getcardata(encrypt, "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "没有数据");
                }

                break;
            // Both reset buttons just close the screen.
            case R.id.material_dataquery_reset:
                finish();
                break;
            case R.id.material_dataquery_reset2:
                finish();
                break;
            // title bar left button
            case -1001:
                finish();
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;
        }
    }


    /**
     * Checked file rows from the latest getSelectFileInfo call; onClick reads its size right after
     * that call.
     */
    ArrayList<SelectFileInfo> fileList = new ArrayList<>();


    /**
     * Serializes the checked rows as a JSON array string for addCar, writing each name and size
     * under both its upper-case and camel-case key. Sizes of 0 and a null SHIJIAN are sent as
     * empty strings. With no row checked it shows a prompt and returns an empty array.
     */
    private String getSelectFileInfo() {
        fileList.clear();
        for (int i = 0; i < resultList.size(); i++) {
            SelectFileInfo sbean = resultList.get(i);
            if (sbean.isSelected) {
                fileList.add(sbean);
            }
        }
        JSONArray jarray = new JSONArray();
        if (fileList != null && fileList.size() > 0) {

            for (int i = 0; i < fileList.size(); i++) {
                SelectFileInfo bean = fileList.get(i);
                JSONObject jobject = new JSONObject();

                try {
                    if (bean.getSHIJIAN() == null) {
                        jobject.put("SHIJIAN", "");
                    } else {
                        jobject.put("SHIJIAN", bean.getSHIJIAN());
                    }
                    jobject.put("FIELD", bean.getFIELD());
                    jobject.put("FNAME", bean.getFNAME());
                    if (bean.getFSIZE() == 0) {
                        jobject.put("FSIZE", "");
                    } else {
                        jobject.put("FSIZE", bean.getFSIZE());
                    }

                    jobject.put("DateTime", bean.getDateTime());
                    if (bean.getFileSize() == 0) {
                        jobject.put("fileSize", "");
                    } else {
                        jobject.put("fileSize", bean.getFileSize());
                    }
                    jobject.put("fileName", bean.getFileName());

                    jarray.put(jobject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "请选择要加入数据篮的数据");
        }
        return jarray.toString();
    }

    /**
     * Posts the encoded condition and, for files, the count and JSON list. The plain-text reply
     * "1" shows success, opens the basket screen and closes this one; "0" reports failure, and
     * anything else is checked as a session error.
     */
    private void getcardata(String searchCond, String fileNum, String selectFileInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("loginID", loginid);
        params.put("sid", sid);
        params.put("dataCode", dataCode);
        params.put("searchCond", searchCond);
        params.put("fileNum", fileNum);
        params.put("selectFileInfo", selectFileInfo);
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/addCar", params, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "加入数据篮失败");
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                if (response.equals("1")) {
                    ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "加入数据篮成功");
                    Intent intent = new Intent(MaterialDataQueryResultAct.this, MyShoppingCartAct.class);
                    startActivity(intent);
                    finish();
                } else if (response.equals("0")) {
                    ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "加入数据篮失败");
                } else {
                    handleSidExpired(response);
                }
            }
        });
    }

    /**
     * Only a reply that looks like JSON and contains "status" is parsed. Status "-1" means the
     * session expired and opens login without waiting for a result, and other statuses do nothing.
     * Any other reply, or a parse error, shows unknown error.
     */
    private void handleSidExpired(String response) {
        try {
            if (response.contains("{") && response.contains("}") && response.contains("status")) {
                NormalRes res = JSON.parseObject(response, NormalRes.class);
                if (res != null && TextUtils.equals(res.getStatus(), "-1")) {
                    ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "您的身份已过期，请重新登录");
                    startActivity(new Intent(MaterialDataQueryResultAct.this, LoginAct.class));
                }
            } else {
                ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "未知错误");
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(MaterialDataQueryResultAct.this, "未知错误");
        }
    }

    /**
     * Paging runs only for file results. When scrolling stops with the last row in view and no
     * request pending, the page in PageNum is requested. With 20 rows, first visible 12 and 8
     * visible, lastVisibleIndex is 19, which equals count minus 1, so page 2 loads.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (storageType.equals("1")) {
            if (!isLoadingMore && scrollState == SCROLL_STATE_IDLE && fileadapter != null && lastVisibleIndex == fileadapter.getCount() - 1) {
                // elements is reused here; for non-direct search it stays empty and map supplies
                // the conditions.
                getSearchData(PageNum + "", elements, true);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded on every scroll event so onScrollStateChanged can compare it once scrolling
        // stops.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Runs for any request code. If login left no session, the screen closes and login opens
     * again; otherwise the new credentials are stored and the element request starts the search
     * over from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserUtils.isEmptySidAndId(LData.userInfo)) {
            startActivity(new Intent(MaterialDataQueryResultAct.this, LoginAct.class));
            finish();
        } else {
            loginid = LData.userInfo.getLoginid();
            sid = LData.userInfo.getSID();
            getElementData();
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

}
