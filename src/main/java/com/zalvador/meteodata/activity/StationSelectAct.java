/*
 * Lets the user choose stations from a list passed in as the serializable "taizhan" extra, and
 * returns the names of the chosen ones. Each station gets a sort letter from the first pinyin
 * letter of its Chinese name, and the sorted list is shown with a sticky letter header and a side
 * letter bar for jumping. A filter box matches name substrings or pinyin prefixes. Row taps and
 * the select-all button toggle isSelected flags, and a text line lists the current selection. The
 * back arrow packs the selected names into the result and finishes.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.sortlist.CharacterParser;
import com.zalvador.meteodata.sortlist.ClearEditText;
import com.zalvador.meteodata.sortlist.SlideBar;
import com.zalvador.meteodata.sortlist.SortStationGroupMemberAdapter;
import com.zalvador.meteodata.sortlist.StationPinyinComparator;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 台站选择funtion<br/>
 *
 */
public class StationSelectAct extends WBaseAct implements View.OnClickListener {
    private ImageButton left_button;
    private TextView titlebar;
    ImageButton bt_msg_setting_left_titlebar;
    TextView tv_station_select_title;
    private TextView tvNofriends;
    /**
     * Starts at -1, so the first onScroll call always resets the header margin and text.
     */
    private int lastFirstVisibleItem = -1;

    private ListView sortListView;
    private SlideBar slideBar;
    private TextView dialog;
    private SortStationGroupMemberAdapter adapter;
    private ClearEditText mClearEditText;
    // 用来展示当前选择的台站
    private TextView selectedcontent;

    private ArrayList<DataStationInfoBean> taizhanList;

