/*
 * Holds one station's CName, ProvinceCode, ShortName and V01301 as strings with plain accessors.
 */
package com.zalvador.meteodata.bean;

public class StationBean2 {
		private String CName;
		private String ProvinceCode;
		private String ShortName;
		/**
		 * Kept under its raw name; the class does not parse or check its value.
		 */
		private String V01301;
		public String getCName() {
			return CName;
		}
		public void setCName(String CName) {
			this.CName = CName;
		}
		public String getProvinceCode() {
			return ProvinceCode;
		}
		public void setProvinceCode(String ProvinceCode) {
			this.ProvinceCode = ProvinceCode;
		}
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
		
		
}
