/*
 * Shows the saved cities as tiles in a three-by-three grid built in code, plus an add tile after
 * the last city while there are fewer than nine. Tapping a city makes it the current city in LData
 * and closes the screen; the add tile opens CityListAct for a result, and the returned city
 * becomes a new tile. An edit toggle shows a delete icon on each tile. Deleting removes the city
 * from the tile list and from LData.my_city, saves the rest to shared preferences and rebuilds the
 * tiles from that point. The code keeps tile i as the i-th child of the container, with view id
 * MyCityId.getId(i), and placement and lookups depend on that.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.common.CityConfig;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的城市activity
 */
public class MyCityAct extends WBaseAct implements OnClickListener {
	// 标题栏
	private WTitleBar mWTitleBar;
	/**
	 * Container for the city tiles and the add tile. The delete handler uses a tile's child index
	 * here as its tile index.
	 */
	private RelativeLayout mWContent;
	/**
	 * Incremented after each createItem call.
	 */
	private int count = 0;
	// 标题栏编辑旁边图片标识
	private boolean is = true;

	/**
	 * Gap between tiles, both values from R.dimen.x10. setLayoutParams also uses margin_w for the
	 * gaps in the height.
	 */
	private int margin_w, margin_h;
	private int mWidth, mHeight;
	/**
	 * City tiles in display order. An index here is the grid position, and in delImageViewIsGone
	 * it is also the index into LData.my_city.
	 */
	private List<ViewGroup> list;
	/**
	 * The add tile, created lazily by createPlaceItem and reused. It is detached and re-attached,
	 * not rebuilt, when the grid changes.
	 */
	private RelativeLayout viewGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.city_main, true);
		setMainViewBackground(R.color.city_bg);
		mWTitleBar = getTitleBar();
		mWTitleBar.setLeftButton(R.drawable.back, this);
		int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
		mWTitleBar.setTitleText(R.string.city_title_rot, size,
				Color.parseColor("#FFFFFF"));
		mWTitleBar.setRightButton(R.drawable.edit, this);
		mWContent = getContent();
		mWidth = getPhoneWidth();
		mHeight = getPhoneHeigth();
		// getDimension returns pixels as a float, truncated here.
		margin_w = (int)(getResources().getDimension(R.dimen.x10));
		margin_h = (int)(getResources().getDimension(R.dimen.x10));
		initView();
	}

	private void initView() {
		
		list = new ArrayList<ViewGroup>();
		// Tiles are created first and then attached in one pass by sort(0), because each tile's
		// placement rule refers to the id of an earlier position.
		for(CityInfo city : LData.my_city){
			createItem(city,count);
			count++;
		}
		sort(0);
		// The add tile takes the position right after the last city, e.g. index 4 with four
		// cities. With nine cities the grid is full and it is not shown.
		if(list.size()<9){
			if(viewGroup==null){
				createPlaceItem();
			}
			mWContent.addView(viewGroup, setLayoutParams(viewGroup, list.size()));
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

	
	/**
	 * 创建item
	 */
	private void createItem(final CityInfo cityInfo,int index) {
		RelativeLayout viewGroup = new RelativeLayout(this);
		viewGroup.setBackgroundResource(R.drawable.city_bg);
		
		// Delete icon, hidden until edit mode. Its tag "del" plus the city id lets
		// delImageViewIsGone find it.
		final ImageView del = new ImageView(this);
		
		del.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The tile's index is looked up at click time rather than captured, because
				// earlier deletions shift later tiles to lower positions.
				ViewGroup view = (ViewGroup)del.getParent();
				int len = mWContent.getChildCount();
				for(int i = 0;i<len;i++){
					if(view==mWContent.getChildAt(i)){
						removeView(i);
						break;
					}
				}
				
			}
		});
		del.setTag("del"+cityInfo.getId());
		del.setVisibility(View.GONE);
		int padding= WindowUtils.dip2px(this, 10);
		
		del.setPadding(padding, padding, 0, 0);
		del.setImageResource(R.drawable.bt_delete);
		RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		delParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		delParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		/**
		 * 删除按钮结束
		 */
		ImageView cityImage = new ImageView(this);
		cityImage.setImageResource(CityConfig.getCityImageId(cityInfo));
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView cityName = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = (int)getResources().getDimension(R.dimen.x10);
		
		// The tag "tv" plus the city id lets onActivityResult detect a city that already has a
		// tile.
		cityName.setTag("tv"+cityInfo.getId());
		cityName.setText(cityInfo.getName());
		cityName.setGravity(Gravity.CENTER);
		cityName.setTextColor(Color.parseColor("#666666"));
		cityName.setTextSize(WindowUtils.getDimensionSP(this, R.dimen.s16));
		// A location icon is added only to the tile whose id matches the located city, and only
		// when a located city is set.
		if(!CityConfig.isCityEmpty(LData.loc_city)){
			if(TextUtils.equals(LData.loc_city.getId(),cityInfo.getId())){
				ImageView location = new ImageView(this);
				location.setImageResource(R.drawable.location_icon);
				RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				locationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				viewGroup.addView(location, locationParams);
			}
		}
		viewGroup.addView(del, delParams);
		viewGroup.addView(cityImage, imgParams);
		viewGroup.addView(cityName, params);

		// Choosing a tile makes it the current city and returns RESULT_OK to the caller.
		viewGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LData.curr_city = cityInfo;
				setResult(RESULT_OK);
				finish();
			}
		});
		list.add(viewGroup);
	}
	public void sort(int index){
		int len = list.size();
		// Attaches tiles from index to the end in order, so each tile's anchor (the id of the
		// previous position) is already assigned. Tiles passed here must not already have a
		// parent, since adding a view that has one throws IllegalStateException.
		for(int i =index;i<len;i++){
			ViewGroup view = list.get(i);
			mWContent.addView(view, setLayoutParams(view,i));
		}
	}
	/**
	 * Same tile size as setLayoutParams, but with no position rules and no id assigned.
	 */
	public RelativeLayout.LayoutParams getLayoutParams(){
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams((mWidth-margin_w*4)/3, (mHeight-mTitleBarHeight-WindowUtils.getStatusBarHeight(this)-margin_w*4)/3);
		viewParams.leftMargin = margin_w;
		return viewParams;
	}
	/**
	 * Sizes a tile to a third of the free width and height and places it by index. Indices 0, 3
	 * and 6 start a row at the left edge with a top margin; each other index sits right of the
	 * previous index and is top-aligned with it. The view's id is replaced by the position id, so
	 * a tile moved to a new index is re-identified. Indices above 8 get a size but no position
	 * rules.
	 */
	public RelativeLayout.LayoutParams setLayoutParams(View view,int i){
		// Width example: 1080 px and a margin of 20 give (1080-80)/3 = 333, the four margins being
		// three left margins plus the right edge. Height example: (1920-150-60-80)/3 = 543 after
		// the title bar, status bar and four gaps.
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams((mWidth-margin_w*4)/3, (mHeight-mTitleBarHeight-WindowUtils.getStatusBarHeight(this)-margin_w*4)/3);
		viewParams.leftMargin = margin_w;
		int id = MyCityId.getId(i);
		view.setId(id);
		if (i == 0) {
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			viewParams.topMargin = margin_h;
		} else if (i == 1) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(0));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(0));
		} else if (i == 2) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(1));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(1));
		} else if (i == 3) {
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			viewParams.addRule(RelativeLayout.BELOW, MyCityId.getId(0));
			viewParams.topMargin = margin_h;
		} else if (i == 4) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(3));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(3));
		} else if (i == 5) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(4));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(4));
		} else if (i == 6) {
			viewParams.topMargin = margin_h;
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			viewParams.addRule(RelativeLayout.BELOW, MyCityId.getId(3));
		} else if (i == 7) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(6));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(6));
		} else if (i == 8) {
			viewParams.addRule(RelativeLayout.RIGHT_OF, MyCityId.getId(7));
			viewParams.addRule(RelativeLayout.ALIGN_TOP, MyCityId.getId(7));
		}
		return viewParams;
	}
	
		/**
		 * 添加城市
		 */
	private void createPlaceItem(){
		viewGroup = new RelativeLayout(this);
		viewGroup.setBackgroundResource(R.drawable.city_bg);

		ImageView cityImage = new ImageView(this);
		cityImage.setImageResource(R.drawable.city_add);
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);


		viewGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaves edit mode first, so the delete icons are hidden before the city list
				// opens. onActivityResult matches request code 2002.
				if(!is){
					is = true;
					delImageViewIsGone(is);
				}
				startActivityForResult(new Intent(MyCityAct.this,CityListAct.class), 2002);
			}
		});
		viewGroup.addView(cityImage, imgParams);
	}
	@Override
	protected void onStop() {
		super.onStop();
		setResult(RESULT_OK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked city arrives in the "Object" extra. A null city, one with an empty id or one
		// that already has a tile is ignored.
		if(requestCode==2002&&resultCode==RESULT_OK){
			CityInfo cityInfo = (CityInfo)data.getSerializableExtra("Object");
			if(cityInfo!=null&&!TextUtils.isEmpty(cityInfo.getId())&&mWContent.findViewWithTag("tv"+cityInfo.getId())==null){
				// The add tile is detached so the new tile can take its position, and
				// sort(list.size()-1) then attaches only the new tile. With three cities, the new
				// tile goes to index 3 and the add tile returns at index 4; once nine cities are
				// shown, it stays off.
				mWContent.removeView(viewGroup);
				createItem(cityInfo,count);
				count++;
				sort(list.size()-1);
				if(list.size()<9){
					mWContent.addView(viewGroup, setLayoutParams(viewGroup, list.size()));
				}
			}
			
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case -1002:
			// A true flag means normal mode. Each click flips it and switches the clicked icon
			// between save and edit to match.
			if (is) {
				((ImageView) view).setImageResource(R.drawable.save);
				is = false;
			} else {
				is = true;
				((ImageView) view).setImageResource(R.drawable.edit);
				
			}
			delImageViewIsGone(is);
			break;
		case -1001:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Finds each tile by its position id, and its delete icon by the tag built from LData.my_city
	 * at the same index, so both lists must be in the same order. In edit mode the icons show and
	 * the tiles stop taking clicks, so a tap on a tile does not select its city.
	 */
	public void delImageViewIsGone(boolean is) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			int id = MyCityId.getId(i);
			ViewGroup view = (ViewGroup) mWContent.findViewById(id);
			
			View delImage = view.findViewWithTag("del"+LData.my_city.get(i).getId());
			if(delImage instanceof ImageView){
				if (is) {
					delImage.setVisibility(View.GONE);
					view.setClickable(true);
				} else {
					delImage.setVisibility(View.VISIBLE);
					view.setClickable(false);
				}
			}
		}
	}
	/**
	 * Deletes the tile at index by detaching it and every later child, the add tile included, then
	 * re-attaching the remaining tiles one position lower. Example: five cities plus the add tile
	 * make six children. Deleting index 2 removes children 2 to 5, sort(2) re-adds the old tiles 3
	 * and 4 at positions 2 and 3, and the add tile goes to 4.
	 */
	public void removeView(int index){
		CityInfo removeCity = LData.my_city.get(index);
		SharedPreferences sharedPref = getSharedPreferences("city_info",MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPref.edit();
		int count = mWContent.getChildCount();
		mWContent.removeViews(index, count-index);
		list.remove(index);
		LData.my_city.remove(index);
		// If the deleted city was the current one, the first remaining city becomes current. When
		// none is left, the current city is reset to an empty CityInfo and the city list opens in
		// place of this screen.
		if(TextUtils.equals(removeCity.getId(), LData.curr_city.getId())){
			if(LData.my_city.size() > 0){
				LData.curr_city = LData.my_city.get(0);
			}else{
				LData.curr_city = new CityInfo();
				Intent intent = new Intent();
				intent.setClass(this, CityListAct.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null); 
			}
			
		}
		// The remaining list is saved as a JSON array under city_info_list. commit writes
		// synchronously, before the tiles are rebuilt.
		editor.putString("city_info_list", JSON.toJSONString(LData.my_city));
		editor.commit();
		sort(index);
		// The add tile may not exist yet if the grid was full; after a delete it is attached at
		// the first free position.
		if(viewGroup==null){
			createPlaceItem();
		}
		mWContent.addView(viewGroup, setLayoutParams(viewGroup, list.size()));
	}
	 /**
     * 保存新手引导id
     * @param id 新手引导id
     */
    private void saveGuideInfo(int id){
		// Stores the guide id both in LData.id and, as guide_id, in the guide_info preferences.
		SharedPreferences sharedPref = getSharedPreferences("guide_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		LData.id=id;
		editor.putInt("guide_id", LData.id);
        editor.commit();
    }

}
