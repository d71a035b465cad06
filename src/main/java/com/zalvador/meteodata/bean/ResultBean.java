/*
 * Holds only a result code string as set; the code is neither checked nor parsed here.
 */
package com.zalvador.meteodata.bean;

/**
 * 只带结果码的返回(modifyPasswd、dataSuggest)。
 */
public class ResultBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
