/*
 * Three strings for one news-feed entry: its title, its publish time as received, and the address
 * of its detail page; no field is parsed or checked here.
 */
package com.zalvador.meteodata.bean;

/**
 * 首页动态资讯条目(article/getList 的 content 元素)。
 */
public class DynamicInfo {

    private String title;           //标题
    private String publishTime;     //发布时间
    private String contentUrl;      //详情地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
