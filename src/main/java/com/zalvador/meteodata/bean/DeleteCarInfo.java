package com.zalvador.meteodata.bean;

/**
 * 删除数据篮条目 / 生成订单的返回（fastjson 解析）：status "true" 成功，"false" 失败，"-1" 登录失效。
 */
public class DeleteCarInfo {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
