/*
 * Holds static state shared across the app: request codes for starting screens and matching their
 * results, SharedPreferences file and key names, and mutable fields such as the chosen city,
 * location, logged-in user and version info. The mutable fields are plain statics with no
 * synchronization, so the last writer wins. They return to their initial values whenever the class
 * is loaded anew in a fresh process.
 */
package com.zalvador.meteodata.data;

import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.VersionInfo;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.bean.res.UserInfo;

import java.util.List;

/**
 * 数据存储
 */
public class LData {

    /**
     * 启动跳转界面标志
     */
    public final static int ACT_TO_LoginMainAct = 2000;//start to loginMainAcitvity
    /**
     * All request codes in this class are distinct, so a returning result can be matched to its
     * request by code alone.
     */
    public final static int ACT_TO_LoginAct = 2001;//start to loginActivity
    public final static int ACT_TO_CityListAct = 2002;//start to citylist标志
    public final static int ACT_TO_MyCityAct = 2003;//start to mycity标志
    public final static int ACT_TO_CITYLIST = 3024;
    public final static int ACT_TO_Feedback = 2004;//start to feedback
    public final static int ACT_TO_About = 2005;//start to about标志
    public final static int ACT_TO_USERINFO = 2006;//start to userinfo
    public final static int ACT_TO_LoginAct_USER = 2007;
    public final static int PHOTO_PICKED_WITH_DATA = 2008;//选取照片
    public final static int ACT_TO_REGISTER = 2009;//start to register
    public final static int ACT_TO_INVITE = 2010;//start to invite
    public final static int ACT_TO_COLLECTION = 2011;//start to collection
    public final static int CAMERA_WITH_DATA = 3023;//相机回调
    public final static int CAMERA_CROP_DATA = 3022;//裁剪
    public final static int CHANGE_EMAIL = 212;
    public final static int CHANGE_EMAIL_OK = 213;
    public static boolean isDologin = true;//判断请求页面
    public static int id;
    public static String userImagePath;//用户头像名称
    public static boolean isGetWeather = true;//天气预报是否请求网络天气数据
    public static CityInfo curr_city;//我的城市界面首次进入的城市即返回首页选中的城市;

    /**
     * 用户信息
     */
    public static final String USER_INFO = "user_info";
    /**
     * USER_INFO_ALL holds the user JSON that UserUtils.getUserInfo reads. USER_INFO_FIRST_TIME
     * holds the date string that decides whether that JSON is still within 30 days.
     */
    public static final String USER_INFO_ALL = "user_info_ALL";
    public static final String USER_INFO_FIRST_TIME = "user_info_first_time";
    public static final String USER_ID = "user_id";
    public static final String USER_IMAGE_PATH = "user_image_path";
    public static final String PROMOTION_CODE = "promotion_code";
    /**
     * 城市信息
     */
    public static final String CITY_INFO = "city_info";
    /**
     * 城市列表
     */
    public static final String CITY_INFO_LIST = "city_info_list";
    public static final String CITY_INFO_LOC = "location_city";
    public static final String CURRENT_CITY_ = "current_city";
    /**
     * 缓存
     */
    public static final String CACHE_INFO = "cache_info";
    /**
     * 气候缓存
     */
    public static final String CACHE_INFO_CLIMATE = "cache_info_climate";
    public static final String CACHE_INFO_CLIMATE_EXTREMETEMP = "cache_info_climate_extremetemp";//气候里面的极端温度数据
    /**
     * 天气现象改正状态缓存
     */
    public static final String CACHE_INFO_HAPPENING = "cache_info_happening";//天气现象订正数据
    public static final String CACHE_INFO_HAPPENING_CHART = "cache_info_happening_chart";//天气现象订正图表
    public static final String CACHE_INFO_HAPPENING_WEATHER = "cache_info_happening_weather";
    /**
     * 订单缓存
     */
    public static final String CACHE_INFO_ORDER = "cache_info_order";//订单数据
    public static final String CACHE_INFO_ORDER_CONTENT = "cache_info_order_content";//产品系统定单账号缓存
    public static final String CACHE_INFO_SUB_ORDER = "cache_info_sub_order";//子订单缓存
    /**
     * These short key names label the list and its maximum and minimum inside cached sub-order
     * chart data.
     */
    public static final String CACHE_INFO_CHART_LIST = "list";//子订单缓存chart中的列表
    public static final String CACHE_INFO_CHART_MAX = "max";
    public static final String CACHE_INFO_CHART_MIN = "min";
    /**
     * 服务商缓存
     */
    public static final String CACHE_INFO_SERVICE = "cache_info_service";//服务商缓存

    //启动页缓存
    public static final String GUIDE_INFO = "guide_info";
    public static final String GUIDE_INFO_ID = "guide_id";
    //权限
    public static final String PERMISISION_INFO = "permission_info";
    public static final String PERMISSION_INFO_ID = "permission_id";
    /**
     * 保存popWindow 选择的省和市
     */
    public static String provinceCode;
    public static String cityCode;
    public static String cityName;
    /**
     * 首页进入我的城市，天气现象改订使用，与天气预报地图区别
     */
    public static boolean isCity = true;

    /**
     * 保存地理位置信息
     */
    public static String locTotalAddress;//地理位置地址
    /**
     * The city name defaults to Beijing, and lat and lon default to matching coordinates, until
     * something assigns new values.
     */
    public static String locAddress = "北京";//当前城市名称
    public static String hotcity;//获取的当前选中城市
    public static String locprovince;//当前城市省份

    public static double lat = 39.93300;
    public static double lon = 116.283300;

    /**
     * 分享图片尺寸
     */
    public static int WIDTH = 640;

    /**
     * 天气现象EditText返回的数据
     */
    public static String weather;

    /**
     * 当前定位的城市
     */
    public static CityInfo loc_city;

    /**
     * Stays null until assigned, so readers must check before iterating.
     */
    public static List<CityInfo> my_city;

    /**
     * UserUtils.getUserInfo returns a new object rather than filling this field, so callers must
     * store it here themselves.
     */
    public static UserInfo userInfo;

    public static WeatherPhenInfo weaPhen;

    /**
     * 版本更新标识。
     */
    public static int ver_update_tip_flag = 0;
    /**
     * Starts as null; it is read together with ver_update_tip_flag, which starts at 0.
     */
    public static VersionInfo new_version;
    //正在运行的版本号
    public static String verName;
    /**
     * verName and verCode hold the running version and are empty until assigned at runtime.
     */
    public static int verCode;
}
