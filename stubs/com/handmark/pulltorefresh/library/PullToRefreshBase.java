/* Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark, not served by any
   registry): a vertical LinearLayout holding a small header, the refreshable view and a small
   footer. Dragging down at the top (or up at the bottom, per Mode) past a threshold and letting
   go starts a refresh and fires OnRefreshListener / OnRefreshListener2; onRefreshComplete ends
   it. pullFromStart()/pullFromEnd() perform a finished pull from code or a test, and
   setRefreshing() starts a pull-from-start refresh as the SDK does (listener fired shortly after,
   on the main thread). Used by HomePageFraBak, HomeDynamicAct, CurrImgSubFragment,
   NewsSubFragment. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉/上拉刷新容器。子类给出被包装的可刷新视图,并判断它是否已在顶部/底部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pulling down at the top (the default). */
        PULL_FROM_START,
        /** Pulling up at the bottom. */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** One callback for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for a pull from the top and a pull from the bottom. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when the last item of a list comes into view and scrolling stops. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int threshold;
    private boolean layoutReady;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private boolean refreshing;
    private boolean beingDragged;
    private boolean draggingFromStart;
    private float initialY;
    private float lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * density);

        headerView = makeIndicator(context);
        footerView = makeIndicator(context);
        refreshableView = createRefreshableView(context, attrs);

        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        layoutReady = true;
    }

    private static TextView makeIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(13);
        tv.setVisibility(GONE);
        return tv;
    }

    /** The wrapped view, made once in the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its very bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children given in XML (or added later) go inside the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!layoutReady) {
            super.addView(child, index, params);
            return;
        }
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    // ------------------------------------------------------------------ settings

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    // ------------------------------------------------------------------ refreshing

    /** Shows the refreshing header and fires the pull-down callback shortly after. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (refreshing) {
            return;
        }
        startRefreshing(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    callRefreshListener(true);
                }
            }
        });
    }

    /** A finished pull down at the top: starts refreshing and fires the listener now. */
    public final void pullFromStart() {
        if (refreshing || !mode.permitsPullFromStart()) {
            return;
        }
        startRefreshing(true);
        callRefreshListener(true);
    }

    /** A finished pull up at the bottom: starts refreshing and fires the listener now. */
    public final void pullFromEnd() {
        if (refreshing || !mode.permitsPullFromEnd()) {
            return;
        }
        startRefreshing(false);
        callRefreshListener(false);
    }

    /** Ends the refresh and hides the header and footer. */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        hideIndicator(headerView);
        hideIndicator(footerView);
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        TextView indicator = fromStart ? headerView : footerView;
        hideIndicator(fromStart ? footerView : headerView);
        indicator.setText("正在刷新...");
        showIndicator(indicator, threshold);
    }

    private void callRefreshListener(boolean fromStart) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void showIndicator(TextView indicator, int height) {
        indicator.setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
    }

    private void hideIndicator(TextView indicator) {
        indicator.setVisibility(GONE);
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = 0;
        indicator.setLayoutParams(lp);
    }

    // ------------------------------------------------------------------ touches

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        beingDragged = true;
                        draggingFromStart = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        beingDragged = true;
                        draggingFromStart = false;
                    }
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = ev.getY();
                    int pulled = (int) (Math.abs(lastY - initialY) / FRICTION);
                    TextView indicator = draggingFromStart ? headerView : footerView;
                    indicator.setText(pulled >= threshold ? "松开刷新"
                            : (draggingFromStart ? "下拉刷新" : "上拉加载"));
                    showIndicator(indicator, pulled);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = (int) (Math.abs(lastY - initialY) / FRICTION);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold) {
                        if (draggingFromStart) {
                            pullFromStart();
                        } else {
                            pullFromEnd();
                        }
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
