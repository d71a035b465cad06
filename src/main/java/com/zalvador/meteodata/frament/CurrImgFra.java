/*
 * Shows a tabbed screen of scene-image categories fetched from a web service. The view is built
 * first, then an async request fills `list` with `CommitType` entries from the `content` of a
 * wrapper bean. From that, one `CurrImgSubFragment` per type plus a trailing page tagged "-1" are
 * bound to the `ViewPager` and tab strip. `list` and `currList` are shared by the network
 * callback, the adapter's titles and `onActivityResult`, and stay empty or null until a response
 * parses. Results from launched activities are routed to specific pages by result code alone.
 */
package com.zalvador.meteodata.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.PublishCurrImgAct;
import com.zalvador.meteodata.bean.CommitType;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.MyTitleBar;
import com.zalvador.meteodata.view.PagerSlidingTabStrip;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CurrImgFra extends WBaseFra implements View.OnClickListener{
	private View mView;
	private MyTitleBar mTitlebar;
	private PagerSlidingTabStrip mPst;
	private List<CommitType> list;
	/**
	 * Pages in tab order, passed to the adapter as the same instance. Clearing and refilling it in
	 * `setFragments` changes the adapter's data in place, which is why `notifyDataSetChanged` is
	 * enough on later loads.
	 */
	private ArrayList<Fragment>currList = new ArrayList<Fragment>();
	private CurrFragmentPagerAdapter adapter;
	private ViewPager mViewPager;
	private ImageButton take_photo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity's drawer is locked while this screen's view is created.
		mAct.lockDrawerLayout();
		mView = inflater.inflate(R.layout.fra_currimg, null);
		initView();
		initData();
		return mView;
	}

	private void initView() {
		mTitlebar = (MyTitleBar)mView.findViewById(R.id.currimg_titlebar);
		mPst = (PagerSlidingTabStrip)mView.findViewById(R.id.currimg_pst);
		mViewPager = (ViewPager) mView.findViewById(R.id.currimg_mViewPager);
		take_photo = (ImageButton)mView.findViewById(R.id.currimg_take_photo);
		take_photo.setOnClickListener(this);
	}
	
	private void initData() {
		mTitlebar.setTitleText(R.string.currimg);
		getWeatherCode();
	}
	
	/**
	 * Progress is shown before the request and closed on both paths. A network error only closes
	 * it. A parse failure, such as a null bean or non-array content, shows a short toast and
	 * leaves the pages as they were.
	 */
	private void getWeatherCode(){
		mAct.showProgressBar();
		OkHttpUtils.getAsyn("http://m.data.cma.cn/app/Rest/userService/currImgType", mAct, new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				mAct.closeProgressBar();
				WLog.v("result", "result==" + response);
				try {
					CommonBean bean = JSON.parseObject(response,
							CommonBean.class);
					// `list` must be set before `setFragments`, since the adapter's page titles
					// read it directly.
					list = JSON.parseArray(bean.getContent(), CommitType.class);
					setFragments();
				} catch (Exception e) {
					ToastUtils.showShortToast(mAct,
							"获取数据失败");
				}
			}
		});
	}
	
	private void setFragments() {
		currList.clear();
		for (int i = 0; i < list.size(); i++) {
			final CommitType tp = list.get(i);
			Bundle bundle = new Bundle();
			bundle.putString("CurrName", tp.getTypeValue());
			bundle.putString("CurrTag", tp.getTypeCode());
			CurrImgSubFragment fragment = new CurrImgSubFragment();
			fragment.setArguments(bundle);
			currList.add(fragment);
		}
		//我的时景图
		Bundle bundle = new Bundle();
		// The extra page always comes last, so its index equals `list.size()`. For example, three
		// types give type pages 0 to 2 and this page at 3. The "-1" tag marks it as not a server
		// type.
		bundle.putString("CurrName", "我的时景图");
		bundle.putString("CurrTag", "-1");
		CurrImgSubFragment fragment = new CurrImgSubFragment();
		fragment.setArguments(bundle);
		currList.add(fragment);
		// Keeps every page alive off screen, so four pages give a limit of three. With no types
		// there is one page and a limit of 0, which `ViewPager` raises to its minimum of 1.
		mViewPager.setOffscreenPageLimit(currList.size() - 1);
		// The adapter is created once. Later loads reuse it, and `POSITION_NONE` forces the reused
		// pages to be rebuilt.
		if (adapter == null) {
			adapter = new CurrFragmentPagerAdapter(getChildFragmentManager(),currList);
			mViewPager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The tab strip is re-attached so its tabs match the new page count and titles.
		mPst.setViewPager(mViewPager);
	}
	
	public class CurrFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private ArrayList<Fragment> fragments;
		
		public CurrFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}
		
		public CurrFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments){
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}
		

		@Override
		public int getCount() {
			return fragments.size();
		}
		
        // Makes every page get rebuilt on notifyDataSetChanged
        @Override  
        public int getItemPosition(Object object) {  
            return POSITION_NONE;  
        }  
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
	    public void setFragments(ArrayList<Fragment> fragments) {  
	        // Old fragments are removed and the transaction executed at once, before the list is
	        // swapped, so the manager holds none of them when pages are rebuilt.
	        if(this.fragments != null){  
	            FragmentTransaction ft = fm.beginTransaction();  
	            for(Fragment f:this.fragments){  
	                ft.remove(f);  
	            }  
	            ft.commit();  
	            fm.executePendingTransactions();  
	        }  
	        this.fragments = fragments;  
	        notifyDataSetChanged();  
	    }  
		
		@Override    
	    public Object instantiateItem(ViewGroup container, int position) {               
			return super.instantiateItem(container, position);
	        
	    }
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from `list` and not from the pages, so the two must stay in step.
			if (position == list.size()) {
				return "我的时景图";
			}
			return list.get(position).getTypeValue();
		}
	}
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 assumes at least three pages.
        if(resultCode == 101){
			// The city name from the "hotcity" extra goes to the page at index 2.
			String cityName = data.getStringExtra("hotcity");
			((CurrImgSubFragment)currList.get(2)).GetHotCityCurr(cityName);
		}else if (resultCode == 99) {
			// Switch to the second tab and refresh it
			if (list != null && list.size() > 1) {
				// Requires at least two types, so that index 1 is a type page and has a type code
				// to reload.
				mViewPager.setCurrentItem(1);
				((CurrImgSubFragment)currList.get(1)).upDateCurrimg(list.get(1).getTypeCode());
			}
		}else if (resultCode == 10) {
			//删除后 刷新
			((CurrImgSubFragment)currList
					.get(currList.size() - 1))
					.updateDelCurrimg();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.currimg_take_photo) {
			// A null `userInfo` is treated as logged out. The login screen is opened without
			// waiting for a result.
			if (LData.userInfo == null) {
				ToastUtils.showShortToast(mAct, "请登录之后发布时景图哦~~");
				startActivity(new Intent(mAct, LoginAct.class));
			} else {
				Intent intent = new Intent(mAct, PublishCurrImgAct.class);
				// Request code 0 is not checked on return. `onActivityResult` branches only on the
				// result code the publish screen sets.
				startActivityForResult(intent, 0);
			}
		}
	}
	
}
