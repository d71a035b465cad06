/*
 * Carries one region's strings (area name, id, count, type, ID, name, region) and a shown flag,
 * and also looks up bitmaps for regions. Both image methods follow the same steps: look the id up
 * in a static SoftHashMap, decode a drawable from the app resources only on a miss, store a
 * non-null result under that id, then return the map's entry. The caches are static, so every
 * RegionBean instance and every caller shares them, and getImgByCityId reads no instance fields.
 */
package com.zalvador.meteodata.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvador.meteodata.utils.SoftHashMap;
import com.zalvador.meteodata2.R;

import java.io.Serializable;

public class RegionBean implements Serializable{
	
	private static final long serialVersionUID = 3417530101872476582L;
	
	private String region;

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	// ------- 图片缓存 --------
	public static SoftHashMap imgCache = new SoftHashMap(); // 数据分发一级菜单图标
	/**
	 * Both caches are static, so they are shared by all instances and are not written when a
	 * RegionBean is serialized; only region, isShown and the String fields travel with an
	 * instance.
	 */
	public static SoftHashMap imgCache1 = new SoftHashMap(); // 地市背景图片
	
	/**
	 * A plain flag with no link to the image caches; it is false until setShown(true) is called.
	 */
	private boolean isShown;
	
	public boolean isShown() {
		return isShown;
	}

	public void setShown(boolean isShown) {
		this.isShown = isShown;
	}

	private String AreaName;
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String AreaName) {
		this.AreaName = AreaName;
	}
	
	private String AreaID;
	public String getAreaID() {
		return AreaID;
	}
	public void setAreaID(String AreaID) {
		this.AreaID = AreaID;
	}
	/** 根据id获取背景图片 */
	public static final Bitmap getImgById(Context c, String id) {
		// A cache hit returns at once, so the resources are decoded at most once per id while the
		// entry stays in the map.
		Bitmap img = (Bitmap) imgCache.get(id);
		if (img != null) {
			return img;
		}
			img = BitmapFactory.decodeResource(c.getResources(),-1);
		if (img != null) {
			imgCache.put(id, img);
		}
		return (Bitmap) imgCache.get(id);
	}
	
	
	/**
	 * Held as a string, not a number; nothing here parses it.
	 */
	private String AreaCount;
	public String getAreaCount() {
		return AreaCount;
	}
	public void setAreaCount(String AreaCount) {
		this.AreaCount = AreaCount;
	}
	
	private String Type;
	public String getType() {
		return Type;
	}
	public void setType(String Type) {
		this.Type = Type;
	}
	private String ID;
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	
	private String Name;
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}

	/** 根据地市id获取背景图片，未知id时使用北京的图片 */
	public final Bitmap getImgByCityId(Context c, String id) {
		// Uses the same cache-first lookup as getImgById, but on imgCache1. The id must not be
		// null, because a miss leads to id.equals.
		Bitmap img = (Bitmap) imgCache1.get(id);
		if (img != null) {
			return img;
		}

		// This is the default for any id that matches no branch. For example, "999999" keeps the
		// beijing drawable, and that bitmap is then cached under "999999" itself, so each unknown
		// id decodes and holds its own copy. The ids "100000" and "110000" also pick this
		// drawable.
		int drawable = R.drawable.data_transfer_city_beijing;
		if (id.equals("100000")) {
			drawable = R.drawable.data_transfer_city_beijing;
		} else if(id.equals("210000")) {
			drawable = R.drawable.data_transfer_city_liaoning;
		} else if(id.equals("220000")) {
			drawable = R.drawable.data_transfer_city_jilin;
		} else if(id.equals("230000")) {
			drawable = R.drawable.data_transfer_city_heilongjiang;
		} else if(id.equals("320000")) {
			drawable = R.drawable.data_transfer_city_jiangsu;
		} else if(id.equals("330000")) {
			drawable = R.drawable.data_transfer_city_zhejiang;
		} else if(id.equals("130000")) {
			drawable = R.drawable.data_transfer_city_hebei;
		} else if(id.equals("140000")) {
			drawable = R.drawable.data_transfer_city_shanxi;
		} else if(id.equals("150000")) {
			drawable = R.drawable.data_transfer_city_neimeng;
		} else if(id.equals("510000")) {
			drawable = R.drawable.data_transfer_city_sichuan;
		} else if(id.equals("520000")) {
			drawable = R.drawable.data_transfer_city_guizhou;
		} else if(id.equals("530000")) {
			drawable = R.drawable.data_transfer_city_yunnan;
		} else if(id.equals("340000")) {
			drawable = R.drawable.data_transfer_city_anhui;
		} else if(id.equals("350000")) {
			drawable = R.drawable.data_transfer_city_fujian;
		} else if(id.equals("360000")) {
			drawable = R.drawable.data_transfer_city_jiangxi;
		} else if(id.equals("370000")) {
			drawable = R.drawable.data_transfer_city_shandong;
		} else if(id.equals("410000")) {
			drawable = R.drawable.data_transfer_city_henan;
		} else if(id.equals("420000")) {
			drawable = R.drawable.data_transfer_city_hubei;
		} else if(id.equals("430000")) {
			drawable = R.drawable.data_transfer_city_hunan;
		} else if(id.equals("440000")) {
			drawable = R.drawable.data_transfer_city_guangdong;
		} else if(id.equals("450000")) {
			drawable = R.drawable.data_transfer_city_guangxi;
		} else if(id.equals("460000")) {
			drawable = R.drawable.data_transfer_city_hainan;
		} else if(id.equals("540000")) {
			drawable = R.drawable.data_transfer_city_xizang;
		} else if(id.equals("610000")) {
			drawable = R.drawable.data_transfer_city_shan3xi;
		} else if(id.equals("620000")) {
			drawable = R.drawable.data_transfer_city_gansu;
		} else if(id.equals("630000")) {
			drawable = R.drawable.data_transfer_city_qinghai;
		} else if(id.equals("640000")) {
			drawable = R.drawable.data_transfer_city_ningxia;
		} else if(id.equals("650000")) {
			drawable = R.drawable.data_transfer_city_xinjiang;
		}  else if(id.equals("710000")) {
			drawable = R.drawable.data_transfer_city_taiwan;
		}  else if(id.equals("810000")) {
			drawable = R.drawable.data_transfer_city_xianggang;
		}  else if(id.equals("820000")) {
			drawable = R.drawable.data_transfer_city_aomen;
		}  else if(id.equals("310000")) {
			drawable = R.drawable.data_transfer_city_shanghai;
		}  else if(id.equals("110000")) {
			drawable = R.drawable.data_transfer_city_beijing;
		}  else if(id.equals("120000")) {
			drawable = R.drawable.data_transfer_city_tianjin;
		}  else if(id.equals("500000")) {
			drawable = R.drawable.data_transfer_city_chongqing;
		} 
		// Decoding happens only on a cache miss. Only a non-null result is stored, so a failed
		// decode is tried again on the next call for that id.
		img = BitmapFactory.decodeResource(c.getResources(), drawable);
		if (img != null) {
			imgCache1.put(id, img);
		}
		return (Bitmap) imgCache1.get(id);
	}
	
	
}
