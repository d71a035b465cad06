/*
 * Builds a horizontal row of equal-width image tabs, each with an optional badge; a tab's index
 * doubles as its view id. Taps and setSelected only pass the tab's index and view to the
 * NavigationListener. The bar never moves the checked image by itself, so the listener side has to
 * call changeSelect. The first tab added starts checked and is the one the first changeSelect
 * unchecks.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WBottomBar extends LinearLayout {

    private NavigationListener navigationListener;

    private Item lastOne;

    public WBottomBar(Context context) {
        super(context);
        // 12 px of padding above and below the tabs.
        setPadding(0,12,0,12);
        setOrientation(HORIZONTAL);
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * id is a child index; values at or past the child count are ignored, and nothing happens
     * without a listener.
     */
    public void setSelected(int id){
        if(id < getChildCount()) {
            if(navigationListener != null)
                navigationListener.navigationClick(((Item) getChildAt(id)).getId(),(Item)getChildAt(id), null);
        }
    }
    /**
     * Same as setSelected(int), but hands the bundle through to the listener.
     */
    public void setSelected(int id, Bundle bundle){
        if(id < getChildCount()) {
            if(navigationListener != null)
                navigationListener.navigationClick(((Item) getChildAt(id)).getId(),(Item)getChildAt(id), bundle);
        }
    }

    /**
     * Needs at least one added tab, because lastOne is only set when the first tab is added.
     */
    public void changeSelect(Item tab) {
        lastOne.setCheck(false);
        lastOne = tab;
        lastOne.setCheck(true);
    }

    public void addItemToNavigationView(int bgNaormalResId, int bgCheckedResId) {
        final Item item = new Item(getContext());
        item.setButtonBackground(bgNaormalResId, bgCheckedResId);
        // The id equals the position the tab is about to take, so ids run 0, 1, 2 and match
        // getChildAt.
        item.setId(getChildCount());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on every tab splits the bar width evenly.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(item, lp);
        if (1 == getChildCount()) {
            item.setCheck(true);
            lastOne = item;
        } else {
            item.setCheck(false);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(navigationListener != null)
                    navigationListener.navigationClick(item.getId(),item, null);
            }
        });
    }

    /**
     * index is a child position; removeTip takes the same kind of position.
     */
    public void setTip(int index, int resId, String content) {
        Item item = (Item)getChildAt(index);
        item.setTip(content, resId);
    }

    public void removeTip(int index) {
        Item item = (Item)getChildAt(index);
        item.removeTip();
    }

    /**
     * One tab: a centered image that switches between the normal and the checked resource, plus a
     * badge text created on first use.
     */
    public class Item extends RelativeLayout{
        private ImageView iv_button;
        private TextView iv_tip;
        private int bgNaormalResId;
        private int bgCheckedResId;

        /**
         * Must run before setCheck, which reads these two resource ids.
         */
        public void setButtonBackground(int bgNaormalResId, int bgCheckedResId){
            this.bgNaormalResId = bgNaormalResId;
            this.bgCheckedResId = bgCheckedResId;
        }

        public Item(Context context) {
            super(context);
            iv_button = new ImageView(getContext());
            // Fixed id so the badge can align its top and right edges to this image.
            iv_button.setId(101);
            iv_button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_HORIZONTAL);
            addView(iv_button, lp);
        }

        /**
         * The badge is built only once; later calls just show it again and ignore the new content
         * and background.
         */
        public void setTip(String content, int resId){
            if(iv_tip == null) {
                iv_tip = new TextView(getContext());
                iv_tip.setBackgroundResource(resId);
                iv_tip.setText(content);
                iv_tip.setGravity(Gravity.CENTER);
                iv_tip.setTextColor(Color.WHITE);
                LayoutParams lp = new LayoutParams(30,30);
                lp.topMargin = 5;
                lp.rightMargin = 5;
                lp.addRule(ALIGN_TOP, iv_button.getId());
                lp.addRule(ALIGN_RIGHT, iv_button.getId());
                addView(iv_tip, lp);
            }else{
                iv_tip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides the badge rather than removing it, so setTip can reuse it.
         */
        public void removeTip(){
            if(iv_tip != null) {
                iv_tip.setVisibility(View.GONE);
            }
        }

        public void setCheck(boolean isCheck) {
            if (isCheck)
                iv_button.setImageResource(bgCheckedResId);
            else
                iv_button.setImageResource(bgNaormalResId);
        }
    }
    public interface NavigationListener{
        void navigationClick(int index, Item item, Bundle bundle);
    }
}
