/*
 * Adds nothing but the three standard view constructors, each passing straight to the library
 * pager, so that layouts can inflate it under this package name.
 */
package com.zalvador.meteodatawidget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小部件包下的 KJFrame 分页控件（布局中按此类名引用），行为同 org.kymjs.kjframe.widget.KJViewPager。
 */
public class KJViewPager extends org.kymjs.kjframe.widget.KJViewPager {

	public KJViewPager(Context context) {
		super(context);
	}

	public KJViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KJViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
