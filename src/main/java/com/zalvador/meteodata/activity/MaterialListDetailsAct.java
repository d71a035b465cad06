/*
 * Shows the details of one data item, chosen by the dataCode extra, and lets the user favorite it,
 * comment on it, or open a query screen for it. onCreate sets up the title bar, initView binds the
 * views, and initData then picks the extra button from dataCode, asks for the favorite state if a
 * session exists, and posts the detail request. The asynchronous detail reply fills the text views
 * and stores materialDetailInfo, which the query and comment buttons need before they proceed. The
 * favorite state lives in isColle and the star icon; chkFavorite, addFavorite and delFavorite each
 * post a request and set both from the reply status. A login launched for result with code 2001
 * re-runs the favorite check when it succeeds.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.MaterialDetailInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 资料列表详情
 *
 */

public class MaterialListDetailsAct extends WBaseAct implements View.OnClickListener {
    private TextView mMaterialDes;//资料描述
    private TextView mMaterialName;//资料中文名称
    private TextView mMaterialKey; //关键字
    private TextView mMaterialSpaceRange;//时空范围
    private TextView mMaterialMakeTime;//更新时间-制作时间
    private TextView mMaterialStartTime;//数据起始时间-结束时间
    private TextView mMaterialEndTime;//数据起始时间-开始时间
    private TextView mMaterialRate;//更新频率
    private TextView mMaterialLevel;//级别
    private TextView mMaterialDescribe;//质量描述
    private TextView mMaterialDataSource;//数据来源描述

    private Button mMaterialOptionButton;//等值查询
    Button material_climite_button;//气候统计|图像信息
    private ImageButton collect_ibt;//收藏
    private ImageButton material_remark;//我要点评


