/*
 * Lets the user report the current weather phenomenon and optionally publish a photo of the scene,
 * with tags. On creation, two asynchronous GET requests fill the phenomenon grid and the tag
 * chips, and the header is filled from the cached observation in LData. A photo is taken through
 * the camera intent with request code 2. When it comes back, uploadImage(String) compresses the
 * image on a worker thread and posts it as multipart data through uploadImage(File), keeping the
 * returned code in currImgCode. The confirm button needs exactly one selected phenomenon and sends
 * everything to currImgInfo through doConfirmCurrImg, with or without an image code.
 */
package com.zalvador.meteodata.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zalvador.meteodata.adapter.CommitWeatherGVAdapter;
import com.zalvador.meteodata.bean.CommitType;
import com.zalvador.meteodata.bean.CommitWeather;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.common.WeatherUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbStrUtil;
import com.zalvador.meteodata.utils.DisplayUtils;
import com.zalvador.meteodata.utils.ImgUtils;
import com.zalvador.meteodata.utils.PermissionsUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.CommonAlertDialog;
import com.zalvador.meteodata.view.FluidLayout;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 提交实景图片，重大天气现象，包括上传文件
 */
public class CommitWeatherAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tem;
    private TextView address;
    private ImageView icon;
    private TextView name;
    private TextView rain;
    private TextView wind;
    private TextView wet;
    private NoScrollGridView gv;
    private TextView confirm;

    /**
     * Built only when the phenomenon request returns a non-empty list; onItemClick calls it
     * without a null check.
     */
    private CommitWeatherGVAdapter adapter;
    /**
     * Grid items from the server; each carries its own selected flag, which onItemClick keeps to
     * at most one.
     */
    private List<CommitWeather> weatherList;
    /**
     * Taken from LData at creation; supplies the loginid for the image upload and the sid and
     * loginid for the final post.
     */
    private UserInfo userInfo;

    private RelativeLayout mPublish_currimg;
    private LinearLayout publish_currimg;

    private ImageView mPhoto;
    private ImageButton mWeather_btn;
    private EditText et;
    private TextView mWeather;
    private TextView mAddress;
    private TextView show_icon;
    private FluidLayout mFluidLayout;

    //拍照输出的Uri
    private Uri photoUri;
    //拍照保存的文件
    private File file;
    /**
     * Holds the tag types actually shown, in the same order as viewList, so index i of one matches
     * index i of the other when the selected type codes are collected.
     */
    private ArrayList<CommitType> list2;
    /**
     * Every tag type returned by the server, including the ones setFliudLayout skips.
     */
    private List<CommitType> list;
    /**
     * One chip per shown tag; its selected state records whether the user picked that tag.
     */
    private ArrayList<TextView> viewList = new ArrayList<TextView>();
    //上传图片后服务器返回的图片编码
    private String currImgCode;
    /**
     * 100 * 1000 ms = 100 seconds, used as both the connect and the read timeout of the multipart
     * upload.
     */
    private static final int TIME_OUT = 100 * 1000;   //超时时间
    private static final String CHARSET = "utf-8"; //设置编码
    private static final String TAG = "uploadFile";
    /**
     * Same value as the request code passed to startActivityForResult in take_Photos and checked
     * in onActivityResult.
     */
    private static final int CROP_PHOTO = 2;
    /**
     * 上传到服务器的键值对儿
     */
    Map<String, String> maps = new HashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before any view lookup, and initView is called last so that every
        // findViewById has content to search.
        setViewWithT(R.layout.act_commit_weather, true);

        setMainViewBackground(R.color.color_default_background);

        WTitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.commit_weather, WindowUtils.getDimensionSP(this, R.dimen.s20), Color.WHITE);
        // Registers this activity as the left button's listener, so the back action arrives in
        // onClick.
        titleBar.setLeftButton(R.drawable.back, this);

        userInfo = LData.userInfo;

        initView();
    }

    /**
     * 状态栏透明
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucent(this);
    }

    /**
     * 拍照返回后显示并上传图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                maps.put("loginid", userInfo.getLoginid());
                String path = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = String.valueOf(file);
                } else {
                    // Below Android N, take_Photos built photoUri with Uri.fromFile, so the
                    // encoded path is the file system path; from N on it is a content URI, which
                    // is why the path is taken from the file field instead.
                    path = photoUri.getEncodedPath();
                }
                Log.d("拍照返回图片路径:", path);
                // Shows the local file at once, before the upload has finished or even started.
                Glide.with(this).load(path).into(mPhoto);

                // Hands off to the background upload; the result only reaches currImgCode, so the
                // confirm button can still send a report before the code arrives.
                uploadImage(path);
            } else {
                Log.i("tag", "失败");
            }
        }


    }

    /**
     * Writes the bitmap to path1 as a JPEG at quality 100. It creates missing parent folders or
     * deletes an existing file first, swallows any exception, and returns the path whether or not
     * the write succeeded.
     */
    public static String compressImage(Bitmap image1, String path1) {
        File file = new File(path1);
        try {
            //文件不存在时创建父目录，否则先删除旧文件
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                image1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {

        }
        return file.getPath();
    }


    /** 上传线程里的提示交给主线程显示（提前返回时也关掉进度框） */
    private void toastOnUiThread(final String info) {
        // Worker threads may not touch views, so the dialog close and the toast are posted to the
        // main thread together; each early return in the upload thread relies on this to dismiss
        // the progress bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressBar();
                ToastUtils.showShortToast(CommitWeatherAct.this, info);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    public void uploadImage(String path) {
        new Thread(new Runnable() { //开启线程上传文件
            @Override
            public void run() {
                try {
                    // The progress bar is shown from inside the worker through the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressBar();
                        }
                    });
                    File file = new File(path);
                    // Rejects anything whose name does not end in a png or jpg/jpeg suffix;
                    // getMIMEType returns "" for those.
                    String type = getMIMEType(file);
                    if (TextUtils.isEmpty(type)) {
                        toastOnUiThread("请上传正确格式的图片");
                        return;
                    }
                    // getFileSize creates an empty file when the path is missing and returns 0, so
                    // a missing photo goes on to compression instead of failing here.
                    long size1 = getFileSize(file);
                    Log.v("size1", "size1==" + size1);
                    String compressedPath;
                    //大于1M的图片进行压缩
                    if (size1 > 1 * 1024 * 1024) {
                        compressedPath = ImgUtils.compressImage(path, path, 90);
                    } else {
                        compressedPath = ImgUtils.compressImage(path, path, 100);
                    }
                    // When compression gives back an empty path, the original file object is kept
                    // and uploaded as it is.
                    if (!TextUtils.isEmpty(compressedPath)) {
                        file = new File(compressedPath);
                    }
                    try {
                        long size2 = getFileSize(file);
                        // 1024 * 1024 * 5 = 5,242,880 bytes; a larger file after compression is
                        // refused before any network call. A failure to read the size is only
                        // logged, and the upload goes ahead.
                        if (size2 > 1024 * 1024 * 5) {
                            toastOnUiThread("您上传的图片过大，请选择小于5M的图片");
                            return;
                        }
                        Log.v("size12", "size12==" + size2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Calls the File overload on this worker thread; it returns "error" rather
                    // than an empty string when the server does not answer 200, so the empty check
                    // below catches only an empty body.
                    String result = uploadImage(file);
                    if (TextUtils.isEmpty(result)) {
                        toastOnUiThread("请上传正确格式的图片");
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The checks are done on the raw text before reading fields. When no "status"
                    // text appears at all, nothing is stored and no toast is shown; only the
                    // progress bar is closed.
                    if (result.contains("status")) {
                        String status = jsonObject.getString("status");
                        // Only status "0" together with an imgCode stores the code. An image sent
                        // before a successful answer leaves currImgCode unchanged.
                        if (status != null && status.equals("0")) {
                            if (result.contains("imgCode")) {
                                currImgCode = jsonObject.getString("imgCode");
                            } else {
                                toastOnUiThread("上传图片失败");
                            }
                        } else {
                            toastOnUiThread("上传图片失败");
                        }
                    }
                    runOnUiThread(new Runnable() {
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
        // Runs on the main thread right after the worker starts, not after the upload completes.
        closeProgressBar();
    }

    /**
     * @param file 需要上传的文件
     * @return 返回响应的内容
     * 根据url和集合传过来的键值对map 还有File上传文件 构建一个request
     */
    public String uploadImage(File file) {
        // Returned unchanged for a null file, an IOException or a non-200 response; only a 200
        // replaces it with the response body.
        String result = "error";
        // A random UUID makes the boundary unlikely to appear inside the image bytes; the same
        // string goes into the Content-Type header and every part delimiter.
        String BOUNDARY = UUID.randomUUID().toString();  //随机生成边界

        HttpURLConnection conn = null;
        try {
            // The fixed URL goes through OkHttpUtils.serverUrl before use, so the host actually
            // contacted depends on that helper.
            URL url = new URL(OkHttpUtils.serverUrl("http://m.data.cma.cn/app/Rest/userService/currImgUpload"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            //设置是否从HttpUrlConnection输入，默认为true
            conn.setDoInput(true);
            //设置是否向HttpUrlConnection输出
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST"); //设置请求方式，要大写
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // Connects before writing; without a file the method sends no body and falls through
            // to return "error".
            conn.connect();
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                try {
                    // The size is discarded; the call's only effect is that getFileSize creates an
                    // empty file if the path has disappeared.
                    getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuffer sb = new StringBuffer();  //将键值对写入到StringBuffer中
                // The body opens with a CRLF before the first boundary line, and each map entry
                // becomes its own text/plain part.
                sb.append("\r\n");
                if (maps != null) {
                    for (Map.Entry<String, String> entry : maps.entrySet()) {
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                        sb.append("Content-Type: text/plain; charset=utf-8" + "\r\n");
                        sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                        sb.append("\r\n");
                        sb.append(entry.getValue());
                        sb.append("\r\n");
                    }
                }
                //文件部分的头信息
                sb.append("--").append(BOUNDARY).append("\r\n").append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"").append("\r\n")
                        .append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n")
                        .append("\r\n");

                // String.getBytes() with no argument encodes with the platform default charset,
                // not the CHARSET constant.
                dos.write(sb.toString().getBytes());
                //取出文件流  将文件写入到 dos中
                InputStream is = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    // Copies the file in 1024-byte chunks, writing only len bytes each time, so
                    // the last partial chunk does not carry stale bytes from the previous read.
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();   //关流
                }
                dos.write("\r\n".getBytes());
                // The closing delimiter is the boundary with "--" on both sides; the server needs
                // it to know the multipart body has ended.
                byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();

                // getResponseCode blocks until the server answers, which is why this method must
                // stay off the main thread.
                int code = conn.getResponseCode();
                Log.v("code", "responsecode" + code);
                if (code == 200) {
                    result = AbStrUtil.inputToString(conn.getInputStream(), CHARSET);
                    Log.i(TAG, "result------------------>>" + result);

                    return result;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early return of a 200
                // result.
                conn.disconnect();
            }
        }
        return result;
    }


    /**
     * 判断图片的格式
     *
     * @param file
     * @return
     */
    private String getMIMEType(File file) {
        String name = file.getName();
        String type = "";
        // The check is on the end of the name only and is case sensitive per variant. "a.PNG" and
        // "a.jpeg" pass, but "a.Jpg" returns "", and so does any name ending in another extension.
        if (name.endsWith("png") || name.endsWith("PNG")) {
            type = "image/png";
        } else if (name.endsWith("jpg") || name.endsWith("JPG") || name.endsWith("jpeg") || name.endsWith("JPEG")) {
            type = "image/jpg";
        }
        return type;
    }

    /**
     * @param f 文件
     * @return 文件大小（字节），文件不存在时创建空文件并返回0
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        // The size comes from available() on a freshly opened stream. A missing file is created
        // empty and reported as 0, so callers cannot tell a new empty file from an absent one.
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
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private void initView() {
        tem = (TextView) findViewById(R.id.commit_weather_tem);
        address = (TextView) findViewById(R.id.commit_weather_city);
        icon = (ImageView) findViewById(R.id.commit_weather_icon);
        name = (TextView) findViewById(R.id.commit_weather_name);
        rain = (TextView) findViewById(R.id.commit_weather_rain);
        wind = (TextView) findViewById(R.id.commit_weather_wind);
        wet = (TextView) findViewById(R.id.commit_weather_wet);
        show_icon = (TextView) findViewById(R.id.show_publish_currimg_icon);
        confirm = (TextView) findViewById(R.id.commit_weather_confirm);
        gv = (NoScrollGridView) findViewById(R.id.commit_weather_gv);
        mPublish_currimg = findViewById(R.id.show_publish_currimg);
        publish_currimg = findViewById(R.id.publish_currimg);
        mPhoto = findViewById(R.id.currimg_photo);
        et = findViewById(R.id.currimg_pulish_et);
        mWeather = findViewById(R.id.currimg_publish_weather);
        mWeather_btn = findViewById(R.id.currimg_pulish_weather_btn);
        mAddress = findViewById(R.id.currimg_publish_address);
        mFluidLayout = findViewById(R.id.currimg_publish_fluidlayout);

        initData();
    }

    /**
     * Both network requests are started before the header is filled; they finish later on their
     * callbacks and each shows and closes the progress bar on its own.
     */
    private void initData() {
        getWeatherCode();

        getType();

        initEvent();

        WeatherPhenInfo weaPhen = LData.weaPhen;
        // Without a cached observation the method returns here, so the header, the publish address
        // and the weather text keep their layout defaults; the listeners are already bound by
        // then.
        if (weaPhen == null) {
            return;
        }
        //拼接相对湿度、风、降水
        String humidityStr = WeatherUtils.humidityStr(weaPhen.V13003);
        wet.setText("相对湿度:" + humidityStr);
//				风向
        String windStr = WeatherUtils.windDirStr(weaPhen.V11292T);
        String windPowerStr = WeatherUtils.windPowerStr(weaPhen.V11293T);
        wind.setText(windStr + windPowerStr);
//				降水
        String waterStr = WeatherUtils.waterStr(weaPhen.V13019);
        rain.setText("降水:" + waterStr);
        // Loaded from the app's assets on every call and applied only to the temperature text.
        Typeface kt = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Light.ttf");
        tem.setTypeface(kt);
//				温度
        String temperatureStr = WeatherUtils.temperatureStr(weaPhen.V12001);
        tem.setText(temperatureStr);
//				根据天气名称，获取对应的天气图片
        String weaName = weaPhen.V20003T;
        // A null name gives no bitmap, and the check below then leaves the layout's icon in place.
        final Bitmap bmWeather = getWeatherBitmap(weaName);
//				天气文字
        name.setText(weaPhen.V20003T);
//				获取到的城市名，中文，用于显示
        address.setText(LData.curr_city.getName());

        if (bmWeather != null) {
            icon.setImageBitmap(bmWeather);
        }

        //发布位置
        if (!TextUtils.isEmpty(LData.locTotalAddress)) {
            mAddress.setText(LData.locTotalAddress);
        } else {
            mAddress.setText(LData.curr_city.getName());
        }

        if (!TextUtils.isEmpty(LData.weather)) {
            mWeather.setText(LData.weather);
        } else {
            mWeather.setText("暂未获得天气信息");
        }

    }

    private void getWeatherCode() {
        showProgressBar();
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/userService/currWeatherInfo", this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String reponse) {
                closeProgressBar();
                try {
                    CommonBean common = JSON.parseObject(reponse, CommonBean.class);
                    String content = common.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // The content field is itself a JSON array string, parsed a second time
                        // into CommitWeather objects; an empty list leaves the grid without an
                        // adapter.
                        weatherList = JSON.parseArray(common.getContent(), CommitWeather.class);

                        if (weatherList != null && weatherList.size() > 0) {
                            adapter = new CommitWeatherGVAdapter(CommitWeatherAct.this, weatherList);
                            gv.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(CommitWeatherAct.this, "您的身份已过期，请重新登录");
                    return;
                }
            }
        });
    }

    /**
     * Binds this activity to the photo, weather text, grid, confirm button and the header that
     * folds the publish area; the tag chips get their own listeners in setListener.
     */
    private void initEvent() {
        mWeather_btn.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mWeather.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        confirm.setOnClickListener(this);
        mPublish_currimg.setOnClickListener(this);
    }

    private void getType() {

        showProgressBar();
        OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/userService/currImgType", this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String reponse) {
                closeProgressBar();
                try {
                    CommonBean common = JSON.parseObject(reponse, CommonBean.class);
                    // When the list is non-empty the chips are built, and skipped types are
                    // filtered out in setFliudLayout.
                    list = JSON.parseArray(common.getContent(), CommitType.class);

                    if (list != null && list.size() > 0) {
                        setFliudLayout(list);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(CommitWeatherAct.this, "您的身份已过期，请重新登录");
                    return;
                }
            }
        });
    }

    /**
     * Each chip's click flips its selected state and swaps its text color and background between
     * orange and the default look. The state itself is what onClick reads at confirm time.
     */
    private void setListener() {
        for (int i = 0; i < viewList.size(); i++) {
            final TextView view = viewList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * 流体布局
     *
     * @param list
     */
    protected void setFliudLayout(List<CommitType> list) {
        // Three type values are left out of the chips. Only shown types are appended to list2, in
        // the same order as viewList, keeping the two lists index-aligned.
        list2 = new ArrayList<>();
        for (CommitType type1 : list) {
            if (type1.getTypeValue().equals("热图推荐") || type1.getTypeValue().equals("我的时景图") || type1.getTypeValue().equals("热门城市")) {
                continue;
            } else {
                final TextView view = new TextView(this);
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixel values, not dp, so chip spacing varies with
                // screen density.
                params.rightMargin = 20;
                params.leftMargin = 20;
                params.bottomMargin = 20;
                params.topMargin = 20;
                view.setPadding(30, 15, 30, 15);
                view.setText(type1.getTypeValue());
                view.setSelected(false);
                view.setLayoutParams(params);
                view.setTextColor(getResources().getColor(R.color.color_common_text_h3));
                view.setBackground(getResources().getDrawable(R.drawable.shape_circle_background));
                mFluidLayout.addView(view);
                viewList.add(view);
                list2.add(type1);
            }
        }
        // Listeners are attached once all chips exist; every chip already in viewList gets a fresh
        // listener each time this runs.
        setListener();
    }

    /**
     * 根据天气名称获取对应的天气图标
     *
     * @param id 天气名称
     * @return bm
     */
    private Bitmap getWeatherBitmap(String id) {
        // A null name returns null, while any unknown non-null name falls to the default branch
        // and gets the same icon as "晴".
        if (id == null)
            return null;

        Bitmap bm = null;
        switch (id) {
            case "晴":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_0);
                break;
            case "多云":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_1);
                break;
            case "阴":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_2);
                break;
            case "阵雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_3);
                break;
            case "雷阵雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_4);
                break;
            case "冰雹":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_5);
                break;
            case "雨夹雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_6);
                break;
            case "小雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_7);
                break;
            case "中雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_8);
                break;
            case "大雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_9);
                break;
            case "暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_10);
                break;
            case "大暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_11);
                break;
            case "特大暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_12);
                break;
            case "阵雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_13);
                break;
            case "小雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_14);
                break;
            case "中雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_15);
                break;
            case "大雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_16);
                break;
            case "暴雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_17);
                break;
            case "雾":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_18);
                break;
            case "冻雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_19);
                break;
            case "沙尘暴":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_20);
                break;
            case "小到中雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_21);
                break;
            case "中到大雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_22);
                break;
            case "大到暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_23);
                break;
            case "暴雨到大暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_24);
                break;
            case "大暴雨到特大暴雨":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_25);
                break;
            case "小到中雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_26);
                break;
            case "中到大雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_27);
                break;
            case "大到暴雪":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_28);
                break;
            case "浮尘":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_29);
                break;
            case "扬沙":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_30);
                break;
            case "强沙尘暴":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_31);
                break;
            case "霾":
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_53);
                break;
            default:
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_0);
                break;
        }
        return bm;
    }

    @Override
    public void onClick(View v) {
        // The resource-id cases cover the views registered in initEvent; the -1001 case closes the
        // screen with a slide-out-right animation.
        int id = v.getId();
        switch (id) {
            case -1001:
                finish();
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;
            case R.id.currimg_photo:
                showChoosePicDialog();
                break;
            case R.id.currimg_publish_weather:
                if (!TextUtils.isEmpty(LData.weather)) {
                    mWeather.setText(LData.weather);
                } else {
                    mWeather.setText("暂未获得天气信息");
                }
                break;
            case R.id.currimg_pulish_weather_btn:
                // Replaces the text with a prompt; pressing the weather text afterwards restores
                // the cached value or the no-data message.
                mWeather.setText("点我获取天气");
                break;
            case R.id.show_publish_currimg:

                // Toggles the publish area and switches the arrow on the header between up and
                // down to match.
                if (publish_currimg.getVisibility() == View.GONE) {
                    publish_currimg.setVisibility(View.VISIBLE);
                    show_icon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.commit_weather_arrowup), null);//把图片添加到TextView上面
                } else {
                    publish_currimg.setVisibility(View.GONE);
                    show_icon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.commit_weather_arrowdown), null);//把图片添加到TextView上面
                }
                break;
            case R.id.commit_weather_confirm:

                // Stays -1 when nothing is selected or the grid never loaded. onItemClick allows
                // at most one selection, so the loop finds zero or one match.
                int weatherCode = -1;
                //查找选中的天气现象
                if (weatherList != null) {
                    for (int i = 0; i < weatherList.size(); i++) {
                        CommitWeather weather = weatherList.get(i);
                        if (weather.isSelected()) {
                            weatherCode = weather.getWeatherCode();
                        }
                    }
                }
                if (weatherCode == -1) {
                    ToastUtils.showShortToast(CommitWeatherAct.this, "请选择您认为的天气现象");
                    return;
                } else {
                    //已上传图片则发布实景，否则只上报天气现象
                    if (!TextUtils.isEmpty(currImgCode)) {
                        String moodContent = et.getText().toString();
                        String weatherDes = LData.weather;
                        String type = "";
                        // Collects the type codes of the selected chips through the shared index.
                        // With codes "3" and "7" selected the result is "3,7,", with a trailing
                        // comma; with none it stays "".
                        for (int i2 = 0; i2 < viewList.size(); i2++) {
                            if (viewList.get(i2).isSelected()) {
                                String typeCode = list2.get(i2).getTypeCode();
                                type = type + typeCode + ",";
                            }
                        }
                        doConfirmCurrImg(moodContent, weatherDes, type, weatherCode + "");
                    } else {
                        // Reached when no upload has succeeded yet, so no image code exists.
                        commitWeather(weatherCode);
                    }
                }
                break;
        }
    }

    /**
     * 只上报天气现象（未上传图片）：同一接口，不带图片编码
     *
     * @param weatherCode 选中的天气现象编码
     */
    private void commitWeather(int weatherCode) {
        // Sends the same request as a photo post, with an empty type list; currImgCode is still
        // empty here and goes out as it is.
        doConfirmCurrImg(et.getText().toString(), LData.weather, "", weatherCode + "");
    }

    /**
     * 分享实时天气
     *
     * @param moodContent 天气描述
     * @param weatherDes  当前天气
     * @param type        分类类型
     * @param currWeather 选中的天气现象编码
     */
    private void doConfirmCurrImg(String moodContent, final String weatherDes, String type, final String currWeather) {
        // Every field is sent as a form parameter to currImgInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", userInfo.getSID());
        params.put("loginid", userInfo.getLoginid());
        params.put("lon", LData.lon + "");
        params.put("lat", LData.lat + "");
        params.put("currImgCode", currImgCode);
        params.put("moodContent", moodContent);
        params.put("currWeather", currWeather);
        // Any description containing the text "null", for example "null晴", is sent as an empty
        // string.
        if (weatherDes == null || weatherDes.contains("null")) {
            params.put("weatherDes", "");
        } else {
            params.put("weatherDes", weatherDes);
        }
        if (!TextUtils.isEmpty(LData.locTotalAddress)) {
            params.put("address", LData.locTotalAddress);
        } else {
            params.put("address", LData.curr_city.getName());
        }
        params.put("type", type);
        String currCode = "";
        // A missing city code goes out as "", while a missing city name falls back to the current
        // city's name.
        params.put("cityCode", LData.cityCode != null ? LData.cityCode : currCode);
        if (TextUtils.isEmpty(LData.cityName)) {
            params.put("cityName", LData.curr_city.getName());
        } else {
            params.put("cityName", LData.cityName);
        }
        showProgressBar();
        OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/currImgInfo", params, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call request, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();

                try {
                    CommonBean common = JSON.parseObject(response, CommonBean.class);
                    // The server's message is always shown; the screen closes only when the status
                    // is "0", so a refusal leaves the entered data in place for another try.
                    ToastUtils.showShortToast(CommitWeatherAct.this, common.getMessage());
                    if (!TextUtils.isEmpty(common.getStatus())) {
                        if (common.getStatus().equals("0")) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(CommitWeatherAct.this, "您的身份已过期，请重新登录");
                    return;
                }
            }
        });
    }

    private void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加图片");
        // The list holds a single entry, so which is always 0 for an item tap, and cancelling does
        // nothing.
        String[] items = {"拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                }
            }
        });
        builder.show();
    }


    //相机与存储权限的请求码
    private static final int MY_ADD_CASE_CALL_PHONE = 10;

    public void takePhoto() {
        //已有相机和存储权限时直接拍照，否则申请权限
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            take_Photos();
        } else {
            ActivityCompat.requestPermissions(CommitWeatherAct.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_ADD_CASE_CALL_PHONE);

        }
    }

    /**
     * 权限申请结果：全部允许则拍照，否则提示去设置开启权限
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        if (requestCode == MY_ADD_CASE_CALL_PHONE) {

            // The result array follows the order of the request, camera first and storage second,
            // so both entries must be granted before the camera opens.
            if (grantResults.length > 1
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                take_Photos();
            } else {
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(CommitWeatherAct.this);

                builder.setTitle("该功能无法正常使用，请开启相机权限和读写手机存储权限");

                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳到程序设置界面
                        PermissionsUtils.gotoPermission(CommitWeatherAct.this);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CommonAlertDialog warningDialog = builder.create();
                Window window = warningDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                //去掉window的内边距
                window.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog window is sized at 350 by 300 dp, converted to pixels for the current
                // screen.
                lp.width = (int) DisplayUtils.dip2px(CommitWeatherAct.this, 350);
                lp.height = (int) DisplayUtils.dip2px(CommitWeatherAct.this, 300);
                window.setAttributes(lp);

                warningDialog.show();
            }
        }
        // The result is still passed to the superclass after handling, so base-class permission
        // handling keeps working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    void take_Photos() {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // The name is the current time in milliseconds plus ".jpg", so each shot gets a new file
        // under Pictures/meteo.
        file = createFileIfNeed(System.currentTimeMillis() + ".jpg");

        // Up to Android M a plain file URI is passed to the camera. From N on the URI must come
        // from FileProvider, and the authority string has to match a provider declared for the
        // app, or getUriForFile throws.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            photoUri = Uri.fromFile(file);
        } else {
            //Android N 及以上需通过FileProvider提供Uri
            photoUri = FileProvider.getUriForFile(CommitWeatherAct.this, "com.zalvador.meteodata2.fileprovider", file);
        }

        // Grants the camera app access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent, 2);
    }

    private File createFileIfNeed(String fileName) {
        // Builds the folder under the public Pictures directory, creating it on first use.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "meteo";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(dirPath, fileName);

        // Creates the file empty in advance; a failure is only logged, and the File object is
        // returned either way.
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every other item and toggles the tapped one. Tapping the already selected
        // phenomenon therefore leaves none selected, and the confirm button refuses to submit
        // until another is chosen.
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
        // Gives the same list back to the adapter so the grid redraws the new selection.
        adapter.setData(weatherList);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
