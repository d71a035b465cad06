/*
 * Displays one live image chosen by the "currCode" extra, with its photo, place, time, author,
 * mood, weather, praise count and comment list. onCreate reads the extras, and then initView binds
 * the views and calls initData, which posts a detail request. getCurrImgDes renders the first
 * returned item through setDes. Clicking the praise row posts a praise toggle, and the send button
 * posts a comment. Both broadcast "get_content_ok" with the image code, and a comment also
 * refetches the details. When the "isAuther" extra is true, a delete button appears; after the
 * server confirms, the screen returns DELETE_CURRIMG_OK as its result and closes.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.bean.CurrImgDesBean;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.NetUtils;
import com.zalvador.meteodata.utils.StatusBarUtil;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.NoSlideListView;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 实时图详情页面
 * 
 */
public class CurrImgDesAct extends WBaseAct implements View.OnClickListener {
	/**
	 * Built in initView: memory and disk caching, with the default picture shown while loading and
	 * on failure.
	 */
	private DisplayImageOptions options;

	private ImageLoader mImageLoader;

	private TextView address, time, name, mood, response_num, send;

	private TextView love_num;

	private TextView weather;

	private ImageView big_photo, love_icon;

	private LinearLayout love, des_response;

	private NoSlideListView mListView;

	private RelativeLayout currimg_des_bg;

	/**
	 * Value of the "currimg_des_tag" extra; "assess" makes the comment box take focus when the
	 * screen opens.
	 */
	private String tag;

	private EditText replay_et;

	private RelativeLayout mood_bg;

	private RelativeLayout.LayoutParams params;

	/**
	 * Code of the shown image, sent as currImgCode in every request and added to each broadcast.
	 */
	private String currCode;

	/**
	 * Result code set just before finishing, once a delete request answers with status "0".
	 */
	public static final int DELETE_CURRIMG_OK = 10;

