/* Stand-in for the modified Android-PullToRefresh PullToRefreshScrollView (com.handmark, not
   served by any registry) that HomePageFraBak uses: a PullToRefreshBase around a ScrollView that
   also reports the scroll offset through the onScrollChange interface
   (setOnScollChangeListener, spelled as the caller spells it). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView。XML 里的子视图放进内部 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Hears the vertical scroll offset of the inner ScrollView, in pixels. */
    public interface onScrollChange {
        void onscroll(int scrollY);
    }

    private onScrollChange scrollChangeListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollChangeListener != null) {
                    scrollChangeListener.onscroll(t);
                }
            }
        };
        // The wrapper keeps the XML id, background and padding.
        scrollView.setId(View.generateViewId());
        scrollView.setBackground(null);
        scrollView.setPadding(0, 0, 0, 0);
        return scrollView;
    }

    public void setOnScollChangeListener(onScrollChange listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView sv = getRefreshableView();
        View child = sv.getChildAt(0);
        return child == null || sv.getScrollY() >= child.getHeight() - sv.getHeight();
    }
}
