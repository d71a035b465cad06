/*
 * Shows the materials listed under one radar content item passed in the intent extra
 * "radarContentInfo". The item's short Chinese name becomes the title. Its subcategory field, a
 * JSON array, is parsed with fastjson into MaterialInfo rows for the list.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MaterialListAdapter;
import com.zalvador.meteodata.bean.MaterialInfo;
import com.zalvador.meteodata.bean.NormalResContentInfo;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

public class RadarMaterialInfoAct extends WBaseAct implements OnClickListener {
	private ListView mListView;
	private NormalResContentInfo radarContentInfo;
	private List<MaterialInfo> radarlistchild;
	private MaterialListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setViewWithT(R.layout.act_radar_materialinfo, true);

		Bundle extras = getIntent().getExtras();
		radarContentInfo = (NormalResContentInfo) extras.getSerializable("radarContentInfo");
		String title = radarContentInfo.getShortCHNName();

		WTitleBar titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		titleBar.setTitleText(title, WindowUtils.getDimensionSP(this,
				R.dimen.s20), Color.WHITE);

		initview();
	}

	private void initview() {
		mListView = (ListView) findViewById(R.id.radar_materialinfo_listview);

		initdata();
	}

	private void initdata() {
		String subcategory = radarContentInfo.getSubCategory();

		// An empty subcategory, a parse that yields null or no rows, and a parse that throws all
		// end the same way, with a "no data" toast and no adapter set.
		if (!subcategory.isEmpty()) {
			try {
				radarlistchild = JSON.parseArray(subcategory,
						MaterialInfo.class);
				if (radarlistchild == null || radarlistchild.size() <= 0) {
					ToastUtils.showShortToast(RadarMaterialInfoAct.this,
							"没有数据");
				} else {
					mAdapter = new MaterialListAdapter(
							RadarMaterialInfoAct.this, radarlistchild);
					// The list is filled only when at least one material was parsed.
					mListView.setAdapter(mAdapter);
				}
			} catch (Exception e) {
				Log.w("RadarMaterialInfoAct", "subcategory parse failed", e);
				ToastUtils.showShortToast(RadarMaterialInfoAct.this, "没有数据");
			}

		} else {
			ToastUtils.showShortToast(RadarMaterialInfoAct.this, "没有数据");
		}
	}

	@Override
	public void onClick(View v) {
		// -1001 is the title bar's left button
		if (v.getId() == -1001) {
			finish();
		}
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
