/* Stand-in for KJFrame's KJListView (org.kymjs.kjframe.widget, not served by any registry): a
   ListView with a pull-to-refresh header and a load-more footer. Dragging the list down at its
   top past a threshold and letting go calls KJRefreshListener.onRefresh; the footer (shown while
   pull-load is enabled) calls onLoadMore when tapped. pullRefresh()/loadMore() do the same from
   code or a test. stopPullRefresh/stopRefreshData/stopLoadMore end the states (OrderAct,
   SubOrderAct). */
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头与加载更多脚的列表。头与脚不可点选,不占用调用方的行点击。
 */
public class KJListView extends ListView {

    private static final float FRICTION = 2.0f;

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private KJRefreshListener refreshListener;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float lastY = -1;

    public KJListView(Context context) {
        this(context, null);
    }

    public KJListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public KJListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);

        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setVisibility(GONE);
        // A ListView measures a 0-height row by its content, so the header sits in a box that wraps it.
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        int pad = (int) (12 * density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("点击加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setOnRefreshListener(KJRefreshListener listener) {
        refreshListener = listener;
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                enable ? AbsListView.LayoutParams.WRAP_CONTENT : 0));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** A finished pull down: shows the refreshing header and calls onRefresh. */
    public void pullRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        setHeaderHeight(threshold);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Calls onLoadMore while pull-load is enabled and no load is running. */
    public void loadMore() {
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    public void stopPullRefresh() {
        refreshing = false;
        pulling = false;
        setHeaderHeight(0);
    }

    /** Ends the refresh like stopPullRefresh (after the data has been set). */
    public void stopRefreshData() {
        stopPullRefresh();
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("点击加载更多");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        header.setVisibility(lp.height > 0 ? VISIBLE : GONE);
    }

    private boolean atTop() {
        if (getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!refreshing && atTop() && (pulling || dy > 0)) {
                    pulling = true;
                    int h = header.getLayoutParams().height + (int) (dy / FRICTION);
                    header.setText(h >= threshold ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(h);
                    if (h <= 0) {
                        pulling = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= threshold) {
                        pullRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
