/*
 * Builds a title bar whose parts are added on demand: a centered title, left and right image or
 * text buttons, a corner tip view and a drop-down list. setTitleTextWithSpinner creates the list
 * and makes the title open it in a PopupWindow below itself. addItemToSpinnerList fills the list,
 * so it must run afterwards or it does nothing. Checking a list item puts its value in the title,
 * dismisses the popup and reports its key and value to SpinnerListListener. The context must be an
 * Activity. padding and spinner_width are static, so each new bar overwrites them for all bars.
 */
package com.zalvador.meteodata.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

public class WTitleBar extends RelativeLayout {
    private final String TAG = "WTitle";
    /**
     * Screen size in pixels, recorded only by setTitleTextWithSpinner; height sets the popup
     * height.
     */
    private int width;
    private int height;
    /**
     * 5 dp in pixels, used as the list's inner padding; because it is static, it holds the value
     * from the most recent constructor.
     */
    public static int padding;
    private int listItemTextSize;
    private int listItemTextColor;
    /**
     * Background resource for list rows; it stays 0 until the setter is called.
     */
    private int listItemTextBackgroundSelector;
    private PopupWindow popupWindow;
    private RadioGroup spinnerListView;
    private TextView mTitleText;
    private ImageView mLeftButton, mMidAndRightButton, mRightButton;
    private TextView mLeftButtonWithText;
    /**
     * At most one tip view is attached at a time; null means a new one may be added.
     */
    private View mRightTipView = null;
    private SpinnerListListener spinnerListListener;
    private Activity wAct;
    /**
     * Fixed width of the list and of each of its rows, taken from the spi_item_w dimension; also
     * static.
     */
    public static int spinner_width ;

    /**
     * Negative ids for the bar's child views; the left image and left text share one id, as do the
     * right image and right text.
     */
    public static final int LEFT_BUTTON_ID = -1001;
    public static final int RIGHT_BUTTON_ID = -1002;
    public static final int MID_TEXTVIEW_ID = -1003;
    public static final int MID_EIGHT_BUTTON_ID = -1004;

    private TextView mLeftText;
    /**
     * Popup content container, kept between openings and cleared each time.
     */
    private LinearLayout rl;

