/*
 * Holds a time string and a file URL for one entry. Both are plain strings, and neither is parsed
 * or checked here.
 */
package com.zalvador.meteodata.bean;

/**
 * 产品的一帧图片：资料时间（"yyyy-MM-dd HH:mm"）与图片地址（MyProductBean.content 中的一项）。
 */
public class ServiceInfo {

	private String V_SHIJIAN;
	private String FileURL;

	public String getV_SHIJIAN() {
		return V_SHIJIAN;
	}

	public void setV_SHIJIAN(String V_SHIJIAN) {
		this.V_SHIJIAN = V_SHIJIAN;
	}

	public String getFileURL() {
		return FileURL;
	}

	public void setFileURL(String FileURL) {
		this.FileURL = FileURL;
	}
}
