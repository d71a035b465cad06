/*
 * Three strings from the product image call: the status code, the time-zone marker, and the image
 * list as unparsed JSON text. Because all three are text, the success and time-zone codes are
 * string values, not numbers.
 */
package com.zalvador.meteodata.bean;

/**
 * 产品图片列表（liveDataService/visDatas/dataCode/{type} 的返回，fastjson 解析）。
 * code "200" 为成功；imgTimeZone "0" 表示世界时；content 为 ServiceInfo 数组的 JSON 文本。
 */
public class MyProductBean {

	private String code;
	private String imgTimeZone;
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgTimeZone() {
		return imgTimeZone;
	}

	public void setImgTimeZone(String imgTimeZone) {
		this.imgTimeZone = imgTimeZone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
