/*
 * Right-side dialog panel holding two query pages in a ViewPager, chosen by two radio-button tabs.
 * initview finds the tabs and pager, and initdata creates the two child fragments, binds them
 * through MyFragmentPagerAdapter and registers this dialog as the confirm listener of both. A tab
 * click moves the pager, and a swipe restyles the tabs through MyOnPageChangeListener, which keeps
 * the previous page in currIndex. Confirming on either page broadcasts the chosen list with action
 * "get_content_ok" and closes the dialog.
 */
package com.zalvador.meteodata.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvador.meteodata.adapter.MyFragmentPagerAdapter;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SatelliteCombineQuerySlideFra extends DialogFragment implements
		View.OnClickListener, CombineQueryJiGuiFra.OnConfirmClickListentenr , CombineQueryJingZhiFra.OnConfirmClickListentenr2{

	public static final int num = 2;

	private ViewPager mViewpager;
	private RadioButton title_jigui;
	private RadioButton title_jingzhi;

	/**
	 * The order of adding sets the pager index: 0 for combineQueryJiGuiFra, 1 for
	 * combineQueryJingZhiFra, matching the tab cases in onClick.
	 */
	private ArrayList<WBaseFra> list = new ArrayList<WBaseFra>();
	private View mView;
	private CombineQueryJiGuiFra combineQueryJiGuiFra;
	private CombineQueryJingZhiFra combineQueryJingZhiFra;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		super.onStart();
		// Sized in onStart, once the dialog's window exists: full height, docked to the right.
		Window window = getDialog().getWindow();

		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		// Division comes before multiplication, e.g. 1080/6*5 = 180*5 = 900, and 1000/6*5 = 166*5
		// = 830.
		getDialog().getWindow().setLayout(width / 6 * 5, height);// 设置窗口布局
		getDialog().getWindow().setGravity(Gravity.RIGHT);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before the dialog gets its content view, so it comes first in onCreateView.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置DialogFragment进入动画
		this.getDialog().getWindow().getAttributes().windowAnimations = R.style.more_screening_dialog;
		mView = inflater.inflate(
				R.layout.fra_material_satellite_combine_search, container,
				false);
		initview();
		initdata();
		return mView;

	}

	private void initdata() {
		combineQueryJiGuiFra = new CombineQueryJiGuiFra();
		combineQueryJingZhiFra = new CombineQueryJingZhiFra();
		list.add(combineQueryJiGuiFra);
		list.add(combineQueryJingZhiFra);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), list);
		mViewpager.setAdapter(adapter);
		mViewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		combineQueryJiGuiFra.setOnConfirmClickListentenr(this);
		combineQueryJingZhiFra.setOnConfirmClickListentenr2(this);
	}

	private void initview() {
		title_jigui = (RadioButton) mView
				.findViewById(R.id.satellite_combine_jigui);
		title_jingzhi = (RadioButton) mView
				.findViewById(R.id.satellite_combine_jingzhi);
		mViewpager = (ViewPager) mView
				.findViewById(R.id.satillite_combine_viewpager);
		title_jigui.setOnClickListener(this);
		title_jingzhi.setOnClickListener(this);
		// performClick runs onClick, so the first tab starts checked and highlighted.
		title_jigui.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.satellite_combine_jigui:
			// The chosen tab turns yellow, the other goes back to the common colour, and checked
			// states are kept exclusive by hand.
			title_jingzhi.setTextColor(getResources().getColor(
					R.color.color_common_text_h1));
			title_jigui.setTextColor(getResources().getColor(
					R.color.color_text_yellow));
			title_jigui.setChecked(true);
			title_jingzhi.setChecked(false);
			// setCurrentItem fires onPageSelected, which applies the same styling if the page
			// changed and updates currIndex.
			mViewpager.setCurrentItem(0);
			break;
		case R.id.satellite_combine_jingzhi:
			title_jigui.setTextColor(getResources().getColor(
					R.color.color_common_text_h1));
			title_jingzhi.setTextColor(getResources().getColor(
					R.color.color_text_yellow));
			title_jigui.setChecked(false);
			title_jingzhi.setChecked(true);
			mViewpager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				// Restyles only when arriving from the other page; currIndex is updated after the
				// switch, so this check sees the previous page.
				if (currIndex == 1) {
					title_jigui.setTextColor(getResources().getColor(
							R.color.color_text_yellow));
					title_jingzhi.setTextColor(getResources().getColor(
							R.color.color_common_text_h1));
					title_jigui.setChecked(true);
					title_jingzhi.setChecked(false);
				}
				break;
			case 1:
				if (currIndex == 0) {
					title_jingzhi.setTextColor(getResources().getColor(
							R.color.color_text_yellow));
					title_jigui.setTextColor(getResources().getColor(
							R.color.color_common_text_h1));
					title_jigui.setChecked(false);
					title_jingzhi.setChecked(true);
				}
				break;
			}

			currIndex = arg0;

		}
	}

	/**
	 * Starts at 0, matching the first tab selected at startup.
	 */
	private int currIndex = 0;

	@Override
	public void OnConfirmClick(String list) {
		Intent intent = new Intent();
		intent.putExtra("list", list);
		intent.setAction("get_content_ok");
		getActivity().sendBroadcast(intent);
		dismiss();
	}

	@Override
	public void OnConfirmClick2(String list) {
		Intent intent = new Intent();
		intent.putExtra("list", list);
		intent.setAction("get_content_ok");
		getActivity().sendBroadcast(intent);
		dismiss();
	}

}
