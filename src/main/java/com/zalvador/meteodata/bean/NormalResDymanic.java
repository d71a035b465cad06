/*
 * Has the same three-string envelope shape as CommonBean; content stays JSON text, so turning it
 * into DynamicInfo objects takes a separate parse.
 */
package com.zalvador.meteodata.bean;

/**
 * 动态资讯列表(article/getList)的返回包:status、message,content 为 DynamicInfo 数组的 JSON 文本。
 */
public class NormalResDymanic {

    private String status;
    private String message;
    private String content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
