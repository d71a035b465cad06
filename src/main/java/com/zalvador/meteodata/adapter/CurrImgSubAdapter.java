/*
 * Binds a list of published image posts to list rows and handles the actions on each row. getView
 * inflates a fresh row for every position, fills a ViewHolder and hands it with the post to
 * setOwmData. setOwmData sets the watermark, review badge, image, address, time, counts and
 * distance, and wires the click handlers. Liking and deleting post to the server through
 * OkHttpUtils and update the row or the shared list from the reply. Distance is measured from the
 * user's coordinates stored in LData, and liking and commenting first require LData.userInfo to be
 * set.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.CurrImgDesAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.bean.CommonBean;
import com.zalvador.meteodata.bean.CurrImgBean;
import com.zalvador.meteodata.bean.WeatherPhenInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.RoundImgView;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class CurrImgSubAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference as passed in; delCurrimg removes entries from it, so the
     * caller's list changes too.
     */
    ArrayList<CurrImgBean.PublishBean> allList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Position whose delete panel should show on the next bind, or -1 for none; set by updateItem
     * and cleared by getView once used.
     */
    private int index = -1;
    /**
     * Equatorial earth radius in metres; getDistance multiplies by the same value written as a
     * literal.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Only when true can the delete panel be revealed through updateItem.
     */
    private boolean isAuther;

    public void setCurrImgList(ArrayList<CurrImgBean.PublishBean> list) {
        allList = list;
        notifyDataSetChanged();
    }

    /**
     * Marks a row to reveal its delete panel and redraws; the panel appears only if isAuther is
     * true, and only on the first bind of that position after this call.
     */
    public void updateItem(int pos) {
        index = pos;
        notifyDataSetChanged();
    }

    public CurrImgSubAdapter(ArrayList<CurrImgBean.PublishBean> allList, Context mContext, boolean isAuthor) {
        super();
        this.allList = allList;
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.isAuther = isAuthor;
    }

    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return (allList == null) ? 0 : allList.size();
    }

    public Object getItem(int position) {
        // Returns null only when the list is null or empty; otherwise an out-of-range position
        // still throws from ArrayList.get.
        return (allList != null && allList.size() > 0) ? allList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so any view set to GONE below starts from the
        // layout default each time and needs no reset.
        convertView = inflater.inflate(R.layout.item_currimg_sub, null);
        final ViewHolder holder = new ViewHolder();
        holder.img = (RoundImgView) convertView.findViewById(R.id.currimg_img);
        holder.top_right = (ImageView) convertView.findViewById(R.id.currimg_top_right);
        holder.mood = (TextView) convertView.findViewById(R.id.currimg_mood);
        holder.weather = (TextView) convertView.findViewById(R.id.currimg_weather);
        holder.time = (TextView) convertView.findViewById(R.id.currimg_time);
        holder.address = (TextView) convertView.findViewById(R.id.currimg_address);
        holder.length = (TextView) convertView.findViewById(R.id.currimg_length);
        holder.love_num = (TextView) convertView.findViewById(R.id.currimg_love_num);
        holder.assess_num = (TextView) convertView.findViewById(R.id.currimg_assess_num);
        holder.love = (LinearLayout) convertView.findViewById(R.id.currimg_love);
        holder.love_icon = (ImageView) convertView.findViewById(R.id.currimg_love_icon);
        holder.mood_bg = (RelativeLayout) convertView.findViewById(R.id.currimg_mood_bg);
        holder.bg = (RelativeLayout) convertView.findViewById(R.id.item_currimg_bg);

        holder.currimg_assess = (LinearLayout) convertView.findViewById(R.id.currimg_assess);
        holder.currimg_shuiyin = (LinearLayout) convertView.findViewById(R.id.currimg_shuiyin);
        holder.weather_des = (TextView) convertView.findViewById(R.id.currimg_weather_des);
        holder.currimg_auther = (TextView) convertView.findViewById(R.id.currimg_auther);
        holder.weather_icon = (ImageView) convertView.findViewById(R.id.currimg_weather_icon);
        holder.del = (ImageView) convertView.findViewById(R.id.currimg_del);
        holder.del_cancel = (ImageView) convertView.findViewById(R.id.currimg_del_cancel);
        holder.del_par = (RelativeLayout) convertView.findViewById(R.id.currimg_del_par);


        convertView.setTag(holder);

        final CurrImgBean.PublishBean ownPublishBean = allList.get(position);

        // Backgrounds cycle through three colours by position: position 4 gives 4 % 3 = 1, so
        // bg_color2.
        if (position % 3 == 0) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color1));
        } else if (position % 3 == 1) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color2));
        } else if (position % 3 == 2) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color3));
        }

        // Resetting index after showing the panel makes it a one-time reveal; a later redraw of
        // the same row hides it again.
        if (position == index && isAuther) {
            holder.del_par.setVisibility(View.VISIBLE);
            index = -1;
        }


        setOwmData(holder, ownPublishBean,position);

        return convertView;
    }

    /**
     * Fills every view in the holder from one post and attaches the like, comment, delete and
     * cancel handlers; position is kept so a delete can remove the matching list entry.
     */
    private void setOwmData(final ViewHolder holder, final CurrImgBean.PublishBean ownPublishBean, final int position) {

        /**
         * 判断是否显示水印 当有水印的时候则显示以下内容，没有则不显示、
         * currimg_weather_icon  天气图标
         * currimg_weather_des   天气名称
         * currimg_auther        作者名称
         */
        if (!TextUtils.isEmpty(ownPublishBean.getCurrWeather())) {
            holder.currimg_shuiyin.setVisibility(View.VISIBLE);
            holder.currimg_auther.setText(ownPublishBean.getPublishName() + "上报");
            String currWeather = ownPublishBean.getCurrWeather();
            String currWeatherCHNName = ownPublishBean.getCurrWeatherCHNName();
            holder.weather_des.setText(currWeatherCHNName);
            WeatherPhenInfo weatherPhenInfo = new WeatherPhenInfo();
            // currWeather must be numeric text, since Integer.parseInt throws on anything else;
            // the number selects the icon bitmap from WeatherPhenInfo.
            Bitmap weatherBmpNew = weatherPhenInfo.getWeatherBmpNew(mContext, Integer.parseInt(currWeather));
            holder.weather_icon.setImageBitmap(weatherBmpNew);
        } else {
            holder.currimg_shuiyin.setVisibility(View.GONE);
        }
        String imgUrl = "";
        String imgUrl_m = "";
        imgUrl_m = ownPublishBean.getImgUrl_m();

        // Review status drives the corner badge: "0" shows currimg_before, "-1", "-2" and "-3"
        // show currimg_dispass, and any other value keeps the layout's own image.
        if (ownPublishBean.getReviewStatus().equals("0")) {
            holder.top_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.currimg_before));
        } else if (ownPublishBean.getReviewStatus().equals("-1")||ownPublishBean.getReviewStatus().equals("-2")) {
            holder.top_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.currimg_dispass));

            // Posts with status -1 or -2 show the illegal placeholder, and the image load below is
            // skipped for them so the placeholder is not overwritten.
            holder.img.setImageResource(R.drawable.currimg_illegal);

        } else if (ownPublishBean.getReviewStatus().equals("-3")) {
            holder.top_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.currimg_dispass));

        }
        // Prefers imgUrl_m; otherwise falls back to imgUrl, and if both are empty the empty string
        // is loaded, which ends on the currimg_default error image.
        if (!ownPublishBean.getReviewStatus().equals("-1")&&!ownPublishBean.getReviewStatus().equals("-2")) {
            if (!TextUtils.isEmpty(imgUrl_m)) {
                Glide.with(mContext).load(imgUrl_m).error(R.drawable.currimg_default).into(holder.img);
            } else {
                if (!TextUtils.isEmpty(ownPublishBean.getImgUrl())) {
                    imgUrl = ownPublishBean.getImgUrl();
                }
                Glide.with(mContext).load(imgUrl).error(R.drawable.currimg_default).into(holder.img);
            }
        }

        if (TextUtils.isEmpty(ownPublishBean.getAddress())) {
            holder.address.setText("暂无位置信息");
        } else {
            holder.address.setText(ownPublishBean.getAddress());
        }

        // mood_bg is hidden when there is no mood text; the text is still set, even if empty.
        if (TextUtils.isEmpty(ownPublishBean.getMoodContent())) {
            holder.mood_bg.setVisibility(View.GONE);
        }
        holder.mood.setText(ownPublishBean.getMoodContent());
        String time = ownPublishBean.getPulishTime();
        // A 19-character time loses its first five characters; in the form yyyy-MM-dd HH:mm:ss
        // that leaves MM-dd HH:mm:ss. Times of any other length are shown unchanged.
        if (time.length() == 19) {
            time = time.substring(5);
        }

        holder.time.setText(time);
        holder.weather.setText(ownPublishBean.getWeatherDes());
        holder.love_num.setText("" + ownPublishBean.getPraiseNum());
        // Zero and negative counts both display as "0".
        if (ownPublishBean.getAssessNum() > 0) {
            holder.assess_num.setText("" + ownPublishBean.getAssessNum());
        } else {
            holder.assess_num.setText("0");
        }


        // 1 means the current user already liked the post; any other value is drawn as not liked.
        if (ownPublishBean.getIsPraised() == 1) {
            holder.love_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.love_sel));
            holder.love_num.setTextColor(mContext.getResources().getColor(R.color.currimg_orange));
        } else {
            holder.love_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.love_nor));
            holder.love_num.setTextColor(mContext.getResources().getColor(R.color.color_common_text_h2));
        }


        // Distance is only shown when both coordinates are present; they must parse as doubles or
        // parseDouble throws.
        if (!TextUtils.isEmpty(ownPublishBean.getLon()) && !TextUtils.isEmpty(ownPublishBean.getLat())) {
            double AB = getDistance(Double.parseDouble(ownPublishBean.getLon()), Double.parseDouble(ownPublishBean.getLat()));
            // -1 means the user's own position is unknown, so the distance label is hidden.
            if (AB == -1.0) {
                holder.length.setVisibility(View.GONE);
            } else {
                String unit = "km";
                int AB2_int = 0;
                // Above 1000 m the value is shown in whole kilometres, truncated: 2500.0 becomes
                // 2.5 and then "2km". At 1000 or less it stays in whole metres, so 800.7 shows
                // "800m".
                if (AB > 1000) {
                    AB /= 1000;
                    AB2_int = (int) AB;
                } else {
                    unit = "m";
                    AB2_int = (int) AB;
                }
                holder.length.setText("距您" + AB2_int + unit);
            }
        }

        holder.love.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Liking needs a logged-in user; without one a toast is shown and the login screen
                // is opened instead.
                if (LData.userInfo == null) {

                    ToastUtils.showShortToast(mContext, "请登录之后才能进行点赞哦");
                    mContext.startActivity(new Intent(mContext, LoginAct.class));
                    return;
                }
                doPrise(ownPublishBean, holder);

            }
        });

        holder.currimg_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LData.userInfo == null) {
                    ToastUtils.showShortToast(mContext, "请登录之后才能进行评论哦");
                    mContext.startActivity(new Intent(mContext, LoginAct.class));
                    return;
                }
                // Opens the detail screen in comment mode for this post, identified by its
                // currImgCode.
                Intent intent = new Intent(mContext, CurrImgDesAct.class);
                intent.putExtra("currimg_des_tag", "assess");
                intent.putExtra("currCode", ownPublishBean.getCurrImgCode());
                mContext.startActivity(intent);

            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes on the server first; the row leaves the list only after a success reply.
                delCurrimg(ownPublishBean.getCurrImgCode(), position);
            }
        });

        holder.del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only hides the delete panel; nothing is sent.
                holder.del_par.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Posts the session id, login id and post code to the delete service. On status "0" the entry
     * at position is removed and the list redrawn, and the server's message is shown for any
     * non-empty status.
     */
    private void delCurrimg(String currImgCode, final int position) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", LData.userInfo.getSID());
        map.put("loginid", LData.userInfo.getLoginid());
        map.put("currImgCode", currImgCode);

        OkHttpUtils.postAsyn("https://m.data.cma.cn/app/Rest/userService/delPublishCurrImg", map, mContext, new OkHttpUtils.ResultCallback<String>() {
            public void onError(Call call, Exception e) {
            }

            public void onResponse(String result) {
                Log.v("result", "result==" + result);
                try {

                    CommonBean bean = JSON.parseObject(result, CommonBean.class);
                    if (!TextUtils.isEmpty(bean.getStatus())) {
                        ToastUtils.showShortToast(mContext, bean.getMessage());
                        if (bean.getStatus().equals("0")) {
                            allList.remove(position);
                            notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showShortToast(mContext, "删除时景图失败");
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed, or any failure while handling it, is reported
                    // as an expired login.
                    ToastUtils.showShortToast(mContext, "您的身份已过期，请重新登录");
                }
            }
        });

    }


    /**
     * Great-circle (haversine) distance in metres from the user's stored position in LData to the
     * given point, on a sphere of radius 6378137 m. Returns -1 when either stored coordinate is
     * exactly 0, which marks the user position as unknown.
     */
    public static double getDistance(double longitude, double latitude) {
        if (LData.lat == 0 || LData.lon == 0) {
            return -1;
        }
        double radUserLat = rad(LData.lat);
        double radLat = rad(latitude);
        // The result is rounded to four decimal places: the metres are scaled by 10000, rounded
        // with Math.round, then divided by 10000.
        return Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin((radUserLat - radLat) / 2.0D), 2.0D) + Math.cos(radUserLat) * Math.cos(radLat) * Math.pow(Math.sin((rad(LData.lon) - rad(longitude)) / 2.0D), 2.0D))) * 2.0D * 6378137.0D * 10000.0D) / 10000L;
    }


    /**
     * Sends a like toggle for the post without its current isPraised value; the status in the
     * server's reply decides the new state.
     */
    private void doPrise(final CurrImgBean.PublishBean publishBean, final ViewHolder holder) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", LData.userInfo.getSID());
        map.put("loginid", LData.userInfo.getLoginid());
        map.put("currImgCode", publishBean.getCurrImgCode());


        OkHttpUtils.postAsyn("https://m.data.cma.cn/app/Rest/userService/currImgPraise", map, mContext, new OkHttpUtils.ResultCallback<String>() {
            public void onError(Call call, Exception e) {
            }

            public void onResponse(String result) {
                try {
                    CommonBean bean = JSON.parseObject(result, CommonBean.class);
                    if (!TextUtils.isEmpty(bean.getStatus())) {
                        // The count and the liked state are kept in the row's bean, so a rebound
                        // row shows them too.
                        int nums = publishBean.getPraiseNum();
                        // Status "0" means the like was added and "1" that it was removed. Any
                        // other non-empty status leaves the count as it was but still shows the
                        // server message.
                        if (bean.getStatus().equals("0")) {

                            holder.love_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.love_sel));
                            holder.love_num.setTextColor(mContext.getResources().getColor(R.color.currimg_orange));
                            nums++;
                            holder.love_num.setText("" + nums);
                            publishBean.setIsPraised(1);

                        } else if (bean.getStatus().equals("1")) {
                            holder.love_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.love_nor));
                            holder.love_num.setTextColor(mContext.getResources().getColor(R.color.color_common_text_h2));
                            nums--;
                            holder.love_num.setText("" + nums);
                            publishBean.setIsPraised(0);

                        }
                        publishBean.setPraiseNum(nums);
                        ToastUtils.showShortToast(mContext, bean.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(mContext, "您的身份已过期，请重新登录");
                }
            }
        });

    }

    /**
     * Converts degrees to radians; 180 degrees gives pi.
     */
    private static double rad(double degrees) {
        return degrees * 3.141592653589793D / 180.0D;
    }

    /**
     * Holds the row's views so setOwmData and the click handlers can reach them; getView stores it
     * as the row's tag.
     */
    public class ViewHolder {
        RoundImgView img;
        ImageView top_right;
        TextView mood;
        RelativeLayout bg;
        RelativeLayout mood_bg;
        TextView weather;
        TextView time;
        TextView address;
        TextView length;
        TextView love_num;
        TextView assess_num;
        LinearLayout love;
        ImageView love_icon;

        LinearLayout currimg_shuiyin;
        LinearLayout currimg_assess;
        ImageView weather_icon;
        TextView weather_des;
        TextView currimg_auther;
        ImageView del;
        ImageView del_cancel;
        RelativeLayout del_par;
    }

}