    /**
     * Null until the detail reply yields at least one record; the query and comment buttons show a
     * loading toast while it is null.
     */
    private MaterialDetailInfo materialDetailInfo;
    private WTitleBar mTitleBar;
    /**
     * Also sent as the key of the detail request and of every favorite request, so all of them
     * refer to the item this screen was opened with.
     */
    private String dataCode;//用来区分是否展示气候统计按钮
    /**
     * Null means the state is not yet known, "0" means favorited and "1" not favorited, following
     * chkFavorite's status values; the add and delete replies are mapped onto these same two
     * values.
     */
    private String isColle = null;//是否收藏的标志
    private String datasourcecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_material_info, true);
        mTitleBar = getTitleBar();
        int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText("资料详情", size, Color.WHITE);
        // Passing this activity as listener routes the left button's clicks to onClick, where they
        // arrive under id -1001.
        mTitleBar.setLeftButton(R.drawable.back, this);
        // initView must run before initData, because initData writes to the extra button and the
        // star that initView binds.
        initView();
        initData();
    }

    private void initView() {
        mMaterialDes = (TextView) findViewById(R.id.material_des);
        mMaterialName = (TextView) findViewById(R.id.material_name);
        mMaterialKey = (TextView) findViewById(R.id.material_key);
        mMaterialSpaceRange = (TextView) findViewById(R.id.material_space_range);
        mMaterialMakeTime = (TextView) findViewById(R.id.material_make_time);
        // The field named StartTime holds the view with id material_end_time and is later given
        // the data end time, and the next field is the reverse, so each view id still shows the
        // value its id names.
        mMaterialStartTime = (TextView) findViewById(R.id.material_end_time);
        mMaterialEndTime = (TextView) findViewById(R.id.material_start_time);
        mMaterialRate = (TextView) findViewById(R.id.material_rate);
        mMaterialLevel = (TextView) findViewById(R.id.material_level);
        mMaterialDescribe = (TextView) findViewById(R.id.material_describe);
        mMaterialDataSource = (TextView) findViewById(R.id.material_data_source);
        mMaterialOptionButton = (Button) findViewById(R.id.material_option_button);
        collect_ibt = (ImageButton) findViewById(R.id.material_detail_collect_ibt);
        material_remark = (ImageButton) findViewById(R.id.material_remark);
        material_climite_button = (Button) findViewById(R.id.material_climite_button);
        // All four buttons share this activity's onClick, which dispatches on the view id.
        material_climite_button.setOnClickListener(this);
        material_remark.setOnClickListener(this);
        mMaterialOptionButton.setOnClickListener(this);
        collect_ibt.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Either extra may be absent and read as null; a null dataCode hides the extra button and
        // is still passed to datadefList.
        dataCode = intent.getStringExtra("dataCode");
        datasourcecode = intent.getStringExtra("datasourcecode");
        //这里判断对应显示是气候统计还是图像信息
        if (!TextUtils.isEmpty(dataCode)) {
            if (dataCode.equals("A.0029.0004")) {
                material_climite_button.setText("气候统计");
                material_climite_button.setVisibility(View.VISIBLE);
            } else if (dataCode.equals("A.0012.0001")) {
                material_climite_button.setText("图像信息");
                material_climite_button.setVisibility(View.VISIBLE);
            } else {
                material_climite_button.setVisibility(View.GONE);
            }
        } else {
            material_climite_button.setVisibility(View.GONE);
        }

        //请求是否收藏的接口
        if (!UserUtils.isEmptySidAndId(LData.userInfo)) {
            chkFavorite(LData.userInfo, false);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal);
            collect_ibt.setImageBitmap(bitmap);
        }
        // The detail request is posted independently of the favorite check; their replies may
        // arrive in either order, since they touch different views and fields.
        datadefList(dataCode);
    }


    /**
     * 请求资料详情数据
     */
    private void datadefList(String dataCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataCode", dataCode);
        // The progress bar shown here is closed in both callbacks, on failure and on any reply.
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/detail", params, this, new OkHttpUtils.ResultCallback<String>() {
            NormalRes base;

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                // After a network failure materialDetailInfo stays null, so the query and comment
                // buttons keep showing their loading toast.
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String json) {
                closeProgressBar();
                base = JSON.parseObject(json, NormalRes.class);
                // Success needs status exactly "0"; otherwise the server message is shown, or an
                // unknown-error toast when the reply doesn't parse or has no message.
                if (base == null || !TextUtils.equals(base.getStatus(), "0")) {
                    if (base != null) {
                        final String msg = base.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("未知错误");
                        }
                    } else {
                        showToast("未知错误");
                    }
                    return;
                }

                if (!TextUtils.isEmpty(base.getContent())) {
                    String content = base.getContent();
                    System.out.println("detailcontent==" + content);
                    // The content string is itself a JSON array of records; only the first is
                    // used, and an empty array leaves every view and materialDetailInfo as they
                    // were.
                    List<MaterialDetailInfo> materialDetailInfo_tmp = JSON.parseArray(content, MaterialDetailInfo.class);
                    if (materialDetailInfo_tmp.size() > 0) {
                        materialDetailInfo = materialDetailInfo_tmp.get(0);
                        if (content != null) {
                            // The space resource is put before the two long texts, the main
                            // description and the quality description.
                            String space = getString(R.string.space);
                            mMaterialDes.setText(space + materialDetailInfo.getCHNDescription());
                            mMaterialName.setText(materialDetailInfo.getCHNName() + "");
                            mMaterialKey.setText(materialDetailInfo.getKeyWords() + "");
                            // Only the literal text "null" blanks a field; any other value goes
                            // through + "", which shows a Java null as the text null.
                            if ("null".equals(materialDetailInfo.getAreaScope())) {
                                mMaterialSpaceRange.setText("");
                            } else {
                                mMaterialSpaceRange.setText(materialDetailInfo.getAreaScope() + "");
                            }

                            if ("null".equals(materialDetailInfo.getREFDATE())) {
                                mMaterialMakeTime.setText("");
                            } else {
                                mMaterialMakeTime.setText(materialDetailInfo.getREFDATE() + "");
                            }

                            if ("null".equals(materialDetailInfo.getDataEndTime())) {
                                mMaterialStartTime.setText("");
                            } else {
                                mMaterialStartTime.setText(materialDetailInfo.getDataEndTime() + "");
                            }

                            if ("null".equals(materialDetailInfo.getDataBeginTime())) {
                                mMaterialEndTime.setText("");
                            } else {
                                mMaterialEndTime.setText(materialDetailInfo.getDataBeginTime() + "");
                            }

                            if ("null".equals(materialDetailInfo.getMAINFREQ())) {
                                mMaterialRate.setText("");
                            } else {
                                mMaterialRate.setText(materialDetailInfo.getMAINFREQ() + "");
                            }

                            if ("null".equals(materialDetailInfo.getRankProperty())) {
                                mMaterialLevel.setText("");
                            } else {
                                mMaterialLevel.setText(materialDetailInfo.getRankProperty() + "");
                            }

                            if ("null".equals(materialDetailInfo.getQualityDescription())) {
                                mMaterialDescribe.setText("");
                            } else {
                                mMaterialDescribe.setText(space + materialDetailInfo.getQualityDescription() + "");
                            }

                            if ("null".equals(materialDetailInfo.getDataSourceDescription())) {
                                mMaterialDataSource.setText("");
                            } else {
                                mMaterialDataSource.setText(materialDetailInfo.getDataSourceDescription() + "");
                            }

                        }
                    }

                } else {
                    // Reached when the status is "0" but the content is empty.
                    showToast("没获取到数据");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case -1001://标题栏左侧按钮
                finish();
                break;
            // Needs the details loaded first, then a logged-in user; the record's isDirectSearch
            // flag then picks the screen.
            case R.id.material_option_button://等值查询|进入资料查询
                if (materialDetailInfo == null) {
                    ToastUtils.showShortToast(this, "正在加载数据，请稍候");
                    return;
                }
                // This login is started without a result, so returning from it refreshes nothing;
                // only the star button uses request code 2001.
                if (LData.userInfo == null) {
                    startActivity(new Intent(this, LoginAct.class));
                } else {
                    // With flag "1" the result screen opens directly with five identifying extras;
                    // any other value, null included, opens the query form, which also gets
                    // datasourcecode from the record rather than from this activity's own extra.
                    if ("1".equals(materialDetailInfo.getIsDirectSearch())) {
                        intent = new Intent(this, MaterialDataQueryResultAct.class);
                        intent.putExtra("dataCode", materialDetailInfo.getDataCode());
                        intent.putExtra("storageType", materialDetailInfo.getStorageType());
                        intent.putExtra("isDirectSearch", materialDetailInfo.getIsDirectSearch());
                        intent.putExtra("uDataCode", materialDetailInfo.getUdataCode());
                        intent.putExtra("chnName", materialDetailInfo.getCHNName());
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, MaterialDataQueryAct.class);

                        intent.putExtra("dataCode", materialDetailInfo.getDataCode());
                        intent.putExtra("storageType", materialDetailInfo.getStorageType());
                        intent.putExtra("isDirectSearch", materialDetailInfo.getIsDirectSearch());
                        intent.putExtra("uDataCode", materialDetailInfo.getUdataCode());
                        intent.putExtra("chnName", materialDetailInfo.getCHNName());
                        intent.putExtra("datasourcecode", materialDetailInfo.getDatasourcecode());
                        startActivity(intent);
                    }
                }


                break;
            case R.id.material_climite_button://气候统计|图像信息

                // No detail data is needed here: the choice rests on the dataCode extra alone, and
                // an unmatched code does nothing.
                if (!TextUtils.isEmpty(dataCode)) {
                    if (dataCode.equals("A.0029.0004")) {
                        intent = new Intent(this, ClimateAct.class);
                        startActivity(intent);
                    } else if (dataCode.equals("A.0012.0001")) {
                        intent = new Intent(this, MyProductAct.class);
                        intent.putExtra("position", "0");
                        startActivity(intent);
                    }
                }


                break;
            case R.id.material_detail_collect_ibt://收藏

                // Without sid and login id, login is started for result so that onActivityResult
                // can re-check the star afterwards.
                if (UserUtils.isEmptySidAndId(LData.userInfo)) {
                    intent = new Intent(this, LoginAct.class);
                    startActivityForResult(intent, 2001);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                } else {
                    // isColle is also still null when the first check failed or got an unknown
                    // status; checking with isClick true then toggles based on the fresh state.
                    if (TextUtils.isEmpty(isColle)) {//从来没有请求过是否收藏接口的时候
                        chkFavorite(LData.userInfo, true);
                    } else {
                        // Example: isColle "0" calls delFavorite; a reply status "1" sets isColle
                        // to "1", so the next tap calls addFavorite.
                        if ("0".equals(isColle)) {//判断是否是已经收藏的0是收藏
                            //如果已经收藏点击之后进行取消收藏
                            delFavorite(LData.userInfo);
                        } else if ("1".equals(isColle)) {//判断是否是已经收藏的1是已经取消收藏
                            //如果未收藏点击之后进行收藏
                            addFavorite(LData.userInfo);
                        }
                    }
                }

                break;
            case R.id.material_remark://我要点评
                if (LData.userInfo == null) {
                    startActivity(new Intent(this, LoginAct.class));
                } else {
                    // Both name and code must be non-empty, so a loaded record missing either one
                    // still gets the loading toast.
                    if (materialDetailInfo != null && !TextUtils.isEmpty(materialDetailInfo.getCHNName()) && !TextUtils.isEmpty(materialDetailInfo.getDataCode())) {
                        intent = new Intent(this, AssessAct.class);
                        intent.putExtra("chnName", materialDetailInfo.getCHNName());
                        intent.putExtra("dataCode", materialDetailInfo.getDataCode());
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(this, "正在加载数据，请稍候");
                    }
                }
                break;
        }
    }

    /**
     * 判断是否收藏
     */
    private void chkFavorite(final UserInfo info, final boolean isClick) {
        // The progress bar is closed in both callbacks, and when isClick is true a follow-up
        // request may show it again.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataCode", dataCode);
        params.put("sid", info.getSID());
        params.put("loginid", info.getLoginid());
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/chkFavorite", params, this, new OkHttpUtils.ResultCallback<String>() {
            NormalRes base;

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String json) {
                closeProgressBar();
                base = JSON.parseObject(json, NormalRes.class);
                // Any non-empty status passes; a status other than "0", "1" or "-1" changes
                // neither isColle nor the icon.
                if (base == null || TextUtils.isEmpty(base.getStatus())) {
                    showToast("未知错误");
                    return;
                }

                final String status = base.getStatus();
                if ("0".equals(status)) {//0 是收藏
                    isColle = "0";
                    // The toggle request is sent before this icon is set; as it is asynchronous,
                    // its own reply later replaces the icon set here.
                    if (isClick) {
                        delFavorite(info);
                    }
                    collect_ibt.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_selected));
                } else if ("1".equals(status)) {//1是已经收藏之后取消收藏了
                    isColle = "1";
                    collect_ibt.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal));
                    if (isClick) {
                        addFavorite(info);
                    }
                } else if ("-1".equals(status)) {
                    // An expired session leaves isColle unchanged and opens login without a
                    // result, so no re-check follows.
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "您的身份已过期，请重新登录");
                    collect_ibt.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal));
                    startActivity(new Intent(MaterialListDetailsAct.this, LoginAct.class));
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addFavorite(UserInfo info) {
        // The reply status here gives the outcome of the add, not the state: failure "0" maps
        // isColle to "1" (not favorited) and success "1" maps it to "0" (favorited).
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataCode", dataCode);
        params.put("sid", info.getSID());
        params.put("loginid", info.getLoginid());
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/addFavorite", params, this, new OkHttpUtils.ResultCallback<String>() {
            NormalRes base;

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String json) {
                closeProgressBar();
                base = JSON.parseObject(json, NormalRes.class);
                if (base == null || TextUtils.isEmpty(base.getStatus())) {
                    if (base != null) {
                        final String msg = base.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("未知错误");
                        }
                    } else {
                        showToast("未知错误");
                    }
                    return;
                }

                // bitmap stays null for an unknown status, leaving the icon as it was.
                Bitmap bitmap = null;
                final String status = base.getStatus();
                if ("0".equals(status)) {//0  是收藏失败
                    isColle = "1";
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "收藏失败");
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal);
                } else if ("1".equals(status)) {//1是收藏成功
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "收藏成功");
                    isColle = "0";
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_selected);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "您的身份已过期，请重新登录");
                    // The icon is reset to not favorited, but isColle keeps its previous value.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal);
                    startActivity(new Intent(MaterialListDetailsAct.this, LoginAct.class));
                }

                if (bitmap != null) {
                    collect_ibt.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 删除收藏
     */
    private void delFavorite(UserInfo info) {
        // Mirrors addFavorite with the values reversed: failure "0" keeps isColle "0" and success
        // "1" sets it to "1".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataCode", dataCode);
        params.put("sid", info.getSID());
        params.put("loginid", info.getLoginid());
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/delFavorite", params, this, new OkHttpUtils.ResultCallback<String>() {
            NormalRes base;

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String json) {
                closeProgressBar();
                base = JSON.parseObject(json, NormalRes.class);
                if (base == null || TextUtils.isEmpty(base.getStatus())) {
                    if (base != null) {
                        final String msg = base.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("未知错误");
                        }
                    } else {
                        showToast("未知错误");
                    }
                    return;
                }

                Bitmap bitmap = null;
                final String status = base.getStatus();
                if ("0".equals(status)) {//0  是取消收藏失败
                    isColle = "0";
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "取消收藏失败");
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_selected);
                } else if ("1".equals(status)) {//1是取消收藏成功
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "取消收藏成功");
                    //未收藏图标
                    isColle = "1";
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_data_favor_normal);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToast(MaterialListDetailsAct.this, "您的身份已过期，请重新登录");
                    // Unlike addFavorite, an expired session here leaves the icon untouched,
                    // because bitmap stays null.
                    startActivity(new Intent(MaterialListDetailsAct.this, LoginAct.class));
                }

                if (bitmap != null) {
                    collect_ibt.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 2001, the star's login, is handled; any other code gets just the super
        // call.
        switch (requestCode) {
            case 2001://登录请求
                if (RESULT_OK == resultCode) {
                    // RESULT_OK with no stored user reopens login under the same code, repeating
                    // until it yields a user or the user cancels.
                    if (LData.userInfo != null) {
                        UserInfo info = LData.userInfo;
                        // isClick false: after login the star only shows the real state, and the
                        // user must tap again to toggle it.
                        chkFavorite(info, false);
                    } else {
                        Intent intent_tmp = new Intent(this, LoginAct.class);
                        startActivityForResult(intent_tmp, 2001);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                    }
                }
                break;
        }
    }

    /**
     * Both lifecycle overrides only delegate to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
