/*
 * Mirrors the free-combination query response: one content object holding two independent lists,
 * the instruments and the data types, where each item carries a code and a selection flag used
 * only by the UI.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 自由组合查询的仪器与数据种类（dataService/sateDataType 的返回，GsonUtils 解析）：
 * {"content":{"instrument":[{"instrumentCode":..}],"dataTypeDef":[{"cHNName":..,"dataTypeCode":..}]}}
 */
public class CombineQueryInstrumentInfo {

	private ContentInfo content;

	public ContentInfo getContent() {
		return content;
	}

	public void setContent(ContentInfo content) {
		this.content = content;
	}

	public static class ContentInfo {

		/**
		 * The field names match the keys in the JSON shape above.
		 */
		private ArrayList<instrumentInfo> instrument;
		private ArrayList<dataTypeInfo> dataTypeDef;

		public ArrayList<instrumentInfo> getInstrument() {
			return instrument;
		}

		public void setInstrument(ArrayList<instrumentInfo> instrument) {
			this.instrument = instrument;
		}

		public ArrayList<dataTypeInfo> getDataTypeDef() {
			return dataTypeDef;
		}

		public void setDataTypeDef(ArrayList<dataTypeInfo> dataTypeDef) {
			this.dataTypeDef = dataTypeDef;
		}
	}

	/**
	 * 仪器；isselected 为界面选中状态。
	 */
	public static class instrumentInfo {

		/**
		 * Initialized to false and absent from the JSON, so every parsed instrument starts
		 * unselected.
		 */
		public boolean isselected = false;

		private String instrumentCode;

		public String getInstrumentCode() {
			return instrumentCode;
		}

		public void setInstrumentCode(String instrumentCode) {
			this.instrumentCode = instrumentCode;
		}
	}

	/**
	 * 数据种类；isselected 为界面选中状态。
	 */
	public static class dataTypeInfo {

		public boolean isselected = false;

		/**
		 * cHNName keeps the key's casing, which is why the accessors are getcHNName and
		 * setcHNName.
		 */
		private String cHNName;
		private String dataTypeCode;

		public String getcHNName() {
			return cHNName;
		}

		public void setcHNName(String cHNName) {
			this.cHNName = cHNName;
		}

		public String getDataTypeCode() {
			return dataTypeCode;
		}

		public void setDataTypeCode(String dataTypeCode) {
			this.dataTypeCode = dataTypeCode;
		}
	}
}
