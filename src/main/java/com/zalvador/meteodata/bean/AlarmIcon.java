/*
 * Maps a warning's colour level and hazard name to a drawable resource, then decodes it into a
 * cached Bitmap. getAramIconSoft first checks alarmImgCache under a key built from the hazard, an
 * underscore and the colour. On a miss it picks one of five static lookups by colour; each lookup
 * switches on the hazard name and starts from a colour-specific fallback drawable, so an unknown
 * hazard still gets an icon of the right colour. The decoded bitmap is stored in the static cache,
 * which is shared by every caller in the process.
 */
package com.zalvador.meteodata.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvador.meteodata.utils.SoftHashMap;
import com.zalvador.meteodata2.R;

import java.util.HashMap;
import java.util.Map;

/**
 *  预警报图标
 */
public class AlarmIcon {

	//灾害预警报图片
	public static SoftHashMap disasterImgCache = new SoftHashMap();
	/**
	 * Keyed as hazard, underscore, colour, e.g. "暴雨_蓝色"; entries are cast back to Bitmap on read.
	 */
	public static SoftHashMap alarmImgCache = new SoftHashMap();
	/**
	 * Instance map from name to resource id, replaced wholesale by setAlarmImage; none of the
	 * static icon lookups read it.
	 */
	private Map<String,Integer> alarmImage = new HashMap<String,Integer>();
	private Context context = null;
	
	public Map<String, Integer> getAlarmImage() {
		return alarmImage;
	}
	public void setAlarmImage(Map<String, Integer> alarmImage) {
		this.alarmImage = alarmImage;
	}
	/**
	 * 蓝色预警报图标信息
	 * 
	 * return int
	 * 
	 * */
	public static int getBlueAlarmIcon(String alarmType) {
		// Fallback when no case matches. Java's string switch compares with equals, so matching is
		// exact, and a null alarmType throws NullPointerException.
		int id = R.drawable.alarm_other_blue; 
		switch (alarmType) {
		case "台风":
			id = R.drawable.alarm11_big;
			break;
		case "暴雨":
			id = R.drawable.alarm21_big;
			break;
		case "暴雪":
			id = R.drawable.alarm31_big;
			break;
		case "大雾":
			id = R.drawable.alarm121_big;
			break;
		case "大风":
			id = R.drawable.alarm51_big;
			break;
		case "寒潮":
			id = R.drawable.alarm41_big;
			break;
		case "高温":
			id = R.drawable.alarm71_big;
			break;				
		case "干旱":
			id = R.drawable.alarm81_big;
			break;										
		case "雷电":
			id = R.drawable.alarm91_big;
			break;
		case "道路结冰":
			id = R.drawable.alarm141_big;
			break;
		case "霾":
			id = R.drawable.alarm131_big;
			break;
		case "霜冻":
			id = R.drawable.alarm111_big;
			break;			
		case "冰雹":
			id = R.drawable.alarm101_big;
			break;
		case "沙尘暴":
			id = R.drawable.alarm61_big;
			break;
		case "雷雨大风":
			id = R.drawable.alarm171_big;
			break;			
		case "龙卷风":
			id = R.drawable.alarm181_big;
			break;
		case "森林火险":
			id = R.drawable.alarm151_big;
			break;										
			
		}
		return id;
	}
	/**
	 * 黄色预警报图标信息
	 * 
	 * return int
	 * 
	 * */	
	public static int getYellowAlarmIcon(String alarmtype) {
		// Covers the same seventeen hazard names as the blue lookup; unmatched names get the
		// yellow generic icon.
		int id =  R.drawable.alarm_other_yellow; 
		switch (alarmtype) {
		case "台风":
			id = R.drawable.alarm12_big;
			break;
		case "暴雨":
			id = R.drawable.alarm22_big;
			break;
		case "暴雪":
			id = R.drawable.alarm32_big;
			break;
		case "大雾":
			id = R.drawable.alarm122_big;
			break;
		case "大风":
			id = R.drawable.alarm52_big;
			break;
		case "寒潮":
			id = R.drawable.alarm42_big;
			break;		
		case "高温":
			id = R.drawable.alarm72_big;
			break;
			
		case "干旱":
			id = R.drawable.alarm82_big;
			break;										
		case "雷电":
			id = R.drawable.alarm92_big;
			break;
		case "道路结冰":
			id = R.drawable.alarm142_big;
			break;
		case "霾":
			id = R.drawable.alarm132_big;
			break;
		case "霜冻":
			id = R.drawable.alarm112_big;
			break;			
		case "冰雹":
			id = R.drawable.alarm102_big;
			break;
		case "沙尘暴":
			id = R.drawable.alarm62_big;
			break;
		case "雷雨大风":
			id = R.drawable.alarm172_big;
			break;			
		case "龙卷风":
			id = R.drawable.alarm182_big;
			break;
		case "森林火险":
			id = R.drawable.alarm152_big;
			break;		
		}
		return id;
	}
	/**
	 * 橙色预警报图标信息
	 * 
	 * return int
	 * 
	 * */	
	public static int getOrangeAlarmIcon(String alarmType) {
		// Same seventeen hazard names again; unmatched names get the orange generic icon.
		int id =  R.drawable.alarm_other_orange; 
		switch (alarmType) {
		case "台风":
			id = R.drawable.alarm13_big;
			break;
		case "暴雨":
			id = R.drawable.alarm23_big;
			break;
		case "暴雪":
			id = R.drawable.alarm33_big;
			break;
		case "大雾":
			id = R.drawable.alarm123_big;
			break;
		case "大风":
			id = R.drawable.alarm53_big;
			break;
		case "寒潮":
			id = R.drawable.alarm43_big;
			break;		
		case "高温":
			id = R.drawable.alarm73_big;
			break;	
		case "干旱":
			id = R.drawable.alarm83_big;
			break;										
		case "雷电":
			id = R.drawable.alarm93_big;
			break;
		case "道路结冰":
			id = R.drawable.alarm143_big;
			break;
		case "霾":
			id = R.drawable.alarm133_big;
			break;
		case "霜冻":
			id = R.drawable.alarm113_big;
			break;			
		case "冰雹":
			id = R.drawable.alarm103_big;
			break;
		case "沙尘暴":
			id = R.drawable.alarm63_big;
			break;
		case "雷雨大风":
			id = R.drawable.alarm173_big;
			break;			
		case "龙卷风":
			id = R.drawable.alarm183_big;
			break;
		case "森林火险":
			id = R.drawable.alarm153_big;
			break;
		}
		return id;
	}	

