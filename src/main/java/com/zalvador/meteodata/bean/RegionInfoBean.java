/*
 * Wraps one RegionBean list; getRegionDS returns the stored list itself, which is null until
 * setRegionDS is called.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

public class RegionInfoBean
{
    private static final long serialVersionUID = -5096421310718644453L;
    
    private ArrayList<RegionBean> RegionDS;

	public ArrayList<RegionBean> getRegionDS() {
		return RegionDS;
	}

	public void setRegionDS(ArrayList<RegionBean> RegionDS) {
		this.RegionDS = RegionDS;
	}
    

}
