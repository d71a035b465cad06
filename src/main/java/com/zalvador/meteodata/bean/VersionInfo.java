/*
 * Holds the latest version's number, name, description and package URL as set, with no checks.
 */
package com.zalvador.meteodata.bean;

/**
 * 最新版本信息(getLastVer 的 content)。verDesc 中以 ';' 分行。
 */
public class VersionInfo {

    /**
     * An int, so it is compared numerically; MySelfFra treats a value greater than LData.verCode
     * as newer. It is 0 if never set.
     */
    private int verCode;        //版本号
    private String verName;     //版本名称
    private String verDesc;     //更新说明
    private String url;         //安装包地址

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
