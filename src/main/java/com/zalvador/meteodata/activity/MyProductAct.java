/*
 * Shows one product category's images as a timed slideshow, with dot indicators and a time label.
 * The launching intent picks the category, which sets the parallel name/code arrays, the title and
 * the type grids; picking a type calls getLiveData. A successful response goes through setData,
 * which sorts the images by time, builds one dot per image and schedules the first ImageHandler
 * tick. Each tick runs loadImage, whose load callbacks advance currIndex and queue the next tick
 * while isPlay is set. The previous/next buttons call loadImagePreNext, which loads one image and
 * schedules nothing.
 */
package com.zalvador.meteodata.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvador.meteodata.adapter.MyDataGridViewAdapter;
import com.zalvador.meteodata.adapter.ProductListViewAdapter;
import com.zalvador.meteodata.bean.MyProductBean;
import com.zalvador.meteodata.bean.ServiceInfo;
import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata2.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoView;

/**
 * 产品云图页
 */
@SuppressWarnings("deprecation")
public class MyProductAct extends WBaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    String sessionId;

    private GridView mydata_gv_type;
    private GridView mydata_gv_type2;
    /**
     * Holds data codes parallel to nameArr: the type shown at index i of the grids is fetched with
     * typeArr[i].
     */
    private String[] typeArr;
    private String[] nameArr;
    private MyDataGridViewAdapter adapter;
    private MyDataGridViewAdapter adapter2;
    private ProductListViewAdapter adapter3;

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    /**
     * The only message type ImageHandler reacts to; every schedule and cancel of the slideshow
     * uses this value.
     */
    private static final int SCOLLER_WHAT = 200;
    /**
     * Replaced by a fresh handler when playback restarts or new data arrives; onDestroy sets it to
     * null.
     */
    private ImageHandler mHandler = new ImageHandler(this);

    private int mduration = 1500;// 滚动的间隔时间
    /**
     * While true, each finished or failed slideshow load queues the next tick; setting it false
     * lets the current chain end after its pending load.
     */
    private boolean isPlay = true;//播放
    protected List<ServiceInfo> imageList;//数据列表
    /**
     * Index into imageList of the image to load next. The buttons and callbacks can push it one
     * step outside 0..size-1, and every load wraps it back before use.
     */
    private int currIndex;// 当前位置
    private boolean isFirst = true;//第一次加载图片

    String startTime;
    String endTime;
    String date;
    String fileType;
    /**
     * Suffix added to every time label, chosen per response in getLiveData from the image time
     * zone field.
     */
    private String timeType = "";


    //产品云图
    PhotoView pv_product_sate;
    LinearLayout ll_product_sate_nodata;//没有数据
    LinearLayout ll_product_sate_play;
    TextView tv_product_sate_desc;

    ImageButton ibtn_product_sate_last;//上一张
    ImageButton ibtn_product_sate_play;//播放、暂停
    ImageButton ibtn_product_sate_next;//下一张
    ImageButton bt_product_sate_left_titlebar;//返回按钮

    private ViewGroup viewGroup; //放置小圆点的viewGroup
    private ImageView imageView;
    private ImageView[] imageViews; //存放小圆点

    private LinearLayout title_ll;
    private ListView title_lv;
    private ImageView title_arrow;
    private TextView mydata_title;
    /**
     * Order matches the "position" values 0 to 4 handled in handleData, and it feeds both the
     * title text and the title drop-down list.
     */
    private String[] arr = {"地面观测", "融合产品", "卫星云图", "雷达拼图", "智能网格"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_radar);
        initView();
        initData();
    }


    /**
     * Must run before initData because handleData writes to mydata_title and the grids found here.
     * It ends with setListener, which needs every view it wires to be looked up first.
     */
    protected void initView() {
        mImageLoader = ImageLoader.getInstance();
        // The loading placeholder is also shown on failure. Both caches are cleared again when the
        // back button closes the page.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 是否内存缓存
                .cacheOnDisk(true)// 是否SD卡缓存
                .showImageOnFail(R.drawable.image_loading)
                .showImageOnLoading(R.drawable.image_loading)
                .build();
        bt_product_sate_left_titlebar = (ImageButton) findViewById(R.id.bt_product_sate_left_titlebar);
        pv_product_sate = (PhotoView) findViewById(R.id.pv_product_sate);
        ll_product_sate_nodata = (LinearLayout) findViewById(R.id.ll_product_sate_nodata);
        ll_product_sate_play = (LinearLayout) findViewById(R.id.ll_product_sate_play);
        title_ll = (LinearLayout) findViewById(R.id.linear_product_sate_title);
        tv_product_sate_desc = (TextView) findViewById(R.id.tv_product_sate_desc);
        viewGroup = (ViewGroup) findViewById(R.id.ll_product_sate_pointGroup);
        ibtn_product_sate_last = (ImageButton) findViewById(R.id.ibtn_product_sate_last);
        ibtn_product_sate_play = (ImageButton) findViewById(R.id.ibtn_product_sate_play);
        ibtn_product_sate_next = (ImageButton) findViewById(R.id.ibtn_product_sate_next);

        title_lv=findViewById(R.id.my_product_title_lv);
        title_arrow=findViewById(R.id.my_product_title_arrow);
        mydata_title=findViewById(R.id.mydata_title);
        mydata_gv_type = (GridView) findViewById(R.id.mydata_gv_type);
        mydata_gv_type2 = (GridView) findViewById(R.id.mydata_gv_type2);
        setListener();
    }

    protected void initData() {
        // The intent must carry "position" as a numeric string. Integer.parseInt throws on null or
        // non-digits, and handleData only knows "0" to "4".
        String spot = getIntent().getStringExtra("position");
        if (adapter3 == null) {
            adapter3 = new ProductListViewAdapter(this,arr,Integer.parseInt(spot));
        }
        title_lv.setAdapter(adapter3);
        handleData(spot);
    }

    /**
     * 根据不同的产品传递不同的数据
     * @param spot
     */
    private void handleData(String spot) {
        // Maps the category string to its name and code arrays and sets the title. Any other value
        // leaves the previous arrays in place.
        if ("0".equals(spot)) {
            nameArr = Constants.SERVICE_NAME_SURFACE;
            typeArr = Constants.SERVICE_TYPE_SURFACE;
            mydata_title.setText(arr[0]);
        } else if ("1".equals(spot)) {
            nameArr = Constants.SERVICE_NAME_FUSE;
            typeArr = Constants.SERVICE_TYPE_FUSE;
            mydata_title.setText(arr[1]);
        } else if ("2".equals(spot)) {
            nameArr = Constants.SERVICE_NAME_SATELLITE;
            typeArr = Constants.SERVICE_TYPE_SATELLITE;
            mydata_title.setText(arr[2]);
        } else if ("3".equals(spot)) {
            nameArr = Constants.SERVICE_NAME_RADAR;
            typeArr = Constants.SERVICE_TYPE_RADAR;
            mydata_title.setText(arr[3]);
        } else if ("4".equals(spot)) {
            nameArr = Constants.SERVICE_NAME_GRID;
            typeArr = Constants.SERVICE_TYPE_GRID;
            mydata_title.setText(arr[4]);
        }
        // Fetches the first type at once, so the first grid's initial selection of item 0 matches
        // the images shown.
        getLiveData(typeArr[0]);
        //判断GridView的多少控制显示
        if (nameArr != null && nameArr.length > 1 && nameArr.length < 4) {
            adapter = new MyDataGridViewAdapter(MyProductAct.this,nameArr,0);
            mydata_gv_type.setVisibility(View.VISIBLE);
            mydata_gv_type.setAdapter(adapter);
        } else if (nameArr != null && nameArr.length > 4) {
            //第一个GridView的显示
            String[] nameone = new String[3];
            for(int i = 0;i<3;i++){
                nameone[i] = nameArr[i];
            }
            adapter = new MyDataGridViewAdapter(MyProductAct.this,nameone,0);
            mydata_gv_type.setAdapter(adapter);

            //第二个GridView的显示
            String[] nametwo = new String[nameArr.length-3];
            for(int i = 0;i<nameArr.length-3;i++){
                nametwo[i] = nameArr[i+3];
            }
            mydata_gv_type.setVisibility(View.VISIBLE);
            mydata_gv_type2.setVisibility(View.VISIBLE);
            // The second grid starts with -1, the value the click handlers pass to clear a
            // selection, so only the first grid shows a selected item.
            adapter2 = new MyDataGridViewAdapter(MyProductAct.this,nametwo,-1);
            mydata_gv_type2.setAdapter(adapter2);
        }else{
            mydata_gv_type.setVisibility(View.GONE);
            mydata_gv_type2.setVisibility(View.GONE);
        }
    }

    protected void setListener() {
        ibtn_product_sate_last.setOnClickListener(this);
        ibtn_product_sate_play.setOnClickListener(this);
        ibtn_product_sate_next.setOnClickListener(this);
        bt_product_sate_left_titlebar.setOnClickListener(this);
        mydata_gv_type.setOnItemClickListener(this);
        title_ll.setOnClickListener(this);
        mydata_gv_type2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter2 != null) {
                    adapter2.setItemSel(position);
                    if (adapter!=null){
                        adapter.setItemSel(-1);
                    }
                    // Item p of the second grid stands for index p+3 of the arrays, matching how
                    // handleData split the names.
                    getLiveData(typeArr[position+3]);
                }
            }
        });
        title_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reloads the whole page for the chosen category. The list position doubles as the
                // category string, so list order must stay equal to arr.
                handleData(position+"");
                title_lv.setVisibility(View.GONE);
                title_arrow.setImageResource(R.drawable.product_title_arrow_down);
                if (adapter3 != null) {
                    adapter3.setData(position);
                }
            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_product_sate_left_titlebar:
                this.finish();
                // The image caches are cleared only on this button; leaving the page another way
                // keeps them.
                mImageLoader.clearMemoryCache();
                mImageLoader.clearDiskCache();
                break;
            case R.id.linear_product_sate_title:
                if (title_lv.getVisibility()==View.GONE){
                    title_lv.setVisibility(View.VISIBLE);
                    title_arrow.setImageResource(R.drawable.product_title_arrow_up);
                }else{
                    title_lv.setVisibility(View.GONE);
                    title_arrow.setImageResource(R.drawable.product_title_arrow_down);
                }
                break;
            case R.id.ibtn_product_sate_last:
                // Steps back one image. Going below 0 is wrapped to the last image inside
                // loadImagePreNext.
                loadImagePreNext(--currIndex);
                break;
            case R.id.ibtn_product_sate_play:
                // Pausing cancels the queued tick. A completed slideshow load has already advanced
                // currIndex to the next image, so stepping back by one keeps currIndex on the
                // image still on screen.
                if (isPlay) {
                    ibtn_product_sate_play.setBackgroundResource(R.drawable.btn_forecast_stop);
                    if (mHandler != null) {

                        mHandler.removeMessages(SCOLLER_WHAT);
                        currIndex = currIndex - 1;

                    }
                    isPlay = false;
                } else {
                    isPlay = true;
                    ibtn_product_sate_play.setBackgroundResource(R.drawable.btn_forecast_play);
                    // Resuming uses a fresh handler and waits one interval, 1500 ms, before
                    // loading currIndex.
                    mHandler = new ImageHandler(MyProductAct.this);
                    Message msg = new Message();
                    msg.what = SCOLLER_WHAT;
                    mHandler.sendMessageDelayed(msg, mduration);
                }
                break;
            case R.id.ibtn_product_sate_next:
                loadImagePreNext(++currIndex);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cancels the pending tick and clears isPlay, so load callbacks already running do not
        // queue a new one. onResume does not restart playback; the play button must be pressed
        // again.
        super.onPause();
        if (mHandler != null) {
            mHandler.removeMessages(SCOLLER_WHAT);
            isPlay = false;
        }
    }

    /**
     * Stops the slideshow and hides all of its views. isFirst is set again so the next load shows
     * the placeholder first.
     */
    private void stopPlay() {
        if (mHandler != null) {
            mHandler.removeMessages(SCOLLER_WHAT);
            isPlay = false;
            isFirst = true;
            ibtn_product_sate_play.setBackgroundResource(R.drawable.btn_forecast_stop);
            ll_product_sate_play.setVisibility(View.GONE);
            pv_product_sate.setVisibility(View.GONE);
            tv_product_sate_desc.setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);

        }
    }

    /**
     * Receives the "content" string from a successful response. The previous list is cleared
     * before parsing, so a load callback that still holds it sees a list that is no longer
     * imageList and does not reschedule.
     */
    protected void setData(String key) {
        if (imageList != null) {
            imageList.clear();
        }
        // 数据处理
        List<ServiceInfo> success = JSON.parseArray(key, ServiceInfo.class);
        if (success != null && success.size() > 0) {
            ll_product_sate_nodata.setVisibility(View.GONE);
            pv_product_sate.setVisibility(View.VISIBLE);
            ll_product_sate_play.setVisibility(View.VISIBLE);
            tv_product_sate_desc.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
            // Sorted oldest first, so the last index is the newest image; playback starts there
            // and the first tick shows it.
            imageList = getSort((ArrayList<ServiceInfo>) success);
            int last = imageList.size() - 1;
            currIndex = last;
            ServiceInfo imageInfo = imageList.get(last);
            String fileTime = imageInfo.getV_SHIJIAN();
            tv_product_sate_desc.setText(fileTime+timeType);
            // One dot is built per image before any load runs; setPoint indexes imageViews and
            // relies on it having this size.
            initpoint(imageList.size());
            // Cancels any tick left from the previous list, so two tick chains never run at the
            // same time.
            if (mHandler != null) {
                mHandler.removeMessages(SCOLLER_WHAT);
            }
            mHandler = new ImageHandler(MyProductAct.this);
            Message msg = new Message();
            msg.what = SCOLLER_WHAT;
            mHandler.sendMessageDelayed(msg,mduration);
        } else {
            ll_product_sate_play.setVisibility(View.GONE);
            tv_product_sate_desc.setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);
            ll_product_sate_nodata.setVisibility(View.VISIBLE);
            pv_product_sate.setVisibility(View.GONE);

        }
    }


    /**
     * Sorts in place by the time field and returns the same list.
     */
    private ArrayList<ServiceInfo> getSort(ArrayList<ServiceInfo> list) {
        Collections.sort(list, new Comparator<ServiceInfo>() {
            public int compare(ServiceInfo arg0, ServiceInfo arg1) {

                try {
                    // Times must look like "yyyy-MM-dd HH:mm". If either time does not parse, the
                    // pair compares as equal and keeps its order.
                    Date curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(arg0.getV_SHIJIAN());
                    Date nextDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(arg1.getV_SHIJIAN());
                    //时间转化为整形
                    long curTime = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(curDate));
                    long nextTime = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(nextDate));
                    if (curTime > nextTime) {
                        return 1;
                    }
                    if (curTime < nextTime) {
                        return -1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        return list;
    }


    /**
     * 请求产品云图
     */
    private void getLiveData(String url) {
        // Cancels the running slideshow before the request, so the old list does not keep
        // advancing while the new one loads. The code is appended to a fixed service path.
        if (mHandler != null) {
            mHandler.removeMessages(SCOLLER_WHAT);
        }
        String serviceUrl = "http://m.data.cma.cn/app/Rest/liveDataService/visDatas/dataCode/"+url;
        showProgressBar();
        OkHttpUtils.getAsyn(serviceUrl, this, new OkHttpUtils.ResultCallback<String>() {
            private MyProductBean base;
            @Override
            public void onError(Call request, Exception e) {
                closeProgressBar();
                showLoadError();
            }

            @Override
            public void onResponse(String result) {
                closeProgressBar();
                // The parsed bean must have a non-null code, because equals is called on it
                // directly.
                base = JSON.parseObject(result, MyProductBean.class);
                // Only code "200" updates the page. imgTimeZone "0" labels times as world time,
                // and any other value, or none, labels them as Beijing time. On any other code, or
                // on a network error, the progress bar is closed, an error is shown and playback
                // is paused; the previous images stay.
                if (base.getCode().equals("200")) {
                    if(base.getImgTimeZone() != null && base.getImgTimeZone().equals("0")){
                        timeType = "(世界时)";
                    }else {
                        timeType = "(北京时)";
                    }
                    setData(base.getContent());
                } else {
                    showLoadError();
                }
            }
        });
    }


    private void showLoadError() {
        // Stops playback and shows the stopped icon. The pending tick, if any, is not cancelled
        // here; the isPlay check in the load callbacks ends the chain.
        isPlay = false;
        ibtn_product_sate_play.setBackgroundResource(R.drawable.btn_forecast_stop);
        ToastUtils.showShortToast(getApplicationContext(), "数据获取失败");
    }


    /**
     * Holds the page through a weak reference, so a delayed tick does not keep a closed page in
     * memory. A tick that arrives after the page is collected does nothing.
     */
    static class ImageHandler extends Handler {
        WeakReference<MyProductAct> mDoubleAnim;

        public ImageHandler(MyProductAct anim) {
            mDoubleAnim = new WeakReference<MyProductAct>(anim);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCOLLER_WHAT) {
                MyProductAct activity = mDoubleAnim.get();
                if (activity == null) {
                    return;
                }
                activity.loadImage();
            }
        }
    }


    /**
     * Runs on each tick. It wraps currIndex, loads that image, and lets the load callbacks move
     * the show on. For example, with 5 images a currIndex of 5 becomes 0 and -1 becomes 4.
     */
    private void loadImage() {
        if (imageList == null || imageList.size() <= 0) {
            ToastUtils.showShortToast(getApplicationContext(), "暂无数据");
            isPlay = false;
            return;
        }
        int count = imageList.size();
        if (count < 1) {
            return;
        }
        // 利用currIndex模拟index变化
        if (currIndex >= count) {
            currIndex = 0;
        }
        if (currIndex < 0) {
            currIndex = count - 1;
        }
        // Keeps the list this load was started for. The callbacks reschedule only if imageList is
        // still this same object, so a load from an old list cannot drive the new one.
        final List<ServiceInfo> list = imageList;
        final ServiceInfo imageInfo = imageList.get(currIndex);
        String url = imageInfo.getFileURL();
        String replaceUrl = url.replace("\\\\", "/")
                .replace("\\", "/")
                .replace("//", "/")
                .replace("//\\", "/")
                .replace("\\//", "/")
                .replace("http:/", "http://");
        mImageLoader.loadImage(replaceUrl, options,
                new ImageLoadingListener() {


                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        // Moves the dot to the image being loaded.
                        setPoint(currIndex);
                        // The placeholder is shown only before the very first image; later frames
                        // keep the previous image visible until the next one arrives.
                        if(isFirst){
                            pv_product_sate.setImageResource(R.drawable.image_loading);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        // A failed image is skipped: the show moves one step on after the usual
                        // interval, and the time label is emptied.
                        if (isPlay && list == imageList) {
                            currIndex = (currIndex + 1);
                            Message msg = new Message();
                            msg.what = SCOLLER_WHAT;
                            mHandler.sendMessageDelayed(msg, mduration);
                        }
                        tv_product_sate_desc.setText("");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View arg1,
                                                  Bitmap loadedImage) {
                        // The first frame is set as a bitmap and clears isFirst; later frames go
                        // in as a BitmapDrawable built with the page's resources.
                        if(isFirst){
                            pv_product_sate.setImageBitmap(loadedImage);
                            isFirst = false;
                        }else{
                            pv_product_sate.setImageDrawable(new BitmapDrawable(getResources(), loadedImage));

                        }
                        // Advances past the shown image and queues the next tick. This is why
                        // pausing steps currIndex back by one.
                        if (isPlay && list == imageList) {
                            currIndex = (currIndex + 1);
                            Message msg = new Message();
                            msg.what = SCOLLER_WHAT;
                            mHandler.sendMessageDelayed(msg, mduration);
                        }
                        // The label shows the time of the image that was captured when this load
                        // started, even if currIndex has moved since.
                        String fileTime = imageInfo.getV_SHIJIAN();
                        tv_product_sate_desc.setText(fileTime+timeType);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                });

    }


    /**
     * Loads the image at currIndex once, for the previous/next buttons. The caller has already
     * moved currIndex; it is wrapped here the same way as in loadImage, and nothing is scheduled
     * afterwards.
     */
    private void loadImagePreNext(int index) {
        int count = imageList != null ? imageList.size() : 0;
        if (count < 1) {
            return;
        }
        // 利用currIndex模拟index变化
        if (currIndex >= count) {
            currIndex = 0;
        }
        if (currIndex < 0) {
            currIndex = count - 1;
        }
        if (imageList != null && imageList.size() > 0) {
            final ServiceInfo imageInfo = imageList.get(currIndex);
            String url = imageInfo.getFileURL();

            String replaceUrl = url.replace("\\\\", "/")
                    .replace("\\", "/")
                    .replace("//", "/")
                    .replace("//\\", "/")
                    .replace("\\//", "/")
                    .replace("http:/", "http://");
            mImageLoader.loadImage(replaceUrl, options,
                    new ImageLoadingListener() {


                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                            // Unlike the slideshow, a manual step always shows the placeholder
                            // first, and keeps it if the load fails.
                            pv_product_sate.setImageResource(R.drawable.image_loading);
                            setPoint(currIndex);
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                            pv_product_sate.setImageResource(R.drawable.image_loading);
                            tv_product_sate_desc.setText("");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View arg1,
                                                      Bitmap loadedImage) {
                            pv_product_sate.setImageBitmap(loadedImage);
                            String fileTime = imageInfo.getV_SHIJIAN();
                            tv_product_sate_desc.setText(fileTime+timeType);
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "没有获取到该时次产品");
        }
    }


    /**
     * 设置默认点
     **/
    private void setPoint(int position) {
        // Marks the dot at position as selected and all others as not. A position past the end
        // falls back to 0, and imageViews must already be built by initpoint.
        int pageNum = imageViews.length;
        if (position >= pageNum) {
            position = 0;
        }
        //设置小圆点imageview的参数
        int padding = (int) getResources().getDimension(R.dimen.x7);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding, padding);
        params.leftMargin = padding;//设置间隔
        for (int i = 0; i < imageViews.length; i++) {


            imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);//设置选中效果
            imageViews[position].setLayoutParams(params);
            //设置除position位置的小圆点都为未选中的效果
            if (position != i) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                imageViews[i].setLayoutParams(params);
            }
        }
    }


    /**
     * 添加一个点
     */
    private void initpoint(int size) {
        // Replaces all dots with size new ones, each a square of the x7 dimension with the same
        // left margin and side padding.
        viewGroup.removeAllViews();
        //创建点
        imageViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            imageView = new ImageView(getApplicationContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), i);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView = new ImageView(getApplicationContext());

            imageView.bringToFront();

            imageViews[i] = imageView;
            //小圆点间隔
            int padding = (int) getResources().getDimension(R.dimen.x7);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding, padding);
            params.leftMargin = padding;
            // The last dot starts selected because playback starts on the newest image, which is
            // last after sorting.
            if (i == size - 1) {
                //启动时设置最后一个小圆点被选中
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                imageViews[i].setLayoutParams(params);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                imageViews[i].setLayoutParams(params);
            }
            //设置小圆点imageview的参数
            imageViews[i].setPadding(padding, 0, padding, 0);
            //将小圆点layout添加到容器中

            viewGroup.addView(imageViews[i]);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick and sets the handler to null. isPlay is cleared first so load
        // callbacks still in flight do not use the null handler.
        if (mHandler != null) {
            mHandler.removeMessages(SCOLLER_WHAT);
            isPlay = false;
            mHandler = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles the first grid: item p maps directly to typeArr[p]. The second grid's selection
        // is cleared so only one type appears selected across both grids.
        if (adapter != null) {
            adapter.setItemSel(position);
            //清空第二个GridView选中效果
            if (adapter2!=null){
                adapter2.setItemSel(-1);
            }
            getLiveData(typeArr[position]);
        }
    }
}
