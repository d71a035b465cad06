/*
 * Generic response holder whose four fields are all strings. content stays unparsed, so a second
 * parse step turns it into the target type.
 */
package com.zalvador.meteodata.bean.res;

/**
 * 服务端通用返回包:code/status/message,content 为 JSON 文本(对象或数组由 fastjson 写成字符串),
 * 调用方再用 JSON.parseObject / parseArray 解析。
 */
public class NormalRes {

    /**
     * A string, not a number, so MySelfFra checks it against "200" with equals.
     */
    private String code;
    private String status;
    private String message;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
