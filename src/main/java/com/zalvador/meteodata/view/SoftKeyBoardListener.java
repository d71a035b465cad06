/*
 * Tells when the soft keyboard opens or closes by watching the window's visible height. A
 * global-layout listener on the activity's decor view does the watching. The first layout only
 * records a baseline height. Each later layout compares the new height with that baseline; when
 * the change is more than 200px, it reports the difference and moves the baseline. The static
 * setListener builds an instance and attaches the callback in one call.
 */
package com.zalvador.meteodata.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：根据窗口可见区域高度的变化判断软键盘的弹出与收起。
 */
public class SoftKeyBoardListener {

    /** 可见高度变化超过这个值（像素）才算软键盘弹出或收起 */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private View rootView;
    /** 上一次记录的可见区域高度 */
    private int rootViewVisibleHeight;
    /**
     * Read on every layout callback, so it can be set after the constructor has registered the
     * listener.
     */
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A new Rect is filled with the window's visible frame each time, and its height
                // is what gets compared.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout only stores the height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // An unchanged height returns early; this is the usual case, as global layout
                // fires for many reasons.
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: baseline 1920 and visible 1100 give 820, which is more than 200, so
                // keyBoardShow(820) is called and the baseline becomes 1100. A change of 150
                // either way matches neither branch and leaves the baseline as it was.
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见高度变小：软键盘弹出
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见高度变大：软键盘收起
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    /**
     * The instance is not returned; only the layout listener on the decor view holds it. The
     * callback is attached right after the constructor has registered that listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
