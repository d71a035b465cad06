/* Stand-in for the AndroidPicker library's picker base (cn.qqtheme.framework, not served by any
   registry): a bottom dialog built on android.app.Dialog with a 取消/确定 bar over a row of
   NumberPicker wheels; 确定 closes it and hands the wheels' values to the subclass's listener.
   Holds the settings MaterialDataQueryAct calls on every picker (setCanceledOnTouchOutside,
   setTextSize, setCycleDisable, setDividerRatio, show). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 滚轮选择器的公共部分。
 */
public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    private int textSizeSp;
    private boolean cycleDisable;
    private float dividerRatio = 0.1f;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /** Text size of the wheels, in sp. */
    public void setTextSize(int size) {
        textSizeSp = size;
    }

    /** true: the wheels stop at their ends instead of going round. */
    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    /** Share of the wheel width the selection lines take; 0 hides the lines. */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    /** The centre of the dialog: the wheels. */
    protected abstract View makeCenterView();

    /** Called by 确定, after the dialog closed. */
    protected abstract void onSubmit();

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View gap = new View(activity);
        Button submit = new Button(activity);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View center = makeCenterView();
        int pad = (int) (8 * density);
        center.setPadding(pad, pad, pad, pad);
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** A wheel with this picker's text size, cycling and divider settings. */
    protected NumberPicker makeWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(!cycleDisable);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSizeSp > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        activity.getResources().getDisplayMetrics()));
            }
            if (dividerRatio <= 0) {
                wheel.setSelectionDividerHeight(0);
            }
        }
        return wheel;
    }

    /** Applies the cycling setting again; NumberPicker resets it when its range changes. */
    protected void applyCycle(NumberPicker wheel) {
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    /** A unit label (年, 月, 日, 时, 分) after a wheel. */
    protected TextView makeLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        if (textSizeSp > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        int pad = (int) (4 * activity.getResources().getDisplayMetrics().density);
        label.setPadding(pad, 0, pad * 2, 0);
        return label;
    }

    /** Two digits with a leading zero: 5 gives "05". */
    protected static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    protected static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return twoDigits(value);
        }
    };
}
