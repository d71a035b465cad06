/*
 * Shows the instruments of one satellite, taken from the "satellite" intent extra, as a grid of
 * tabs above a list of query results. On start the first instrument is marked selected and
 * queried. Tapping another grid cell moves the isSelected flag to that item, redraws the grid and
 * queries again. Each query posts the series, satellite and instrument codes asynchronously and
 * keeps a progress bar up until the reply arrives. The reply either replaces the list adapter with
 * the parsed content or shows a "no data" toast.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvador.meteodata.adapter.GroupQueryInstrumentListViewAdapter;
import com.zalvador.meteodata.adapter.SatelliteGroupQueryGridViewAdapter;
import com.zalvador.meteodata.bean.InstrumentInfo;
import com.zalvador.meteodata.bean.InstrumentNormals;
import com.zalvador.meteodata.bean.SatelliteChildBean;
import com.zalvador.meteodata.bean.SatelliteInstrumentBean;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 卫星的仪器组
 * 
 */
public class SatelliteInstrumentAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar titleBar;
	private GridView mGridView;
	private ListView mListView;
	/**
	 * Stays null when the intent has no "satellite" extra; then no grid adapter is set and no
	 * query is made.
	 */
	private ArrayList<InstrumentInfo> instrumentList;
	private GroupQueryInstrumentListViewAdapter adapter;
	private SatelliteGroupQueryGridViewAdapter gridViewAdapter;
	/**
	 * Both codes are sent unchanged with every query for this screen.
	 */
	private String seriesCode;
	private String satelliteCode;
	private NormalRes base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_satellite_instrument, true);
		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		titleBar.setTitleText(R.string.groupquery, titleSize, -1);

		Intent intent = getIntent();
		// The extra must be a serialized SatelliteChildBean, or the cast throws.
		SatelliteChildBean member = (SatelliteChildBean) intent.getSerializableExtra("satellite");

		if (member != null) {
			instrumentList = member.getInstrument();
			seriesCode = member.getSatelliteSeriesCode();
			satelliteCode = member.getSatelliteCode();
		}

		initview();
		initdata();
	}

	private void initview() {
		mGridView = (GridView) findViewById(R.id.satellite_instrument_gridview);
		mListView = (ListView) findViewById(R.id.satellite_instrument_listview);
	}

	private void initdata() {
		// A missing or empty list leaves the grid without an adapter and makes no initial request,
		// though the click listener below is still attached.
		if (instrumentList != null && instrumentList.size() > 0) {
			// Preselecting item 0 keeps the highlighted tab and the first loaded data in step.
			instrumentList.get(0).isSelected = true;
			gridViewAdapter = new SatelliteGroupQueryGridViewAdapter(SatelliteInstrumentAct.this, instrumentList);
			mGridView.setAdapter(gridViewAdapter);
			String instrument = instrumentList.get(0).getInstrumentCode();
			getData(instrument);
		}
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positAion, long arg3) {
				// Exactly one item ends up selected: tapping position 2 of 4 sets item 2 true and
				// items 0, 1 and 3 false.
				for (int i = 0; i < parent.getCount(); i++) {
					InstrumentInfo group = (InstrumentInfo) instrumentList.get(i);
					if (i == positAion) {
						group.isSelected = true;
					} else {
						group.isSelected = false;
					}
				}
				if (gridViewAdapter != null)
					gridViewAdapter.notifyDataSetChanged();
				String instrument = instrumentList.get(positAion).getInstrumentCode();
				getData(instrument);
			}
		});
	}

	/**
	 * Every call opens the progress bar, and both callback paths close it again, so calls do not
	 * leave it open.
	 */
	private void getData(String instrument) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("satelliteSeriesCode", seriesCode);
		params.put("satelliteCode", satelliteCode);
		params.put("instrumentCode", instrument);
		String url = "http://m.data.cma.cn/app/Rest/dataService/satellitequery";
		showProgressBar();
		OkHttpUtils.postAsyn(url, params, this, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onError(Call call, Exception e) {
				// On a network error only the progress bar is closed; the list keeps whatever
				// results it showed before.
				closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				closeProgressBar();
				try {
					InstrumentNormals instrumentNormals = GsonUtils.parser(response, InstrumentNormals.class);
					ArrayList<SatelliteInstrumentBean> content = instrumentNormals.getContent();
					// Non-empty content gets a fresh adapter; empty content leaves the previous
					// results on screen and only shows a toast.
					if (content != null && content.size() > 0) {
						adapter = new GroupQueryInstrumentListViewAdapter(SatelliteInstrumentAct.this, content);
						mListView.setAdapter(adapter);
					} else {
						ToastUtils.showShortToast(SatelliteInstrumentAct.this, "没有数据");
					}
				} catch (Exception e) {
					// A parse failure, or null content, clears the list entirely, unlike the
					// empty-content case above.
					adapter = null;
					mListView.setAdapter(null);
					ToastUtils.showShortToast(SatelliteInstrumentAct.this, "没有数据");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case -1001: // 后退
			finish();
			break;
		default:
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
