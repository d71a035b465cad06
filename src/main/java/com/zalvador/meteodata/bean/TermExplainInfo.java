/*
 * Plain holder of a header flag, a name, two int ids and a tag, each stored and read back
 * unchanged through its accessors.
 */
package com.zalvador.meteodata.bean;

public class TermExplainInfo {
    private boolean isHeader;
    private String name;
    /**
     * Both int ids default to 0 until set, so an unset id cannot be told apart from one set to 0.
     */
    private int TitleImgResId;
    private int imgResId;
    private String tag;
    public boolean isHeader() {
        return isHeader;
    }
    /**
     * The setter is named setHeader, while the getter keeps the isHeader name.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getTitleImgResId() {
        return TitleImgResId;
    }
    public void setTitleImgResId(int titleImgResId) {
        TitleImgResId = titleImgResId;
    }
    public int getImgResId() {
        return imgResId;
    }
    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    
}
