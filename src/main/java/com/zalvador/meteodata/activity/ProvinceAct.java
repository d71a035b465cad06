/*
 * Shows a vertical list of choices and returns the tapped one to the calling screen. The
 * "datasearch" extra picks the mode. "city" reads provinces from a bundled asset JSON, while
 * "taizhan" and "element" use a serializable list passed in the "list" extra. Each entry is a
 * TextView added to province_ll. Its click puts the chosen object in the "result" extra, sets a
 * result code for that mode and finishes.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata.bean.TaiZhanInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

public class ProvinceAct extends WBaseAct implements View.OnClickListener {

	/**
	 * These result codes tell the caller which kind of object is in the "result" extra: a station,
	 * a province or an element.
	 */
	protected static final int TAIZHAN_RESULT_OK = 10;
	protected static final int PROVINCE_RESULT_OK = 11;
	protected static final int ELEMENT_RESULT_OK = 12;
	private LinearLayout province_ll;
	private String extra;
	/**
	 * The parsed asset response for the city mode; only getCitydata sets it.
	 */
	private NormalRes base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_province, true);
		setMainViewBackground(R.drawable.bg);

		WTitleBar mtitleBar = getTitleBar();
		int dimensions2 = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mtitleBar.setTitleText(R.string.datasearch_title, dimensions2,
				Color.WHITE);
		mtitleBar.setLeftButton(R.drawable.back, this);
		mtitleBar.setRightButton(R.drawable.icon_search2, this);

		initView();
	}

	private void initView() {
		province_ll = (LinearLayout) findViewById(R.id.province_ll);
		Intent intent = getIntent();
		extra = intent.getStringExtra("datasearch");
		// With no mode extra nothing is loaded and the list stays empty.
		if (!TextUtils.isEmpty(extra)) {
			if ("city".equals(extra)) {
				getCitydata();
			} else {
				// The caller must send items that match the mode, because handleData casts each
				// one to TaiZhanInfo or ElementInfo.
				List<?> list = (List<?>) intent.getSerializableExtra("list");
				handleData(list);
			}

		}
	}

	/**
	 * Builds one centred 18 sp row per item with a 5 px bottom margin, since LayoutParams margins
	 * are in pixels.
	 */
	private void handleData(List<?> list) {
		for (int i = 0; i < list.size(); i++) {
			TextView tv1 = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int margin = 5;
			params.bottomMargin = margin;
			tv1.setTextSize(18);
			tv1.setTextColor(getResources()
					.getColor(R.color.color_common_text_h2));
			tv1.setGravity(Gravity.CENTER_HORIZONTAL);
			tv1.setLayoutParams(params);
			// Station rows show the name followed by the station id in brackets, and element rows
			// show the element name. Rows are added to the layout only in these two modes.
			if ("taizhan".equals(extra)) {
				final TaiZhanInfo info = (TaiZhanInfo) list.get(i);
				tv1.setText(info.getCNAME() + "[" + info.getStationID() + "]");
				province_ll.addView(tv1);
				tv1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// info is final so the anonymous listener keeps the item belonging to this
						// row.
						intent.putExtra("result", info);
						setResult(TAIZHAN_RESULT_OK, intent);
						finish();
					}
				});
			} else if ("element".equals(extra)) {
				final ElementInfo info = (ElementInfo) list.get(i);
				tv1.setText(info.getElementName());
				province_ll.addView(tv1);
				tv1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("result", info);
						setResult(ELEMENT_RESULT_OK, intent);
						finish();
					}
				});
			}
		}
	}

	/**
	 * The asset uses the same envelope as server responses. Status "0" with non-empty content
	 * lists the provinces. Another status shows the message, or a generic unknown-error text when
	 * there is none, and empty content shows a no-data toast.
	 */
	private void getCitydata() {
		String str = FileUtil.getAssetStr(getResources(), "data/province.json");
		base = JSON.parseObject(str, NormalRes.class);
		if (base == null || !TextUtils.equals(base.getStatus(), "0")) {
			if (base != null) {
				String message = base.getMessage();
				if (!TextUtils.isEmpty(message)) {
					showToast(message);
				} else {
					showToast("未知错误");
				}
			} else {
				showToast("未知错误");
			}
		} else if (!TextUtils.isEmpty(base.getContent())) {
			handleDetailContent(base.getContent());
		} else {
			showToast("没获取到数据");
		}
	}

	private void handleDetailContent(String content) {
		// Uses the same row layout as handleData; each row shows a province's short name and
		// returns the whole bean with PROVINCE_RESULT_OK.
		List<ProvinceBean.ProvinceInfoBean> list = JSON.parseArray(content, ProvinceBean.ProvinceInfoBean.class);
		for (int i = 0; i < list.size(); i++) {
			TextView tv1 = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int margin = 5;
			params.bottomMargin = margin;
			tv1.setTextSize(18);
			tv1.setTextColor(getResources()
					.getColor(R.color.color_common_text_h2));
			tv1.setGravity(Gravity.CENTER_HORIZONTAL);
			tv1.setLayoutParams(params);
			final ProvinceBean.ProvinceInfoBean provinceBean = list.get(i);
			tv1.setText(provinceBean.getShortname());
			province_ll.addView(tv1);
			tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("result", provinceBean);
					setResult(PROVINCE_RESULT_OK, intent);
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// -1001: id of the title bar's left button
		if (id == -1001) {
			finish();
			// Back closes the screen with a slide-out animation toward the right.
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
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
