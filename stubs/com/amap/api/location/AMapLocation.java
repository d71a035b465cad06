/* Stand-in for the AMap location SDK's AMapLocation (not served by any registry): the fix the
   listener gets, with the getters LoadingAct, CityRotFra and the providers read (error code and
   info, AOI name, address, latitude, longitude, city code, province, city). */
package com.amap.api.location;

import android.location.Location;

/**
 * 一次定位结果。getErrorCode() 为 0 表示成功。
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The position setting could not be read as numbers. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String aoiName = "";
    private String address = "";
    private String cityCode = "";
    private String province = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
