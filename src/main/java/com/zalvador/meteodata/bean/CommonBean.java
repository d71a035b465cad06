/*
 * A generic three-string envelope for the scene-image calls. content is kept as text, so reading
 * it takes a second parse into whatever element type the caller expects, and a missing content
 * reads as null.
 */
package com.zalvador.meteodata.bean;

/**
 * 时景图接口的通用返回包:status、message,content 为 JSON 文本(数组由 fastjson 写成字符串)。
 */
public class CommonBean {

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
