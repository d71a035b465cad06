/*
 * Lists the stations of one province, whose code and short name arrive as arguments, and filters
 * them with a search box. onCreate reads the arguments and sets the title; onCreateView then
 * builds the list. initData creates mHandler and posts a Runnable that loads the province's
 * stations. That Runnable sends what == 1, which builds a new StationAdpter. A non-empty keyword
 * posts a search that sends what == 2, which only refreshes the existing adapter. Clearing the
 * keyword calls initData again.
 */
package com.zalvador.meteodata.citylist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;
import com.zalvador.meteodata.citylist.adapter.StationAdpter;
import com.zalvador.meteodata.frament.WBaseFra;
import com.zalvador.meteodata.sqlite.HEDB;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

public class CityStaFra extends WBaseFra implements View.OnClickListener, TextWatcher{
	private WTitleBar mWTitleBar;
	
	private View mView;
	private EditText mCitySearchET;
	private RelativeLayout mCitySearch;
	private ListView mStations;
	private StationAdpter mStationAdpter;
	/**
	 * Written by the posted Runnables and read in handleMessage, all on the handler's thread.
	 */
	private List<StationInfo> stations;
	private Handler mHandler;
	private ProvinceInfo province;
	private String flag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Both "PROVINCECODE" and "SHORTNAME" must be present, or toString throws
		// NullPointerException.
		String PROVINCECODE = bundle.getCharSequence("PROVINCECODE").toString();
		province = new ProvinceInfo();
		province.setPROVINCECODE(PROVINCECODE);
		String SHORTNAME = bundle.getCharSequence("SHORTNAME").toString();
		province.setSHORTNAME(SHORTNAME);
		flag = bundle.getString("actFlag");
		
		// The title bar is set up in onCreate, before the view exists, using the short name just
		// read.
		mWTitleBar = mAct.getTitleBar();
		mWTitleBar.setLeftButton(R.drawable.back, this);
		int dimension_s5 = WindowUtils.getDimensionSP(mAct, R.dimen.s20);
		mWTitleBar.setTitleText(province.getSHORTNAME(), dimension_s5, Color.parseColor("#FFFFFF"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		mView = inflater.inflate(R.layout.city_sta, container, false);
		initView();
		initData();
		return mView;
	}
	
	private void initView() {
		mCitySearch = (RelativeLayout) mView.findViewById(R.id.city_search);
		mCitySearchET = (EditText) mView.findViewById(R.id.city_search_et);
		mCitySearchET.addTextChangedListener(this);
		mStations = (ListView) mView.findViewById(R.id.city_search_sta);
	}

	private void initData() {
		// what == 1 builds the adapter from the province's full list, loaded at the start and again
		// when the search is cleared; what == 2 only swaps in search results. The first load is
		// posted before any text change can be, and the queue is FIFO, so message 1 always arrives
		// before any message 2.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					mStationAdpter = new StationAdpter(mAct, province, stations, flag);
					mStations.setAdapter(mStationAdpter);
				} else if (msg.what == 2) {
					mStationAdpter.notifyDataSetChanged(stations);
				}
			}
		};
		// The Runnable runs on mHandler's thread, the main thread here, because initData is called
		// only from onCreateView and afterTextChanged.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				stations = HEDB.create(mAct.getApplicationContext())
						.getStations(province.getPROVINCECODE());
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case -1001:
			// Pops this fragment right away, back to the previous fragment in the back stack.
			mAct.getSupportFragmentManager().popBackStackImmediate();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String keyword = mCitySearchET.getText().toString().trim();
		// An empty or all-space keyword restores the province's full station list.
		if (!keyword.equals("")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The search is given only the keyword, not the province code.
					stations = HEDB.create(mAct.getApplicationContext())
							.searchStations(keyword);
					Message msg = mHandler.obtainMessage();
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			// Re-running initData replaces mHandler and reloads the full province list, and its
			// what == 1 message builds a fresh adapter.
			initData();
		}
	}
}
