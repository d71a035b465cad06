/*
 * Holds the result code as text, so the codes are the strings "0" through "-4" rather than
 * numbers, together with the user record that comes back on success.
 */
package com.zalvador.meteodata.bean;

import com.zalvador.meteodata.bean.res.UserInfo;

/**
 * 修改邮箱(modifyEmail)的返回:resultCode 0 成功,-1 密码错误,-2 邮箱已存在,-3 格式不正确,
 * -4 修改失败;成功时 content 为更新后的用户信息。
 */
public class ChangeEmailResultBean {

    private String resultCode;
    private UserInfo content;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public UserInfo getContent() {
        return content;
    }

    public void setContent(UserInfo content) {
        this.content = content;
    }
}
