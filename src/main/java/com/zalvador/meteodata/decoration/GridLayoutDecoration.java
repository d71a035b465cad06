/*
 * Reserves mSize pixels on the right and bottom of every item, then paints the divider drawable
 * into those strips in onDraw, beneath the items. The strip size comes from the drawable's
 * intrinsic height and is fixed at construction.
 */
package com.zalvador.meteodata.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：每个格子的右边和下边画一条系统分割线（android:listDivider）。
 */
public class GridLayoutDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
	private final Drawable mDivider;
	private final int mSize;

	public GridLayoutDecoration(Context context) {
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		Drawable divider = a.getDrawable(0);
		a.recycle();
		// Falls back to a light grey color when the theme supplies no listDivider.
		if (divider == null) {
			divider = new ColorDrawable(0xFFE5E5E5);
		}
		mDivider = divider;
		int h = divider.getIntrinsicHeight();
		// A ColorDrawable reports an intrinsic height of -1, so the fallback gives a 1-pixel line;
		// any non-positive height becomes 1.
		mSize = h > 0 ? h : 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The same inset applies to every position, so the last column and the last row also get a
		// right and bottom gap.
		outRect.set(0, 0, mSize, mSize);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getLeft() - params.leftMargin;
			// The bottom line is extended by mSize so it also fills the corner square below the
			// right line.
			int right = child.getRight() + params.rightMargin + mSize;
			int top = child.getBottom() + params.bottomMargin;
			// 下边线
			mDivider.setBounds(left, top, right, top + mSize);
			mDivider.draw(c);
			// 右边线
			int vLeft = child.getRight() + params.rightMargin;
			// The right line spans only the child's height plus its margins; the corner square is
			// painted by the bottom line drawn above.
			mDivider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + mSize, child.getBottom() + params.bottomMargin);
			mDivider.draw(c);
		}
	}
}
