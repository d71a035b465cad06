/*
 * Shows a searchable list of options passed in by the caller under a string tag, lets the user
 * select them, and returns the edited list when the back button is pressed. onCreate reads the
 * tag, fills one of three lists (ComConfigInfo, ElementInfo or MElementInfo) and picks a title. It
 * then runs initview, initdata and setLisenter in that order. The tag drives the branch in every
 * method: "element" and "M2element" use elementlist, "mElement" uses mElementInfoList, and every
 * other tag uses list. Item clicks, the select-all toggle and the search filter all work on the
 * isSelected flags of the same objects, so the list sent back carries every change.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvador.meteodata.adapter.GridViewAllClickAdapter;
import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.sortlist.CharacterParser;
import com.zalvador.meteodata.sortlist.ClearEditText;
import com.zalvador.meteodata2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridViewClickAllAct extends WBaseAct implements View.OnClickListener {
	private TextView selectall,selectedcontent;
	private GridViewAllClickAdapter adapter;
	private CharacterParser characterParser;
	private ClearEditText mClearEditText;
	private TextView tvNofriends;
	private List<ElementInfo> elementlist;//要素list
	/**
	 * Backing list for every tag other than element, M2element and mElement. Only one of the three
	 * lists is filled per launch.
	 */
	private List<ComConfigInfo> list;
	private List<MElementInfo> mElementInfoList;
	String titlecontent="";
	private TextView title;
	private ImageButton back;
	private ListView mListView;
	/**
	 * Chooses the branch in every method, and is also the extra key used for the list coming in
	 * and going back out.
	 */
	private 	String tag;//用来界面识别
	/**
	 * Tracks only the select-all button's own toggle, not the real flags. It starts false whatever
	 * the incoming selections are, so the first press always selects everything.
	 */
	private 	boolean isSelectAll=false;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gridview_allclick);

		mContext = this;

		Intent intent=getIntent();
		 tag=intent.getStringExtra("tag");
		// The extra key equals the tag, so the caller must store the list under the same name it
		// passes as "tag". onClick uses the same pairing for the result.
		if (tag.equals("time")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("time");
			 titlecontent="时次选择";
		}else if (tag.equals("xunxu")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("xunxu");
			titlecontent="旬序选择";
		}
		else if (tag.equals("Regulationlayer")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("Regulationlayer");
			titlecontent="规定层选择";
		}
		else if (tag.equals("elementComConfig")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("elementComConfig");
			titlecontent="要素选择";
		}
		else if (tag.equals("element")){
			elementlist=(List<ElementInfo>) intent.getSerializableExtra("element");
			titlecontent="要素选择";
		}else if (tag.equals("mElement")){
			mElementInfoList=(List<MElementInfo>) intent.getSerializableExtra("mElement");
			titlecontent="要素分类";
		}else if (tag.equals("M2element")){
			elementlist=(List<ElementInfo>) intent.getSerializableExtra("M2element");
			titlecontent="要素列表";
		}else if (tag.equals("xunci")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("xunci");
			titlecontent="旬次选择";
		}else if (tag.equals("cengci")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("cengci");
			titlecontent="层次选择";
		}else if (tag.equals("yubaoyaosu")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("yubaoyaosu");
			titlecontent="预报要素";
		}else if (tag.equals("yubaocengci")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("yubaocengci");
			titlecontent="预报层次";
		}else if (tag.equals("yubaoshixiao")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("yubaoshixiao");
			titlecontent="预报时效";
		}else if (tag.equals("filetype")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("filetype");
			titlecontent="文件类型";
		}else if (tag.equals("houxu")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("houxu");
			titlecontent="候序选择";
		}else if (tag.equals("yuexu")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("yuexu");
			titlecontent="月序选择";
		}else if (tag.equals("fenbianlv")){
			list = (List<ComConfigInfo>) intent.getSerializableExtra("fenbianlv");
			titlecontent="时间分辨率";
		}

		
	
		// Order matters: initview sets the title from titlecontent chosen above, and initdata
		// needs mListView and selectedcontent, which initview looks up.
		initview();	
		initdata();
		setLisenter();
	}

	



	/**
	 * Wraps the chosen list in the adapter with a kind string matching its element type. It then
	 * builds the summary line from the items already selected, each followed by three spaces;
	 * selected captions A and B give "A   B   ".
	 */
	private void initdata(){
		if (tag.equals("element") || tag.equals("M2element")){
			adapter=new GridViewAllClickAdapter(mContext,elementlist,"element");
		}else if (tag.equals("mElement")){
			adapter=new GridViewAllClickAdapter(mContext,mElementInfoList,"mElement");
		}else {
			adapter=new GridViewAllClickAdapter(mContext, list,"comconfig");
		}
		mListView.setAdapter(adapter);
		String selectedcontentinfo="";
		if (tag.equals("element") || tag.equals("M2element")){
			for (int i=0;i<elementlist.size();i++){
				ElementInfo info=elementlist.get(i);
				if (info.isSelected)
					selectedcontentinfo =selectedcontentinfo+info.getElementName()+"   ";
			}
		}else if (tag.equals("mElement")){
			for (int i=0;i<mElementInfoList.size();i++){
				MElementInfo info=mElementInfoList.get(i);
				if (info.isSelected)
					selectedcontentinfo =selectedcontentinfo+info.getcHNName()+"   ";
			}

		}else{
			for (int i=0;i<list.size();i++){
				ComConfigInfo info=list.get(i);
				if (info.isSelected)
					selectedcontentinfo =selectedcontentinfo+info.getItemCaption()+"   ";
			}
		}
		selectedcontent.setText("当前选择 : "+selectedcontentinfo);
	}

	/**
	 * 初始化控件
	 */
	private void initview(){
		mListView=(ListView) findViewById(R.id.gridview_allclick_listview);
		mClearEditText=(ClearEditText)findViewById(R.id.gridview_allclick_select_filter);//搜索输入框
		tvNofriends=(TextView)findViewById(R.id.tv_gridview_allclick_select_nostation);
		selectall=(TextView)findViewById(R.id.gridview_select_right_selectall);//全选
		selectedcontent=(TextView)findViewById(R.id.tv_gridview_allclick_selectedcontent);
		title=(TextView)findViewById(R.id.tv_gridview_select_title);
		back=(ImageButton)findViewById(R.id.bt_gridview_select_left_titlebar);//返回


		title.setText(titlecontent);
		selectall.setOnClickListener(this);
		back.setOnClickListener(this);
		// Used by filterData to match typed text against each name's converted form as well as the
		// name itself.
		characterParser = CharacterParser.getInstance();

		// Handles taps for all three list kinds; which local ends up non-null decides whether the
		// toggle-and-summary code below runs.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ComConfigInfo info=null;
				ElementInfo infoele=null;
				String selectedcontentinfo="";
				if (tag.equals("element") || tag.equals("M2element")){
					infoele=(ElementInfo) adapter.getItem(position);
				}else if (tag.equals("mElement")){
					// 要素分类为单选
					MElementInfo mInfo=(MElementInfo)adapter.getItem(position);
					// Single choice: the tapped item is set selected and every item not equal to
					// it is cleared, so tapping it again keeps it selected. info and infoele stay
					// null, so the summary is only this name.
					mInfo.isSelected = true;
					selectedcontentinfo =mInfo.getcHNName();
					for (int i=0;i<mElementInfoList.size();i++){
						MElementInfo mEleInfo=mElementInfoList.get(i);
						if (!mEleInfo.equals(mInfo)){
							mEleInfo.isSelected = false;
						}
					}
				}else {
					info=(ComConfigInfo) adapter.getItem(position);
				}

				// Flips the tapped option, then rebuilds the summary from the whole list rather
				// than the visible rows. Selections made before or during filtering therefore all
				// show.
				if (info!=null){
					if (info.isSelected){
						info.isSelected=false;
					}else{
						info.isSelected=true;
					}
					for (int i=0;i<list.size();i++){
						ComConfigInfo infos=list.get(i);
						if (infos.isSelected)
							selectedcontentinfo =selectedcontentinfo+infos.getItemCaption()+"   ";
					}
				}else if (infoele!=null){
					if (infoele.isSelected){
						infoele.isSelected=false;
					}else{
						infoele.isSelected=true;
					}
					for (int i=0;i<elementlist.size();i++){
						ElementInfo infoel=elementlist.get(i);
						if (infoel.isSelected)
							selectedcontentinfo =selectedcontentinfo+infoel.getElementName()+"   ";
					}
				}
				selectedcontent.setText("当前选择 : "+selectedcontentinfo);
				// Redraws the rows so their look matches the flags just changed.
				adapter.notifyDataSetChanged();


		}
		});
	}

	private void setLisenter(){
		// Filters on every keystroke; the before and after callbacks do nothing.
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//当编辑框中的内容发生改变的时候发生的事件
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
	/**
	 * A row matches when its display name contains filterStr, or when the string
	 * characterParser.getSelling returns for that name starts with it. An empty filter hands the
	 * adapter the full original list itself and hides the no-match text. Matching rows are the
	 * same objects as in the full list, so toggling a filtered row changes the list that onClick
	 * returns.
	 */
	private void filterData(String filterStr){
		if (tag.equals("element") || tag.equals("M2element")){
			List<ElementInfo> filterDateList = new ArrayList<ElementInfo>();
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = elementlist;
				tvNofriends.setVisibility(View.GONE);
			}else{
				filterDateList.clear();
				for(ElementInfo sortModel : elementlist){
					String name = sortModel.getElementName();
					if(name.indexOf(filterStr.toString()) != -1 ||
							characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}
				}
				// The no-match text shows only when a non-empty filter keeps nothing.
				tvNofriends.setVisibility(filterDateList.isEmpty() ? View.VISIBLE : View.GONE);
			}
			adapter.updateListView(filterDateList,"element");
		}else if (tag.equals("mElement")){
			List<MElementInfo> filterDateList = new ArrayList<MElementInfo>();
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = mElementInfoList;
				tvNofriends.setVisibility(View.GONE);
			}else{
				filterDateList.clear();
				for(MElementInfo sortModel : mElementInfoList){
					String name = sortModel.getcHNName();
					if(name.indexOf(filterStr.toString()) != -1 ||
							characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}
				}
				tvNofriends.setVisibility(filterDateList.isEmpty() ? View.VISIBLE : View.GONE);
			}
			adapter.updateListView(filterDateList,"mElement");
		}else {
			List<ComConfigInfo> filterDateList = new ArrayList<ComConfigInfo>();
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = list;
				tvNofriends.setVisibility(View.GONE);
			}else{
				filterDateList.clear();
				for(ComConfigInfo sortModel : list){
					String name = sortModel.getItemCaption();
					if(name.indexOf(filterStr.toString()) != -1 ||
							characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}
				}
				tvNofriends.setVisibility(filterDateList.isEmpty() ? View.VISIBLE : View.GONE);
			}
			adapter.updateListView(filterDateList,"comconfig");
		}



	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_gridview_select_left_titlebar:
			// Sends back the whole list, not the filtered view, under the tag key, and repeats the
			// tag in "tag" so the caller can tell which selection came back. The caller must check
			// result code 0x0D.
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			if (tag.equals("time")){
				intent.putExtra("tag", "time");
				bundle.putSerializable("time", (Serializable) list);
			}else  if (tag.equals("xunxu")){
				intent.putExtra("tag", "xunxu");
				bundle.putSerializable("xunxu", (Serializable) list);
			}else  if (tag.equals("Regulationlayer")){
				intent.putExtra("tag", "Regulationlayer");
				bundle.putSerializable("Regulationlayer", (Serializable) list);
			}else  if (tag.equals("elementComConfig")){
				intent.putExtra("tag", "elementComConfig");
				bundle.putSerializable("elementComConfig", (Serializable) list);
			}else if (tag.equals("element")){
				intent.putExtra("tag", "element");
				bundle.putSerializable("element", (Serializable) elementlist);
			}else if (tag.equals("mElement")){
				intent.putExtra("tag", "mElement");
				bundle.putSerializable("mElement", (Serializable) mElementInfoList);
			}else if (tag.equals("M2element")){
				intent.putExtra("tag", "M2element");
				bundle.putSerializable("M2element", (Serializable) elementlist);
			}else if (tag.equals("xunci")){
				intent.putExtra("tag", "xunci");
				bundle.putSerializable("xunci", (Serializable) list);
			}else if (tag.equals("cengci")){
				intent.putExtra("tag", "cengci");
				bundle.putSerializable("cengci", (Serializable) list);
			}else if (tag.equals("yubaoyaosu")){
				intent.putExtra("tag", "yubaoyaosu");
				bundle.putSerializable("yubaoyaosu", (Serializable) list);
			}else if (tag.equals("yubaocengci")){
				intent.putExtra("tag", "yubaocengci");
				bundle.putSerializable("yubaocengci", (Serializable) list);
			}else if (tag.equals("yubaoshixiao")){
				intent.putExtra("tag", "yubaoshixiao");
				bundle.putSerializable("yubaoshixiao", (Serializable) list);
			}else if (tag.equals("filetype")){
				intent.putExtra("tag", "filetype");
				bundle.putSerializable("filetype", (Serializable) list);
			}else if (tag.equals("houxu")){
				intent.putExtra("tag", "houxu");
				bundle.putSerializable("houxu", (Serializable) list);
			}else if (tag.equals("yuexu")){
				intent.putExtra("tag", "yuexu");
				bundle.putSerializable("yuexu", (Serializable) list);
			}else if (tag.equals("fenbianlv")){
				intent.putExtra("tag", "fenbianlv");
				bundle.putSerializable("fenbianlv", (Serializable) list);
			}

			intent.putExtras(bundle);
			setResult(0x0D, intent);
			finish();
			// Called after finish to replace the exit animation with a slide out to the right.
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right); 
			break;
			//全选
		case R.id.gridview_select_right_selectall:
			String selectedcontentinfo="";
			// A second press clears every item of the active list, hidden ones included, and
			// leaves the summary empty.
			if (isSelectAll){
				if (tag.equals("element") || tag.equals("M2element")){
					for (int i=0;i<elementlist.size();i++){
						elementlist.get(i).isSelected=false;
					}
				}else if (tag.equals("mElement")){
					for (int i=0;i<mElementInfoList.size();i++){
						mElementInfoList.get(i).isSelected=false;
					}
				}else{
					for (int i=0;i<list.size();i++){
						list.get(i).isSelected=false;
					}
				}
				isSelectAll=false;
			}else{
				// Selects every item, including rows hidden by the current filter, and lists all
				// their names in the summary.
				if (tag.equals("element") || tag.equals("M2element")){
					for (int i=0;i<elementlist.size();i++){
						elementlist.get(i).isSelected=true;
						selectedcontentinfo =selectedcontentinfo+elementlist.get(i).getElementName()+"   ";

					}
				}else if (tag.equals("mElement")){
					for (int i=0;i<mElementInfoList.size();i++){
						mElementInfoList.get(i).isSelected=true;
						selectedcontentinfo =selectedcontentinfo+mElementInfoList.get(i).getcHNName()+"   ";
					}
				}else{
					for (int i=0;i<list.size();i++){
						list.get(i).isSelected=true;
						selectedcontentinfo =selectedcontentinfo+list.get(i).getItemCaption()+"   ";
					}
				}

				isSelectAll=true;
			}
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}

			selectedcontent.setText("当前选择 : "+selectedcontentinfo);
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
