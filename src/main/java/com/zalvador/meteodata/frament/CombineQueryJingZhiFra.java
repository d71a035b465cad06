/*
 * Fragment with a three-step filter for satellite data: satellites, product categories, then data
 * types, each shown in its own grid. On creation it posts two requests, one for products and one
 * for satellites, and binds each result into a grid. Tapping items or pressing select-all flips
 * the isselected flags on the list items. The chosen satellite and product codes are then rebuilt
 * as comma-joined strings, and the data-type grid is refetched, or emptied when no satellite is
 * chosen. Confirm posts all chosen codes to a query endpoint and passes the raw response to the
 * listener registered through setOnConfirmClickListentenr2.
 */
package com.zalvador.meteodata.frament;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.CombineQueryGridViewAdapter;
import com.zalvador.meteodata.bean.CombineQueryInstrumentInfo;
import com.zalvador.meteodata.bean.CombineQueryProductInfo;
import com.zalvador.meteodata.bean.CombineQuerySatelliteInfo;
import com.zalvador.meteodata.bean.NormalCombineQueryInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CombineQueryJingZhiFra extends WBaseFra implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View mView;
	private GridView include2_gridview1;// 卫星
	private GridView include2_gridview2;// 产品
	private GridView include2_gridview3;// 仪器
	private TextView quanxuan1, quanxuan2, quanxuan4;
	private TextView zhankai1, zhankai2, zhankai4;
	private TextView confirm;
	private TextView reset;
	private NormalRes base;

	private List<CombineQuerySatelliteInfo> combineQuerySatelliteList;
	private ArrayList<CombineQueryProductInfo> combineQueryProductList;
	/**
	 * Scratch lists for the codes picked in the satellite, product and data-type grids. Each is
	 * cleared and refilled every time its codes are joined, so it holds nothing between calls.
	 */
	private ArrayList<String> taglist21 = new ArrayList<String>();
	private ArrayList<String> taglist22 = new ArrayList<String>();
	private ArrayList<String> taglist23 = new ArrayList<String>();
	private ArrayList<CombineQueryInstrumentInfo.dataTypeInfo> dataTypeList;
	/**
	 * Comma-joined codes of the current selection, kept between events. An empty string means
	 * nothing is selected: confirm refuses to query while satelliteCode2 is empty.
	 */
	private String satelliteCode2 = "";
	private String DataCategoryCode2 = "";
	private String dataTypeCode2 = "";

	CombineQueryGridViewAdapter adapter1;
	CombineQueryGridViewAdapter adapter2;
	CombineQueryGridViewAdapter adapter3;

	/**
	 * Select-all toggle state for the satellite grid (index 0), the product grid (index 1) and the
	 * data-type grid (index 2). It only records the last select-all press, not whether every item
	 * really is selected.
	 */
	boolean[] isQuanXuan = { false, false, false };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views are looked up before the requests start because the response callbacks write
		// adapters into these grids.
		mView = inflater.inflate(R.layout.satellite_combine_include2, container, false);
		initView();
		initData();
		return mView;
	}

	private void initView() {
		include2_gridview1 = (GridView) mView.findViewById(R.id.satellite_combine_include2_gridview1);
		include2_gridview2 = (GridView) mView.findViewById(R.id.satellite_combine_include2_gridview2);
		include2_gridview3 = (GridView) mView.findViewById(R.id.satellite_combine_include2_gridview3);

		confirm = (TextView) mView.findViewById(R.id.combine_query_confirm2);
		reset = (TextView) mView.findViewById(R.id.combine_query_reset2);

		quanxuan1 = (TextView) mView.findViewById(R.id.quanxuan);
		quanxuan2 = (TextView) mView.findViewById(R.id.quanxuan2);
		quanxuan4 = (TextView) mView.findViewById(R.id.quanxuan4);

		zhankai1 = (TextView) mView.findViewById(R.id.zhankai);
		zhankai2 = (TextView) mView.findViewById(R.id.zhankai2);
		zhankai4 = (TextView) mView.findViewById(R.id.zhankai4);
		
		quanxuan1.setOnClickListener(this);
		quanxuan2.setOnClickListener(this);
		quanxuan4.setOnClickListener(this);

		zhankai1.setOnClickListener(this);
		zhankai2.setOnClickListener(this);
		zhankai4.setOnClickListener(this);

		confirm.setOnClickListener(this);
		reset.setOnClickListener(this);

		include2_gridview1.setOnItemClickListener(this);
		include2_gridview2.setOnItemClickListener(this);
		include2_gridview3.setOnItemClickListener(this);
	}

	/**
	 * The two requests run asynchronously and finish in any order. Each one binds only its own
	 * grid, so their order does not matter.
	 */
	private void initData() {
		getProductData();
		getSatelliteData();
	}

	/**
	 * 获取产品信息
	 */
	private void getProductData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The constant "1" is sent as satelliteType on every request in this fragment, including
		// the final query.
		params.put("satelliteType", "1");
		mAct.showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/sateDataCategory", params, mAct, new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call request, Exception e) {
				mAct.closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				mAct.closeProgressBar();
				NormalCombineQueryInfo info = GsonUtils.parser(response, NormalCombineQueryInfo.class);
				combineQueryProductList = info.getContent();
				// The product adapter is only created for a non-empty list. An empty or missing
				// list leaves the grid with whatever adapter it already had, which on first load
				// is none.
				if (combineQueryProductList != null && combineQueryProductList.size() > 0) {
					adapter2 = new CombineQueryGridViewAdapter(mAct, combineQueryProductList, "product");
				}
				if (adapter2 != null) {
					include2_gridview2.setAdapter(adapter2);
				}
			}
		});
	}

	/**
	 * 获取卫星信息
	 */
	private void getSatelliteData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("satelliteType", "1");

		mAct.showProgressBar();
		// The satellite response is checked for its status and content before any parsing. That
		// work is done in handleSatelliteResponse rather than inline.
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/freeSatellite", params, mAct,new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call call, Exception e) {
				mAct.closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				mAct.closeProgressBar();
				handleSatelliteResponse(response);
			}
		});
	}
	
	/**
	 * 处理卫星列表
	 * @param response
	 */
	private void handleSatelliteResponse(String response){
		base = JSON.parseObject(response, NormalRes.class);

		if (base != null) {
			// Only status "0" is handled. Any other status or an unparseable body leaves the
			// satellite grid untouched and shows nothing to the user.
			if (TextUtils.equals(base.getStatus(), "0")) {
                	if(!TextUtils.isEmpty(base.getContent())){
                		// The content field carries a JSON array as a string, so it is parsed a
                		// second time into the item list.
                		combineQuerySatelliteList = JSON.parseArray(base.getContent(), CombineQuerySatelliteInfo.class);
				if (combineQuerySatelliteList != null && combineQuerySatelliteList.size() > 0) {
					adapter1 = new CombineQueryGridViewAdapter(mAct, (ArrayList<CombineQuerySatelliteInfo>) combineQuerySatelliteList,"weixing");
				}
				if (adapter1 != null) {
					include2_gridview1.setAdapter(adapter1);
				}
                	}else{
                		mAct.showToast("没获取到数据");
                	}
			}
		}
	}

	/**
	 * Adapter中条目的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		// Satellite taps refetch data types at once. Product taps refetch only when a satellite is
		// already chosen. Data-type taps just toggle a flag, and those codes are read when confirm
		// is pressed.
		case R.id.satellite_combine_include2_gridview1:
			setSatelliteGridViewSelected(parent, position);
			getSelectedsatelliteCode();
			break;
		case R.id.satellite_combine_include2_gridview2:
			setProductGridViewSelected(parent, position, combineQueryProductList);
			getSelectedDataCategoryCode(DataCategoryCode2, taglist22, combineQueryProductList, satelliteCode2);
			break;
		case R.id.satellite_combine_include2_gridview3:
			setCategoryGridViewSelected(parent, position, dataTypeList);
			break;
		}
	}

	/**
	 * 为卫星设置点击事件
	 * 
	 * @param parent
	 * @param position
	 */
	private void setSatelliteGridViewSelected(AdapterView<?> parent, int position) {
		CombineQuerySatelliteInfo info;
		// Only the item at the tapped position is flipped. The loop bound is the grid's current
		// count, which can be smaller than the list while the grid is collapsed.
		for (int i = 0; i < parent.getCount(); i++) {
			info = combineQuerySatelliteList.get(i);
			TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.combine_query_gridview_content);

			if (position == i) {
				if (info.isselected == true) {
					info.isselected = false;
				} else {
					info.isselected = true;
				}
			}
		}
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
		}
	}

	private void getSelectedsatelliteCode() {
		// The code string is rebuilt from scratch on each call so that cleared items drop out. For
		// example, with satellites A, B and C where A and C are selected, the result is "A,C".
		satelliteCode2 = "";
		taglist21.clear();
		for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
			CombineQuerySatelliteInfo info = combineQuerySatelliteList.get(i);

			if (info.isselected == true) {
				taglist21.add(info.getSatelliteCode());
			}
		}
		WLog.v("size",taglist21.size() + "===");
		for (int i = 0; i < taglist21.size(); i++) {
			if (i == taglist21.size() - 1) {
				satelliteCode2 += taglist21.get(i);
			} else {
				satelliteCode2 += taglist21.get(i) + ",";
			}
		}
		if (satelliteCode2.length() > 0) {
			WLog.v("satelliteCode", satelliteCode2);
			getInstrumentData(satelliteCode2, DataCategoryCode2);
		} else {
			// With no satellite chosen, the data-type grid gets an adapter with no data instead of
			// a request.
			include2_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct, null, "instrument"));
		}

	}

	/**
	 * 为产品设置点击事件
	 * 
	 * @param parent
	 * @param position
	 */
	private void setProductGridViewSelected(AdapterView<?> parent, int position,List<CombineQueryProductInfo> list) {
		CombineQueryProductInfo info;
		for (int i = 0; i < parent.getCount(); i++) {
			info = list.get(i);
			TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.combine_query_gridview_content);

			if (position == i) {
				if (info.isselected == true) {
					info.isselected = false;
				} else {
					info.isselected = true;
				}
			}
		}
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Collects the codes of the selected products into taglist, joins them with commas and stores
	 * the result in DataCategoryCode2. Data types are fetched again only when satelliteCode is
	 * non-empty. An empty product selection still fetches, using the satellites alone.
	 */
	private void getSelectedDataCategoryCode(String dataCategoryCode,ArrayList<String> taglist,ArrayList<CombineQueryProductInfo> list, String satelliteCode) {
		taglist.clear();
		for (int i = 0; i < list.size(); i++) {
			CombineQueryProductInfo info = list.get(i);
			if (info.isselected == true) {
				taglist.add(info.getDataCategoryCode());
			}
		}
		String codes = "";
		for (int i = 0; i < taglist.size(); i++) {
			if (i == taglist.size() - 1) {
				codes += taglist.get(i);
			} else {
				codes += taglist.get(i) + ",";
			}
		}
		DataCategoryCode2 = codes;
		// The satellite codes decide whether to fetch, because the data-type endpoint is always
		// called with a satelliteCode.
		if (satelliteCode.length() > 0) {
			WLog.v("DataCategoryCode", DataCategoryCode2);
			getInstrumentData(satelliteCode, codes);
		} else {
			include2_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct, null, "instrument"));
		}
	}

	/**
	 * 为分类设置点击事件
	 * 
	 * @param parent
	 * @param position
	 */
	private void setCategoryGridViewSelected(AdapterView<?> parent, int position,List<CombineQueryInstrumentInfo.dataTypeInfo> list) {
		CombineQueryInstrumentInfo.dataTypeInfo info;
		for (int i = 0; i < parent.getCount(); i++) {
			info = list.get(i);
			TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.combine_query_gridview_content);

			if (position == i) {
				if (info.isselected == true) {
					info.isselected = false;
				} else {
					info.isselected = true;
				}
			}
		}
		if (adapter3 != null) {
			adapter3.notifyDataSetChanged();
		}
	}

	/**
	 * 根据产品与卫星获取分类信息
	 * 
	 * @param satelliteCode
	 * @param DataCategoryCode
	 */
	private void getInstrumentData(String satelliteCode, String DataCategoryCode) {
		WLog.v("satelliteCode","satelliteCode==" + satelliteCode + "dataCategoryCode==" + DataCategoryCode);
		HashMap<String, String> params = new HashMap<String, String>();
		// dataCategoryCode is sent only when products are chosen. For example, satellites "A,B"
		// with no product selected post just satelliteType=1 and satelliteCode=A,B.
		if (!TextUtils.isEmpty(DataCategoryCode)) {
			params.put("satelliteType", "1");
			params.put("satelliteCode", satelliteCode);
			params.put("dataCategoryCode", DataCategoryCode);
		} else {
			params.put("satelliteType", "1");
			params.put("satelliteCode", satelliteCode);
		}
		mAct.showProgressBar();
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/sateDataType", params, mAct,new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onError(Call call, Exception e) {
				mAct.closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				mAct.closeProgressBar();
				handleInstrumentResponse(response);
			}
		});

	}
	
	/**
	 * 处理设备列表
	 * @param response
	 */
	private void handleInstrumentResponse(String response){
		CombineQueryInstrumentInfo info = GsonUtils.parser(response,CombineQueryInstrumentInfo.class);
		// A missing body or missing content leaves the previous data-type grid in place.
		if (info == null || info.getContent() == null) {
			return;
		}
		CombineQueryInstrumentInfo.ContentInfo contentinfo = info.getContent();

		getdataTypeData(contentinfo);
	}
	
	/**
	 * 加载分类信息
	 * @param contentinfo
	 */
	private void getdataTypeData(CombineQueryInstrumentInfo.ContentInfo contentinfo) {
		dataTypeList = contentinfo.getDataTypeDef();
		// The data-type list is replaced here, so the select-all state for the third grid starts
		// over and the next select-all press selects every item.
		isQuanXuan[2] = false;
		adapter3 = new CombineQueryGridViewAdapter(mAct, dataTypeList,"fenlei");
		include2_gridview3.setAdapter(adapter3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.combine_query_confirm2:
			// The data-type codes are read at this moment from the current isselected flags. The
			// satellite and product codes are the strings kept up to date by the earlier grid
			// events.
			if (satelliteCode2.length() > 0) {
				String dataTypeCode = getDataTypeCode(taglist23,dataTypeCode2, dataTypeList);
				getdata(satelliteCode2, DataCategoryCode2,dataTypeCode, "1");
			} else {
				ToastUtils.showShortToast(mAct, "请选择卫星");
			}
			break;
		case R.id.combine_query_reset2:
			// 重置卫星
			for (int i = 0; combineQuerySatelliteList != null && i < combineQuerySatelliteList.size(); i++) {
				combineQuerySatelliteList.get(i).isselected = false;
			}
			if (adapter1 != null) {
				adapter1.notifyDataSetChanged();
			}
			// 重置产品
			for (int i = 0; combineQueryProductList != null && i < combineQueryProductList.size(); i++) {
				combineQueryProductList.get(i).isselected = false;
			}
			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			// 重置分类
			include2_gridview3.setAdapter(new CombineQueryGridViewAdapter(mAct, null, "instrument"));
			satelliteCode2 = "";
			DataCategoryCode2 = "";
			isQuanXuan = new boolean[] { false, false, false };
			break;
		case R.id.quanxuan:
			if (combineQuerySatelliteList != null && combineQuerySatelliteList.size() > 0) {
				// The toggle flips from the flag, not from the items. If every satellite was
				// ticked by hand, the first select-all press changes nothing visible and the
				// second one clears them all.
				if (!isQuanXuan[0]) {
					for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
						combineQuerySatelliteList.get(i).isselected = true;
					}
					isQuanXuan[0] = true;
				} else {
					for (int i = 0; i < combineQuerySatelliteList.size(); i++) {
						combineQuerySatelliteList.get(i).isselected = false;
					}
					isQuanXuan[0] = false;
				}
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				// Recomputing the satellite codes also refetches or clears the data-type grid, the
				// same as a single tap would.
				getSelectedsatelliteCode();
			}
			break;
		case R.id.quanxuan2:
			if (combineQueryProductList != null && combineQueryProductList.size() > 0) {
				if (!isQuanXuan[1]) {
					for (int i = 0; i < combineQueryProductList.size(); i++) {
						combineQueryProductList.get(i).isselected = true;
					}
					isQuanXuan[1] = true;
				} else {
					for (int i = 0; i < combineQueryProductList.size(); i++) {
						combineQueryProductList.get(i).isselected = false;
					}
					isQuanXuan[1] = false;
				}
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
				// Same pattern for products: join the codes, then refetch data types if satellites
				// are chosen.
				getSelectedDataCategoryCode(DataCategoryCode2, taglist22,combineQueryProductList, satelliteCode2);
			}
			break;
		case R.id.quanxuan4:
			// Select-all for data types only changes flags and redraws. No request follows,
			// because these codes are used only at confirm.
			if (dataTypeList != null && dataTypeList.size() > 0) {
				if (!isQuanXuan[2]) {
					for (int i = 0; i < dataTypeList.size(); i++) {
						dataTypeList.get(i).isselected = true;
					}
					isQuanXuan[2] = true;
				} else {
					for (int i = 0; i < dataTypeList.size(); i++) {
						dataTypeList.get(i).isselected = false;
					}
					isQuanXuan[2] = false;
				}
				if (adapter3 != null) {
					adapter3.notifyDataSetChanged();
				}
			}
			break;
		case R.id.zhankai:
			// Each expand button passes the full list size so that an expanded grid can show every
			// item.
			if (combineQuerySatelliteList != null) {
				int size = combineQuerySatelliteList.size();
				setGridViewExpand(adapter1, size);
			}

			break;
		case R.id.zhankai2:
			if (combineQueryProductList != null) {
				int size = combineQueryProductList.size();
				setGridViewExpand(adapter2, size);
			}
			break;
		case R.id.zhankai4:
			if (dataTypeList != null) {
				int size = dataTypeList.size();
				setGridViewExpand(adapter3, size);
			}
			break;
		}
	}

	/**
	 * 设置gridview的展开与收起
	 * 
	 * @param adapter
	 * @param size
	 */
	private void setGridViewExpand(CombineQueryGridViewAdapter adapter,int size) {
		// Nothing happens until the matching list has loaded and produced an adapter.
		if (adapter == null) {
			return;
		}
		// A count of exactly 4 is taken as the collapsed state, so the full size is passed. Any
		// other count collapses back to 4. For example, a list of 10 shows 4, then expands to 10,
		// then returns to 4.
		if (adapter.getCount() == 4) {
			adapter.addItemNum(size);
			adapter.notifyDataSetChanged();
		} else {
			adapter.addItemNum(4);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取分类code
	 * @param taglist23
	 * @param dataTypeCode2
	 * @param list
	 * @return
	 */
	private String getDataTypeCode(ArrayList<String> taglist23,String dataTypeCode2,ArrayList<CombineQueryInstrumentInfo.dataTypeInfo> list){
		taglist23.clear();
		for (int i = 0; list != null && i < list.size(); i++) {
			CombineQueryInstrumentInfo.dataTypeInfo info = list.get(i);
			if (info.isselected == true) {
				taglist23.add(info.getDataTypeCode());
			}
		}
		String codes = "";
		for (int i = 0; i < taglist23.size(); i++) {
			if (i == taglist23.size() - 1) {
				codes += taglist23.get(i);
			} else {
				codes += taglist23.get(i) + ",";
			}
		}
		WLog.v("dataTypeCode", codes);
		return codes;
	}
	
	/**
	 * 根据卫星信息获取相关信息
	 * @param satelliteCode
	 * @param DataCategoryCode
	 * @param dataTypeCode
	 * @param abc
	 */
	private void getdata(String satelliteCode, String DataCategoryCode,String dataTypeCode, final String abc) {
		// Nothing is posted without satellite codes. Empty product or data-type strings are still
		// sent as parameters.
		if (!TextUtils.isEmpty(satelliteCode)) {
			HashMap<String, String> params = new HashMap<String, String>();
			// abc supplies the satelliteType value. The only caller passes "1".
			params.put("satelliteType", abc);
			params.put("satelliteCode", satelliteCode);
			params.put("dataCategoryCode", DataCategoryCode);
			params.put("dataTypeCode", dataTypeCode);
			mAct.showProgressBar();
			OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/dataService/loadFreeSatellite", params, mAct,
					new OkHttpUtils.ResultCallback<String>() {

						@Override
						public void onError(Call call, Exception e) {
							mAct.closeProgressBar();
						}

						@Override
						public void onResponse(String response) {
							// The response is handed to the listener unparsed. Without a
							// registered listener it is dropped, and failures only close the
							// progress bar.
							mAct.closeProgressBar();
							if (mConfirmClickListener != null) {
								mConfirmClickListener.OnConfirmClick2(response);
							}
						}
					});

		}
	}

	// 设置确定接口回掉
	public interface OnConfirmClickListentenr2 {
		/**
		 * Receives the raw response body from the confirm query, called from the network callback
		 * after the progress bar closes.
		 */
		public void OnConfirmClick2(String response);

	}

	/**
	 * Set from outside through setOnConfirmClickListentenr2. It may be null, in which case confirm
	 * results are ignored.
	 */
	private OnConfirmClickListentenr2 mConfirmClickListener;

	public void setOnConfirmClickListentenr2(OnConfirmClickListentenr2 listener) {
		this.mConfirmClickListener = listener;

	}
}
