/*
 * Builds a Properties object for an activity click, setting the page name under "aty" and an
 * action type of 1.
 */
package com.zalvador.meteodata.utils;

import android.content.Context;

import java.util.Properties;

public class StatisticPropertiesUtils {
	public StatisticPropertiesUtils() {
		
	}
	
	public void onActivityClick(Context context,String pageName,String param){//活动点击
		Properties prop = new Properties();
		prop.setProperty("aty",pageName);
		prop.setProperty("act_type ","1");
	}

}
