/*
 * Shows the signed-in user's data basket. It loads the basket items from a remote service, lists
 * them with every item preselected, and lets the user toggle single items or all of them, delete
 * an item, or turn the selected items into an order. Credentials come from LData.userInfo. When
 * loginid or sid is missing, or the server answers with status "-1", the login screen is opened,
 * and a -1 result code later makes onActivityResult reload the basket. carList is shared by the
 * list adapter, the click handlers and the order builder, so the selection flags set on its items
 * are what getCarlist later reads.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.adapter.MyShoppingCartAdapter;
import com.zalvador.meteodata.bean.CarInfo;
import com.zalvador.meteodata.bean.DeleteCarInfo;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 购物车Act
 */
public class MyShoppingCartAct extends WBaseAct implements View.OnClickListener, MyShoppingCartAdapter.MyDataBasketItemDel
{
	private Context mContext;
	private TextView tv_my_data_basket_order;
	private TextView tv_my_data_basket_all;
	private ListView lv_my_data_basket_list;

	String userid;
	
	/**
	 * Items from the last carView response. The adapter is built on this same list, so changing an
	 * item's isSelected flag or removing an item only needs notifyDataSetChanged to redraw.
	 */
	private ArrayList<CarInfo.Car> carList;
	/**
	 * Refilled by getCarlist on each order attempt with the items whose isSelected flag is set.
	 * The order button checks its size to decide whether to post.
	 */
	private ArrayList<CarInfo.Car> selectCarList = new ArrayList<CarInfo.Car>();

	private MyShoppingCartAdapter mAdapter;

