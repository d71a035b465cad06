/*
 * Screen for publishing a live weather photo: it takes a camera shot, uploads it, lets the user
 * pick weather and tag options, then posts the whole report. onCreate opens the photo dialog and
 * starts two requests, one for weather choices that fill the grid and one for tag types that
 * become selectable chips. A photo result goes to uploadImage, which sends a multipart request on
 * a worker thread and stores the returned image code in currImgCode. Confirm reads the chips, the
 * weather grid and currImgCode, and only posts the report once both a weather choice and an image
 * code exist.
 */
package com.zalvador.meteodata.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zalvador.meteodata.adapter.CommitWeatherGVAdapter;
import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.bean.CommitType;
import com.zalvador.meteodata.bean.CommitWeather;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbStrUtil;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.ImgUtils;
import com.zalvador.meteodata.utils.PermissionsUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.getParthFromUriUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata.view.FluidLayout;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 发布时景图界面
public class PublishCurrImgAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mPhoto;

    public static final int REQUEST_PERMISSION_CAMERA_CODE = 123;


    private NoScrollGridView mGV;

    private static final int CROP_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    public static final int PUBLISH_CURRIMG_OK = 99;
    private UserInfo userInfo;
    private EditText et;
    private TextView mWeather;
    private ImageButton mWeather_btn;
    private TextView mAddress;
    private TextView mConfirm;
    /**
     * Holds a Uri but nothing in this class reads or writes it; the camera flow keeps its Uri in
     * photoUri.
     */
    private Uri imageUri;
    private FluidLayout mFluidLayout;
    /**
     * Tag chips in display order; index i here matches index i in list2 because setFliudLayout
     * adds to both in the same loop pass.
     */
    private ArrayList<TextView> viewList = new ArrayList<>();
    private List<CommitType> list;
    /**
     * Extra text fields sent in every multipart upload; onActivityResult puts loginid here before
     * any upload starts.
     */
    Map<String, String> maps = new HashMap<String, String>();
    private LinearLayout mCommit_Weather;
    /**
     * Weather choices from the server; their selected flags, set in onItemClick, decide the
     * weather code sent on confirm.
     */
    private List<CommitWeather> weatherList;
    private CommitWeatherGVAdapter adapter;
    /**
     * Only the tag types that were turned into chips, kept parallel to viewList so a selected chip
     * maps to its type code.
     */
    private List<CommitType> list2;
    /**
     * Image code returned by a successful upload; it stays null until then, and confirm refuses to
     * post while it is empty.
     */
    private String currImgCode;
    private String img_src;
    private File output;

    /**
     * Sets up the title bar with a back button routed to onClick, loads the user, then opens the
     * photo dialog before binding views and starting the two data requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_publish_currimg, true);
        WTitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.currimg_publish_title, WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
        titleBar.setLeftButton(R.drawable.back, this);
        // userInfo supplies loginid for the upload form and sid and loginid for the final post, so
        // it must be set before any photo result arrives.
        userInfo = LData.userInfo;
        showChoosePicDialog();
        initView();
        initdata();
    }


    private void initView() {
        mPhoto = (ImageView) findViewById(R.id.currimg_photo);
        et = (EditText) findViewById(R.id.currimg_pulish_et);
        mWeather = (TextView) findViewById(R.id.currimg_publish_weather);
        mWeather_btn = (ImageButton) findViewById(R.id.currimg_pulish_weather_btn);
        mAddress = (TextView) findViewById(R.id.currimg_publish_address);
        mConfirm = (TextView) findViewById(R.id.publish_currimg_confirm);
        mFluidLayout = (FluidLayout) findViewById(R.id.currimg_publish_fluidlayout);
        mGV = (NoScrollGridView) findViewById(R.id.currimg_publish_gv);
        mCommit_Weather = (LinearLayout) findViewById(R.id.currimg_publish_commit_weather);
    }

    /**
     * Fills address and weather text from the shared location data, then starts both network loads
     * and wires the click handlers.
     */
    private void initdata() {
        if (!TextUtils.isEmpty(LData.locTotalAddress)) {
            mAddress.setText(LData.locTotalAddress);
        } else {
            // With no full address the current city name is shown, and doConfirmCurrImg sends the
            // address the same way.
            mAddress.setText(LData.curr_city.getName());
        }
        if (!TextUtils.isEmpty(LData.weather)) {
            mWeather.setText(LData.weather);
        } else {
            mWeather.setText("暂未获得天气信息");
        }
        getWeatherCode();
        getType();
        initEvent();
    }


    //////进来时先获取的全部的类型
    private void getType() {
        // The progress bar is closed on both success and error; any parse failure, including a
        // response missing content, shows the session-expired toast.
        showProgressBar();
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/userService/currImgType", this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(okhttp3.Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String jsonData) {
                closeProgressBar();
                try {
                    CommonBean bean = JSON.parseObject(jsonData, CommonBean.class);
                    list = JSON.parseArray(bean.getContent(), CommitType.class);
                    ///设置流式布局
                    if (list != null && list.size() > 0) {
                        setFliudLayout(list);
                    }

                } catch (Exception e) {
                    ToastUtils.showShortToast(PublishCurrImgAct.this, "您的身份已过期，请重新登录");
                }
            }
        });
    }

    //添加到list的bean
    protected void setFliudLayout(List<CommitType> list) {
        // A fresh list2 is built on each call, while viewList is a field that keeps growing, so
        // the two stay aligned only while this runs once per screen.
        list2 = new ArrayList<>();
        for (CommitType s : list) {
            // Three fixed type values are left out, so they never become chips or appear in the
            // posted tag codes.
            if (!s.getTypeValue().equals("热图推荐") && !s.getTypeValue().equals("我的时景图") && !s.getTypeValue().equals("热门城市")) {
                TextView tv = new TextView(PublishCurrImgAct.this);
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 20;
                params.leftMargin = 20;
                params.bottomMargin = 20;
                params.topMargin = 20;
                tv.setPadding(30, 15, 30, 15);
                tv.setText(s.getTypeValue());
                tv.setSelected(false);
                tv.setLayoutParams(params);
                tv.setTextColor(getResources().getColor(R.color.color_common_text_h3));
                tv.setBackground(getResources().getDrawable(R.drawable.shape_circle_background));
                mFluidLayout.addView(tv);
                // Adding the view and its type in the same pass is what lets onClick turn chip
                // index i into list2.get(i).getTypeCode().
                viewList.add(tv);
                list2.add(s);
            }
        }
        setListener();
    }

    //设置流式布局的监听事件
    private void setListener() {
        // Each chip toggles on its own, with no limit on how many are selected; the selected flag
        // is what confirm reads back.
        for (int i = 0; i < viewList.size(); i++) {
            final TextView view = viewList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected chips get orange text and background; tapping again restores the
                    // default look and clears the flag.
                    if (!view.isSelected()) {
                        view.setTextColor(getResources().getColor(R.color.color_alarm_orange));
                        view.setBackgroundResource(R.drawable.shape_background_orange);
                        view.setSelected(true);
                    } else {
                        view.setTextColor(getResources().getColor(R.color.color_common_text_h3));
                        view.setBackgroundResource(R.drawable.shape_default_background);
                        view.setSelected(false);
                    }
                }
            });
        }
    }

    //////上传时景图，要传天气编码，先获取天气编码
    private void getWeatherCode() {
        // Fills the weather grid from the server; an empty content string changes nothing, and an
        // empty parsed list hides the whole weather section.
        showProgressBar();
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/userService/currWeatherInfo", this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(okhttp3.Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String jsonData) {
                closeProgressBar();
                try {
                    CommonBean bean = JSON.parseObject(jsonData, CommonBean.class);
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        weatherList = JSON.parseArray(bean.getContent(), CommitWeather.class);
                        if (weatherList != null && weatherList.size() > 0) {
                            adapter = new CommitWeatherGVAdapter(PublishCurrImgAct.this, weatherList);
                            // The adapter shares weatherList with this class, so flag changes from
                            // onItemClick appear after adapter.setData.
                            mGV.setAdapter(adapter);
                        } else {
                            mCommit_Weather.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    ToastUtils.showShortToast(PublishCurrImgAct.this, "您的身份已过期，请重新登录");
                }
            }
        });
    }

    /**
     * Must run after initView, since it registers this activity on the views that initView looked
     * up.
     */
    private void initEvent() {
        mWeather_btn.setOnClickListener(this);
        mWeather.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mGV.setOnItemClickListener(this);
    }


    /**
     * Dispatches taps by view id for the photo, back, weather text, weather button and confirm
     * views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currimg_photo:///照片
                showChoosePicDialog();
                break;
            // The id -1001 closes the screen; the title bar's left button is given this listener
            // in onCreate.
            case -1001:///回退
                finish();
                break;
            case R.id.currimg_publish_weather:///天气
                if (!TextUtils.isEmpty(LData.weather)) {
                    mWeather.setText(LData.weather);
                } else {
                    mWeather.setText("暂未获得天气信息");
                }
                break;
            // Only replaces the label text; it does not start any weather request.
            case R.id.currimg_pulish_weather_btn:
                mWeather.setText("点我获取天气");
                break;
            case R.id.publish_currimg_confirm:///确认上传
                String moodContent = et.getText().toString();///心情寄语
                String weatherDes = LData.weather;///天气描述
                // Selected chips are joined with a trailing comma, e.g. chips with codes 3 and 7
                // selected give "3,7,".
                String clickTypeCode = "";///标签的可用code（拼接）
                for (int i = 0; i < viewList.size(); i++) {
                    if (viewList.get(i).isSelected()) {
                        clickTypeCode = clickTypeCode + list2.get(i).getTypeCode() + ",";
                    }
                }
                String weatherCode = "";//选得的天气现象编码
                // The last selected entry wins, but onItemClick leaves at most one selected, so
                // this is the user's single choice.
                for (int i = 0; weatherList != null && i < weatherList.size(); i++) {
                    CommitWeather weather = weatherList.get(i);
                    if (weather.isSelected()) {
                        weatherCode = "" + weather.getWeatherCode();
                    }
                }
                if (TextUtils.isEmpty(weatherCode)) {
                    ToastUtils.showShortToast(this, "请选择您认为当前的天气现象");
                    return;
                }
                // currImgCode is set by the upload thread only after the server answers with
                // status "0" and an imgCode, so confirming before that shows the upload-failed
                // toast.
                if (TextUtils.isEmpty(currImgCode)) {
                    ToastUtils.showShortToast(this, "图片上传失败,请稍候再试");
                    return;
                }
                doConfirmCurrImg(moodContent, weatherDes, clickTypeCode, weatherCode);

                break;
            default:
                break;
        }
    }

    ///上传时景图
    private void doConfirmCurrImg(final String moodContent, final String weatherDes, final String clickTypeCode, String weatherCode) {
        // Builds the form for the final post from the session, the shared location data, the
        // uploaded image code and the user's choices.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sid", userInfo.getSID());
        hashMap.put("loginid", userInfo.getLoginid());
        hashMap.put("lon", LData.lon + "");
        hashMap.put("lat", LData.lat + "");
        hashMap.put("currImgCode", currImgCode);/////上传图片的时候返回的
        hashMap.put("moodContent", moodContent);///心情
        hashMap.put("currWeather", weatherCode);/////当前天气
        // Blank weather data can arrive as the text "null", so any description containing it is
        // sent as an empty string.
        if (weatherDes == null || weatherDes.contains("null")) {
            hashMap.put("weatherDes", "");
        } else {
            hashMap.put("weatherDes", weatherDes);
        }
        if (!TextUtils.isEmpty(LData.locTotalAddress)) {
            hashMap.put("address", LData.locTotalAddress);
        } else {
            hashMap.put("address", LData.curr_city.getName());
        }
        hashMap.put("type", clickTypeCode);////标签
        // A missing city code is sent as an empty string so the map never holds null; the city
        // name falls back to the current city the same way.
        hashMap.put("cityCode", LData.cityCode != null ? LData.cityCode : "");////区域code
        if (TextUtils.isEmpty(LData.cityName)) {
            hashMap.put("cityName", LData.curr_city.getName());////区域名称
        } else {
            hashMap.put("cityName", LData.cityName);////区域名称
        }
        showProgressBar();
        // The server message is toasted whatever the status; only status "0" sets result code 99
        // and closes the screen, so the caller can refresh.
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/currImgInfo", hashMap, this, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(okhttp3.Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String jsonData) {
                closeProgressBar();
                try {
                    CommonBean bean = JSON.parseObject(jsonData, CommonBean.class);
                    ToastUtils.showShortToast(PublishCurrImgAct.this, bean.getMessage());
                    if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("0")) {
                        setResult(PUBLISH_CURRIMG_OK);
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(PublishCurrImgAct.this, "您的身份已过期，请重新登录");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    // 以下为 选择图片上传
    private void showChoosePicDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must either take a photo
        // or press cancel, which leaves the screen open without an image.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加图片");
        String[] items = {"拍照"};
        builder.setNegativeButton("取消", null);
        builder.setCancelable(false);//设置禁止点击屏幕外消失
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the only item in the list, so the camera branch is the one a tap can
                // reach.
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        choosePhoto();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }


    private Uri photoUri;
    /**
     * Camera output file; onActivityResult reads its path on API 24 and above, so it must be the
     * same file that take_Photos passed to the camera.
     */
    private File file; //拍照存储图片File对象
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    /**
     * Request code shared by takePhoto and onRequestPermissionsResult to tie the camera and
     * storage permission answer back to this screen.
     */
    private static final int MY_ADD_CASE_CALL_PHONE = 10;

    /**
     * Both camera and write-storage permission are needed because the shot is written to a public
     * pictures folder; without either one the system prompt is shown and the answer comes back in
     * onRequestPermissionsResult.
     */
    public void takePhoto() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //具有权限
            take_Photos();
        } else {
            //不具有权限，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_ADD_CASE_CALL_PHONE);
        }
    }

    /**
     * For the camera request, both permissions granted starts the camera; any denial shows a
     * dialog that can open the app's permission settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_ADD_CASE_CALL_PHONE: {
                // A result with fewer than two entries, for example an empty array when the
                // request is interrupted, is ignored rather than read by index.
                if (grantResults.length < 2) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    take_Photos();
                } else {
                    //否
                    final CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
                    builder.setTitle("该功能无法正常使用，请开启相机权限和读写手机存储权限");

                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionsUtils.gotoPermission(PublishCurrImgAct.this);
                            dialog.dismiss();

                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    CommonAlertDialog alertDialog = builder.create();
                    Window win = alertDialog.getWindow();
                    win.setGravity(Gravity.CENTER);
                    win.getDecorView().setPadding(0, 0, 0, 0);

                    WindowManager.LayoutParams lp = win.getAttributes();
                    // The dialog size is given in dp and converted to pixels, 350 by 300 dp, so it
                    // looks the same across screen densities.
                    lp.width = (int) DisplayUtils.dip2px(this, 350f);
                    lp.height = (int) DisplayUtils.dip2px(this, 300f);
                    win.setAttributes(lp);
                    alertDialog.show();
                }
            }

        }
        // Called for every request code, after the camera case has been handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void choosePhoto() {
        choose_Photos();
    }

    /**
     * Opens the system image picker; the chosen image comes back in onActivityResult under
     * REQUEST_CODE_PICK_IMAGE.
     */
    void choose_Photos() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选择图片
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE); //打开相册
    }

    /**
     * Launches the system camera with an output Uri so the full-size image is written to file; the
     * result arrives under CROP_PHOTO.
     */
    void take_Photos() {
        // 启动拍照,并保存到临时文件
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp name keeps each shot in its own file instead of overwriting the
        // last one.
        String fileName = System.currentTimeMillis() + ".jpg";

        file = createFileIfNeed(fileName);
        // Up to API 23 a plain file Uri is passed; from API 24 a FileProvider content Uri under
        // this app's authority is used, and the read-grant flag lets the camera app use it.
        if (Build.VERSION.SDK_INT <= 23) {
            photoUri = Uri.fromFile(file);
        } else {
            photoUri = FileProvider.getUriForFile(this,
                    "com.zalvador.meteodata2.fileprovider", file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//1为高像素，0为低像素
        startActivityForResult(intent, CROP_PHOTO);
    }

    /**
     * Ensures the meteo folder under the public Pictures directory exists and creates an empty
     * file in it; on IOException the trace is printed and the File is still returned.
     */
    private File createFileIfNeed(String fileName) {
        File saveFile = null;
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/meteo";
        // 创建照片储存的路径
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        saveFile = new File(path, fileName);
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveFile;
    }


    /**
     * loginid is added to maps before the switch so any upload started from either branch sends it
     * as a form field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        maps.put("loginid", userInfo.getLoginid());
        switch (requestCode) {
            case CROP_PHOTO:
                // -1 equals Activity.RESULT_OK; a cancelled camera closes the whole screen, since
                // there is no photo to publish.
                if (resultCode == -1) {
                    String path = null;
                    // The split at 24 matches take_Photos: a content Uri has no usable file path,
                    // so the saved File is used, while older file Uris give their path directly.
                    if (Build.VERSION.SDK_INT >= 24) {
                        path = String.valueOf(file);
                    } else {
                        path = photoUri.getEncodedPath(); // 图片短路径
                    }
                    Log.d("拍照返回图片路径:", path);
                    // The preview is loaded from the file path, and the same path is handed to
                    // uploadImage.
                    Glide.with(this).load(path).into(mPhoto);
                    uploadImage(path);
                } else {
                    finish();
                    Log.i("tag", "失败");
                }
                break;

            case REQUEST_CODE_PICK_IMAGE: //相册选择后
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();

                        // Gives the preview a square frame as wide as the screen.
                        LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams
                                (ApplicationContext.screenWidth, ApplicationContext.screenWidth);
                        mPhoto.setLayoutParams(pparams);

                        //实现铺满图
                        final Bitmap bitmap = ImgUtils.resizeBitmap(getParthFromUriUtils.getPath(this, uri));
                        // Each picked image is written to the same compressPic.jpg in external
                        // storage, replacing the last one, and that copy is what gets uploaded.
                        String img_src_url = Environment.getExternalStorageDirectory().getPath() + "/compressPic.jpg";
                        if (bitmap != null) {
                            mPhoto.setImageBitmap(bitmap);
                        }
                        final String pic_path = compressImage(bitmap, img_src_url);
                        uploadImage(pic_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                    Log.i("liang", "失败");
                }
                break;

        }
    }

    /**
     * 计算bitmap真实内存大小
     *
     * @param bitmap
     * @return int
     */
    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bitmap) {
        // KITKAT
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From KitKat the allocation count is returned, which can exceed the pixel data when a
            // bitmap reuses a larger buffer.
            return bitmap.getAllocationByteCount();
        }
        // HC-MR1
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        else {
            // Before HC-MR1 the size is row bytes times height, e.g. a 100x100 ARGB_8888 bitmap
            // gives 400 x 100 = 40000 bytes.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * 压缩图片
     *
     * @param bitmap
     * @param imageSrc
     */
    public static String compressImage(Bitmap bitmap, String imageSrc) {
        // Writes the bitmap as a quality-100 JPEG to imageSrc and returns that path.
        File img = null;
        OutputStream os = null;
        try {
            img = new File(imageSrc);
            // A new path gets its parent folders created; an existing file is deleted first so the
            // stream starts from empty.
            if (!img.exists()) {
                img.getParentFile().mkdirs();
            } else {
                img.delete();
            }
            os = new FileOutputStream(img);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } finally {
                os.close();
            }
        } catch (Exception e) {
        }

        // Exceptions are swallowed above, so the path comes back even if nothing was written, for
        // example when the bitmap is null.
        return img.getPath();

    }

    /** 上传线程里的提示交给主线程显示（提前返回时也关掉进度框） */
    private void toastOnUiThread(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressBar();
                ToastUtils.showShortToast(PublishCurrImgAct.this, info);
            }
        });
    }

    /**
     * Runs the upload off the main thread, since uploadImage2 makes a blocking HTTP call; every UI
     * change goes back through runOnUiThread.
     */
    public void uploadImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressBar();
                        }
                    });
                    File file1 = new File(path);
                    String mimeType = getMIMEType(file1);
                    // getMIMEType returns an empty string for anything but png or jpg names, so
                    // those files are rejected before any compression or network work.
                    if (TextUtils.isEmpty(mimeType)) {
                        toastOnUiThread("请上传正确格式的图片");
                        return;
                    } else {
                        long current1 = getFileSize(file1);
                        Log.v("size1", "size1==" + current1);
                        String src = path;
                        // Files over 1 MiB (1048576 bytes) are recompressed at quality 90, smaller
                        // ones at 100, in both cases with the same path as source and target.
                        if (current1 > 1 * 1024 * 1024) {
                            ///如果大于1M将其压缩
                            src = ImgUtils.compressImage(path, path, 90);
                        } else {///将会直接将其保存
                            src = ImgUtils.compressImage(path, path, 100);
                        }
                        File file = new File(src);
                        try {
                            long filesize = getFileSize(file);
                            // After compression, anything over 5 MiB (5242880 bytes) is refused; a
                            // size read failure is only logged and the upload continues.
                            if (filesize > 5 * 1024 * 1024) {
                                toastOnUiThread("您上传的图片过大，请选择小于5M的图片");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // uploadImage2 returns "error" when no 200 response was read, and the raw
                        // body otherwise, so an empty body and the "error" marker are handled on
                        // their own.
                        final String json = uploadImage2(file);
                        if (TextUtils.isEmpty(json)) {
                            toastOnUiThread("请上传正确格式的图片");
                            return;
                        } else if ("error".equals(json)) {
                            toastOnUiThread("上传图片失败");
                            return;
                        } else {///上传成功，返回信息
                            JSONObject jobect = JSON.parseObject(json);
                            // Only a body with status "0" that also contains imgCode sets
                            // currImgCode; any other status leaves it as it was and shows the
                            // failure toast.
                            if ((json != null) && json.contains("status")) {
                                String status = jobect.getString("status");
                                if (status != null && status.equals("0")) {
                                    ///上传成功
                                    if (json.contains("imgCode")) {
                                        currImgCode = jobect.getString("imgCode");
                                    } else {
                                        toastOnUiThread("上传图片失败");
                                    }
                                } else {
                                    ///上传失败
                                    toastOnUiThread("上传图片失败");
                                }
                            }
                        }
                    }

                    // Reached after a success and after a status failure alike, so the progress
                    // bar is closed on both paths.
                    PublishCurrImgAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressBar();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    toastOnUiThread("上传图片失败");
                }
            }
        }).start();
        closeProgressBar();
    }

    /**
     * Keeps at most one weather choice selected: the tapped item toggles and every other item is
     * cleared, then the adapter redraws the grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < weatherList.size(); i++) {
            CommitWeather weather = weatherList.get(i);
            if (i != position) {
                weather.setSelected(false);
            } else {
                if (weather.isSelected()) {
                    weather.setSelected(false);
                } else {
                    weather.setSelected(true);
                }
            }
        }
        adapter.setData(weatherList);
    }


    /**
     * Log tag and connection settings for the multipart upload in uploadImage2.
     */
    private static final String TAG = "uploadFile";
    private static final int TIME_OUT = 100 * 1000; //超时时间,单位为毫秒,这里设置为100s
    private static final String CHARSET = "utf-8"; //通多编码

    // 以下为post请求上传
    public String uploadImage2(File file) {
        // Stays "error" unless a 200 response is read, which covers IO failures and a null file
        // too.
        String result = "error";
        // A random UUID serves as the multipart boundary, so it is unlikely to occur inside the
        // image bytes.
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型

        HttpURLConnection conn = null;
        try {
            URL url = new URL(OkHttpUtils.serverUrl("http://m.data.cma.cn/app/Rest/userService/currImgUpload"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("Charset", CHARSET); //设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // The form fields and the file are written by hand as multipart/form-data on this
            // connection, with no helper library.
            conn.connect();

            /**
             * 当文件不为空时执行上传
             */
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                try {
                    long size12 = PublishCurrImgAct.getFileSize(file);
                    WLog.v("size12", "size12==" + size12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuffer sb = new StringBuffer();
                // The body starts with a bare line break, then one text part per entry in maps,
                // each opened by "--" plus the boundary.
                sb.append(LINE_END);
                if (maps != null) {
                    //遍历Map
                    Iterator iterator = maps.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry =
                                (Map.Entry<String, String>) iterator.next();
                        Object key = entry.getKey();
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINE_END);
                        // Each field becomes its own form-data part named by its map key, e.g.
                        // loginid, with the value as plain text.
                        sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
                        sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                        sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                        sb.append(LINE_END);
                        sb.append(entry.getValue());
                        sb.append(LINE_END);
                    }
                }
                // The file part comes last, under the form name "file" with the file's own name
                // and a generic binary type.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);
                // The text headers are sent before the file so the image bytes follow the blank
                // line that ends the file part's headers.
                dos.write(sb.toString().getBytes());

                InputStream fis = new FileInputStream(file);
                try {
                    // The file is copied 1024 bytes at a time, and the stream is closed even if a
                    // read or write fails.
                    byte[] bytes = new byte[1024];
                    int read = 0;
                    while ((read = fis.read(bytes)) != -1) {
                        dos.write(bytes, 0, read);
                    }
                } finally {
                    fis.close();
                }
                dos.write(LINE_END.getBytes());
                // A line break ends the file data and "--" + boundary + "--" closes the body,
                // which tells the server there are no more parts.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                /**
                 * 获取响应码 200=成功 当响应成功，获取响应的流
                 */
                int res = conn.getResponseCode();
                Log.v("code", "responsecode" + res);
                // Only status 200 has its body read into result; any other code leaves "error",
                // which the caller turns into the upload-failed toast.
                if (res == 200) {
                    result = AbStrUtil.inputToString(conn.getInputStream(), CHARSET);
                    Log.i(TAG, "result------------------>>" + result);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


    /**
     * Chooses the type from the file name's ending, in lower or upper case only, e.g. "a.jpeg"
     * gives image/jpg, while "a.Png" or "a.gif" give an empty string.
     */
    private String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        /* 按扩展名的类型决定MimeType */
        if (fName.endsWith("png") || fName.endsWith("PNG")) {
            type = "image/png";
        } else if (fName.endsWith("jpg") || fName.endsWith("JPG") || fName.endsWith("jpeg") || fName.endsWith("JPEG")) {
            type = "image/jpg";
        }
        return type;
    }


    /**
     * 获取指定文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        // The size comes from available() on a fresh stream, which gives the file length in bytes
        // for a local file.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and 0 is returned, so the size checks in uploadImage
            // pass it through.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 质量压缩方法
     *
     * @param image
     * @return
     */
    private static Bitmap compressImage(Bitmap image) {

        // Re-encodes as JPEG until the data is 100 KB or less, then decodes the result back into a
        // Bitmap; null input returns null.
        if (null != image) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int quality = 100;
            // The loop starts at quality 100 and drops by 10 after each pass, e.g. 100, then 90,
            // then 80, checking the size in whole KB after each encode.
            while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();//重置baos,即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null); //把ByteArrayInputStream数据生成图片
            return bitmap;
        } else {
            return null;
        }
    }
}