    public WTitleBar(Context context) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context; the Activity is needed
        // later to read display metrics.
        wAct = (Activity) context;
        // This local padding shadows the static field and only pads the bar itself; the static
        // field gets 5 dp below.
        int padding = (int) getResources().getDimension(R.dimen.title_bar_padding);
        setPadding(padding, 0, padding, 0);
        this.padding = WindowUtils.dip2px(context, 5);
        this.spinner_width = (int) getResources().getDimension(R.dimen.spi_item_w);
    }

    public LinearLayout getSpinnerListView() {
        return spinnerListView;
    }

    public void setListItemTextColor(int listItemTextColor){
        this.listItemTextColor = listItemTextColor;
    }

    public void setListItemTextSize(int listItemTextSize){
        this.listItemTextSize = listItemTextSize;
    }
    public void setListItemTextBackgroundSelector(int listItemTextBackgroundSelector){
        this.listItemTextBackgroundSelector = listItemTextBackgroundSelector;
    }

    /**
     * The size and color arguments go straight to setTextSize (in sp) and setTextColor, so they
     * are values, not resource ids. Each call creates and adds a new view.
     */
    public void setTitleText(int strResId, int sizeResId, int colorResId ){
        mTitleText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        mTitleText.setText(strResId);
        mTitleText.setTextSize(sizeResId);
        mTitleText.setTextColor(colorResId);
        addView(mTitleText, lp);
    }

    /**
     * Drops any current title view first, then builds one through the three-argument version and
     * makes it clickable with MID_TEXTVIEW_ID.
     */
    public void setTitleText(int strResId, int sizeResId, int colorResId, OnClickListener l){
        if (mTitleText != null) {
            removeView(mTitleText);
            mTitleText = null;
        }

        if (mTitleText != null) {
            removeView(mTitleText);
            mTitleText = null;
        }

        setTitleText(strResId, sizeResId, colorResId);
        mTitleText.setClickable(true);
        mTitleText.setOnClickListener(l);
        mTitleText.setId(MID_TEXTVIEW_ID);
    }

    public void setTitleText(CharSequence charSequence, int textSize, int textColor){
        mTitleText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        mTitleText.setSingleLine();
        mTitleText.setText(charSequence);
        mTitleText.setTextSize(textSize);
        mTitleText.setTextColor(textColor);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setGravity(CENTER_IN_PARENT);
        mTitleText.setGravity(CENTER_HORIZONTAL);
        // Caps the width at the screen width minus a 4.5th of it, e.g. 1080 px leaves 840 px.
        mTitleText.setMaxWidth((int)(ApplicationContext.screenWidth-ApplicationContext.screenWidth/4.5));
        addView(mTitleText, lp);
    }

    /**
     * Image button pinned to the left edge and centered vertically, with 10 px side padding and 5
     * px top and bottom padding.
     */
    public void setLeftButton(int bgResId, OnClickListener l){
        mLeftButton = new ImageView(getContext());
        mLeftButton.setId(LEFT_BUTTON_ID);
        mLeftButton.setPadding(10,5,10,5);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        mLeftButton.setScaleType(ImageView.ScaleType.CENTER);
        mLeftButton.setImageResource(bgResId);
        mLeftButton.setOnClickListener(l);
        addView(mLeftButton, lp);
    }

    /**
     * Text alternative to the left image button, placed the same way; showLeftButton and
     * hideLeftButton do not touch it.
     */
    public void setLeftTitle(CharSequence charSequence, int textSize, int textColor){
        mLeftText = new TextView(getContext());
        mLeftText.setId(LEFT_BUTTON_ID);
        mLeftText.setPadding(10,5,10,5);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        mLeftText.setSingleLine();
        mLeftText.setText(charSequence);
        mLeftText.setTextSize(textSize);
        mLeftText.setTextColor(textColor);
        addView(mLeftText, lp);
    }

    public TextView getLeftTextView(){
        return mLeftText;
    }

    /**
     * Positions the button by translation rather than by layout rules: x is three times px minus
     * 50, e.g. px 100 puts it at 250 px.
     */
    public void setMidAndRightButton(int drawable, OnClickListener l, int px){
        mMidAndRightButton = new ImageView(getContext());
        mMidAndRightButton.setId(MID_EIGHT_BUTTON_ID);
        int w = px * 3;
        mMidAndRightButton.setX(w-50);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_LEFT);
        lp.addRule(CENTER_VERTICAL);
        mMidAndRightButton.setImageResource(drawable);
        mMidAndRightButton.setOnClickListener(l);
        addView(mMidAndRightButton, lp);
    }

    /**
     * The right slot holds either this image or the text button, so both are removed before the
     * new image is added.
     */
    public void setRightButton(int bgResId, OnClickListener l){
        if (mRightButton != null) {
            removeView(mRightButton);
            mRightButton = null;
        }
        if (mLeftButtonWithText != null) {
            removeView(mLeftButtonWithText);
            mLeftButtonWithText = null;
        }

        mRightButton = new ImageView(getContext());
        mRightButton.setId(RIGHT_BUTTON_ID);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        mRightButton.setScaleType(ImageView.ScaleType.CENTER);
        mRightButton.setImageResource(bgResId);
        mRightButton.setOnClickListener(l);
        addView(mRightButton, lp);
    }
    /**
     * 显示左边按钮
     */
    public void showLeftButton(){
        if(mLeftButton != null){
            mLeftButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏左边按钮
     */
    public void hideLeftButton(){
        if(mLeftButton != null){
            mLeftButton.setVisibility(View.GONE);
        }
    }
    /**
     * 显示右边文字按钮
     */
    public void showRightButton(){
        // Acts only on the text button from setRightButtonWithText, not on the image from
        // setRightButton; the same holds for hideRightButton.
        if(mLeftButtonWithText != null){
            mLeftButtonWithText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏右边文字按钮
     */
    public void hideRightButton(){
        if(mLeftButtonWithText != null){
            mLeftButtonWithText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever is in the right slot with white 20 sp text.
     */
    public void setRightButtonWithText(int strResId,
                                       OnClickListener l) {
        if (mLeftButtonWithText != null) {
            removeView(mLeftButtonWithText);
            mLeftButtonWithText = null;
        }
        if (mRightButton != null) {
            removeView(mRightButton);
            mRightButton = null;
        }
        mLeftButtonWithText = new TextView(getContext());
        mLeftButtonWithText.setId(RIGHT_BUTTON_ID);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        mLeftButtonWithText.setGravity(Gravity.CENTER);
        mLeftButtonWithText.setText(strResId);
        mLeftButtonWithText.setTextColor(Color.WHITE);
        mLeftButtonWithText.setTextSize(20);
        mLeftButtonWithText.setOnClickListener(l);
        addView(mLeftButtonWithText, lp);
    }

    /**
     * Ignored while a tip view is already attached; the tip sits at the right edge, 20 px from the
     * top.
     */
    public void setRightTipView(View tipView){
        if(mRightTipView == null) {
            mRightTipView = tipView;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.topMargin = 20;
            addView(mRightTipView, lp);
        }
    }

    public void removeRightTipView(){
            removeView(mRightTipView);
            // Clearing the reference lets the next setRightTipView call add a view again.
            mRightTipView = null;
    }

    /**
     * Creates the title with a right-hand icon but no text; the text comes from the first item
     * added. A fresh RadioGroup replaces any previous list, and the screen size is captured for
     * the popup height.
     */
    public void setTitleTextWithSpinner(int resId, int sizeResId, int colorResId, SpinnerListListener spinnerListListener) {
        this.spinnerListListener = spinnerListListener;
        mTitleText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        Drawable drawable= getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds already on the drawable, so the intrinsic
        // size is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleText.setCompoundDrawables(null,null,drawable,null);
        mTitleText.setCompoundDrawablePadding(5);
        mTitleText.setTextSize(sizeResId);
        mTitleText.setTextColor(colorResId);
        addView(mTitleText, lp);


        // The items are RadioButtons, so the group keeps at most one of them checked.
        spinnerListView = new RadioGroup(getContext());
        spinnerListView.setPadding(padding,padding,padding,padding);

        DisplayMetrics dm = new DisplayMetrics();
        wAct.getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;

        // Each tap rebuilds the popup content: a tip image on top, then a ScrollView wrapping the
        // list.
        mTitleText.setOnClickListener(new OnClickListener() {
            // Kept across taps of this listener and emptied before each reuse.
            private ScrollView scrollView;
            @Override
            public void onClick(View v) {
                if(spinnerListView != null) {
                    if(rl == null)
                        rl = new LinearLayout(getContext());
                    else
                        rl.removeAllViews();
                    rl.setOrientation(LinearLayout.VERTICAL);

                    ImageView view = new ImageView(getContext());
                    view.setImageResource(R.drawable.city_choose_tip);
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    rl.addView(view, lp2);

                    LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    if(scrollView == null){
                        scrollView = new ScrollView(getContext());
                        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                        scrollView.setLayoutParams(lp4);
                        scrollView.setVerticalScrollBarEnabled(false);
                    }else {
                        // Emptying the reused ScrollView, and rl above, detaches the list first,
                        // because adding a view that still has a parent throws
                        // IllegalStateException.
                        scrollView.removeAllViews();
                    }
                    scrollView.addView(spinnerListView);
                    rl.addView(scrollView, lp3);
                    // Opens with wrap-content width, anchored under the title.
                    showWindow(mTitleText, rl, false);
                }
            }
        });

    }

    /**
     * Builds the same title with a right icon as the spinner version, but with no list or click
     * handler and with MID_TEXTVIEW_ID set.
     */
    public void setTitleTextWithButton(int resId, int sizeResId, int colorResId) {
        mTitleText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        Drawable drawable= getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleText.setId(MID_TEXTVIEW_ID);
        mTitleText.setCompoundDrawables(null,null,drawable,null);
        mTitleText.setCompoundDrawablePadding(5);
        mTitleText.setTextSize(sizeResId);
        mTitleText.setTextColor(colorResId);
        addView(mTitleText, lp);
    }

    public TextView getTitleText(){
        return mTitleText;
    }

    /**
     * Shows view in a focusable popup dropped below parent. Its height is half the screen height
     * recorded by setTitleTextWithSpinner, which is 0 if that method has not run.
     */
    public void showWindow(View parent, View view, boolean isFull) {
        WLog.d(TAG, "parent width:" + parent.getMeasuredWidth());
        WLog.d(TAG, "view width:" + view.getMeasuredWidth());

        int popWidth = parent.getMeasuredWidth();
        // Offset that centers a spinner_width-wide popup under the anchor, e.g. a 300 px anchor
        // and a spinner_width of 200 px give 50 px.
        int popMargin = (parent.getMeasuredWidth() - spinner_width) / 2;
        WLog.d(TAG, "popMargin:" + popMargin);
        // popWidth is used only when isFull is true; it grows to the content width when the
        // content is wider than the anchor.
        if(view.getMeasuredWidth() > parent.getMeasuredWidth()){
            popWidth = view.getMeasuredWidth();
        }

        if (isFull)
            popupWindow = new PopupWindow(view, popWidth, height/2, true);
        else
            popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, height/2, true);

        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(parent, popMargin, 0);
        popupWindow.update();
    }

    /**
     * Dismisses the most recently created popup; does nothing if none has been shown.
     */
    public void hideWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface SpinnerListListener {
        void spinnerListClick(String key, String value);
    }

    /**
     * Finds the row whose key matches, compared null-safely by TextUtils.equals, puts its value in
     * the title and checks it. Checking a row other than the current one fires that row's
     * listener, so the popup is hidden and spinnerListListener is notified. Checking the row that
     * is already checked fires nothing.
     */
    public void spinnerListSelect(String key) {
        if(spinnerListView != null) {
            int count = spinnerListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = spinnerListView.getChildAt(i);
                // Each row's tag is the SpinnerItem set in addItemToSpinnerList; children without
                // one are skipped.
                SpinnerItem spinnerItem = (SpinnerItem) view.getTag();
                if (spinnerItem != null) {
                    if (TextUtils.equals(key, spinnerItem.getKey())) {
                        mTitleText.setText(spinnerItem.getValue());
                        int checkId = view.getId();
                        spinnerListView.check(checkId);


                        // Fixes the list width to spinner_width and reapplies its rounded
                        // background.
                        RelativeLayout.LayoutParams lp_spinner = new RelativeLayout.LayoutParams(
                                spinner_width, 0);


                        spinnerListView.setLayoutParams(lp_spinner);
                        spinnerListView.setBackgroundResource(R.drawable.view_corner);
                    }
                }
            }
        }
    }

    /**
     * 结构：LinearLayout spinnerListView
     */
    public void addItemToSpinnerList(String key, String value, int imageResid){
        // Only works after setTitleTextWithSpinner has created the list.
        if(spinnerListView != null) {
            RadioButton radioButton = new RadioButton(getContext());
            // A transparent button drawable hides the radio circle, leaving the icon and text.
            radioButton.setButtonDrawable(new ColorDrawable(0));
            Drawable drawable = getResources().getDrawable(imageResid);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            radioButton.setCompoundDrawables(drawable,null,null,null);
            radioButton.setText(value);
            radioButton.setTextSize(WindowUtils.getDimensionSP(getContext(), R.dimen.s18));
            radioButton.setTextColor(Color.parseColor("#A0A0A0"));
            radioButton.setBackgroundResource(listItemTextBackgroundSelector);
            Drawable drawable1 = getResources().getDrawable(imageResid);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            radioButton.setCompoundDrawables(drawable1, null, null, null);
            // 10 dp in pixels, used both as the left padding and as the gap between icon and text.
            int imgMargin = WindowUtils.dip2px(getContext(), 10);
            radioButton.setPadding(imgMargin,0,0,0);
            radioButton.setCompoundDrawablePadding(imgMargin);
            final SpinnerItem spinnerItem = new SpinnerItem();
            spinnerItem.setKey(key);
            spinnerItem.setValue(value);
            // The tag carries the key and value for the checked-change listener and for
            // spinnerListSelect.
            radioButton.setTag(spinnerItem);
            // Row height from the x50 dimension; this local hides the height field.
            int height = (int)getResources().getDimension(R.dimen.x50);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spinner_width, height);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            spinnerListView.addView(radioButton, lp);
            // The first row supplies the title text and becomes the checked row. Its id is read
            // after addView because the RadioGroup gives an id-less button an id when it is added.
            // The listener is attached only afterwards, so this first check notifies no one.
            if (1 == spinnerListView.getChildCount()) {
                mTitleText.setText(value);
                spinnerListView.check(radioButton.getId());

                RelativeLayout.LayoutParams lp_spinner = new RelativeLayout.LayoutParams(
                        spinner_width, 0);
                spinnerListView.setLayoutParams(lp_spinner);
                spinnerListView.setBackgroundResource(R.drawable.view_corner);
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A newly checked row updates the title, closes the popup and reports its key
                    // and value. The previously checked row, on losing its check, only closes the
                    // popup.
                    if (isChecked) {
                        final SpinnerItem spinnerItem = (SpinnerItem) buttonView.getTag();
                        mTitleText.setText(spinnerItem.getValue());
                        hideWindow();
                        if (spinnerListListener != null) {
                            spinnerListListener.spinnerListClick(spinnerItem.getKey(), spinnerItem.getValue());
                        }
                    } else {
                        hideWindow();
                    }
                }
            });
        }
    }

    /**
     * Tag object pairing a row's key with its displayed value.
     */
    private class SpinnerItem{
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
