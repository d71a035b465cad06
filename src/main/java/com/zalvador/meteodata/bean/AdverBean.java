/*
 * Holds one advertisement entry as plain text fields, exposed through matched getter and setter
 * pairs with no validation or conversion. Every field is a String, so Datetimes, Type and
 * ClickTarget keep whatever raw format the caller supplies, and each field is null until set.
 */
package com.zalvador.meteodata.bean;

/**
 * 广告实体类
 */
public class AdverBean {

    /**
     * Fields are capitalised while setter parameters are not, so each setter assigns without this;
     * a parameter renamed to match its field would shadow it and the assignment would change
     * nothing.
     */
    private String ImgUrl;                          //图片url
    private String Describe;                        //描述
    private String Title;                           //标题
    private String Type;                            //类型
    private String HtmlUrl;                         //h5加载页
    /**
     * Datetimes, ClickTarget and DetailConf have no inline note; they are stored and returned
     * unchanged.
     */
    private String Datetimes;
    private String ClickTarget;
    private String DetailConf;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getHtmlUrl() {
        return HtmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        HtmlUrl = htmlUrl;
    }

    public String getDatetimes() {
        return Datetimes;
    }

    public void setDatetimes(String datetimes) {
        Datetimes = datetimes;
    }

    public String getClickTarget() {
        return ClickTarget;
    }

    public void setClickTarget(String clickTarget) {
        ClickTarget = clickTarget;
    }

    public String getDetailConf() {
        return DetailConf;
    }

    public void setDetailConf(String detailConf) {
        DetailConf = detailConf;
    }
}
