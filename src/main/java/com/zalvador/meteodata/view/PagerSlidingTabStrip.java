/*
 * Holds one TextView per page in a LinearLayout child and mirrors the bound ViewPager through a
 * single PageListener. setViewPager must come first, since notifyDataSetChanged reads the pager
 * and its adapter and rebuilds every tab. As pages scroll, onPageScrolled updates currentPosition
 * and currentPositionOffset, and onDraw blends these two into the indicator position.
 * onPageSelected changes selectedPosition, which alone decides text colour. scrollToChild keeps
 * the active tab near the centre of the strip.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：可横向滚动的一排页标题（取自适配器的 getPageTitle），
 * 点击标签切换到对应页，当前页的标签文字高亮并在下方画一条指示线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#3F8FD8");
    private static final int INDICATOR_COLOR = Color.parseColor("#3F8FD8");
    private static final int UNDERLINE_COLOR = Color.parseColor("#E0E0E0");

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * A single instance, so rebinding can remove exactly the listener added earlier.
     */
    private final PageListener pageListener = new PageListener();

    /**
     * Cached from the adapter at the last rebuild; it stays 0 until setViewPager, which keeps
     * onDraw and scrollToChild idle.
     */
    private int tabCount;
    /**
     * The page at the left of the current scroll. currentPositionOffset is the fraction moved
     * toward the next page, from 0 up to just below 1.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Only this tab gets the selected colour, whatever the scroll offset is.
     */
    private int selectedPosition = 0;

    private Paint rectPaint;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private float textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the strip's width when the tabs are narrower, so the weights
        // set in addTab can share the extra space.
        setFillViewport(true);
        // Makes sure onDraw runs, so the underline and indicator are painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = context.getResources().getDisplayMetrics().density;
        // These sizes scale with density: at density 3 the indicator is 9 px, the underline 3 px
        // and the tab side padding 42 px.
        indicatorHeight = (int) (3 * density);
        // Math.max keeps the underline at least 1 px where density is below 1, e.g. 0.75.
        underlineHeight = Math.max(1, (int) (1 * density));
        tabPadding = (int) (14 * density);
        // Applied as sp in addTab, so tab text follows the user's font scale.
        textSize = 15;

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绑定 ViewPager：按适配器的页数和页标题生成标签，并跟随页面切换。ViewPager 须已设置适配器。
     */
    public void setViewPager(ViewPager pager) {
        // Detaches the previous pager so it no longer drives this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The listener is attached before the tabs are built; notifyDataSetChanged then reads the
        // pager's current item.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 按适配器的当前内容重建标签。
     */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so earlier tab views and their click listeners are
        // dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab instead of failing on toString.
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        // The indicator starts fully under the pager's current tab, with no partial scroll.
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because tab positions are known only after the next layout; scrolling now would
        // use zero positions and widths.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own position; the pager then reports the change
                // through onPageSelected, which restyles the tabs.
                pager.setCurrentItem(position);
            }
        });
        // 标签不足一屏时平分剩余宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // The index equals the append position, because tabs are added from 0 upward after
        // removeAllViews.
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // Any child that is not a TextView is skipped.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
                tab.setSelected(i == selectedPosition);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Does nothing before tabs exist or for a page past the last tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // 让当前标签尽量居中
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Example: a 1080 px strip and a 200 px tab at left 900 give 900 - 440 = 460. The value is
        // clamped at 0 for tabs near the start, and scrollTo limits the far end.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 底部细线
        rectPaint.setColor(UNDERLINE_COLOR);
        // Spans the whole container width, which can be wider than the visible strip, so the line
        // scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 当前标签下的指示线，滑动时在两个标签之间过渡
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // Null when currentPosition has no matching tab.
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The last tab has no neighbour, so its indicator does not move.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab. With offset 0.25, a current tab from 0 to 200 and
            // a next tab from 200 to 360 give left 50 and right 240.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(INDICATOR_COLOR);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pages that have no tab.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The scroll target moves by the same fraction of the current tab's width, so the
            // strip follows the page as it moves.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip recentres on the final page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The offset is reset, so the indicator jumps fully under the selected tab; later
            // onPageScrolled calls move it again while the scroll finishes.
            selectedPosition = position;
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }
}
