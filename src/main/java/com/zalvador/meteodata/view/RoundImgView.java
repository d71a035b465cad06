/*
 * Draws the picture clipped to a rounded rectangle that covers the whole view. The corner radius
 * is worked out once when the view is built. With no size yet or no drawable, it skips the clip
 * and draws as a plain ImageView.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（时景图列表）：图片按圆角矩形裁剪后绘制，圆角半径 8dp。
 */
public class RoundImgView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radius in pixels, set by init from every constructor, so it is ready before the first
     * draw.
     */
    private float radius;

    public RoundImgView(Context context) {
        super(context);
        init(context);
    }

    public RoundImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Converts 8dp to pixels: at a density of 3.0 this gives 24px, at 1.5 it gives 12px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        // The rect is refreshed from the current width and height on each draw, so the shape
        // follows any resize.
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restoreToCount keep the clip local to this draw, so drawing after it is not cut
        // to the rounded shape.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
