/*
 * Sets up process-wide state once per app start. onCreate records the instance, sets up the QR
 * code library, the image loader, the screen size statics, location privacy consent, the
 * statistics SDK and a shared message handler. getInstance and getApp return this same object once
 * onCreate has run. The handler appends String payloads of what-0 messages to a shared buffer
 * while a main activity reference is held. A nearest-station lookup parses the JSON response into
 * a CityInfo and saves it in LData.loc_city.
 */
package com.zalvador.meteodata.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mta.track.DebugMode;
import com.tencent.mta.track.StatisticsDataAPI;
import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Application的数据
 */
public class ApplicationContext extends Application {
    public static String TAG = "ApplicationContext";
    public final static String version = "1.1";
    private static ApplicationContext mAppApplication;

    //震动
    public Vibrator mVibrator;

    //获取屏幕宽高
    public static int screenWidth;
    public static int screenHeight;
    static MainAct demoActivity;

    private static ApplicationContext _instance;

    public static StringBuilder payloadData = new StringBuilder();
    private static DemoHandler handler;

    public TextView trigger;
    public TextView exit;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so later init steps that call getInstance already get this object.
        _instance = this;
        ZXingLibrary.initDisplayOpinion(this); //二维码

        initImageLoader(getApplicationContext());//初始化加载图片工具

        mAppApplication = this;
        getScreenWidthAndHeight();//获取屏幕宽高像素

        // Records that the privacy notice was shown and accepted, which the AMap location SDK
        // checks before location clients can be used.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        // Any exception from statistics setup is swallowed, so a failure there does not stop the
        // app from starting.
        try {
            //初始化
            StatisticsDataAPI instance = StatisticsDataAPI.instance(this, DebugMode.DEBUG_OFF);
            initMTAConfig(false);
        } catch (Exception ignored) {

        }

        // Created once per process. onCreate runs on the main thread, so the handler binds to the
        // main looper and handleMessage runs there.
        if (handler == null) {
            handler = new DemoHandler();
        }
    }

    /**
     * onCreate must have run first, or the static handler is still null.
     */
    public static void sendMessage(Message message) {
        handler.sendMessage(message);//利用消息处理机制
    }

    public static class DemoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, and its obj must be a String or the cast throws.
            switch (msg.what) {
                case 0:
                    // 收集消息数据
                    if (demoActivity != null) {
                        // Each payload ends with a newline, so the buffer holds one message per
                        // line. Messages that arrive while demoActivity is null are dropped.
                        payloadData.append((String) msg.obj);
                        payloadData.append("\n");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 获取屏幕宽度和高度
     */
    private void getScreenWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();//当前像素
        // Width and height are in pixels for the current orientation, so they swap on rotation.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static ApplicationContext getInstance() {
        return _instance;
    }


    private void getStationData(final double weidu, final double jingdu) {
        // jingdu fills the longitude path segment and weidu the latitude segment.
        String requestUrl = "http://m.data.cma.cn/app/Rest/stationDataService/longitude/" + jingdu + "/latitude/" + weidu + "/nearStation";
        OkHttpUtils.getAsyn(requestUrl, mAppApplication, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                NormalRes normalRes = JSON.parseObject(response, NormalRes.class);
                // Content is parsed only for code "200". The city is saved only if
                // CityConfig.isCityEmpty rejects it as empty, so a failed parse keeps the previous
                // loc_city.
                if (normalRes.getCode().equals("200")) {
                    String jsonObj = normalRes.getContent();
                    CityInfo entity = parseLocData(jsonObj);
                    if (!CityConfig.isCityEmpty(entity)) {
                        LData.loc_city = entity;//Application保存
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    private void initLocation() {
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);//震动接口
    }

    //定位解析
    private CityInfo parseLocData(String jsonObj) {
        // Empty input returns a blank CityInfo rather than null. Each field read below is cast to
        // String, so a non-string value in the JSON throws.
        CityInfo entity = new CityInfo();
        if (!TextUtils.isEmpty(jsonObj)) {
            Map data = JSON.parseObject(jsonObj, Map.class);
            if (data != null) {
                entity = new CityInfo();
                entity.setId((String) data.get("V01301"));
                entity.setName((String) data.get("CName"));
                entity.setProvinceId((String) data.get("ProvinceCode"));
                entity.setProvinceName((String) data.get("ProvinceName"));
            }
        }
        return entity;
    }

    public static ApplicationContext getApp() {
        return mAppApplication;
    }

    public static void initImageLoader(Context context) {
        // Disk cache goes into "topnews/Cache" under the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "topnews/Cache");
        Log.d("cacheDir", cacheDir.getPath());

        // Three loader threads run at priority NORM_PRIORITY - 2, which is 3. Memory holds one
        // size per image, disk files are named by MD5, and LIFO order loads the most recently
        // requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)//ImageLoader缓存图片的参数
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();

        ImageLoader.getInstance().init(config);//初始化imageLoader
    }

    private void initMTAConfig(boolean needInitStatService) {
    }
}
