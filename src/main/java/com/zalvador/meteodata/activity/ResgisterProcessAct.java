/*
 * Shows the registration steps as swipeable images, one page per RegisterProcessType constant.
 * onCreate sets the layout, background and title bar. initView then creates the pager and adapter,
 * and initData sets the page count before attaching the adapter. Each page is an ImageView built
 * on demand from the step looked up by position, and its title is the step name in a fixed color
 * and larger size.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.zalvador.meteodata.common.RegisterProcessType;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

public class ResgisterProcessAct extends WBaseAct implements OnClickListener,
		OnPageChangeListener {
	private WTitleBar mTitleBar;
	private ViewPager mViewpager;
	private ViewPagerAdapter mPagerAdapter;
	private int imageCount;
	private RegisterProcessType mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_register_process, true);
		setMainViewBackground(R.drawable.bg);
		mTitleBar = getTitleBar();

		mTitleBar.setLeftButton(R.drawable.back, this);

		int textSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mTitleBar.setTitleText(R.string.user_resgiter_process, textSize,
				Color.WHITE);

		initView();

		initData();
	}

	private void initView() {
		mViewpager = (ViewPager) findViewById(R.id.register_process_pager);
		mViewpager.setOnPageChangeListener(this);
		mPagerAdapter = new ViewPagerAdapter();
	}

	private void initData() {
		// The count must be set before setAdapter, since the pager asks getCount as soon as the
		// adapter is attached.
		imageCount = RegisterProcessType.values().length;
		mViewpager.setAdapter(mPagerAdapter);
	}

	/**
	 * Page events are accepted but do nothing here.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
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

	public class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageViews themselves, so the key returned by instantiateItem is
			// compared by identity.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ResgisterProcessAct.this);
			image.setScaleType(ScaleType.CENTER_INSIDE);
			RegisterProcessType type = RegisterProcessType
					.getTypeByToValue(position);
			// A position with no matching step still gets a page, left without an image.
			if (type != null) {
				image.setImageResource(type.getResId());
			}
			container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			return image;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object item) {
			// Removes a page the pager no longer keeps, so views do not pile up in the container.
			container.removeView((View) item);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			RegisterProcessType type = RegisterProcessType
					.getTypeByToValue(position);
			// The step name is drawn in the fixed blue color at 1.2 times normal size across its
			// full length.
			SpannableStringBuilder name = new SpannableStringBuilder(
					type.getName());
			name.setSpan(new ForegroundColorSpan(Color.parseColor("#4fc0e8")),
					0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setSpan(new RelativeSizeSpan(1.2f), 0, name.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return name;
		}

	}

}
