/*
 * Shows the signed-in user's order list. It first draws orders from a per-user cache kept in
 * shared preferences, then replaces them with a network fetch. initData sends the user to login
 * when no user is held, fills the list from cache, starts the fetch and forwards a push
 * notification's order codes to the sub-order screen. Each successful response is drawn by setData
 * and stored in memory by CacheContent, and onStop writes the whole cache to disk. Tapping a row
 * opens the sub-order screen for that order, and a successful login result runs initData again.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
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
import com.zalvador.meteodata.bean.OrderInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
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

public class OrderAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar mWTitleBar;
	private KJListView mList;
	/**
	 * Orders from the latest setData. It stays null until a cached or live response parses, and
	 * later initData calls show it directly instead of parsing the cache again.
	 */
	private List<OrderInfo> list = null;

	private UserInfo user;
	private SharedPreferences sp_cache;
	private SharedPreferences.Editor edit_cache;
	/**
	 * Cached content for the current user as read by getCacheData, or null if there is none.
	 */
	private String mCacheContent;
	/**
	 * In-memory cache: a JSON object keyed by login id, where each value holds the raw order
	 * content under "cache_info_order_content". initCache loads it, CacheContent changes it and
	 * onStop saves it.
	 */
	private JSONObject mCacheOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockDrawerLayout();
		setViewWithT(R.layout.fra_order, true);
		mWTitleBar = getTitleBar();
		if (null != mWTitleBar) {
			mWTitleBar.setLeftButton(R.drawable.back, this);
			int dimensions = WindowUtils.getDimensionSP(this,
					R.dimen.s20);
			mWTitleBar.setTitleText(R.string.title_order,
					dimensions, Color.WHITE);
		}
		initView();
		initData();
	}

	private void initView() {
		mList = (KJListView) findViewById(R.id.fra_order_list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView ordercode = (TextView) view
						.findViewById(R.id.fra_order_code);
				String orderCode = ordercode.getText().toString();
				if (!TextUtils.isEmpty(orderCode)) {
					// The visible text carries the label prefix added in convert, so the bare
					// order code is read from the tag that convert sets.
					String ordercodeStr = ordercode.getTag().toString();
					startActivity(new Intent(OrderAct.this, SubOrderAct.class)
							.putExtra("orderCode", ordercodeStr));
				}
			}

		});
		// Only pull-to-refresh is used; load-more is disabled and onLoadMore just closes its
		// footer.
		mList.setPullLoadEnable(false);
		mList.setOnRefreshListener(new KJRefreshListener() {
			@Override
			public void onRefresh() {
				getLiveData();
				// getLiveData is asynchronous, so the pull indicator stops at once and the
				// progress bar shown by getLiveData covers the wait.
				mList.stopPullRefresh();
			}

			@Override
			public void onLoadMore() {
				mList.stopLoadMore();
			}
		});
	}

	private void initData() {
		// 1.如果user==null则加载登录界面
		if (LData.userInfo == null) {
			// The login screen opens on top, but the rest of this method still runs right away;
			// after a successful login onActivityResult calls initData again with the new user.
			Intent intent = new Intent(OrderAct.this, LoginAct.class);
			startActivityForResult(intent, 0);
		}
		// 2.找缓存
		user = LData.userInfo;
		// initCache must run before getCacheData, which reads mCacheOrder for the user assigned
		// just above.
		initCache();
		// 有数据显示缓存数据
		getCacheData();
		// On a repeat call list may still hold an earlier parse and is shown as is; on the first
		// call it is null, so the cached text goes through setData.
		if (list != null && list.size() > 0) {
			mList.setAdapter(new OrderAdapter(mList, list, R.layout.order_list));
		} else if (!TextUtils.isEmpty(mCacheContent)) {
			setData(mCacheContent);
		}
		// 3. 联网刷新订单状态
		getLiveData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String string = bundle.getString("push");
			// A digits-only push value stops here. Any other value counts as an order notification
			// and opens the sub-order screen with the order and suborder codes from the same
			// extras.
			if (TextUtils.isDigitsOnly(string)) {
				return;
			}
			Intent intent = new Intent(this, SubOrderAct.class);
			intent.putExtra("push", "push");
			intent.putExtra("orderCode", bundle.getString("orderCode"));
			intent.putExtra("suborderCode", bundle.getString("suborderCode"));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// -1001: id of the title bar's left button
		if (id == -1001) {
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
		}
	}

	/** 二、数据缓存 *****************************************************/
	private void initCache() {
		sp_cache = getSharedPreferences("cache_info", Context.MODE_PRIVATE);
		edit_cache = sp_cache.edit();
		String str_cache_order = sp_cache.getString("cache_info_order", "");
		if (!TextUtils.isEmpty(str_cache_order))
			mCacheOrder = JSON.parseObject(str_cache_order);
		// Falls back to an empty object when nothing was stored or the stored text parsed to null,
		// so CacheContent can use it without a null check.
		if (mCacheOrder == null) {
			mCacheOrder = new JSONObject();
		}
	}

	/**
	 * Puts the content under the current user's login id and keeps any other fields in that user's
	 * entry. Empty content or a user without an id is ignored, and changes stay in memory until
	 * onStop.
	 */
	private void CacheContent(String contentStr) {
		if (TextUtils.isEmpty(contentStr))
			return;
		if (UserUtils.isEmptyId(user))
			return;
		JSONObject contentObj = mCacheOrder.getJSONObject(user.getLoginid());
		if (contentObj == null) {
			contentObj = new JSONObject();
		}
		contentObj.put("cache_info_order_content", contentStr);
		mCacheOrder.put(user.getLoginid(), contentObj);

	}

	private void getCacheData() {
		String str = null;
		if (mCacheOrder != null) {
			if (!UserUtils.isEmptyId(user)) {
				JSONObject jsonObject = mCacheOrder.getJSONObject(user
						.getLoginid());
				if (jsonObject != null) {
					str = jsonObject.getString("cache_info_order_content");
				}
			}

		}
		// Stays null when the user has no id or has no entry, so initData shows nothing from
		// cache.
		mCacheContent = str;
	}

	@Override
	public void onStop() {
		super.onStop();
		// commit writes synchronously and stores every user's cached orders as one JSON string
		// under "cache_info_order".
		if (edit_cache != null) {
			edit_cache.putString("cache_info_order", JSON.toJSONString(mCacheOrder));
			edit_cache.commit();
		}
	}

	/** 一、数据请求 **************************************************/
	private void getLiveData() {
		// Both the session id and the login id are part of the request path, so the request is
		// skipped without them.
		if (UserUtils.isEmptySidAndId(LData.userInfo)) {
			WLog.d(TAG, "sid或者name不存在");
			return;
		}
		StringBuilder strUrl = new StringBuilder();
		strUrl.append("http://m.data.cma.cn/app/Rest/orderDataService/")
				.append(LData.userInfo.getLoginid()).append("/orders/");
		// the session id is left out of the logged url
		WLog.d(TAG, "url:" + strUrl.toString());
		strUrl.append(LData.userInfo.getSID());
		showProgressBar();
		OkHttpUtils.getAsyn(strUrl.toString(), this, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onError(Call request, Exception e) {
				closeProgressBar();
			}

			@Override
			public void onResponse(String response) {
				closeProgressBar();

				try {
					NormalRes res = JSON.parseObject(response, NormalRes.class);
					// Status "0" is success: the content is drawn and also cached for the next
					// start. Status "-1" opens login with request code 2001, and any other status
					// leaves the screen unchanged.
					if (res.getStatus().equals("0")) {
						setData(res.getContent());
						CacheContent(res.getContent());
					} else if (res.getStatus().equals("-1")) {// 会话过期，重新登录
						Toast.makeText(OrderAct.this, "登录已失效", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent(OrderAct.this,
								LoginAct.class);
						startActivityForResult(intent, 2001);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_null);
					}
				} catch (Exception e) {
					WLog.d(TAG, "order response parse failed: " + e);
					ToastUtils.showShortToast(OrderAct.this, "获取订单数据失败");
				}
			}
		});
	}

	/**
	 * Parses the content as an OrderInfo array and installs a new adapter. An empty array keeps
	 * the old adapter and shows a toast saying there were no orders in the last two weeks; a parse
	 * error shows a failure toast.
	 */
	protected void setData(String content) {
		try {
			list = JSON.parseArray(content, OrderInfo.class);
			if (list != null && list.size() > 0) {
				mList.setAdapter(new OrderAdapter(mList, list, R.layout.order_list));
			} else {
				ToastUtils.showShortToast(this, "近2周内您没有订单哦");
			}
		} catch (Exception e) {
			ToastUtils.showShortToast(this, "获取订单数据失败");
		}
	}

	class OrderAdapter extends KJAdapter<OrderInfo> {
		public OrderAdapter(AbsListView view, List<OrderInfo> mDatas, int itemLayoutId) {
			super(view, mDatas, itemLayoutId);
		}

		@Override
		public void convert(AdapterHolder holder, OrderInfo item, boolean isScrolling) {
			TextView orderCode = holder.getView(R.id.fra_order_code);
			orderCode.setText("订单编号：" + item.getOrderCode());
			// The tag keeps the bare code for the row click listener in initView.
			orderCode.setTag(item.getOrderCode());
			TextView orderStatus = holder.getView(R.id.fra_order_status);
			orderStatus.setText(item.getOrderStatus());
			// The status text must match exactly. Completed-success, completed-failed and
			// in-processing each get their own color, and any other text uses the common text
			// color.
			if ("订单完成-成功".equals(item.getOrderStatus())) {
				orderStatus.setTextColor(getResources().getColor(R.color.color_order_status_finish));
			} else if ("订单完成-失败".equals(item.getOrderStatus())) {
				orderStatus.setTextColor(getResources().getColor(R.color.color_order_status_failed));
			} else if ("订单处理中".equals(item.getOrderStatus())) {
				orderStatus.setTextColor(getResources().getColor(R.color.color_order_status_handle));
			} else {
				orderStatus.setTextColor(getResources().getColor(R.color.color_common_text_h2));
			}
			holder.setText(R.id.fra_order_time, item.getOrderTime());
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. A login started at first launch or after an expired session
		// reloads cache and data for the new user, and result code 98 closes this screen too; the
		// request code is not checked.
		if (-1 == resultCode) {
			initData();
		} else if (98 == resultCode) {
			finish();
		}
	}
}