    private LinearLayout titleLayout;
    private TextView title;
    private TextView selectall;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The sorted list of stations that received a sort letter. Scroll handling, section lookups,
     * the selection text and the returned names all read this list, not the filtered one.
     */
    private List<DataStationInfoBean> sourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private StationPinyinComparator pinyinComparator;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_station_select);
        mContext = this;
        initView();
        initData();
        setLinstener();
    }

    /**
     * 初始化View对象
     */
    private void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.layout_act_station_select);
        title = (TextView) findViewById(R.id.tv_act_station_select_catalog);
        tvNofriends = (TextView) findViewById(R.id.tv_act_station_select_nostation);

        selectall = (TextView) findViewById(R.id.tv_station_title_selectall);
        selectall.setVisibility(View.VISIBLE);
        selectall.setOnClickListener(this);
        // instantiate the class CharacterParser
        characterParser = CharacterParser.getInstance();
        // instantiate the class StationPinyinComparator
        pinyinComparator = new StationPinyinComparator();
        slideBar = (SlideBar) findViewById(R.id.sidrbar_act_station_select);
        dialog = (TextView) findViewById(R.id.tv_act_station_select_dialog);
        if (slideBar == null) {
            Log.e("123", "slideBar is null");
        }
        slideBar.setTextView(dialog);
        // ListView to diplay words.
        sortListView = (ListView) findViewById(R.id.lv_act_station_select_country);
        // ClearEditText view.
        mClearEditText = (ClearEditText) findViewById(R.id.et_act_station_select_filter);
        // 显示已选择的台站
        selectedcontent = (TextView) findViewById(R.id.tv_act_station_selectedcontent);

        titlebar = (TextView) findViewById(R.id.tv_station_select_title);
        left_button = (ImageButton) findViewById(R.id.bt_station_select_left_titlebar);
        left_button.setOnClickListener(this);
        titlebar.setText("台站选择");

    }

    @SuppressWarnings("unchecked")
    private void initData() {
        taizhanList = (ArrayList<DataStationInfoBean>) getIntent().getExtras().getSerializable("taizhan");
        if (taizhanList != null) {
            // filledData adds the same station objects it receives, so flags changed on
            // sourceDateList items are also seen through taizhanList.
            sourceDateList = filledData(taizhanList);
        }
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        adapter = new SortStationGroupMemberAdapter(this, sourceDateList);
        sortListView.setAdapter(adapter);
        // The initial selection text comes from flags already set on the incoming stations, each
        // name followed by three spaces, e.g. "A   B   " for two stations.
        String temp = "";
        for (int i = 0; i < taizhanList.size(); i++) {
            DataStationInfoBean dataStationInfoBean = taizhanList.get(i);
            if (dataStationInfoBean.isSelected)
                temp = temp + dataStationInfoBean.getCNAME() + "   ";
        }
        selectedcontent.setText("当前选择 : " + temp);

    }

    /**
     * 设置ListView的点击响应事件
     */
    private void setLinstener() {

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's flag is toggled, then the text is rebuilt from all of
                // sourceDateList, so selected stations hidden by the filter are still listed.
                DataStationInfoBean member = (DataStationInfoBean) adapter.getItem(position);
                boolean b = member.isSelected;
                if (b)
                    member.isSelected = false;
                else
                    member.isSelected = true;
                adapter.notifyDataSetChanged();

                String temp = "";
                for (int i = 0; i < sourceDateList.size(); i++) {
                    DataStationInfoBean dataStationInfoBean = sourceDateList.get(i);
                    if (dataStationInfoBean.isSelected)
                        temp = temp + dataStationInfoBean.getCNAME() + "   ";
                }
                selectedcontent.setText("当前选择 : " + temp);
            }
        });
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no station has that letter, and the list stays where it is.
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the next item must exist to look up its section
                if (firstVisibleItem + 1 >= sourceDateList.size()) {
                    return;
                }
                // A section is the character code of a sort letter. nextSecPosition is the first
                // index of the next row's section; when that equals the next row, that row starts
                // a new letter group and the header may need pushing up.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = getPositionForSection(+nextSection);
                // Whenever the top row changes, the header is reset to margin 0 and given the
                // letter of the top row's group.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(sourceDateList.get(getPositionForSection(section)).getSortLetters());
                }
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        // The header slides up by how far the top child's bottom is above the
                        // header's height: with height 40 and bottom 25, topMargin becomes -15.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(params);
                        } else {
                            // Once the top child is tall enough again, the margin is restored, but
                            // only when it was changed, to avoid needless relayouts.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This method is called to notify you that, within s, the
                // count characters beginning at start have just replaced old text that had length before.
                titleLayout.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                // filter according to the value entered.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called to notify you that, within s, the
                // count characters beginning at start are about to be replaced by new text with length after.
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Receives the selected names when the back arrow is tapped and is returned under the
     * "station" key.
     */
    private ArrayList<String> list = new ArrayList<String>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_station_select_left_titlebar: // 左上方的小箭头
                // Names are collected in the sorted order of sourceDateList.
                for (int i = 0; i < sourceDateList.size(); i++) {
                    DataStationInfoBean dataStationInfoBean = sourceDateList.get(i);
                    if (dataStationInfoBean.isSelected) {
                        list.add(dataStationInfoBean.getCNAME());
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("station", list);
                intent.putExtras(bundle);
                // Result code 10 carries the bundle with the name list to the calling activity.
                setResult(10, intent);
                finish();
                // Called after finish so the exit uses the slide-out-right animation.
                overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
                break;
            case R.id.tv_station_title_selectall: // 全选
                String temp = "";
                // The deselect branch leaves temp empty, so the text then shows only the prefix.
                if (isSelectAll) { // 若点击了“全选”按钮，并且此时是全选状态，则取消全选
                    for (int i = 0; i < sourceDateList.size(); i++) {
                        sourceDateList.get(i).isSelected = false;
                    }
                    isSelectAll = false;
                } else { // 若点击了“全选”按钮，并且此时不是全选状态，则全选
                    for (int i = 0; i < sourceDateList.size(); i++) {
                        sourceDateList.get(i).isSelected = true;
                        temp = temp + sourceDateList.get(i).getCNAME() + "   ";
                    }
                    isSelectAll = true;
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                selectedcontent.setText("当前选择 : " + temp);

                break;

            default:
                break;
        }

    }

    /**
     * Tracks only the select-all button's own last action. It starts false whatever flags arrived,
     * and row taps never change it, so the first tap on select-all always selects everything.
     */
    private boolean isSelectAll = false;

    /**
     * Converts each station name into pinyin and sets its sort letter from the first letter ("#" if not A-Z)
     *
     * @param stations stations to fill
     */
    private List<DataStationInfoBean> filledData(ArrayList<DataStationInfoBean> stations) {
        // A station whose pinyin lookup makes substring throw, such as an empty pinyin string, is
        // left out of the returned list. Otherwise "beijing" gives "B", and a pinyin starting with
        // a digit gives "#".
        List<DataStationInfoBean> mSortList = new ArrayList<DataStationInfoBean>();

        for (int i = 0; i < stations.size(); i++) {
            DataStationInfoBean sortModel = stations.get(i);
            String pinyin = characterParser.getSelling(stations.get(i).getCNAME());

            try {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // The first letter is already upper-cased, so only A to Z pass; anything else
                // falls into the "#" group.
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            } catch (Exception e) {
                continue;
            }

        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 关键词
     */
    private void filterData(String filterStr) {
        // A station matches if its Chinese name contains the filter text or its full pinyin starts
        // with it. The matches are sorted and handed to the adapter, and the no-station label is
        // shown only when nothing matches.
        List<DataStationInfoBean> filterDateList = new ArrayList<DataStationInfoBean>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses the sourceDateList object itself, so the sort below sorts
            // sourceDateList in place.
            filterDateList = sourceDateList;
            tvNofriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (DataStationInfoBean cnst : sourceDateList) {
                String name = cnst.getCNAME();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(cnst);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
        if (filterDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the character code of the row's sort letter, e.g. 66 for "B", which is the section
     * id used by onScroll.
     */
    public int getSectionForPosition(int position) {
        return sourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * A linear scan returns the first index whose upper-cased sort letter equals the section, or
     * -1. In the sorted list this is the first row of that letter group.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < sourceDateList.size(); i++) {
            String sortStr = sourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    protected void onResume() {
        super.onResume();
    }

    ;

    protected void onPause() {
        super.onPause();
    }

    ;
}
