/*
 * Loads the satellite list from the data service and shows it in groups of four. onCreate binds
 * the views and starts the request. The progress bar shown before the request is closed in both
 * the error and the response callback. A parsed response with content goes to handleData, which
 * splits it into groups and hands them to the adapter of the plain list view.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zalvador.meteodata.adapter.SatelliteGroupAdapter;
import com.zalvador.meteodata.bean.Normals;
import com.zalvador.meteodata.bean.SatelliteBean;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils.ResultCallback;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class SatelliteGroupQueryAct extends WBaseAct implements OnClickListener {
	private ExpandableListView mListView;
	private int currentitem = -1;
	private ListView mListView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setViewWithT(R.layout.act_material_satellite_group_search, true);

		WTitleBar titleBar = getTitleBar();

		titleBar.setLeftButton(R.drawable.back, this);

		int textSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.groupquery, textSize, Color.WHITE);
		initview();

		getData();
	}

	private void initview() {
		mListView = (ExpandableListView) findViewById(R.id.material_satellite_listview);

		mListView1 = (ListView) findViewById(R.id.lv_material_satellite);

	}

	private void getData() {

		HashMap<String, String> map = new HashMap<String, String>();

		showProgressBar();
		// Posts an empty parameter map; an error only closes the progress bar and leaves the list
		// empty.
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/sateSerices", map,
				SatelliteGroupQueryAct.this, new ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						Normals parser = GsonUtils
								.parser(response, Normals.class);

						// A response that cannot be parsed or has no content is dropped silently.
						if (parser == null || parser.getContent() == null) {
							return;
						}
						ArrayList<SatelliteBean> list = parser.getContent();
						handleData(list);

					}
				});
	}

	/**
	 * 每4条数据分为一组
	 */
	private void handleData(ArrayList<SatelliteBean> list) {
		ArrayList<ArrayList<SatelliteBean>> totallist = new ArrayList<ArrayList<SatelliteBean>>();
		// Group count is the size divided by four, rounded up, so 10 items give 2 plus 1 = 3
		// groups.
		int pagecount = list.size() / 4;
		if (list.size() % 4 != 0) {
			pagecount += 1;
		}
		// j is 1-based over the list, and each pass starts at start and breaks after a multiple of
		// four, so with 10 items the groups hold items 1–4, 5–8 and 9–10.
		int start = 1;
		for (int i = 0; i < pagecount; i++) {
			ArrayList<SatelliteBean> tempList = new ArrayList<SatelliteBean>();
			for (int j = start; j <= list.size(); j++) {
				SatelliteBean sb = list.get(j - 1);
				// Since j is never below 1, each bean's open flag is set to false.
				boolean isOpen = j == 0;
				sb.setOpen(isOpen);
				tempList.add(sb);
				if (j % 4 == 0) {
					break;
				}
			}
			start += 4;
			totallist.add(tempList);
		}

		SatelliteGroupAdapter mAdapter = new SatelliteGroupAdapter(
				SatelliteGroupQueryAct.this, totallist);
		mListView1.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title bar's left button
		case -1001:
			finish();
			break;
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
