/*
 * Holds one popular-science article as five strings: title, summary, full text, date and image
 * name.
 */
package com.zalvador.meteodata.bean;

/**
 * 气象科普文章(assets data/mete_science_info.json 的元素):列表显示 title、content、date 和
 * imageName 对应的图片,详情页显示 content1。
 */
public class MeteorologicalScienceInfo {

    private String title;       //标题
    private String content;     //摘要
    /**
     * content1 is the full body and content only the summary, so the two serve different screens,
     * and neither is derived from the other.
     */
    private String content1;    //正文
    private String date;        //日期
    /**
     * This is a name, not a resource id; turning it into an image is left to the caller.
     */
    private String imageName;   //图片资源名

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
