/*
 * Builds a title bar from R.layout.view_my_titlebar that holds a title text view and two image
 * buttons. Its setters control the title text, size and color, a drawable beside the title, and
 * each button's background image and click handler.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata2.R;

public class MyTitleBar extends LinearLayout {
	private TextView title_name;
	private ImageView left_btn;
	private ImageView right_btn;
	private Context context;
	public MyTitleBar(Context context) {
		this(context,null);
	}

	public MyTitleBar(Context context, AttributeSet attrs) {
		// Chains to the three-argument constructor and passes -1 as defStyle.
		this(context, attrs, -1);
	}

	public MyTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflated without a parent and then added as the only child. The root's layout_
		// attributes are therefore not applied, and addView's default params for this LinearLayout
		// are used.
		View inflate = View.inflate(context, R.layout.view_my_titlebar, null);
		left_btn = (ImageView) inflate.findViewById(R.id.titlebar_left_btn);
		right_btn = (ImageView) inflate.findViewById(R.id.titlebar_right_btn);
		title_name = (TextView) inflate.findViewById(R.id.title_name);
		addView(inflate);
	}
	public void setTitleText(int string) {
		// Uses the size from WindowUtils.getDimensionSP for R.dimen.s20 and color -1, which as an
		// Android color int is 0xFFFFFFFF, opaque white.
		setTitleText(string, WindowUtils.getDimensionSP(context, R.dimen.s20), -1);
	}
	public void setTitleText(String string) {
		setTitleText(string, WindowUtils.getDimensionSP(context, R.dimen.s20), -1);
	}

	/**
	 * A null or empty title hides the text view. A later non-empty title sets the text and
	 * makes the view visible again. Size (in sp) and color are applied in both cases.
	 */
	public void setTitleText(String string, int fontSize, int color) {
		if (!TextUtils.isEmpty(string)) {
			title_name.setText(string);
			title_name.setVisibility(VISIBLE);
		} else {
			title_name.setVisibility(GONE);
		}
		title_name.setTextSize(fontSize);
		title_name.setTextColor(color);
	}
	public void setTitleText(int resId, int fontSize, int color) {
		// A resId of -1 hides the title. Any other value goes to setText, so it must name a valid
		// string resource.
		if (resId != -1) {
			title_name.setText(resId);
			title_name.setVisibility(VISIBLE);
		} else {
			title_name.setVisibility(GONE);
		}
		title_name.setTextSize(fontSize);
		title_name.setTextColor(color);
	}

	/**
	 * An id of -1 leaves the button untouched, so this method can show the button but never hide
	 * it. The image is set as the background, not as the ImageView source.
	 */
	public void setLeftButton(int id, OnClickListener listener){
		if(id != -1){
			left_btn.setVisibility(VISIBLE);
			left_btn.setBackgroundResource(id);
			left_btn.setOnClickListener(listener);
		}
	}

	public void setRightButton(int id, OnClickListener listener){
		if(id != -1){
			right_btn.setVisibility(VISIBLE);
			right_btn.setBackgroundResource(id);
			right_btn.setOnClickListener(listener);
		}
	}
	/**
	 * setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
	 * intrinsic size first. The drawable goes right of the text with 5 px padding, and the title
	 * text itself is not changed.
	 */
	public void setTitleTextWithButton(int resId, int fontSize, int color) {
		Drawable drawable= getResources().getDrawable(resId);
		drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		title_name.setCompoundDrawables(null,null,drawable,null);
		title_name.setCompoundDrawablePadding(5);
		title_name.setTextSize(fontSize);
		title_name.setTextColor(color);
	}

	public TextView getTitleText() {
		return title_name;
	}

}
