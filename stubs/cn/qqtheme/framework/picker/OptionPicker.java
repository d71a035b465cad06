/* Stand-in for the AndroidPicker library's OptionPicker (cn.qqtheme.framework, not served by any
   registry): a dialog with one wheel over the given strings that hands
   OnOptionPickListener.onOptionPicked the chosen index and string (MaterialDataQueryAct's months,
   years, zones, continents and countries). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择器。列表为空时对话框只显示提示,确定不回调。
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> options;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options == null ? new ArrayList<String>() : new ArrayList<String>(options);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** Selects the first option equal to item; an unknown item changes nothing. */
    public void setSelectedItem(String item) {
        int index = options.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        if (options.isEmpty()) {
            wheel = null;
            TextView empty = new TextView(activity);
            empty.setText("无可选项");
            empty.setTextColor(Color.GRAY);
            row.addView(empty);
            return row;
        }
        wheel = makeWheel();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.size() - 1);
        wheel.setDisplayedValues(options.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(options.size() - 1, selectedIndex)));
        applyCycle(wheel);
        row.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void onSubmit() {
        if (wheel == null || onOptionPickListener == null) {
            return;
        }
        int index = wheel.getValue();
        onOptionPickListener.onOptionPicked(index, options.get(index));
    }
}
