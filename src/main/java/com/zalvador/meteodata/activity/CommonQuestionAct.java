/*
 * Lists common questions read from a bundled JSON asset and opens the chosen one in
 * ShowHtmlDataAct. initData parses data/common_question.json into commonQuestionInfos, which the
 * inner adapter reads directly for its count, items and rows. A tap passes that item's content as
 * the "tag" extra, together with the screen title.
 */
package com.zalvador.meteodata.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.CommonQuestionInfo;
import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.List;

/**
 * 常见问题界面
 */
public class CommonQuestionAct extends WBaseAct implements View.OnClickListener {

    private ListView mListView;
    /**
     * Shared by the adapter and the item click listener. getCount treats null as zero rows.
     */
    private List<CommonQuestionInfo> commonQuestionInfos;
    private CommonQuestionAdapter mAdapter;
    private WTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_common_question, true);

        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int s20 = WindowUtils.getDimensionSP(this, R.dimen.s20);
        mTitleBar.setTitleText(R.string.common_question, s20, Color.WHITE);

        // initView must precede initData, which sets the adapter and click listener on mListView.
        initView();
        initData();
    }

    private void initData() {
        String jsonString = FileUtil.getAssetStr(getResources(), "data/common_question.json");
        commonQuestionInfos = JSON.parseArray(jsonString, CommonQuestionInfo.class);
        mAdapter = new CommonQuestionAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes commonQuestionInfos directly. This holds because the adapter
                // shows that same list in the same order, with no header rows.
                CommonQuestionInfo info = commonQuestionInfos.get(position);
                Intent in = new Intent();
                in.putExtra("title", getString(R.string.common_question));
                in.putExtra("tag", info.getContent());
                in.setClass(CommonQuestionAct.this, ShowHtmlDataAct.class);
                startActivity(in);
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.common_question_list);
    }

    /**
     * Reads the outer commonQuestionInfos field on every call instead of keeping its own copy.
     */
    class CommonQuestionAdapter extends BaseAdapter {

        private Context mCtx;

        public CommonQuestionAdapter(Context ctx) {
            this.mCtx = ctx;
        }

        @Override
        public int getCount() {
            int size = 0;
            if (null != commonQuestionInfos) {
                size = commonQuestionInfos.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return commonQuestionInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the item's hashCode rather than from its position.
            return commonQuestionInfos.get(position).hashCode();
        }

        /**
         * Inflates a row only when no recycled view is offered, and stores its two text views in a
         * ViewHolder tag. Recycled rows reuse that tag, so findViewById runs once per inflated
         * row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonQuestionInfo info = commonQuestionInfos.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.common_question_list, parent, false);

                holder = new ViewHolder();
                holder.timeTV = (TextView) convertView.findViewById(R.id.common_question_list_time);
                holder.titleTV = (TextView) convertView.findViewById(R.id.common_question_list_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.timeTV.setText(info.getTime());
                holder.titleTV.setText(info.getTitle());
            }

            return convertView;
        }
    }

    /**
     * Holds a row's time and title views; getView keeps it as the row's tag.
     */
    public static class ViewHolder {
        public TextView timeTV, titleTV;
    }

    /**
     * Only the title bar's left button, id -1001, is handled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case -1001: // 标题栏左按钮
                finish();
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
