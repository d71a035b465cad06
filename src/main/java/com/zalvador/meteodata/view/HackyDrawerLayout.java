/*
 * A DrawerLayout whose constructors pass straight to the superclass; only touch interception
 * behaves differently from the base class.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout 在多点触控时 onInterceptTouchEvent 可能抛出 IllegalArgumentException
 * （pointerIndex out of range），这里捕获后当作不拦截处理。
 */
public class HackyDrawerLayout extends DrawerLayout {

    public HackyDrawerLayout(Context context) {
        super(context);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The trace is printed and false lets the event go on to the children instead of the
            // drawer. Any other exception type still propagates.
            e.printStackTrace();
            return false;
        }
    }
}
