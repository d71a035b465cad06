/* Stand-in for KJFrame's KJViewPager (org.kymjs.kjframe.widget, not served by any registry): a
   ViewGroup that lays its children side by side, one screen wide each, and pages between them by
   a horizontal swipe (snapping to the nearest screen, or the next one on a fling), by
   scrollToScreen (animated) or setToScreen (at once). Every screen change reports
   OnViewChangeListener.OnViewChange(index). Used by ClimateAct, HappeningFra and, through
   com.zalvador.meteodatawidget.chart.KJViewPager, MapWeatherForecastAct. */
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏容器:每个子视图占一屏。
 */
public class KJViewPager extends ViewGroup {

    /** Hears the index of the screen now shown. */
    public interface OnViewChangeListener {
        void OnViewChange(int view);
    }

    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private OnViewChangeListener onViewChangeListener;
    private int curScreen;
    private boolean canScroll = true;
    private boolean dragging;
    private float lastMotionX;
    private float downX;
    private float downY;

    public KJViewPager(Context context) {
        this(context, null);
    }

    public KJViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KJViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    /** Turns the swipe paging on or off; setToScreen/scrollToScreen work either way. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getCurScreen() {
        return curScreen;
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();

        if (widthMode == MeasureSpec.UNSPECIFIED) {
            int widest = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                widest = Math.max(widest, child.getMeasuredWidth());
            }
            width = widest;
        }

        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int tallest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = tallest;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, tallest);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
            childLeft += width;
        }
        if (scroller.isFinished() && !dragging) {
            scrollTo(curScreen * width, 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ------------------------------------------------------------------ paging

    private int clampScreen(int whichScreen) {
        return Math.max(0, Math.min(whichScreen, getChildCount() - 1));
    }

    /** Shows the screen at once and reports it. */
    public void setToScreen(int whichScreen) {
        whichScreen = clampScreen(whichScreen);
        scroller.forceFinished(true);
        removeCallbacks(slideStep);
        curScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
        reportScreen();
    }

    /** Slides to the screen and reports it. */
    public void scrollToScreen(int whichScreen) {
        whichScreen = clampScreen(whichScreen);
        int target = whichScreen * getWidth();
        int delta = target - getScrollX();
        if (delta != 0) {
            startSlide(delta);
        }
        curScreen = whichScreen;
        reportScreen();
    }

    /** Slides to whichever screen is mostly in view. */
    public void snapToDestination() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        scrollToScreen((getScrollX() + width / 2) / width);
    }

    private void reportScreen() {
        if (onViewChangeListener != null && getChildCount() > 0) {
            onViewChangeListener.OnViewChange(curScreen);
        }
    }

    /** Steps the slide once per animation frame until the scroller is done. */
    private final Runnable slideStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                }
            }
        }
    };

    private void startSlide(int delta) {
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2));
        removeCallbacks(slideStep);
        postOnAnimation(slideStep);
    }

    // ------------------------------------------------------------------ touches

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                downY = ev.getY();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll || getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastMotionX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                int next = Math.max(0, Math.min(max, getScrollX() + deltaX));
                dragging = true;
                scrollTo(next, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    scrollToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                    scrollToScreen(curScreen + 1);
                } else {
                    int before = curScreen;
                    int width = getWidth();
                    int dest = width == 0 ? curScreen : clampScreen((getScrollX() + width / 2) / width);
                    if (dest == before) {
                        // Back to where it was: slide home without a new report.
                        int delta = dest * width - getScrollX();
                        if (delta != 0) {
                            startSlide(delta);
                        }
                    } else {
                        scrollToScreen(dest);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }
}
