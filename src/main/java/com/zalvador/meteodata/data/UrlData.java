/*
 * Endpoint URLs and response codes for the REST service. Each service path is appended to
 * URL_HOST. Response codes are compared as strings, while login results are ints.
 */
package com.zalvador.meteodata.data;

/**
 * Url数据集合
 */
public class UrlData {

    public static final String URL_HOST = "http://m.data.cma.cn/app/Rest/";
    public static final String URL_HOST_WEB_COMMON = "http://data.cma.cn/";
    /**
     * A response is a success on "200". "-1" and "1" select whether its message is shown in a
     * dialog or a toast.
     */
    public static final String RES_OK = "200";
    public static final String RES_TIP_DIALOG = "-1";
    public static final String RES_TIP_TOAST = "1";

    //注册获取字典信息
    public static String regisdictinfo = URL_HOST + "userService/regisdictinfo";
    //注册
    public static String userregister = URL_HOST + "userService/userregister";

    /**
     * 0 means login succeeded; 100 to 104 are the failure causes noted on each line.
     */
    public static final int login_success = 0;//0	：登录成功
    public static final int login_find_error = 100;//100：查询失败
    public static final int login_parameter_error = 101;//101：参数不完全
    public static final int login_name_error = 102;//102：用户名不存在
    public static final int login_password_error = 103;//103：用户密码验证失败
    public static final int login_user_lose = 104;//104：用户状态丧失，比如离职、退休等
}
