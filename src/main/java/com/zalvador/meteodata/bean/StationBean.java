/*
 * Pairs a status string with a nested StationBean2 that carries a short name, a V01301 code and a
 * province code, all stored as strings.
 */
package com.zalvador.meteodata.bean;

/**
 * 最近站点(stationDataService/.../nearStation)的返回,由 GsonUtils 解析:
 * status 为 "0" 时 content 是站点信息。与顶层的 bean/StationBean2 不是同一个类。
 */
public class StationBean {

    private String status;
    /**
     * Nothing here ties content to status, so reading content does not check the status value
     * first; content may be null.
     */
    private StationBean2 content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StationBean2 getContent() {
        return content;
    }

    public void setContent(StationBean2 content) {
        this.content = content;
    }

    /**
     * 站点信息。字段名与服务端 JSON 的键一致(Gson 按字段名匹配)。
     */
    public static class StationBean2 {

        private String ShortName;       //省份简称
        private String V01301;          //站号
        private String ProvinceCode;    //省份编码

        /**
         * The getter and setter names keep the fields' upper-case spelling, for example
         * getShortName and getV01301.
         */
        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }

        public String getV01301() {
            return V01301;
        }

        public void setV01301(String V01301) {
            this.V01301 = V01301;
        }

        public String getProvinceCode() {
            return ProvinceCode;
        }

        public void setProvinceCode(String ProvinceCode) {
            this.ProvinceCode = ProvinceCode;
        }
    }
}
