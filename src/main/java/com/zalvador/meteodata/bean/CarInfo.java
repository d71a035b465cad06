/*
 * Models the data basket response in three nested levels: the wrapper with status, a content
 * holder with the car list, and car entries that each have their own file list. Only isSelected on
 * Car is absent from the JSON shape; it starts false after parsing and is changed by the UI.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 数据篮内容（dataService/carView 的返回，GsonUtils 解析）：
 * {"status":..,"content":{"car":[{"ID":..,"storageType":..,"chnName":..,"file":[{"ID":..}]}]}}
 * status "-1" 表示登录已失效。
 */
public class CarInfo {

	private String status;
	private ContentInfo content;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ContentInfo getContent() {
		return content;
	}

	public void setContent(ContentInfo content) {
		this.content = content;
	}

	public static class ContentInfo {

		private ArrayList<Car> car;

		public ArrayList<Car> getCar() {
			return car;
		}

		public void setCar(ArrayList<Car> car) {
			this.car = car;
		}
	}

	/**
	 * 数据篮中的一条；storageType "0" 为列表类数据，其它为文件类数据（带 file 列表）。
	 * isSelected 为界面选中状态。
	 */
	public static class Car {

		/**
		 * Public and outside the parsed shape, so parsing leaves it false, and it lasts only as
		 * long as this object.
		 */
		public boolean isSelected;

		private String ID;
		private String storageType;
		private String chnName;
		/**
		 * Left null when a JSON entry has no file key, as with list-type entries that carry no
		 * files.
		 */
		private ArrayList<File> file;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getStorageType() {
			return storageType;
		}

		public void setStorageType(String storageType) {
			this.storageType = storageType;
		}

		public String getChnName() {
			return chnName;
		}

		public void setChnName(String chnName) {
			this.chnName = chnName;
		}

		public ArrayList<File> getFile() {
			return file;
		}

		public void setFile(ArrayList<File> file) {
			this.file = file;
		}
	}

	/**
	 * 数据篮条目中的一个文件。
	 */
	public static class File {

		private String ID;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}
	}
}
