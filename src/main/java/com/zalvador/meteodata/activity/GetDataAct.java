/*
 * Shows a help page whose text is loaded from the asset file data/get_data.txt and rendered as
 * HTML in a single TextView. The title bar's left button has this activity as its click listener,
 * and onClick finishes the screen.
 */
package com.zalvador.meteodata.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata.utils.FileUtil;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

/** 显示 data/get_data.txt 中的说明文字 */
public class GetDataAct extends WBaseAct implements View.OnClickListener {
    private WTitleBar mTitleBar;
    private TextView tv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_get_data, true);
        mTitleBar = getTitleBar();
        mTitleBar.setLeftButton(R.drawable.back, this);
        int dimen = WindowUtils.getDimensionSP(this,R.dimen.s20);
        mTitleBar.setTitleText(R.string.get_data, dimen, 0xffffffff);
        
        initView();
        initData();
    }

    private void initView(){
        tv = (TextView) findViewById(R.id.get_data_tv);
    }
    
    private void initData(){
        // The asset text is parsed with Html.fromHtml, so tags in the file become formatting
        // rather than visible text. initView must run first so that tv is set.
        String str = FileUtil.getAssetStr(getResources(), "data/get_data.txt");
        tv.setText(Html.fromHtml(str));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Finishing is the only action here; other view ids fall through and are ignored.
        case -1001:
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
