/*
 * Measures every visible child together with its margins, then packs children left to right and
 * starts a new row when the next child would cross the available width. onMeasure applies the
 * wrapping rule to total the size, and onLayout applies it again to place the children. A change
 * to the rule must therefore be made in both. A row's height is its tallest child including
 * vertical margins. GONE children take no space in either pass.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右依次排列，一行放不下时换到下一行（标签、搜索历史等）。
 * 子控件的外边距取自 {@link LayoutParams}。
 */
public class FluidLayout extends ViewGroup {

    public FluidLayout(Context context) {
        super(context);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        // The available width is the spec width minus horizontal padding. UNSPECIFIED means there
        // is no limit, so all children stay on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used width and height are passed; measureChildWithMargins itself subtracts this
            // layout's padding and the child's margins from the parent specs.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast holds because checkLayoutParams rejects any other type, and addView then
            // converts the params through generateLayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A child wider than the whole row still goes on an empty row, since lineWidth is 0
            // there. Example: with 300 available and three children 120 wide, the first two make
            // 240; the third would make 360, so it starts row two at 120.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                // 换行
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row never reaches the wrap branch, so its width and height are added after the
        // loop. With no visible children both stay 0 and only padding counts.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST shrinks to the widest row plus padding but never grows past the offered
            // size.
            width = Math.min(maxLineWidth + paddingH, widthSize);
        } else {
            width = maxLineWidth + paddingH;
        }
        // resolveSize returns the exact size for EXACTLY and caps the content height at the spec
        // size for AT_MOST.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The inner right edge in local coordinates, taken from the laid-out width, which can
        // differ from the width used while measuring.
        int right = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int usedWidth = childWidth + lp.leftMargin + lp.rightMargin;

            // Same test as in onMeasure: wrap only when the row already holds something and the
            // child with its margins would pass the right edge.
            if (x > left && x + usedWidth > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int cl = x + lp.leftMargin;
            int ct = y + lp.topMargin;
            // The child is placed at its measured size inside its left and top margins; x then
            // moves past its right margin.
            child.layout(cl, ct, cl + childWidth, ct + childHeight);
            x += usedWidth;
            // Vertical margins count toward the row height, as they do in onMeasure.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is replaced through generateLayoutParams when the child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            // Margins are kept when the source already has them; otherwise only width and height
            // carry over.
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /**
     * 流式布局的子控件参数：宽高和四边外边距。
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