	boolean isadd = true;
	private RelativeLayout shoppingcar_bottom_rl;
	private LinearLayout shoppingcar_nodata;
	private UserInfo user;
	private String loginid;
	private String sid;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_my_data_basket, true);
		WTitleBar titleBar = getTitleBar();
		int textsize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setAlpha(1.0f);
		titleBar.setTitleText("我的数据篮", textsize, Color.WHITE);
		titleBar.setLeftButton(R.drawable.back, this);
		mContext = this;
		initView();
		initdata();
		setLinstener();

	}

	/**
	 * Loads the basket only when both loginid and sid are non-empty. Otherwise, including when no
	 * user is stored, it opens LoginAct with request code 10 and leaves the reload to
	 * onActivityResult.
	 */
	private void initdata()
	{
		user = LData.userInfo;
		if(user != null){
			loginid = user.getLoginid();
			sid = user.getSID();
			if(!TextUtils.isEmpty(loginid) && !TextUtils.isEmpty(sid)){
				getdata();
			}else{
				Intent intent = new Intent(this,LoginAct.class);
				startActivityForResult(intent, 10);
				
			}
		}else{
			Intent intent = new Intent(this,LoginAct.class);
			startActivityForResult(intent, 10);
		}
		
	}

	private void initView()
	{
		lv_my_data_basket_list = (ListView) findViewById(R.id.lv_my_data_basket_list);
		tv_my_data_basket_order = (TextView) findViewById(R.id.tv_my_data_basket_order);
		tv_my_data_basket_all = (TextView) findViewById(R.id.tv_my_data_basket_all);
		shoppingcar_nodata = (LinearLayout) findViewById(R.id.shoppingcar_nodata);
		shoppingcar_bottom_rl = (RelativeLayout) findViewById(R.id.shoppingcar_bottom_rl);
		
		
		// Starts highlighted to match isSelectAll's initial true value and the preselection done
		// in handleResult.
		tv_my_data_basket_all.setSelected(true);
		

	}
	
	/**
	 * Posts loginID and sid to the carView endpoint. A response goes to handleResult, while an
	 * error only hides the progress bar and leaves the list as it was.
	 */
	private void getdata(){
		String url = "http://weather-service.example/app/Rest/dataService/carView";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("loginID", loginid);
		params.put("sid", sid);
		showProgressBar();
		OkHttpUtils.postAsyn(url, params, this, new OkHttpUtils.ResultCallback<String>() {
			
			@Override
			public void onError(Call arg0, Exception e) {
				closeProgressBar();
			}

			@Override
			public void onResponse(String result) {
				closeProgressBar();
				handleResult(result);
				
			}
		});
	}

	
	/**
	 * Any exception during parsing or list setup is swallowed, so a malformed response leaves the
	 * screen unchanged.
	 */
	protected void handleResult(String result) {
		try {
			//request parse result
			final CarInfo info = GsonUtils.parser(result,CarInfo.class);
			// Status "-1" sends the user to LoginAct with request code 2001 and returns before the
			// list is touched.
			if(info.getStatus().equals("-1")){
				Intent intent = new Intent(MyShoppingCartAct.this, LoginAct.class);
				startActivityForResult(intent, 2001);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
				return;
			}
			
			carList = info.getContent().getCar();
			// A non-empty list gets every item preselected before the adapter is built. A null or
			// empty list shows the empty-state layout and hides the bottom bar instead.
			if(carList!=null && carList.size()>0){
				//默认选择购物车内全部数据
				for (int i = 0; i < carList.size(); i++) {
					carList.get(i).isSelected = true;
				}
				
				mAdapter = new MyShoppingCartAdapter(this, carList);
				lv_my_data_basket_list.setAdapter(mAdapter);
			}else{
				shoppingcar_nodata.setVisibility(View.VISIBLE);
				shoppingcar_bottom_rl.setVisibility(View.GONE);
				ToastUtils.showShortToast(MyShoppingCartAct.this, "没有数据");
			}
			// Registers this activity as the adapter's delete callback, so the adapter can reach
			// delItem.
			mAdapter.setDataBasketItemDel(this);
		} catch (Exception e) {
			
		}
		
	}

	private void setLinstener()
	{

		tv_my_data_basket_order.setOnClickListener(this);
		tv_my_data_basket_all.setOnClickListener(this);
		findViewById(R.id.tv_my_data_basket_check).setOnClickListener(this);

		// Toggling a row flips its flag and recomputes isSelectAll. Unselecting clears it at once,
		// while selecting scans the list and sets it only when no item is left unselected.
		// Example: with three items and two selected, selecting the third lets the scan find all
		// three true and highlights select-all.
		lv_my_data_basket_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long long1)
			{
				CarInfo.Car car = carList.get(position);
				if(car.isSelected){
					//点击引起状态变化
					car.isSelected = false;
					tv_my_data_basket_all.setSelected(false);
					isSelectAll = false;
				}else{
					car.isSelected = true;
					//判断那些需要打开，那些需要关闭
					if(carList != null && carList.size()>0){
						for (int i = 0; i < carList.size(); i++) {
							CarInfo.Car c = carList.get(i);
							if(!c.isSelected){
								 tv_my_data_basket_all.setSelected(false);
								 isSelectAll = false;
								 break;
							}else{
								isSelectAll = true;
								continue;
							}
						}
						if(isSelectAll){
							tv_my_data_basket_all.setSelected(true);
						}
					}
					 
                    
				}
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
							
			}
		});

	}

	/**
	 * Tracks whether every item is selected. A select-all click sets every item to the opposite of
	 * this value, then flips the value itself.
	 */
	private boolean isSelectAll=true;//默认是选中状态，在点击后变成false，再点击变成true
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// With isSelectAll true, a click clears every item and the control. With it false, a click
		// selects every item, but on an empty list the flag stays false and a toast is shown
		// instead.
		case R.id.tv_my_data_basket_all:// 全选按钮

			if(carList!=null&&carList.size()>0){
				for (int i = 0; i < carList.size(); i++) {
					CarInfo.Car c =carList.get(i);
					if(isSelectAll){
						c.isSelected = false;//跟状态
					}else{
						c.isSelected = true;//跟状态
					}
					
					
				}
				//更新适配器
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
			}
			if(isSelectAll){
				tv_my_data_basket_all.setSelected(false);
				isSelectAll = false;
			}else{
				if(carList!=null&&carList.size()>0){
					tv_my_data_basket_all.setSelected(true);
					isSelectAll = true;
				}else{
					ToastUtils.showShortToast(MyShoppingCartAct.this, "数据篮为空");
				}
				
			}
			break;
		case R.id.tv_my_data_basket_order:// 生成订单
			//需要解析出被选中的内容
			String carlist = getCarlist();
			//排除没有选中内容的时候
			if(selectCarList!=null&& selectCarList.size()>0){
				createOrder(carlist);
			}else{
				ToastUtils.showShortToast(MyShoppingCartAct.this, "请选择您要提交的数据~");
				return;
			}

			break;

		case R.id.tv_my_data_basket_check:// 数据篮查询
			finish();
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
			break;

		case -1001:
			finish();
			overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
			break;
		}
	}
	/**
	 * Builds a JSON object keyed by each selected item's ID. Items with storageType "0" map to
	 * {"list": ""} and any other type to {"file": ...} built by getFileContent. Example: selected
	 * item A of type 0 and item B of type 1 with files 7 and 9 give
	 * {"A":{"list":""},"B":{"file":"7,9"}}. An exception stops the loop, and whatever was added so
	 * far is returned.
	 */
	private String getCarlist() {
		selectCarList.clear();
		JSONObject jo = new JSONObject();
		try {
			if(carList!=null&&carList.size()>0){
				for (int i = 0; i < carList.size(); i++) {
					CarInfo.Car car = carList.get(i);
					String storageType = car.getStorageType();
					if(car.isSelected){
						selectCarList.add(car);
						JSONObject js = new JSONObject();
						//判断分类
						if(storageType.equals("0")){
							js.put("list", "");
						}else{
							String files = getFileContent(car);
							js.put("file", files);
						}
						jo.put(car.getID(), js);
					}else{
						continue;
					}
				}
			}
			
			
		} catch (Exception e) {
		}
		return jo.toString();
	}

	/**
	 * Joins the file IDs with commas and no trailing comma, so files 7 and 9 give "7,9" and an
	 * item with an empty file list gives "".
	 */
	private String getFileContent(CarInfo.Car car) {
	  ArrayList<CarInfo.File> file = car.getFile();
	  String result = "";
	  for (int i = 0; i < file.size(); i++) {
		CarInfo.File f = file.get(i);
		if(i==file.size()-1){
			result = result+f.getID();
		}else{
			result = result+f.getID()+",";
		}
	  }
	  return result;
	}
	@Override
	public void delItem(CarInfo.Car car) {
		deleteCar(car);
	}
	
	/**
	 * Sends the item's ID and storageType with the credentials. Only a "true" status removes the
	 * item from carList locally, "false" just reports the failure, and "-1" goes to
	 * handleSidExpired.
	 */
	private void deleteCar(final CarInfo.Car bean){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("loginID", loginid);
		params.put("sid", sid);
		params.put("goodsId", bean.getID());
		params.put("storageType", bean.getStorageType());
		showProgressBar();
		OkHttpUtils.postAsyn("http://weather-service.example/app/Rest/dataService/deleteCar", params, this, new OkHttpUtils.ResultCallback<String>() {
			
			@Override
			public void onError(Call arg0, Exception e) {
				closeProgressBar();
			}
			
			@Override
			public void onResponse(String result) {
				closeProgressBar();
				try {
					DeleteCarInfo info = JSON.parseObject(result,DeleteCarInfo.class);
					if(info.getStatus().equals("true")){
						ToastUtils.showShortToast(mContext, "删除成功");
						carList.remove(bean);
						if(mAdapter != null){
							mAdapter.notifyDataSetChanged();
						}
					}else if (info.getStatus().equals("false")) {
						ToastUtils.showShortToast(mContext, "删除失败");
					}else if(info.getStatus().equals("-1")){
						handleSidExpired();
					}
				} catch (Exception e) {
				}
				
			}
		});
	}
	
	/**
	 * Unlike the other login redirects, this one uses startActivity, so returning from login does
	 * not reach onActivityResult and triggers no reload.
	 */
	private void handleSidExpired() {
		try {
			ToastUtils.showShortToast(MyShoppingCartAct.this,"您的身份已过期，请重新登录");
			Intent intent = new Intent(MyShoppingCartAct.this, LoginAct.class);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showShortToast(MyShoppingCartAct.this, "未知错误");
		}
	}
	
	/*
	 * 生成订单
	 */
	private void createOrder(String carlist){
		// Posts the JSON from getCarlist as carlist. On "true" it opens OrderAct and finishes this
		// screen, so going back does not return to the basket.
		String url = "http://weather-service.example/app/Rest/dataService/createOrder";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("loginID", loginid);
		params.put("sid", sid);
		params.put("carlist", carlist);
		showProgressBar();
		OkHttpUtils.postAsyn(url, params, this, new OkHttpUtils.ResultCallback<String>() {
			
			@Override
			public void onError(Call arg0, Exception e) {
				closeProgressBar();
			}
			
			@Override
			public void onResponse(String result) {
				closeProgressBar();
				try {
					DeleteCarInfo info = JSON.parseObject(result,DeleteCarInfo.class);
					if(info.getStatus().equals("true")){
						ToastUtils.showShortToast(mContext, "生成订单成功");
						Intent intent = new Intent(MyShoppingCartAct.this, OrderAct.class);
						startActivity(intent);
						MyShoppingCartAct.this.finish();
					}else if(info.getStatus().equals("false")){
						ToastUtils.showShortToast(mContext, "生成订单失败");
					}else if(info.getStatus().equals("-1")){
						handleSidExpired();
						return;
					}
				} catch (Exception e) {
				}
			}
		});
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. After it, the credentials are reread and the basket is
		// fetched, but a still-empty loginid or sid returns without loading.
		if (-1 == resultCode)
		{
			if(LData.userInfo!=null){
				loginid = LData.userInfo.getLoginid();
				sid = LData.userInfo.getSID();
				if (TextUtils.isEmpty(loginid) | TextUtils.isEmpty(sid)){
					return;
				}else{
					getdata();
				}
			}
		}
		
		// A result code of 98 from any screen launched here closes this one as well.
		if (98 == resultCode)
		{
			this.finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

}
