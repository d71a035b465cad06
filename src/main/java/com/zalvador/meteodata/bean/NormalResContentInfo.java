/*
 * Holds one data resource entry as strings: CategoryID, IsRecommend, ShortCHNName, ShowType and
 * subCategory. Each field is read and written through plain getters and setters with no checks, so
 * any field stays null until it is set.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

/**
 *@Description:数据资源对象
 */
public class NormalResContentInfo implements Serializable {

	/**
	 * 二级目录
	 */
	private String CategoryID;
	private String IsRecommend;
	/**
	 * 一级目录
	 */
	private String ShortCHNName;
	/**
	 * 是否是卫星数据集
	 */
	private String ShowType;


	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String CategoryID) {
		this.CategoryID = CategoryID;
	}
	
    
    
	public String getIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(String IsRecommend) {
		this.IsRecommend = IsRecommend;
	}

   
	public String getShortCHNName() {
		return ShortCHNName;
	}
	public void setShortCHNName(String ShortCHNName) {
		this.ShortCHNName = ShortCHNName;
	}
	
	/**
	 * Declared apart from the other fields but handled the same way, and null until setSubCategory
	 * is called.
	 */
	private String subCategory;

	public String getShowType() {
		return ShowType;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setShowType(String showType) {
		ShowType = showType;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	

}