	/**
	 * From the "isAuther" extra, false when absent; only true adds the delete button to the title
	 * bar.
	 */
	private boolean isAuther;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_currimgdes, true);
		setMainViewBackground(R.color.color_default_background);
		WTitleBar mTitleBar = getTitleBar();
		mTitleBar.setTitleText(R.string.currimg_des_title,
				WindowUtils.getDimensionSP(this, R.dimen.s20),
				-1);
		mTitleBar.setLeftButton(R.drawable.back, this);
		// Snapshot of the login state; it is null when no user is logged in, and getCurrImgDes
		// then sends empty sid and loginid.
		userInfo = LData.userInfo;
		Intent intent = getIntent();
		currCode = intent.getStringExtra("currCode");
		tag = intent.getStringExtra("currimg_des_tag");
		isAuther = intent.getBooleanExtra("isAuther", false);
		if (isAuther) {
			// Clicks on this button reach onClick under the delete case.
			mTitleBar.setRightButton(R.drawable.currimg_des_del, this);
		}

		// Must run after the extras are read, since initView checks tag and the detail request
		// sends currCode.
		initView();
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		StatusBarUtil.setTranslucent(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 初始化ImageLoader
		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnFail(R.drawable.currimg_default)
				.showImageOnLoading(R.drawable.currimg_default).build();
		address = (TextView) findViewById(R.id.currimg_des_address);
		time = (TextView) findViewById(R.id.currimg_des_time);
		name = (TextView) findViewById(R.id.currimg_des_auther_name);
		love = (LinearLayout) findViewById(R.id.currimg_des_love);
		love_num = (TextView) findViewById(R.id.currimg_des_love_num);
		mood = (TextView) findViewById(R.id.currimg_des_mood);
		weather = (TextView) findViewById(R.id.currimg_des_weather);
		big_photo = (ImageView) findViewById(R.id.currimg_big_photo);
		love_icon = (ImageView) findViewById(R.id.currimg_des_love_icon);
		des_response = (LinearLayout) findViewById(R.id.currimg_des_response);
		response_num = (TextView) findViewById(R.id.currimg_des_response_num);
		send = (TextView) findViewById(R.id.currimg_replay_send);
		mListView = (NoSlideListView) findViewById(R.id.currimg_des_listview);
		replay_et = (EditText) findViewById(R.id.currimg_replay_et);
		mood_bg = (RelativeLayout) findViewById(R.id.currimg_des_mood_bg);

		currimg_des_bg = (RelativeLayout) findViewById(R.id.currimg_des_bg);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Only the exact tag "assess" focuses the input; a null or other tag leaves focus alone.
		if (!TextUtils.isEmpty(tag) && tag.equals("assess")) {
			replay_et.setFocusable(true);
			replay_et.setFocusableInTouchMode(true);
			replay_et.requestFocus();
		}

		// The request is asynchronous, so setListener still runs before any response is rendered.
		initData();
		setListener();
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		love.setOnClickListener(this);
		send.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// Offline, only a toast is shown and no request is made, so the fields keep their layout
		// defaults.
		boolean netWorkStatus = NetUtils.isNetworkAvailable(this);
		if (netWorkStatus) {
			// 获取更新的数据
			getCurrImgDes();
		} else {
			ToastUtils.showShortToast(CurrImgDesAct.this, "请联网获取最新数据");
		}
	}

	/******************************************************
	 * 功能:点赞
	 ******************************************************/
	private void doPrise() {
		// Re-read because the user may have logged in through LoginAct after onCreate; onClick
		// calls this only when LData.userInfo is non-null.
		if (userInfo == null) {
			userInfo = LData.userInfo;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", userInfo.getSID());
		param.put("loginid", userInfo.getLoginid());
		param.put("currImgCode", currCode);
		showProgressBar();
		OkHttpUtils.postAsyn(
				"http://m.data.cma.cn/app/Rest/userService/currImgPraise", param,
				this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();

					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						Intent intent = new Intent();
						CommonBean bean = null;
						try {
							bean = JSON.parseObject(response, CommonBean.class);
							// A response with an empty status shows nothing and sends no
							// broadcast.
							if (!TextUtils.isEmpty(bean.getStatus())) {
								ToastUtils.showShortToast(CurrImgDesAct.this,
										bean.getMessage());
								// The count is parsed back from the displayed label, which setDes
								// filled from praiseNum; non-numeric text throws and ends in the
								// failure toast.
								String praiseNumStr = love_num.getText()
										.toString().trim();
								int praiseNum = Integer.parseInt(praiseNumStr);
								// Status "0" adds a praise, so a shown 5 becomes 6 with the
								// praised icon and color, and the broadcast carries prise "6".
								// Status "1" removes one: the label is held at "0" when the result
								// is not positive, while the broadcast uses the computed number.
								if (bean.getStatus().equals("0")) {
									praiseNum++;
									love_num.setText(praiseNum + "");
									love_num.setTextColor(getResources()
											.getColor(R.color.currimg_orange));
									love_icon
											.setImageResource(R.drawable.love_sel);
									intent.putExtra("prise", praiseNum + "");
									intent.putExtra("isprise", "0");
								} else if (bean.getStatus().equals("1")) {
									praiseNum--;
									if (praiseNum > 0) {
										love_num.setText(praiseNum + "");
									} else {
										love_num.setText("0");
									}
									love_num.setTextColor(getResources()
											.getColor(R.color.color_white));
									love_icon
											.setImageResource(R.drawable.love_icon);
									intent.putExtra("prise", praiseNum + "");
									intent.putExtra("isprise", "1");
								}
								// Sent for any non-empty status; a status other than "0" or "1"
								// goes out with only currCode and no praise extras.
								intent.putExtra("currCode", currCode);
								intent.setAction("get_content_ok");
								sendBroadcast(intent);
							}

						} catch (Exception e) {
							ToastUtils.showShortToast(CurrImgDesAct.this,
									"请求数据失败!");
						}

					}
				});
	}

	/**
	 * 设置详情
	 * 
	 * @param bean
	 */
	protected void setDes(CurrImgDesBean.CurrImgDesSubBean bean) {
		// 设置未审核的图片
		if (!TextUtils.isEmpty(bean.getReviewStatus())) {
			// Review status "-2" or "-1" shows the rejected-image picture. Any other non-empty
			// status loads imgUrl, and an empty status leaves the photo untouched.
			if (bean.getReviewStatus().equals("-2")
					|| bean.getReviewStatus().equals("-1")) {// 未通过审核
				big_photo.setImageResource(R.drawable.currimg_illegal);
			} else {
				if (!TextUtils.isEmpty(bean.getImgUrl())) {
					Log.v("imgurl", "imgurl==" + bean.getImgUrl());
					mImageLoader.displayImage(bean.getImgUrl(), big_photo,
							options);
				}
			}
		}

		if (!TextUtils.isEmpty(bean.getAddress())) {
			address.setText(bean.getAddress());
		} else {
			address.setText("暂无位置信息");
		}
		if (!TextUtils.isEmpty(bean.getPulishTime())) {
			time.setText(bean.getPulishTime());
		}
		if (!TextUtils.isEmpty(bean.getAuther())) {
			name.setText(bean.getAuther());
		}
		if (!TextUtils.isEmpty(bean.getMoodContent())) {
			mood.setText(bean.getMoodContent());
		}
		// Written as plain text because doPrise later parses this label to update the count.
		love_num.setText(bean.getPraiseNum() + "");
		// "1" shows the praised state and any other non-empty value the unpraised one; an empty
		// value keeps whatever was shown.
		if (!TextUtils.isEmpty(bean.getIsPraised())) {
			if (bean.getIsPraised().equals("1")) {// 1 已赞
				love_icon.setImageResource(R.drawable.love_sel);
				love_num.setTextColor(getResources().getColor(
						R.color.currimg_orange));
			} else {// 0未赞
				love_icon.setImageResource(R.drawable.love_icon);
				love_num.setTextColor(getResources().getColor(
						R.color.color_white));
			}
		}

		if (!TextUtils.isEmpty(bean.getWeatherDes())) {
			weather.setText(bean.getWeatherDes());
		}
		// The comment section becomes visible only for a non-empty list, with evalNum in brackets,
		// such as "(3)". Each refresh builds a new adapter, and an empty list leaves the earlier
		// state as it was.
		if (bean.getAssess() != null && bean.getAssess().size() > 0) {
			response_num.setText("(" + bean.getEvalNum() + ")");
			des_response.setVisibility(View.VISIBLE);
			CurrImgDesResponseAdapter adapter = new CurrImgDesResponseAdapter(
					this, bean.getAssess());
			mListView.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case -1001:// 返回按钮的点击事件处理
			finish();
			// Runs after finish so the screen leaves with the slide-out-right animation.
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
			break;
		case R.id.currimg_des_love:
			// Checks LData.userInfo live rather than the cached field, so a login made in LoginAct
			// counts on return.
			if (LData.userInfo == null) {
				ToastUtils.showShortToast(CurrImgDesAct.this, "请登录之后进行点赞哦~~");
				startActivity(new Intent(CurrImgDesAct.this, LoginAct.class));
			} else {
				doPrise();
			}
			break;
		case R.id.currimg_replay_send:
			if (LData.userInfo == null) {
				ToastUtils.showShortToast(CurrImgDesAct.this, "登录之后才能使用该功能哦~~");
				startActivity(new Intent(CurrImgDesAct.this, LoginAct.class));
			} else {
				String content = replay_et.getText().toString();
				// Only an empty string is rejected; whitespace-only text is sent as it is.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showShortToast(CurrImgDesAct.this, "请输入评论内容");
				} else {
					doAssess(content);
				}
			}
			break;
		case -1002:// 删除按钮
			delCurrimg(currCode);
			break;
		default:
			break;
		}

	}

	/**
	 * 删除
	 * 
	 * @param currCode
	 */
	private void delCurrimg(String currCode) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Reads LData.userInfo directly; the delete button exists only when isAuther was true.
		param.put("sid", LData.userInfo.getSID());
		param.put("loginid", LData.userInfo.getLoginid());
		param.put("currImgCode", currCode);
		OkHttpUtils.postAsyn("http://m.data.cma.cn/app/Rest/userService/delPublishCurrImg", param,
				this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						CommonBean bean = null;
						try {
							bean = JSON.parseObject(response, CommonBean.class);
							if (!TextUtils.isEmpty(bean.getStatus())) {
								ToastUtils.showShortToast(CurrImgDesAct.this,
										bean.getMessage());
								// Only status "0" closes the screen with the delete result; other
								// statuses show the server message and stay.
								if (bean.getStatus().equals("0")) {
									setResult(DELETE_CURRIMG_OK);
									finish();
								}
							} else {
								ToastUtils.showShortToast(CurrImgDesAct.this,
										"删除时景图失败");
							}

						} catch (Exception e) {
							ToastUtils.showShortToast(CurrImgDesAct.this,
									"请求数据失败!");
						}
					}
				});
	}

	/**
	 * Cached login, set in onCreate and refilled from LData by doPrise and doAssess when null.
	 */
	private UserInfo userInfo;

	/**
	 * 评论
	 * 
	 * @param content
	 */
	private void doAssess(String content) {
		if (userInfo == null) {
			userInfo = LData.userInfo;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", userInfo.getSID());
		param.put("loginid", userInfo.getLoginid());
		param.put("currImgCode", currCode);
		param.put("evaluateContent", content);
		showProgressBar();
		OkHttpUtils.postAsyn(
				"http://m.data.cma.cn/app/Rest/userService/currImgEvaluate", param,
				this, new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();

					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						Intent intent = new Intent();
						CommonBean bean = null;
						try {
							bean = JSON.parseObject(response, CommonBean.class);
							if (!TextUtils.isEmpty(bean.getStatus())) {
								ToastUtils.showShortToast(CurrImgDesAct.this,
										bean.getMessage());
								// The input is cleared for any non-empty status, not only for
								// success.
								replay_et.setText("");
								if (bean.getStatus().equals("0")) {
									intent.putExtra("assess", "0");
								} else if (bean.getStatus().equals("1")) {
									intent.putExtra("assess", "1");
								}
								intent.putExtra("currCode", currCode);
								intent.setAction("get_content_ok");
								sendBroadcast(intent);
								// Refetching brings the new comment and count into view; setDes
								// replaces the list adapter.
								getCurrImgDes();
							}

						} catch (Exception e) {
							ToastUtils.showShortToast(CurrImgDesAct.this,
									"请求数据失败!");
						}
					}
				});
	}

	/**************************************************************************************
	 * 功能:获取实时图详情
	 ************************************************************************************/
	private void getCurrImgDes() {
		HashMap<String, String> param = new HashMap<String, String>();
		if (userInfo == null) {
			// Anonymous users still get details, through empty credentials.
			param.put("sid", "");
			param.put("loginid", "");
		} else {
			param.put("sid", userInfo.getSID());
			param.put("loginid", userInfo.getLoginid());
		}
		param.put("currImgCode", currCode);
		showProgressBar();
		OkHttpUtils.postAsyn(
				"http://m.data.cma.cn/app/Rest/userService/currImgDetails", param, this,
				new OkHttpUtils.ResultCallback<String>() {
					@Override
					public void onError(Call call, Exception e) {
						closeProgressBar();
					}

					@Override
					public void onResponse(String response) {
						closeProgressBar();
						CurrImgDesBean mSubBean = null;
						try {
							mSubBean = GsonUtils.parser2(response,
									CurrImgDesBean.class);
							// An empty status or "-1" counts as no data and is ignored silently;
							// only the first content item is shown.
							if (!TextUtils.isEmpty(mSubBean.getStatus())
									&& !"-1".equals(mSubBean.getStatus())) {
								if (mSubBean.getContent() != null) {
									ArrayList<CurrImgDesBean.CurrImgDesSubBean> list = mSubBean
											.getContent();
									if (list != null && list.size() > 0) {
										CurrImgDesBean.CurrImgDesSubBean bean = list.get(0);
										setDes(bean);
									}
								}
							}

						} catch (Exception e) {
							// Parse or render failures end here, while transport errors in onError
							// only close the progress bar.
							ToastUtils.showShortToast(CurrImgDesAct.this,
									"请求数据失败!");
						}
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/********************************************
	 * 对CurrImgDesBean中的assess存储的数据进行处理显示
	 * 
	 **********************************************/
	private class CurrImgDesResponseAdapter extends BaseAdapter {

		/**
		 * Held by reference from the bean, and getCount reads its current size.
		 */
		private ArrayList<CurrImgDesBean.CurrImgAssessBean> list;
		private LayoutInflater inflater;
		private Context mContext;

		public CurrImgDesResponseAdapter(Context mContext,
				ArrayList<CurrImgDesBean.CurrImgAssessBean> assess) {
			this.list = assess;
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			// A new row is inflated on every call and its holder is set as the tag; the passed-in
			// view is not consulted.
			View v = inflater
					.inflate(R.layout.item_currimg_des_response, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.replay_auther_name);
			holder.address = (TextView) v.findViewById(R.id.repaly_address);
			holder.time = (TextView) v.findViewById(R.id.replay_time);
			holder.content = (TextView) v.findViewById(R.id.replay_content);
			v.setTag(holder);

			CurrImgDesBean.CurrImgAssessBean bean = list.get(pos);
			// Empty fields keep the row layout's default text.
			if (!TextUtils.isEmpty(bean.getEvalContent())) {
				holder.content.setText(bean.getEvalContent());
			}
			if (!TextUtils.isEmpty(bean.getEvalName())) {
				holder.name.setText(bean.getEvalName());
			}
			if (!TextUtils.isEmpty(bean.getEvalTime())) {
				holder.time.setText(bean.getEvalTime());
			}
			if (!TextUtils.isEmpty(bean.getEvalAddress())) {
				holder.address.setText(bean.getEvalAddress());
			}
			return v;
		}

		/**
		 * Holds the four text views of one comment row.
		 */
		public class ViewHolder {
			TextView name;
			TextView address;
			TextView time;
			TextView content;
		}

	}
}
