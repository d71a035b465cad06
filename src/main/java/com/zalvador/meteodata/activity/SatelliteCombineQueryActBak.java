/*
 * Collects combined satellite query options in a slide-in dialog fragment and lists the loaded
 * results. The fragment is shown once when the screen opens and again on each tap of the header
 * layout. Results arrive as a broadcast with action "get_content_ok" carrying JSON in the "list"
 * extra. The receiver is registered in onCreate and unregistered in onDestroy, and it passes the
 * JSON to inidData, which parses it with Gson and fills the list.
 */
package com.zalvador.meteodata.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.zalvador.meteodata.adapter.CombineQueryListViewAdapter;
import com.zalvador.meteodata.bean.CombineQueryDataLoadInfo;
import com.zalvador.meteodata.bean.CombineQueryDataLoadInfo.ContentInfo;
import com.zalvador.meteodata.frament.SatelliteCombineQuerySlideFra;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class SatelliteCombineQueryActBak extends WBaseAct implements
		OnClickListener {
	private LinearLayout satellite_combine_query_ll;
	private ListView mListView;
	private ArrayList<ContentInfo> contentList;
	private CombineQueryListViewAdapter adapter;

	/**
	 * Only broadcasts with this action reach updateTypeReceiver.
	 */
	IntentFilter updateType = new IntentFilter("get_content_ok");

	BroadcastReceiver updateTypeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			if (intent.getAction().equals("get_content_ok")) {
				try {
					String listdata = intent.getStringExtra("list");
					// A broadcast without the "list" extra is ignored, and any exception thrown
					// while handling it is swallowed.
					if (listdata != null) {
						inidData(listdata);
					}
				} catch (Exception e) {

				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_material_satellite_combine_query, true);
		WTitleBar titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int textSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.combinequery, textSize, Color.WHITE);
		// Registered against this activity's context and kept until onDestroy, so results are
		// received even while the screen is paused.
		registerReceiver(updateTypeReceiver, updateType);
		initview();
	}

	private void initview() {
		satellite_combine_query_ll = (LinearLayout) findViewById(R.id.satellite_combine_query_ll);
		satellite_combine_query_ll.setOnClickListener(this);

		SatelliteCombineQuerySlideFra scqsf = new SatelliteCombineQuerySlideFra();
		FragmentManager fm = getSupportFragmentManager();
		// Each show creates a new fragment instance under the tag "fragment".
		scqsf.show(fm, "fragment");

		mListView = (ListView) findViewById(R.id.combine_query_load_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title bar's left button
		case -1001:
			finish();
			break;
		case R.id.satellite_combine_query_ll:
			SatelliteCombineQuerySlideFra scqsf = new SatelliteCombineQuerySlideFra();
			FragmentManager fm = getSupportFragmentManager();
			scqsf.show(fm, "fragment");
			break;
		}
	}

	private void inidData(String listdata) {
		try {
			CombineQueryDataLoadInfo tObjInfoContent = GsonUtils.parser(
					listdata, CombineQueryDataLoadInfo.class);
			contentList = tObjInfoContent.getContent();

			// No content gives an adapter with a null list, which replaces any earlier results,
			// plus a "no data" toast; a parse failure leaves the previous adapter in place and
			// shows a parse-error toast.
			if (contentList == null || contentList.size() <= 0) {
				mListView.setAdapter(new CombineQueryListViewAdapter(
						SatelliteCombineQueryActBak.this, null));
				ToastUtils.showShortToast(SatelliteCombineQueryActBak.this, "没有数据");
			} else {
				adapter = new CombineQueryListViewAdapter(
						SatelliteCombineQueryActBak.this, contentList);
				mListView.setAdapter(adapter);
			}

		} catch (Exception e) {
			ToastUtils.showShortToast(SatelliteCombineQueryActBak.this, "数据解析失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Wrapped because unregistering a receiver that is not registered throws; any such error
		// is ignored.
		try {
			unregisterReceiver(updateTypeReceiver);
		} catch (Throwable tr) {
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
