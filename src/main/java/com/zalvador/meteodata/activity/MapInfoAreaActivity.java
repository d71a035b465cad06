/*
 * Shows a picker of regions loaded from the asset "regionmapping.txt", sorted into seven grids by
 * each entry's region key, and hands the chosen region back to the activity that started it.
 * onCreate runs initView, initData and setListener in that order: views are looked up first, then
 * the lists are filled and bound to adapters, then click handlers read picked items back out of
 * those adapters. Every pick, including the "all" text, goes through back, which either returns
 * the region as a result or simply finishes when it equals the name the caller passed in.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvador.meteodata.adapter.MapInfoAreaAdapter;
import com.zalvador.meteodata.bean.RegionBean;
import com.zalvador.meteodata.bean.RegionInfoBean;
import com.zalvador.meteodata.utils.CacheFileUtils;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.view.NoScrollGridView;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class MapInfoAreaActivity extends WBaseAct implements View.OnClickListener {
	private ImageButton bt_map_info_area_back;
	TextView tv_map_info_area_all;
	
	NoScrollGridView gv_map_info_area_xibei,gv_map_info_area_dongbei,gv_map_info_area_huabei,gv_map_info_area_huanan,gv_map_info_area_huadong,
	gv_map_info_area_huazhong,gv_map_info_area_xinan;
	
	/**
	 * Each adapter wraps the list of the same suffix; the grid click handlers read items back from
	 * these adapters by position, so each grid must stay paired with its own adapter.
	 */
	MapInfoAreaAdapter dongbeiAdapter,xibeiAdapter,xinanAdapter,huabeiAdapter,huananAdapter,huadongAdapter,huazhongAdapter;
	/**
	 * The lists start empty and are filled only in initData; an entry whose region matches none of
	 * the seven keys is in no list and appears in no grid.
	 */
	ArrayList<RegionBean> list_dongbei=new ArrayList<RegionBean>(),
			list_xibei=new ArrayList<RegionBean>(),
			list_xinan=new ArrayList<RegionBean>(),
			list_huabei=new ArrayList<RegionBean>(),
			list_huanan=new ArrayList<RegionBean>(),
			list_huadong=new ArrayList<RegionBean>(),
			list_huazhong=new ArrayList<RegionBean>();
	
	/**
	 * Name passed in by the caller; back compares it with the picked region's name to decide
	 * whether to return a result at all.
	 */
	String areaName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_info_area);
		setMainViewBackground(R.drawable.bg);
		// The order is required: initData calls setAdapter on the grids found by initView, and
		// setListener reads the adapters that initData creates.
		initView();
		initData();
		setListener();
	}
	
	
	protected void initView() {
		bt_map_info_area_back = (ImageButton) findViewById(R.id.bt_map_info_area_back);
		tv_map_info_area_all = (TextView) findViewById(R.id.tv_map_info_area_all);
		
		gv_map_info_area_xibei=(NoScrollGridView) findViewById(R.id.gv_map_info_area_xibei);
		gv_map_info_area_dongbei=(NoScrollGridView) findViewById(R.id.gv_map_info_area_dongbei);
		gv_map_info_area_huabei=(NoScrollGridView) findViewById(R.id.gv_map_info_area_huabei);
		gv_map_info_area_huanan=(NoScrollGridView) findViewById(R.id.gv_map_info_area_huanan);
		gv_map_info_area_huadong=(NoScrollGridView) findViewById(R.id.gv_map_info_area_huadong);
		gv_map_info_area_huazhong=(NoScrollGridView) findViewById(R.id.gv_map_info_area_huazhong);
		gv_map_info_area_xinan=(NoScrollGridView) findViewById(R.id.gv_map_info_area_xinan);
		
	}


	protected void initData() {
		// getExtras() is null when the starting intent carries no extras, so callers must put at
		// least one extra; a missing name string is allowed and just yields null, which back
		// treats like an empty name.
		areaName=getIntent().getExtras().getString("map_info_area_name");
		
		String result = CacheFileUtils.getAssetStr(getApplicationContext(), "regionmapping.txt");
		// If parsing yields null or an empty list, all seven lists stay empty and every grid shows
		// no items.
		RegionInfoBean regionInfoBean = GsonUtils.parser(result, RegionInfoBean.class);
		if (regionInfoBean != null) {
			if (regionInfoBean.getRegionDS() != null && regionInfoBean.getRegionDS().size() > 0) {
				for (int i = 0; i < regionInfoBean.getRegionDS().size(); i++) {
					RegionBean regionBean=regionInfoBean.getRegionDS().get(i);
		            String cityRegion=regionBean.getRegion();
		            // Each entry needs a non-null region, since a switch on a String dereferences
		            // it; for example an entry with region "huadong" goes into list_huadong and
		            // shows in the huadong grid.
		            switch(cityRegion){
		            case "huabei":
		            	list_huabei.add(regionBean);
		            	break;
		            case "huanan":
		            	list_huanan.add(regionBean);
		            	break;
		            case "xibei":
		            	list_xibei.add(regionBean);
		            	break;
		            case "xinan":
		            	list_xinan.add(regionBean);
		            	break;
		            case "huazhong":
		            	list_huazhong.add(regionBean);
		            	break;
		            case "huadong":
		            	list_huadong.add(regionBean);
		            	break;
		            case "dongbei":
		            	list_dongbei.add(regionBean);
		            	break;
		            }
				}
			}
		}
		
		// The adapters are built over the lists after they are filled, so the grids show the full
		// contents at first layout.
		huabeiAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_huabei);
		huananAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_huanan);
		huadongAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_huadong);
		huazhongAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_huazhong);
		dongbeiAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_dongbei);
		xibeiAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_xibei);
		xinanAdapter=new MapInfoAreaAdapter(getApplicationContext(), list_xinan);
		
		gv_map_info_area_xinan.setAdapter(xinanAdapter);
		gv_map_info_area_xibei.setAdapter(xibeiAdapter);
		gv_map_info_area_dongbei.setAdapter(dongbeiAdapter);
		gv_map_info_area_huanan.setAdapter(huananAdapter);
		gv_map_info_area_huabei.setAdapter(huabeiAdapter);
		gv_map_info_area_huadong.setAdapter(huadongAdapter);
		gv_map_info_area_huazhong.setAdapter(huazhongAdapter);
	}


	protected void setListener() {
		tv_map_info_area_all.setOnClickListener(this);
		bt_map_info_area_back.setOnClickListener(this);
		
		// The click position indexes straight into this grid's own adapter, since each grid is
		// bound to exactly one adapter.
		gv_map_info_area_xinan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=xinanAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_xibei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=xibeiAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_dongbei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=dongbeiAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_huabei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=huabeiAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_huanan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=huananAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_huadong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=huadongAdapter.getItem(position);
				back(regionBean);
			}
			
		});
		
		gv_map_info_area_huazhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionBean regionBean=huazhongAdapter.getItem(position);
				back(regionBean);
			}
			
		});
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_map_info_area_back:
			finish();
			break;
		case R.id.tv_map_info_area_all:
			// Builds a RegionBean with a fixed ID and name rather than one from the asset, so the
			// "all" choice reaches the caller through the same back path as a grid pick.
			RegionBean regionBean=new RegionBean();
			regionBean.setID("100000");
			regionBean.setName("全国");
			back(regionBean);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Returns the pick to the caller under the extra "map_info_region" with result code 20123,
	 * which the caller has to match. If areaName is non-empty and equals the picked name, it
	 * finishes without setResult, so the caller gets the default result with no data. For example,
	 * areaName "A" with a pick named "A" just closes; a pick named "B" sends B back; an empty
	 * areaName always sends the pick back.
	 */
	private void back(RegionBean regionBean){
		if(!TextUtils.isEmpty(areaName)){
			if(areaName.equals(regionBean.getName())){
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("map_info_region", regionBean);
				setResult(20123, intent);
				finish();
			}
		}else{
			Intent intent = new Intent();
			intent.putExtra("map_info_region", regionBean);
			setResult(20123, intent);
			finish();
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dongbeiAdapter=null;
		xibeiAdapter=null;
		xinanAdapter=null;
		huabeiAdapter=null;
		huananAdapter=null;
		huadongAdapter=null;
		huazhongAdapter=null;
		
		 list_dongbei=null;
		 list_xibei=null;
		 list_xinan=null;
		 list_huabei=null;
		 list_huanan=null;
		 list_huadong=null;
		 list_huazhong=null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
