/*
 * Lets the user pick one province from a list passed in through the intent extra "province",
 * sorted by the pinyin of each short name and grouped under its first letter. onCreate binds the
 * views, then builds and sorts the list and shows the current selection, then wires the listeners,
 * which all read sourceDateList. A side letter bar jumps to a group, and a sticky header shows the
 * group of the top row. A filter box narrows the list by name or pinyin prefix. Tapping a row
 * returns its province code with result code 11 and closes the screen.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.ProvinceBean.ProvinceInfoBean;
import com.zalvador.meteodata.sortlist.CharacterParser;
import com.zalvador.meteodata.sortlist.ClearEditText;
import com.zalvador.meteodata.sortlist.ProvincePinyinComparator;
import com.zalvador.meteodata.sortlist.SlideBar;
import com.zalvador.meteodata.sortlist.SlideBar.OnTouchingLetterChangedListener;
import com.zalvador.meteodata.sortlist.SortProvinceGroupMemberAdapter;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProvinceSelectAct extends WBaseAct implements OnClickListener {

	private TextView dialog;
	private SortProvinceGroupMemberAdapter adapter;
	private ClearEditText mClearEditText;
	private TextView tvNofriends;

	private LinearLayout titleLayout;
	private TextView title;
	private TextView selectedcontent;
	/**
	 * Top row seen on the previous scroll callback; -1 makes the first callback always set the
	 * header text.
	 */
	private int lastFirstVisibleItem = -1;

	private ArrayList<ProvinceInfoBean> provinceInfoBeanList;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Full sorted list; the sticky header and the section lookups index into it even while the
	 * adapter shows a filtered list.
	 */
	private List<ProvinceInfoBean> sourceDateList;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private ProvincePinyinComparator pinyinComparator;
	private ListView sortListView;
	private SlideBar slideBar;
	private TextView titlebar;
	private ImageButton left_button;
	Context mContext;
	TextView tv_station_select_title;
	ImageButton bt_msg_setting_left_titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_station_select);

		mContext = this;

		initView();

		initData();

		setLinstener();

	}

	private void initView() {
		titleLayout = (LinearLayout) this
				.findViewById(R.id.layout_act_station_select);
		title = (TextView) this.findViewById(R.id.tv_act_station_select_catalog); // 顶部悬浮的分组字母
		titlebar = (TextView) findViewById(R.id.tv_station_select_title); // 顶部的标题

		TextView tv_station_title_selectall = ((TextView) findViewById(R.id.tv_station_title_selectall));
		tv_station_title_selectall.setVisibility(View.GONE);

		tvNofriends = (TextView) this.findViewById(R.id.tv_act_station_select_nostation);

		slideBar = (SlideBar) findViewById(R.id.sidrbar_act_station_select);
		dialog = (TextView) this.findViewById(R.id.tv_act_station_select_dialog);
		selectedcontent = (TextView) this
				.findViewById(R.id.tv_act_station_selectedcontent); // 当前已选择

		left_button = (ImageButton) this.findViewById(R.id.bt_station_select_left_titlebar);
		sortListView = (ListView) this.findViewById(R.id.lv_act_station_select_country);
		mClearEditText = (ClearEditText) this
				.findViewById(R.id.et_act_station_select_filter);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ProvincePinyinComparator();
		if (slideBar == null) {
			Log.e("123", "slideBar is null");
		}
		// The bar shows the touched letter in this overlay text view.
		slideBar.setTextView(dialog);
		left_button.setOnClickListener(this);
		titlebar.setText("城市选择");

	}

	private void initData() {
		Bundle extras = getIntent().getExtras();

		provinceInfoBeanList = (ArrayList<ProvinceInfoBean>) extras
				.getSerializable("province");

		if (provinceInfoBeanList != null) {
			sourceDateList = filledData(provinceInfoBeanList);
		}

		// Sorting puts rows with the same sort letter next to each other, which
		// getPositionForSection relies on to find a group's first row.
		Collections.sort(sourceDateList, pinyinComparator);
		adapter = new SortProvinceGroupMemberAdapter(this, sourceDateList);
		sortListView.setAdapter(adapter);

		String selected = "";

		// Short names of every entry flagged selected are joined with no separator, so two
		// selected entries show as one run of text and none gives an empty string.
		for (int i = 0; i < sourceDateList.size(); i++) {
			ProvinceInfoBean tempinfo = sourceDateList.get(i);
			if (tempinfo.isSelected == true) {
				selected += tempinfo.getShortname();
			}

		}

		selectedcontent.setText("当前选择" + " : " + selected);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param provincelist
	 * @return
	 */
	private List<ProvinceInfoBean> filledData(
			ArrayList<ProvinceInfoBean> provincelist) {
		List<ProvinceInfoBean> mSortList = new ArrayList<ProvinceInfoBean>();

		// Each bean is the caller's own object, given its sort letter in place and added to a new
		// list; if the pinyin starts with "a" the letter is "A", while a first character outside
		// A–Z, such as a digit, gives "#".
		for (int i = 0; i < provincelist.size(); i++) {
			ProvinceInfoBean sortModel = provincelist.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(provincelist.get(i)
					.getShortname());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	private void setLinstener() {
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProvinceInfoBean temp = (ProvinceInfoBean) adapter
						.getItem(position);
				// The tapped row is flagged and every entry with a different province code is
				// cleared, so only rows sharing this code stay selected.
				temp.isSelected = true;
				String provincename = temp.getShortname();
				String provinceCode = temp.getProvincecode();
				for (int i = 0; i < sourceDateList.size(); i++) {
					ProvinceInfoBean tempinfo = (ProvinceInfoBean) sourceDateList
							.get(i);
					if (!tempinfo.getProvincecode().equals(provinceCode)) {
						tempinfo.isSelected = false;
					}

				}
				selectedcontent.setText("当前选择:"+provincename);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("provinceCode", provinceCode);
				// The caller receives result code 11 with the chosen code under "provinceCode";
				// the text and list updates above happen just before the screen closes.
				setResult(11, intent);
				finish();
			}
		});

		slideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter maps the letter's char to the first row of that group; -1 means no
				// row has that letter, and the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Sections are char codes of sort letters; nextSection is -1 for the last row, and
				// since no char equals -1, nextSecPosition is then -1 too.
				int section = getSectionForPosition(firstVisibleItem);
				int nextSection = firstVisibleItem + 1 < sourceDateList.size()
						? getSectionForPosition(firstVisibleItem + 1) : -1;
				int nextSecPosition = getPositionForSection(+nextSection);
				// nextSecPosition：表明字母的头的position
				if (firstVisibleItem != lastFirstVisibleItem) {
					MarginLayoutParams params = (MarginLayoutParams) titleLayout
							.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(sourceDateList.get(
							getPositionForSection(section)).getSortLetters());
				}
				// When the next row starts a new group, the header is pushed up by how far the top
				// row's bottom edge sits above the header's height; a 40 px header with the bottom
				// at 25 px gives topMargin -15.
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = titleLayout.getHeight();
						int bottom = childView.getBottom();
						MarginLayoutParams mlp = (MarginLayoutParams) titleLayout
								.getLayoutParams();
						if (bottom < titleHeight) {
							float py = bottom - titleHeight;
							mlp.topMargin = (int) py;
							titleLayout.setLayoutParams(mlp);
						} else {
							if (mlp.topMargin != 0) {
								mlp.topMargin = 0;
								titleLayout.setLayoutParams(mlp);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The sticky header is hidden while any filter text is present, since its
				// positions refer to the full list.
				titleLayout.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_station_select_left_titlebar:
			finish();
			// Plays the slide-out animation for the closing screen.
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
			break;
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<ProvinceInfoBean> filterDateList = new ArrayList<ProvinceInfoBean>();

		// Empty text restores the full list; otherwise a row matches if its short name contains
		// the text or its pinyin starts with it, with case exactly as typed.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceDateList;
			tvNofriends.setVisibility(View.GONE);
		} else {
			filterDateList.clear();
			for (ProvinceInfoBean sortModel : sourceDateList) {
				String name = sortModel.getShortname();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		// The empty message shows only when nothing matches.
		if (filterDateList.size() == 0) {
			tvNofriends.setVisibility(View.VISIBLE);
		} else {
			tvNofriends.setVisibility(View.GONE);
		}
	}

	public int getSectionForPosition(int position) {
		// Returns the char code of the row's sort letter, 65 for "A".
		return sourceDateList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 依字母得到他在列表的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased sort letter equals the given char code;
		// -1 if there is none.
		for (int i = 0; i < sourceDateList.size(); i++) {
			String sortStr = sourceDateList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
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
