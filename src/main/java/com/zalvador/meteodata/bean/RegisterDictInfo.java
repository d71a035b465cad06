/*
 * Holds the registration dictionary as seven lists of name/code pairs, one per lookup table. Each
 * pair is a NameAndCode that can be sent through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and the platform rebuilds pairs through CREATOR. The
 * outer lists are plain fields with getters and setters and are null until set.
 */
package com.zalvador.meteodata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *@Description:注册信息词典表
 */
public class RegisterDictInfo implements Serializable{
	
	private static final long serialVersionUID = 3047992115467787512L;
	public static class NameAndCode implements Parcelable{
		String n;
		String c;
		public String getC() {
			return c;
		}
		public void setC(String c) {
			this.c = c;
		}
		public String getN() {
			return n;
		}
		public void setN(String n) {
			this.n = n;
		}
		/**
		 * Android looks up this public static CREATOR to unparcel a NameAndCode; newArray returns
		 * an array of the given size filled with nulls.
		 */
		public static final  Parcelable.Creator<NameAndCode> CREATOR = new Parcelable.Creator<NameAndCode>() {

		
			public NameAndCode createFromParcel(Parcel in) {
				return new NameAndCode(in);
			}

			public NameAndCode[] newArray(int size) {
				return new NameAndCode[size];
			}

		};
		/**
		 * This is the only declared constructor, so every NameAndCode is built from a Parcel. It
		 * reads c and then n to match the write order; swapping either side would exchange name
		 * and code.
		 */
		public NameAndCode(Parcel in){
			c = in.readString();
			n = in.readString();
		}
		/**
		 * Returning 0 means the parcel carries no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes c before n; the Parcel constructor reads them back in that order.
			dest.writeString(c);
			dest.writeString(n);
		}
	}
	
	/**
	 * These fields are package-private, so classes in this package can read or replace the lists
	 * without the accessors.
	 */
	ArrayList<NameAndCode> tradeType;  //职业代码
	ArrayList<NameAndCode> edudtionLevel;//学历代码
	ArrayList<NameAndCode> officetype;  // 职务代码表
	ArrayList<NameAndCode> provice;  //省份表
	ArrayList<NameAndCode> fieldtypeid;  //单位性质代码
	ArrayList<NameAndCode> purpost;  //用户目的代码
	ArrayList<NameAndCode> country;   //国家代码
	
	public ArrayList<NameAndCode> getTradeType() {
		return tradeType;
	}
	public void setTradeType(ArrayList<NameAndCode> tradeType) {
		this.tradeType = tradeType;
	}
	
	public ArrayList<NameAndCode> getEdudtionLevel() {
		return edudtionLevel;
	}
	public void setEdudtionLevel(ArrayList<NameAndCode> edudtionLevel) {
		this.edudtionLevel = edudtionLevel;
	}
	
	public ArrayList<NameAndCode> getOfficetype() {
		return officetype;
	}
	public void setOfficetype(ArrayList<NameAndCode> officetype) {
		this.officetype = officetype;
	}
	
	public ArrayList<NameAndCode> getProvice() {
		return provice;
	}
	public void setProvice(ArrayList<NameAndCode> provice) {
		this.provice = provice;
	}
	public ArrayList<NameAndCode> getFieldtypeid() {
		return fieldtypeid;
	}
	public void setFieldtypeid(ArrayList<NameAndCode> fieldtypeid) {
		this.fieldtypeid = fieldtypeid;
	}
	public ArrayList<NameAndCode> getPurpost() {
		return purpost;
	}
	public void setPurpost(ArrayList<NameAndCode> purpost) {
		this.purpost = purpost;
	}
	public ArrayList<NameAndCode> getCountry() {
		return country;
	}
	public void setCountry(ArrayList<NameAndCode> country) {
		this.country = country;
	}
	

}
