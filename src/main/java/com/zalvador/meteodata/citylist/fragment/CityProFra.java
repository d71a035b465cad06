/*
 * Shows the list of provinces and opens the station picker for whichever one the user taps.
 * Provinces come from the HEDB database through Runnables posted to a Handler. Those Runnables
 * store the result in the shared provinces field and send message 1 (full list) or 2 (search
 * result), which attaches or refreshes the adapter. Typing in the search box replaces that field
 * with matches. Clearing it reloads the full list. Each row's text view carries the province code
 * as its tag, and the click listener reads it back to build the next fragment's arguments.
 */
package com.zalvador.meteodata.citylist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.citylist.activity.CityListAct;
import com.zalvador.meteodata.frament.WBaseFra;
import com.zalvador.meteodata.sqlite.HEDB;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

/**
 * @Description:（勾选省界面）
 */
public class CityProFra extends WBaseFra implements View.OnClickListener, TextWatcher {

    /**
     * Holds a row's views so a recycled row can be rebound without looking them up; an instance is
     * set as the tag of each row layout.
     */
    public static class ViewHolder {
        public TextView tv;
        public ImageView imageView;
    }

    private View mView;
    /**
     * Read from this fragment's arguments and passed on to the next fragment only when non-empty.
     */
    private String flag;
    private WTitleBar mWTitleBar;
    private EditText mCitySearchET;
    private ProvinceAdpter mProvinceAdpter;
    private Handler mHandler;
    private ListView mProvinces;
    // 全国省列表
    List<ProvinceInfo> provinces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWTitleBar = mAct.getTitleBar();
        // 左箭头
        mWTitleBar.setLeftButton(R.drawable.back, this);
        // 标题
        int dimensionSP = WindowUtils.getDimensionSP(mAct, R.dimen.s20);
        mWTitleBar.setTitleText(R.string.city_title_pro, dimensionSP, Color.parseColor("#FFFFFF"));

        mView = inflater.inflate(R.layout.city_pro, container, false);
        // Arguments must be set before the view is created, or getArguments() returns null and
        // this call throws.
        flag = getArguments().getString("actFlag");

        initView();
        initData();

        return mView;
    }

    /**
     * 组件实例化、设置监听器
     */
    private void initView() {

        mCitySearchET = mView.findViewById(R.id.city_search_et);
        mCitySearchET.addTextChangedListener(this);

        mProvinces = mView.findViewById(R.id.city_more_pro);
        mProvinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tag is the ViewHolder set in getView, and its text view's tag is the
                // province code, so both values come from the row itself rather than from the
                // list.
                ViewHolder tmp = (ViewHolder) view.getTag();
                CityStaFra switchFrag = new CityStaFra();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("PROVINCECODE", tmp.tv.getTag().toString());
                bundle.putCharSequence("SHORTNAME", tmp.tv.getText().toString());
                if (!TextUtils.isEmpty(flag)) {
                    bundle.putString("actFlag", flag);
                }
                switchFrag.setArguments(bundle);
                CityListAct ccf = (CityListAct) mAct;
                // The true argument is passed straight to the activity's switchFra, whose handling
                // is defined in CityListAct.
                ccf.switchFra(switchFrag, true);

            }
        });
    }

    /**
     * 获取全国省列表，初始化适配器
     */
    private void initData() {

        // The no-argument constructor binds to the looper of the calling thread, so messages and
        // posted Runnables run on the thread that called initData.
        mHandler = new Handler() {
            @Override
            public void handleMessage( Message msg) {

                // Message 1 builds and attaches the adapter once the full list is loaded; message
                // 2 only refreshes it, and attaches one first if none exists yet.
                if (msg.what == 1 || mProvinceAdpter == null) {
                    mProvinceAdpter = new ProvinceAdpter();
                    mProvinces.setAdapter(mProvinceAdpter);
                }
                else if(msg.what == 2){
                    mProvinceAdpter.notifyDataSetChanged();
                }
            }
        };
        //通过Handler提交查询并更新界面的操作
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query runs only when the posted Runnable is dequeued, after onCreateView
                    // has returned. If it throws, no message is sent and no adapter is attached by
                    // this load.
                    provinces = HEDB.create(mAct.getApplicationContext()).getProvinces();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick( View v) {
        // Only a click from a view whose id is -1001 pops the fragment back stack; any other click
        // does nothing.
        if (v.getId() == -1001) {
            mAct.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * 省列表适配器
     */
    class ProvinceAdpter extends BaseAdapter {

        public ProvinceAdpter() {}

        @Override
        public int getCount() {

            // A null list counts as empty, so the ListView shows no rows instead of failing.
            if(provinces == null){
                return 0;
            }
            else{
                return provinces.size();
            }
        }

        @Override
        public Object getItem( int position) {

            return provinces.get(position);
        }

        @Override
        public long getItemId( int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView,  ViewGroup parent) {

            ProvinceInfo pi = provinces.get(position);
            TextView tv;
            ViewHolder tag;
            if (convertView == null) {
                // Rows are built in code rather than inflated: a white RelativeLayout with the
                // name on the left at height x50 and a forward arrow centred on the right.
                RelativeLayout rl = new RelativeLayout(parent.getContext());
                rl.setBackgroundResource(R.color.color_white);
                convertView = rl;
                tag = new ViewHolder();

                tv = new TextView(rl.getContext());
                tv.setTextSize(WindowUtils.getDimensionSP(mAct, R.dimen.s16));
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER);
                tag.tv = tv;
                int h = getResources().getDimensionPixelOffset(R.dimen.x50);
                RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
                lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                ImageView image = new ImageView(rl.getContext());
                image.setImageResource(R.drawable.forward);
                tag.imageView = image;
                RelativeLayout.LayoutParams lpImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lpImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lpImage.addRule(RelativeLayout.CENTER_VERTICAL);

                rl.addView(tv, lpText);
                rl.addView(image, lpImage);
                rl.setTag(tag);
            } else {
                // A recycled row keeps the ViewHolder from its first build, so only the text and
                // code below change.
                tag = (ViewHolder) convertView.getTag();
                tv = tag.tv;
            }
            // The code is re-tagged on every bind, so a reused row never keeps the previous
            // province's code.
            tv.setTag(pi.getPROVINCECODE());
            tv.setText(pi.getSHORTNAME());

            return convertView;
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The text is read back from the field, not from s, and trimmed, so input of only spaces
        // counts as blank.
        final String str = mCitySearchET.getText().toString().trim();
        // Blank or whitespace-only input starts no search and reloads the full province list.
        if (!str.equals("")) {
            //通过Handler提交查询并更新界面的操作
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The search result replaces the shared list that the adapter reads, so the
                    // refresh from message 2 shows only the matches.
                    provinces = HEDB.create(mAct.getApplicationContext()).searchProvinces(str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // This builds a new Handler in mHandler and posts a full reload, whose message 1
            // builds a fresh adapter over the whole list.
            initData();
        }
    }
}
