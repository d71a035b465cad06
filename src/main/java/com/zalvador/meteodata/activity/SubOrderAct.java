/*
 * Shows either all sub-orders of one order or a single sub-order, chosen by whether the launching
 * intent carries a non-empty "push" extra. Each mode sends an HTTP GET built from a code and the
 * user's session ID. The JSON content of a successful answer is parsed into SubOrderInfo rows and
 * bound through SubOrderAdapter. Full-list answers are also cached per order code in shared
 * preferences, so cached rows can show before the live answer arrives. A "-1" status opens the
 * login screen, and any return from it makes onActivityResult request the data again. Cache
 * changes are staged in an editor and written only in onStop.
 */
package com.zalvador.meteodata.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.bean.SubOrderInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

import okhttp3.Call;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.kymjs.kjframe.widget.KJListView;
import org.kymjs.kjframe.widget.KJRefreshListener;

/*
 * 子订单列表
 */
public class SubOrderAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar titleBar;
	private SubOrderAdapter mAdapter;
	private KJListView mList;
	/**
	 * Rows currently on screen; setData replaces the list on every answer, and initData reuses it
	 * when it is already filled.
	 */
	private List<SubOrderInfo> list;
	private String orderCode, suborderCode;

	private SharedPreferences sp_cache;
	/**
	 * Maps an order code to the raw content string last received for it, mirrored into the
	 * "cache_info_sub_order" preference.
	 */
	private JSONObject cache_sub_order;

	/**
	 * A single editor is shared by every cache write, so puts accumulate until onStop commits
	 * them.
	 */
	private SharedPreferences.Editor edit;

	/**
	 * A non-empty value selects single sub-order mode, both here and in onNewIntent and
	 * onActivityResult.
	 */
	private String push;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_sub_order, true);
		setMainViewBackground(R.drawable.bg);
		titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.sub_order_text, size, Color.WHITE);
		// The cache is loaded before any request is sent, so setCacheData and initData always find
		// cache_sub_order set.
		initCache();
		initView();

		Intent intent = getIntent();
		push = intent.getStringExtra("push");

		if (TextUtils.isEmpty(push)) {
			orderCode = intent.getStringExtra("orderCode");
			getLiveData();
		} else {
			suborderCode = intent.getStringExtra("suborderCode");
			getSingleSubOrderData();
		}
		// The cached rows of orderCode show until the request above answers.
		initData();
	}

	private void initView() {
		mList = (KJListView) findViewById(R.id.act_sub_order_list);
		// Only pull-to-refresh is used; the load-more callback just closes its indicator.
		mList.setPullLoadEnable(false);
		mList.setOnRefreshListener(new KJRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh always reloads the full list, even in single sub-order mode, and the
				// indicator closes as soon as the request is sent rather than when it answers.
				getLiveData();
				mList.stopRefreshData();
			}

			@Override
			public void onLoadMore() {
				mList.stopLoadMore();
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
			}
		});
	}

	/**
	 * If rows are already held, they are bound again; otherwise the cached content for orderCode
	 * is parsed and shown.
	 */
	private void initData() {
		if (null != list && list.size() > 0) {
			mAdapter = new SubOrderAdapter(mList, list, R.layout.sub_order_list);
			mList.setAdapter(mAdapter);
		} else {
			String data = getCacheData(orderCode);
			setData(data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Both fields are replaced from the new intent, and the rows already shown stay until the
		// new answer arrives.
		orderCode = intent.getStringExtra("orderCode");
		push = intent.getStringExtra("push");

		if (TextUtils.isEmpty(push)) {
			getLiveData();
		} else {
			suborderCode = intent.getStringExtra("suborderCode");
			getSingleSubOrderData();
		}
	}

	/**
	 * 初始化缓存
	 */
	private void initCache() {
		// Reads the serialized cache object; an absent, empty or unparsable-to-null value leaves
		// an empty JSONObject instead.
		sp_cache = getSharedPreferences("cache_info", MODE_PRIVATE);
		edit = sp_cache.edit();
		String jv = sp_cache.getString("cache_info_sub_order", "");
		if (!TextUtils.isEmpty(jv)) {
			cache_sub_order = JSON.parseObject(jv);
		}
		if (cache_sub_order == null) {
			cache_sub_order = new JSONObject();
		}
	}

	/**
	 * Empty codes or content are ignored. A repeated code overwrites its earlier entry, and the
	 * whole object is serialized into the editor again.
	 */
	private void setCacheData(String orderCode, String data) {
		if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(data)) {
			if (cache_sub_order == null) {
				cache_sub_order = new JSONObject();
			}
			cache_sub_order.put(orderCode, data);
			edit.putString("cache_info_sub_order",
					cache_sub_order.toJSONString());
		}
	}

	/**
	 * Returns null when the order code has no cached entry.
	 */
	private String getCacheData(String orderCode) {
		String result = null;
		if (cache_sub_order != null) {
			result = cache_sub_order.getString(orderCode);
		}
		return result;
	}

	/**
	 * Each call creates a fresh adapter on the list view; the mAdapter field is only set in
	 * initData.
	 */
	private void setData(String content) {
		list = JSON.parseArray(content, SubOrderInfo.class);
		mList.setAdapter(new SubOrderAdapter(mList, list, R.layout.sub_order_list));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// -1001 is the title bar's left button
		if (id == -1001) {
			finish();
		}
	}

	/**
	 * Callers pass the row layout id as the third constructor argument.
	 */
	class SubOrderAdapter extends KJAdapter<SubOrderInfo> {

		public SubOrderAdapter(AbsListView view, List<SubOrderInfo> mData,
							   int viewTypeCount) {
			super(view, mData, viewTypeCount);
		}

		@Override
		public void convert(AdapterHolder helper, SubOrderInfo item,
							boolean visible) {
			helper.setText(R.id.sub_order_rl1_code, "订单编号："
					+ item.getSubOrderCode());
			// Three known status texts each get their own color; any other value, including null,
			// falls back to color_common_text_h2.
			TextView code_status = (TextView) helper
					.getView(R.id.sub_order_rl1_status);
			code_status.setText(item.getOrderStatus());
			if ("订单完成-成功".equals(item.getOrderStatus())) {
				code_status.setTextColor(getResources().getColor(
						R.color.color_order_status_finish));
			} else if ("订单完成-失败".equals(item.getOrderStatus())) {
				code_status.setTextColor(getResources().getColor(
						R.color.color_order_status_failed));
			} else if ("订单处理中".equals(item.getOrderStatus())) {
				code_status.setTextColor(getResources().getColor(
						R.color.color_order_status_handle));
			} else {
				code_status.setTextColor(getResources().getColor(
						R.color.color_common_text_h2));
			}
			helper.setText(R.id.sub_order_rl2_show, item.getSearchCondShow());
			helper.setText(R.id.sub_order_rl2_time,
					"完成时间 : " + item.getFinishTime());
			helper.setText(R.id.sub_order_rl2_type, item.getStorageType());
			// All four condition views are cleared first, so text from an earlier binding of the
			// same views cannot remain when this item has fewer conditions.
			helper.setText(R.id.sub_order_ll3_conditon1, "");
			helper.setText(R.id.sub_order_ll3_conditon2, "");
			helper.setText(R.id.sub_order_ll3_conditon3, "");
			helper.setText(R.id.sub_order_ll3_conditon4, "");
			String conditonStr = item.getSearchCond();
			if (!TextUtils.isEmpty(conditonStr)) {
				// The conditions fill up to four views in order, and more than four parts leaves
				// them all empty. String.split drops trailing empty parts, so "a;b;" gives 2 parts
				// and fills views 1 and 2.
				String[] splits = conditonStr.split(";");
				if (splits != null) {
					int length = splits.length;
					switch (length) {
						case 1:
							helper.setText(R.id.sub_order_ll3_conditon1, splits[0]);
							break;
						case 2:
							helper.setText(R.id.sub_order_ll3_conditon1, splits[0]);
							helper.setText(R.id.sub_order_ll3_conditon2, splits[1]);
							break;
						case 3:
							helper.setText(R.id.sub_order_ll3_conditon1, splits[0]);
							helper.setText(R.id.sub_order_ll3_conditon2, splits[1]);
							helper.setText(R.id.sub_order_ll3_conditon3, splits[2]);
							break;
						case 4:
							helper.setText(R.id.sub_order_ll3_conditon1, splits[0]);
							helper.setText(R.id.sub_order_ll3_conditon2, splits[1]);
							helper.setText(R.id.sub_order_ll3_conditon3, splits[2]);
							helper.setText(R.id.sub_order_ll3_conditon4, splits[3]);
							break;
					}
				}
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writes every cache entry staged since the last commit; commit runs synchronously on the
		// calling thread.
		edit.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning activity reloads the full list or the single sub-order, including the
		// login screen opened with 2001 and when the user cancels it.
		if (TextUtils.isEmpty(push)) {
			getLiveData();
		} else {
			getSingleSubOrderData();
		}
	}

	/**
	 * 获取我的订单信息
	 */
	private void getLiveData() {
		// Without a session ID and user ID, or without an order code, no request is made and the
		// screen keeps what it shows.
		if (UserUtils.isEmptySidAndId(LData.userInfo) || TextUtils.isEmpty(orderCode)) {
			WLog.d(TAG, "sid或者name不存在");
			return;
		}
		String url = "https://m.data.cma.cn/app/Rest/orderDataService/subOrders/" + orderCode + "/" + LData.userInfo.getSID();
		WLog.d(TAG, "url:" + url);
		// Both the error and the response callback close this progress bar.
		showProgressBar();
		OkHttpUtils.getAsyn(url, SubOrderAct.this,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						// Status "0" means the content holds the sub-order array, which is shown
						// and cached under orderCode. A null parse or any status other than "0" or
						// "-1" changes nothing.
						NormalRes res = JSON.parseObject(response, NormalRes.class);
						if (res != null
								&& TextUtils.equals(res.getStatus(), "0")) {
							setData(res.getContent());
							setCacheData(orderCode, res.getContent());
						} else if (res != null && "-1".equals(res.getStatus())) {
							// SID已经失效
							Toast.makeText(SubOrderAct.this, "登录已失效", Toast.LENGTH_SHORT)
									.show();
							// Request code 2001 is not checked on return; onActivityResult reloads
							// for any result.
							startActivityForResult(new Intent(SubOrderAct.this, LoginAct.class), 2001);
						}
					}
				});
	}

	/**
	 * 获取对应的订单详情
	 */
	public void getSingleSubOrderData() {
		// Keyed by suborderCode instead of orderCode; the answer is shown but never cached.
		if (UserUtils.isEmptySidAndId(LData.userInfo) || TextUtils.isEmpty(suborderCode)) {
			WLog.d(TAG, "sid或者name不存在");
			return;
		}
		String url = "https://m.data.cma.cn/app/Rest/orderDataService/subOrder/" + suborderCode + "/" + LData.userInfo.getSID();
		WLog.d(TAG, "url:" + url);
		showProgressBar();
		OkHttpUtils.getAsyn(url, SubOrderAct.this,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						NormalRes res = JSON.parseObject(response, NormalRes.class);
						if (null != res && TextUtils.equals(res.getStatus(), "0")) {
							// setData parses the content with parseArray, so the single sub-order
							// is expected as a JSON array.
							setData(res.getContent());
						} else {
							if (res != null && "-1".equals(res.getStatus())) {
								// SID已经失效
								Toast.makeText(SubOrderAct.this, "登录已失效", Toast.LENGTH_SHORT).show();
								startActivityForResult(new Intent(SubOrderAct.this, LoginAct.class), 2001);
							}
						}
					}
				});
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
