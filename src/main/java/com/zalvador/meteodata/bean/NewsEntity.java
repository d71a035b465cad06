/*
 * Holds one news item as five strings: title, time, image and detail addresses, and its category
 * code.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

/**
 * 新闻条目(article/getContentList、getContentList2 的 content 元素)。
 * 按频道缓存到文件,所以实现 Serializable。
 */
public class NewsEntity implements Serializable {

    /**
     * Kept at 1 so files written by earlier runs still read back after compatible changes;
     * changing it makes old cached files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;               //标题
    private String time;                //发布时间
    private String imgUrl;              //图片地址
    private String contentUrl;          //详情页地址
    /**
     * The ariticle spelling is kept in the field and its accessors alike; the category is a string
     * code, not a number.
     */
    private String ariticleCategoryID;  //分类:"3" 新闻,"99" 业务

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getAriticleCategoryID() {
        return ariticleCategoryID;
    }

    public void setAriticleCategoryID(String ariticleCategoryID) {
        this.ariticleCategoryID = ariticleCategoryID;
    }
}
