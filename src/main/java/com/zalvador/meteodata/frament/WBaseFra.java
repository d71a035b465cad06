/*
 * Base fragment that ties itself to its host activity when created, and can hold a refresh
 * callback that the host sets and reads through the accessor pair.
 */
package com.zalvador.meteodata.frament;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalvador.meteodata.activity.MainAct;
import com.zalvador.meteodata.activity.WBaseAct;

public class WBaseFra extends Fragment{
	protected String TAG;
	protected WBaseAct mAct;
	
	private MainAct.OnRefreshFra onRefreshFra;
	
	public MainAct.OnRefreshFra getOnRefreshFra() {
		return onRefreshFra;
	}

	public void setOnRefreshFra(MainAct.OnRefreshFra onRefreshFra) {
		this.onRefreshFra = onRefreshFra;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a WBaseAct, because any other activity fails this cast; the fragment
		// then logs under the activity's own TAG.
		mAct = (WBaseAct) getActivity();
		TAG = mAct.TAG;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
