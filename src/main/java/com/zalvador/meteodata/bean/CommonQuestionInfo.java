/*
 * Holds one FAQ entry as three strings: when it was posted, its title, and the asset name of the
 * page to open.
 */
package com.zalvador.meteodata.bean;

/**
 * 常见问题条目(assets data/common_question.json 的元素):content 为问题页的 asset 文件名。
 */
public class CommonQuestionInfo {

    private String time;        //时间
    private String title;       //标题
    /**
     * This is not the answer text; showing the page means loading this name from the assets.
     */
    private String content;     //asset 文件名(data/ 下)

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
}
