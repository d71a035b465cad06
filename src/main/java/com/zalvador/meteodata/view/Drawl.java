/*
 * Follows one finger over the lock points given by its owner and records each point it enters.
 * Every touch event first stores the finger position in moveX and moveY. DOWN starts a fresh
 * gesture, MOVE adds points, UP builds the code and calls back, and CANCEL discards the gesture.
 * The point list belongs to the owner, and selection is shown by recolouring each point's own
 * image through setHighLighted, while onDraw paints only the connecting lines.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的连线层：盖在 3×3 的九个点上，手指经过的点依次连成线（最后一点连到手指处）。
 * 手指抬起时把经过的点的编号（1-9，按经过的顺序）拼成字符串交给 {@link GestureCallBack#checkedSuccess(String)}，
 * 一个点都没经过时回调 {@link GestureCallBack#checkedFail()}；之后清除连线，可以重新绘制。
 */
public class Drawl extends View {

    /**
     * The same list the GuestureLockView filled; its order decides which point is taken when touch
     * areas overlap.
     */
    private List<GuestureLockView.LockPoint> points;
    private GestureCallBack callBack;

    /** 已经连上的点，按连接顺序 */
    private final List<GuestureLockView.LockPoint> passList = new ArrayList<>();
    private final Paint paint;
    private float moveX;
    private float moveY;
    /**
     * True between DOWN and UP or CANCEL; only then is the trailing line to the finger drawn.
     */
    private boolean drawing;

    public Drawl(Context context, List<GuestureLockView.LockPoint> points, GestureCallBack callBack) {
        super(context);
        this.points = points;
        this.callBack = callBack;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 6 dp wide, e.g. 18 px at density 3.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#3F8FD8"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears anything left from an earlier gesture before starting, so points never
                // carry over between gestures.
                clearPass();
                drawing = true;
                // The first point joins only if the finger lands inside a point's touch area.
                passPoint(moveX, moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                passPoint(moveX, moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                StringBuilder code = new StringBuilder();
                for (GuestureLockView.LockPoint p : passList) {
                    code.append(p.getNum());
                }
                // Cleared after the code is built but before the callback runs, so the callback
                // sees unhighlighted points and an empty trail.
                clearPass();
                invalidate();
                if (callBack != null) {
                    // A gesture that passed no point, such as a tap between points, gives an empty
                    // code and reports checkedFail.
                    if (code.length() > 0) {
                        callBack.checkedSuccess(code.toString());
                    } else {
                        callBack.checkedFail();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPass();
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    /** 手指落在某个还没连过的点内时连上这个点 */
    private void passPoint(float x, float y) {
        if (points == null) {
            return;
        }
        for (GuestureLockView.LockPoint p : points) {
            if (p.contains(x, y)) {
                // Each point joins at most once; re-entering a passed point adds nothing, so a
                // code never repeats a digit.
                if (!passList.contains(p)) {
                    passList.add(p);
                    p.setHighLighted(true);
                }
                // Stops at the first point whose area contains the finger, whether or not that
                // point was new.
                return;
            }
        }
    }

    /** 清除连线和点的选中状态 */
    public void clearPass() {
        for (GuestureLockView.LockPoint p : passList) {
            p.setHighLighted(false);
        }
        passList.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One segment per consecutive pair, so n passed points give n - 1 lines; starting at 1
        // draws nothing for zero or one point.
        for (int i = 1; i < passList.size(); i++) {
            GuestureLockView.LockPoint a = passList.get(i - 1);
            GuestureLockView.LockPoint b = passList.get(i);
            canvas.drawLine(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY(), paint);
        }
        if (drawing && !passList.isEmpty()) {
            GuestureLockView.LockPoint last = passList.get(passList.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), moveX, moveY, paint);
        }
    }

    /**
     * 手势绘制结果回调
     */
    public interface GestureCallBack {
        /** 绘制完成，code 为经过的点的编号串，如 "14789" */
        void checkedSuccess(String code);

        /** 没有连上任何点 */
        void checkedFail();
    }
}