	/**
	 * 红色预警报图标信息
	 * 
	 * return int
	 * 
	 * */	
	public static int getRedAlarmIcon(String alarmtype) {
		// Red is the only lookup with a case for 洪水; in the other colours that name falls through
		// to their generic icon.
		int id =  R.drawable.alarm_other_red; 
		switch (alarmtype) {
		case "台风":
			id = R.drawable.alarm14_big;
			break;
		case "暴雨":
			id = R.drawable.alarm24_big;
			break;
		case "暴雪":
			id = R.drawable.alarm34_big;
			break;
		case "大雾":
			id = R.drawable.alarm124_big;
			break;
		case "大风":
			id = R.drawable.alarm54_big;
			break;
		case "寒潮":
			id = R.drawable.alarm44_big;
			break;		
		case "高温":
			id = R.drawable.alarm74_big;
			break;
		case "干旱":
			id = R.drawable.alarm84_big;
			break;										
		case "雷电":
			id = R.drawable.alarm94_big;
			break;
		case "道路结冰":
			id = R.drawable.alarm144_big;
			break;
		case "霾":
			id = R.drawable.alarm134_big;
			break;
		case "霜冻":
			id = R.drawable.alarm114_big;
			break;			
		case "冰雹":
			id = R.drawable.alarm104_big;
			break;
		case "沙尘暴":
			id = R.drawable.alarm64_big;
			break;
		case "雷雨大风":
			id = R.drawable.alarm174_big;
			break;			
		case "龙卷风":
			id = R.drawable.alarm184_big;
			break;
		case "森林火险":
			id = R.drawable.alarm154_big;
			break;
		case "洪水":
			id = R.drawable.alarm164_big;
			break;									
		}
		return id;
	}
	/**
	 * 灰色预警报图标信息
	 * 
	 * return int
	 * 
	 * */	
	public static int getGrayAlarmIcon(String alarmType) {
		// Gray has no case for 雷雨大风, 龙卷风 or 洪水, so those names return alarm_other_gray.
		int id =  R.drawable.alarm_other_gray; 
		switch (alarmType) {
		case "台风":
			id = R.drawable.alarm15_big;
			break;
		case "暴雨":
			id = R.drawable.alarm25_big;
			break;
		case "暴雪":
			id = R.drawable.alarm35_big;
			break;
		case "大雾":
			id = R.drawable.alarm125_big;
			break;
		case "大风":
			id = R.drawable.alarm55_big;
			break;
		case "寒潮":
			id = R.drawable.alarm45_big;
			break;		
		case "高温":
			id = R.drawable.alarm75_big;
			break;
		case "干旱":
			id = R.drawable.alarm85_big;
			break;										
		case "雷电":
			id = R.drawable.alarm95_big;
			break;
		case "道路结冰":
			id = R.drawable.alarm145_big;
			break;
		case "霾":
			id = R.drawable.alarm135_big;
			break;
		case "霜冻":
			id = R.drawable.alarm115_big;
			break;			
		case "冰雹":
			id = R.drawable.alarm105_big;
			break;
		case "沙尘暴":
			id = R.drawable.alarm65_big;
			break;		
		case "森林火险":
			id = R.drawable.alarm155_big;
			break;
		}
		return id;
	}	
	
	//获取警报气象图标
	public static Bitmap getAramIconSoft(Context mContext,String alarmtype,String alarm) {
		// A cache hit returns at once, skipping both the switch and the decode. The hazard comes
		// first in the key, e.g. alarmtype "黄色" with alarm "大风" gives "大风_黄色".
		Bitmap bitmap = (Bitmap) alarmImgCache.get(alarm + "_"+alarmtype);
		if (bitmap != null) {
			return bitmap;
		}
		// Used only when the colour matches none of the five cases, such as an empty or unexpected
		// level string; the hazard name is then ignored.
		int resid =  R.drawable.alarm00_big;
		switch (alarmtype) {
	     // alarmtype carries the colour level and picks the lookup; alarm carries the hazard name
	     // and picks the icon within it.
	     case "蓝色":
	    	 resid = getBlueAlarmIcon(alarm);	
			break;
		 case "黄色":
			resid = getYellowAlarmIcon(alarm);	
			break;
		 case "红色":
			 resid = getRedAlarmIcon(alarm);		 
			 break;
		 case "橙色":
			 resid = getOrangeAlarmIcon(alarm); 
			 break;
		 case "灰色":
			 resid = getGrayAlarmIcon(alarm);
			 break;			 
		}
		// decodeResource returns null when the resource cannot be decoded; a null is not cached,
		// so the next call with the same key decodes again.
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),resid);
		// softHashMap只能缓存某一缓存区域内很小的图片, 太大的图片就不要使用SoftHashMap了
		if (bitmap != null) {
			alarmImgCache.put(alarm + "_"+alarmtype, bitmap);
		}
		return (Bitmap) alarmImgCache.get(alarm + "_"+alarmtype);
		
	}
	
}
