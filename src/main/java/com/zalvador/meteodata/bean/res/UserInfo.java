/*
 * Holds a logged-in user's profile and session fields, every one of them a String, including
 * scores, levels and status codes. No field is checked or converted, so whatever text is set is
 * returned unchanged.
 */
package com.zalvador.meteodata.bean.res;

/**
 * 登录用户信息(userLogin / userregister / modifyEmail 返回的 content)。
 * 由 fastjson 解析,并以 JSON.toJSONString 形式存入 SharedPreferences(user_info_ALL),
 * 所以每个字段都有 getter 和 setter。
 */
public class UserInfo {

    /**
     * The accessor names follow the field's upper-case spelling: getSID and setSID.
     */
    private String SID;                 //会话id
    private String loginid;             //登录id
    /**
     * userMail and email are two separate fields, and nothing in this class keeps them in sync.
     */
    private String userMail;            //账号(邮箱)
    private String name;                //姓名
    private String address;             //地址
    private String phone;               //电话
    /**
     * infoStatus and reviewStatus are stored as text, so comparing them means comparing strings,
     * not numbers.
     */
    private String infoStatus;          //用户级别 2/4/10/12
    private String reviewStatus;        //审核状态 0-2
    private String regtime;             //注册时间
    private String email;               //邮箱
    private String promotionCode;       //邀请码
    /**
     * totalScoreValue and totalExpValue are strings. Any arithmetic needs parsing first, and that
     * parse fails on null or non-numeric text.
     */
    private String totalScoreValue;     //总积分
    private String totalExpValue;       //总经验值

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    /**
     * MySelfFra puts getName() straight into the user-name TextView without formatting it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getTotalScoreValue() {
        return totalScoreValue;
    }

    public void setTotalScoreValue(String totalScoreValue) {
        this.totalScoreValue = totalScoreValue;
    }

    public String getTotalExpValue() {
        return totalExpValue;
    }

    public void setTotalExpValue(String totalExpValue) {
        this.totalExpValue = totalExpValue;
    }
}
