/*
 * Shows the user's own published photos in a RecyclerView, one card per PublishBean. setOwmData
 * sets the review badge and image, the shortened publish time, praise and comment counts, and the
 * distance from the current location held in LData. Tapping the praise area sends a toggle request
 * when a user is signed in, and otherwise opens the login screen. When the reply arrives, the bean
 * is found again by its code, and the card is updated only if the holder still shows that bean.
 * This matters because updateData can swap the list and holders get recycled while the request is
 * in flight.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.bean.CurrImgBean.PublishBean;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyCurrimgAdapter extends
		RecyclerView.Adapter<MyCurrimgAdapter.ViewHolder>
{
	private Context mContext;
	/**
	 * Earth radius in metres, used to scale the great-circle angle in getDistance.
	 */
	private static final double EARTH_RADIUS = 6378137;
	ArrayList<PublishBean> allList;

	public MyCurrimgAdapter(Context context, ArrayList<PublishBean> list)
	{

		allList = list;

		this.mContext = context;
	}

	/**
	 * Replaces the whole list and redraws every card. Praise replies still pending will look up
	 * their bean in this new list.
	 */
	public void updateData(ArrayList<PublishBean> totalList)
	{
		allList = totalList;
		notifyDataSetChanged();
	}

	@Override
	public MyCurrimgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		final View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_currimg_sub, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyCurrimgAdapter.ViewHolder holder,
			final int position)
	{

		setOwmData(holder, allList.get(position));
	}

	@Override
	public int getItemCount()
	{
		return allList == null ? 0 : allList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{

		ImageView img;
		ImageView top_right;
		TextView mood;
		TextView weather;

		TextView time;
		TextView address;
		TextView length;
		TextView love_num;
		TextView assess_num;
		LinearLayout love;
		ImageView love_icon;

		public ViewHolder(View itemView)
		{
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.currimg_img);
			top_right = (ImageView) itemView
					.findViewById(R.id.currimg_top_right);
			mood = (TextView) itemView.findViewById(R.id.currimg_mood);
			weather = (TextView) itemView.findViewById(R.id.currimg_weather);
			time = (TextView) itemView.findViewById(R.id.currimg_time);
			address = (TextView) itemView.findViewById(R.id.currimg_address);
			length = (TextView) itemView.findViewById(R.id.currimg_length);
			love_num = (TextView) itemView.findViewById(R.id.currimg_love_num);
			assess_num = (TextView) itemView
					.findViewById(R.id.currimg_assess_num);
			love = (LinearLayout) itemView.findViewById(R.id.currimg_love);
			love_icon = (ImageView) itemView
					.findViewById(R.id.currimg_love_icon);

		}

	}

	private void setOwmData(final ViewHolder holder,
			final PublishBean ownPublishBean)
	{

		String imgName = ownPublishBean.getImgUrl();

		// A status of "0" shows the pending-review badge, and "-1" or "-2" show the rejected badge
		// with a fixed placeholder image. Any other status shows no badge.
		if (ownPublishBean.getReviewStatus().equals("0"))
		{
			holder.top_right.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.currimg_before));
		}
		else if (ownPublishBean.getReviewStatus().equals("-1")
				|| ownPublishBean.getReviewStatus().equals("-2"))
		{
			holder.top_right.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.currimg_dispass));
			holder.img.setImageResource(R.drawable.currimg_illegal);
		}
		else
		{
			holder.top_right.setImageDrawable(null);
		}

		// Rejected items skip loading their image, so the placeholder set above stays in place.
		if (!ownPublishBean.getReviewStatus().equals("-1")
				&& !ownPublishBean.getReviewStatus().equals("-2"))
		{

		    
			if (!TextUtils.isEmpty(imgName))
			{
				Glide.with(mContext).load(imgName).placeholder(R.drawable.currimg_default)
				.error(R.drawable.currimg_default).into(holder.img);
			}
			else
			{
				holder.img.setImageResource(R.drawable.currimg_default);
			}
		}

		holder.address.setText(ownPublishBean.getAddress());
		holder.mood.setText(ownPublishBean.getMoodContent());
		String time = ownPublishBean.getPulishTime();
		// A 19-character time such as the pattern "yyyy-MM-dd HH:mm:ss" loses its first five
		// characters, leaving "MM-dd HH:mm:ss". Other lengths are shown as they are.
		if (time.length() == 19)
		{
			String time_sub = time.substring(5);
			time = time_sub;
		}

		holder.time.setText(time);
		holder.weather.setText(ownPublishBean.getWeatherDes());
		holder.love_num.setText(ownPublishBean.getPraiseNum() + "");
		holder.assess_num.setText(ownPublishBean.getAssessNum());

		if (ownPublishBean.getIsPraised() == 1)
		{
			holder.love_icon.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.love_sel));
		}
		else
		{
			holder.love_icon.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.love_nor));
		}

		// Distance is shown only when both coordinates are present. getDistance returns metres,
		// which are divided by 1000 and shown with two decimals, so 1534.2 becomes "1.53Km". A
		// negative result leaves the text empty.
		if (!TextUtils.isEmpty(ownPublishBean.getLon())
				&& !TextUtils.isEmpty(ownPublishBean.getLat()))
		{
			double d = getDistance(Double.parseDouble(ownPublishBean.getLon()),
					Double.parseDouble(ownPublishBean.getLat()));

			if (d >= 0)
			{
				holder.length.setText(String.format("%.2f", d / 1000) + "Km");
			}
			else
			{
				holder.length.setText("");
			}
		}
		else
		{
			holder.length.setText("");
		}

		// A click listener is set on every bind, so recycled cards always act on the bean they
		// currently show.
		holder.love.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (null == LData.userInfo)
				{
					ToastUtils.showShortToast(mContext, "请登录之后进行点赞哦");
					mContext.startActivity(new Intent(mContext, LoginAct.class));
				}
				else
				{
					doPrise(ownPublishBean.getCurrImgCode(), holder);
				}
			}
		});
	}

	/**
	 * 
	 * @Title: getDistance
	 * @Description: 计算距离 单位:米
	 * @param longitude
	 * @param latitude
	 * @return double
	 */
	public static double getDistance(double longitude, double latitude)
	{
		double distance = -1;
		// When the stored location has a zero latitude or longitude, the method returns -1, which
		// callers treat as no distance.
		if (LData.lat != 0 && LData.lon != 0)
		{
			double radLat1 = rad(LData.lat);
			double radLat2 = rad(latitude);
			double a = radLat1 - radLat2;
			double b = rad(LData.lon) - rad(longitude);
			// Haversine formula: it turns the differences in latitude and longitude into the
			// central angle in radians, which is then multiplied by the radius to give metres.
			double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
					+ Math.cos(radLat1) * Math.cos(radLat2)
					* Math.pow(Math.sin(b / 2), 2)));
			s = s * EARTH_RADIUS;
			// Rounds the metres to four decimal places.
			s = Math.round(s * 10000) / 10000.0;
			distance = s;
		}

		return distance;
	}

	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}

	/**
	 * Finds the current bean by its image code instead of keeping a reference, so that a reply
	 * after updateData acts on the bean in the new list. Returns null if the list or code is null
	 * or nothing matches.
	 */
	private PublishBean findBean(String code)
	{
		if (allList == null || code == null)
		{
			return null;
		}
		for (PublishBean b : allList)
		{
			if (code.equals(b.getCurrImgCode()))
			{
				return b;
			}
		}
		return null;
	}

	
	
	private void doPrise(String currImgCode,final ViewHolder holder)
	{
		HashMap<String, String> param = new HashMap<String, String>();

		// Reads the session from LData.userInfo, so this must only run after the signed-in check
		// in the click listener.
		param.put("sid", LData.userInfo.getSID());
		param.put("loginid", LData.userInfo.getLoginid());
		param.put("currImgCode", currImgCode);
		OkHttpUtils.postAsyn("http://m.weather-app.example/app/Rest/userService/currImgPraise", param, mContext,
				new OkHttpUtils.ResultCallback<String>()
				{
					@Override
					public void onError(Call request, Exception e)
					{
					}

					@Override
					public void onResponse(String response)
					{
						try
						{
							CommonBean cBean2 = JSON.parseObject(response,
									CommonBean.class);

							if (!TextUtils.isEmpty(cBean2.getStatus()))
							{
								PublishBean bean = findBean(currImgCode);
								// The holder is refreshed only if it still sits at the bean's
								// index in allList. A holder that has been recycled onto another
								// item keeps that item's display.
								boolean bound = bean != null
										&& holder.getAdapterPosition() == allList.indexOf(bean);
								int pNum = bean != null ? bean.getPraiseNum() : 0;
								// Status "0" marks the bean praised and adds one to its count, and
								// status "1" clears the mark and takes one away. The count starts
								// from the bean's stored value, for example 4 becomes 5. Other
								// statuses change nothing but still show the message.
								if (cBean2.getStatus().equals("0"))
								{
									pNum++;
									if (bound)
									{
										holder.love_icon
												.setImageDrawable(mContext
														.getResources()
														.getDrawable(
																R.drawable.love_sel));
										holder.love_num.setText(pNum+"");
									}
									if (bean != null)
									{
										bean.setIsPraised(1);
										bean.setPraiseNum(pNum);
									}
								}
								else if (cBean2.getStatus().equals("1"))
								{
									pNum--;
									if (bound)
									{
										holder.love_icon
												.setImageDrawable(mContext
														.getResources()
														.getDrawable(
																R.drawable.love_nor));
										holder.love_num.setText(pNum+"");
									}
									if (bean != null)
									{
										bean.setIsPraised(0);
										bean.setPraiseNum(pNum);
									}
								}

								ToastUtils.showShortToast(mContext,
										cBean2.getMessage());
							}
						}
						catch (Exception e)
						{
							// Any failure to parse or apply the reply ends here and shows the
							// session-expired message.
							ToastUtils.showShortToast(mContext, "您的身份已过期，请重新登录");
							return;
						}
					}
				});
	}
}
