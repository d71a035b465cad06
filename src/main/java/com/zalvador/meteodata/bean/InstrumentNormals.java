/*
 * Wraps one list of SatelliteInstrumentBean records; a response without content leaves the list
 * null.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 某卫星某仪器下的数据集（dataService/satellitequery 的返回，GsonUtils 解析）。
 */
public class InstrumentNormals {

	private ArrayList<SatelliteInstrumentBean> content;

	public ArrayList<SatelliteInstrumentBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<SatelliteInstrumentBean> content) {
		this.content = content;
	}
}
