/*
 * Creates nine point images in a 3×3 grid sized from the screen width and keeps one LockPoint per
 * image with its number and bounds. The same list is handed to the Drawl layer, which hit-tests
 * and highlights those points. Positions are fixed in the constructor; onMeasure and onLayout only
 * apply the stored bounds to each image. Nothing appears until setParentView adds this view and
 * the drawl to a FrameLayout, with the drawl stacked above.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码盘：3×3 九个点（编号 1-9，从左上按行排列）加上盖在上面的连线层 {@link Drawl}。
 * 用 {@link #setParentView(FrameLayout)} 放进界面；九宫格是边长为屏幕宽度的正方形。
 */
public class GuestureLockView extends ViewGroup {

    private static final int POINT_NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int POINT_SELECTED_COLOR = Color.parseColor("#3F8FD8");

    private final int blockWidth;
    private final int sideLength;
    private final List<LockPoint> list = new ArrayList<>();
    private final Drawl drawl;

    public GuestureLockView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        // The side is the display width in pixels, fixed at construction; it does not follow the
        // parent's size.
        sideLength = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: 1080 px gives blocks of 360, while 1081 px would leave 1 px unused on
        // the right and bottom.
        blockWidth = sideLength / 3;
        addChild();
        // Created after addChild, so the drawl receives the list with all nine points.
        drawl = new Drawl(context, list, callBack);
    }

    /** 生成九个点 */
    private void addChild() {
        // Each point is a third of its block and centred in it. With 360 px blocks a point is 120
        // px wide with a 120 px inset, so point 5 spans 480 to 600 on both axes.
        int pointSize = blockWidth / 3;
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(getContext());
            // Each point gets its own drawable, because setHighLighted recolours the drawable in
            // place.
            image.setImageDrawable(createPointDrawable());
            addView(image);
            int row = i / 3;
            int col = i % 3;
            int left = col * blockWidth + (blockWidth - pointSize) / 2;
            int top = row * blockWidth + (blockWidth - pointSize) / 2;
            // Numbers run 1 to 9 from the top left, row by row; these are the digits Drawl puts
            // into the code.
            list.add(new LockPoint(image, i + 1, left, top, left + pointSize, top + pointSize));
        }
    }

    private GradientDrawable createPointDrawable() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(POINT_NORMAL_COLOR);
        return d;
    }

    /**
     * 把九个点和连线层加到父布局中（连线层在上，负责接收触摸）。
     */
    public void setParentView(FrameLayout parent) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sideLength, sideLength);
        parent.addView(this, layoutParams);
        FrameLayout.LayoutParams drawlParams = new FrameLayout.LayoutParams(sideLength, sideLength);
        // Added second, so it draws above the points and receives touches first; both layers have
        // the same size and sit at the parent's top left.
        parent.addView(drawl, drawlParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sizes this view from its own specs; each image is then measured exactly
        // to its stored square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (LockPoint p : list) {
            p.image.measure(MeasureSpec.makeMeasureSpec(p.right - p.left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(p.bottom - p.top, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (LockPoint p : list) {
            // The stored bounds are relative to this view; l, t, r and b are not used.
            p.image.layout(p.left, p.top, p.right, p.bottom);
        }
    }

    /**
     * 九宫格中的一个点：编号、在密码盘中的位置和对应的图片。
     */
    public static class LockPoint {
        private final ImageView image;
        private final int num;
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;
        /** 点的触摸范围比图片稍大 */
        private final int touchSlop;

        LockPoint(ImageView image, int num, int left, int top, int right, int bottom) {
            this.image = image;
            this.num = num;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // A quarter of the point width, e.g. 30 px around a 120 px point, which makes the
            // touch square 180 px wide.
            this.touchSlop = (right - left) / 4;
        }

        public int getNum() {
            return num;
        }

        public float getCenterX() {
            return (left + right) / 2f;
        }

        public float getCenterY() {
            return (top + bottom) / 2f;
        }

        boolean contains(float x, float y) {
            // A square hit test on the enlarged bounds, not a circle.
            return x >= left - touchSlop && x <= right + touchSlop
                    && y >= top - touchSlop && y <= bottom + touchSlop;
        }

        void setHighLighted(boolean highLighted) {
            // Relies on the drawable being the GradientDrawable set in addChild; any other
            // drawable fails this cast.
            GradientDrawable d = (GradientDrawable) image.getDrawable();
            d.setColor(highLighted ? POINT_SELECTED_COLOR : POINT_NORMAL_COLOR);
            image.invalidate();
        }
    }
}
