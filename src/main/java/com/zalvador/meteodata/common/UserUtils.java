/*
 * Checks whether a UserInfo has its session id and login id, maps a numeric status string to a
 * label, and restores the saved user from SharedPreferences. getUserInfo reads the JSON stored
 * under LData.USER_INFO_ALL. It deserializes that JSON only if the saved first-time stamp is
 * between 0 and 30 days old; otherwise it returns null.
 */
package com.zalvador.meteodata.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;

public class UserUtils {

    public static boolean isEmptySid(UserInfo userInfo) {
        return userInfo == null || TextUtils.isEmpty(userInfo.getSID());
    }

    public static boolean isEmptyId(UserInfo userInfo) {
        return userInfo == null || TextUtils.isEmpty(userInfo.getLoginid());
    }

    public static boolean isEmptySidAndId(UserInfo userInfo) {
        return userInfo == null || TextUtils.isEmpty(userInfo.getSID()) || TextUtils.isEmpty(userInfo.getLoginid());
    }

    public static String getStatus(String status){
        String status_str = "";
        if(TextUtils.isEmpty(status)){
            return status_str;
        }
        String arrays[] = Constants.USER_STATUS;
        try {
            int now = Integer.parseInt(status);
            // Only indices 0 to 2 of Constants.USER_STATUS are read: "1" gives arrays[1], while
            // "5" or "abc" gives "".
            if (now >= 0 && now < 3){
                status_str = arrays[now];
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return status_str;
    }

    public static UserInfo getUserInfo(Context context){
        //获取本地用户信息
        UserInfo userInfo = null;
        SharedPreferences preference = context.getSharedPreferences(LData.USER_INFO, 0);
        String user_info_all = preference.getString(LData.USER_INFO_ALL, "");
        if (!TextUtils.isEmpty(user_info_all)){
            //判断时间是否过期
            String dateTime = preference.getString(LData.USER_INFO_FIRST_TIME, "");
            int MAX_SID_TIME = 30;

            int time =  AbDateUtil.getOffectDay(dateTime);
            // The day offset must be within 0 to 30 inclusive, so a stamp dated in the future
            // (negative offset) is rejected as well as an old one.
            if (!TextUtils.isEmpty(dateTime) && time <= MAX_SID_TIME && time >= 0){
                userInfo = JSON.parseObject(user_info_all, UserInfo.class);
            }
        }

        return userInfo;
    }
}
