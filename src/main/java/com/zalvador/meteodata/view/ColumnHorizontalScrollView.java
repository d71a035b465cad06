/*
 * A HorizontalScrollView with no behaviour of its own. Its three constructors pass their arguments
 * straight to the superclass, so it can be created in code or inflated from XML.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 新闻栏目的横向滚动条。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
