/*
 * A dialog fragment with two linked NumberPicker wheels. The first wheel lists MapUtils' isLand
 * entries and the second lists its chianprovince entries. Picking a new first entry calls MapUtils
 * region with that index, re-reads chianprovince, rebuilds the second wheel and resets it to 0.
 * The complete button passes each wheel's text and index to whichever listeners are set, then
 * dismisses; cancel only dismisses. Both wheels get their divider colour through reflection on
 * NumberPicker.
 */
package com.zalvador.meteodata.view.wheel;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvador.meteodata.utils.MapUtils;
import com.zalvador.meteodata2.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class MapAreaPicker1 extends DialogFragment implements View.OnClickListener {
    private NumberPicker firstPicker, secondPicker;
    private TextView tv_cancle, tv_complete;
    private ConfirmInterfaceFirst firstListener;
    private ConfirmInterfaceSecond secondListener;
    /**
     * Both lists are filled in onCreate, so they exist before onCreateView reads them.
     */
    private List<String> firstBeans;
    private List<String> secondBeans;
    /**
     * The text currently shown by each wheel, seeded in setListener and updated by the value
     * listeners.
     */
    private String firstStr, secondStr;
    private String defaultValueFirst, defaultValueSecond;
    private View mView;

    /**
     * Selected positions, starting at 0. indexSecond is reset to 0 whenever the first wheel moves.
     */
    int indexFirst, indexSecond;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.asList gives a fixed-size list backed by the array it is given. If MapUtils later
        // swaps in a new array, the list must be built again, as the first wheel's listener does.
        firstBeans = Arrays.asList(MapUtils.getInstance().isLand); //判断海陆
        secondBeans = Arrays.asList(MapUtils.getInstance().chianprovince);
    }

    public void setConfirmInterfaceFirst(ConfirmInterfaceFirst listener) {
        firstListener = listener;
    }
    public void setConfirmInterfaceSecond(ConfirmInterfaceSecond listener) {
        secondListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.widget_area_picker1, container, false);

        tv_cancle = (TextView) mView.findViewById(R.id.tv_cancle);
        tv_complete = (TextView) mView.findViewById(R.id.tv_complete);
        firstPicker = (NumberPicker) mView.findViewById(R.id.picker_first);
        secondPicker = (NumberPicker) mView.findViewById(R.id.picker_second);

        //设置dialog的背景、宽度和位置
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
//        设置dialog的显示宽度
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        int width = d.getWidth();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The dialog spans the full screen width while keeping the window's current height.
        dialogWindow.setLayout(width, dialogWindow.getAttributes().height); // 宽度与屏幕相同
        // 居中显示
        dialogWindow.setGravity(Gravity.CENTER);

        //第一项不能选中，只能点击
        firstPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //第二项不能选中，只能点击
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Order matters: each data method fixes a wheel's range and index before setListener calls
        // setValue and reads the lists at those indices. The second wheel is built for first index
        // 0.
        getMethodData();
        getMethodData2(0);
        setListener();
        return mView;
    }

    public void onStart() {
        super.onStart();
    }

    private void setListener() {
        tv_cancle.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        // 绑定值改变监听
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Equal values only record the position again; nothing is rebuilt.
                if (newVal == oldVal) {
                    firstStr = firstBeans.get(oldVal);
                    indexFirst = oldVal;
                } else {
                    firstStr = firstBeans.get(newVal);
                    indexFirst = newVal;
                    //判断国内地区 地区转选方法
                    MapUtils.getInstance().region(indexFirst+"");
                    // The second list is rebuilt from the array as it stands after region() and
                    // restarts at 0. This keeps setValue in getMethodData2 inside the new,
                    // possibly shorter, range.
                    secondBeans=null;
                    secondBeans=Arrays.asList(MapUtils.getInstance().chianprovince);
                    indexSecond=0;
                    getMethodData2(indexFirst);
                }
            }
        });
        // A programmatic setValue does not call the change listener, so the starting text is read
        // here directly.
        firstPicker.setValue(indexFirst);
        firstStr = firstBeans.get(indexFirst);

        // 绑定值改变监听
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (newVal == oldVal) {
                    secondStr = secondBeans.get(oldVal);
                    indexSecond = oldVal;
                } else {
                    secondStr = secondBeans.get(newVal);
                    indexSecond = newVal;
                }
            }
        });
        secondPicker.setValue(indexSecond);
        secondStr = secondBeans.get(indexSecond);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_complete:
                // If firstStr was never set, the first entry is reported; otherwise the entry at
                // indexFirst is. Both listeners receive the fixed type "AreaPicker".
                if (firstListener != null) {
                    if (firstStr == null) {
                        firstListener.onConfirmInterfaceFirst(firstBeans.get(0), "AreaPicker", indexFirst);
                    } else {
                        firstListener.onConfirmInterfaceFirst(firstBeans.get(indexFirst), "AreaPicker", indexFirst);
                    }
                }
                if (secondListener != null) {
                    if (secondListener == null) {
                        secondListener.onConfirmInterfaceSecond(secondBeans.get(0), "AreaPicker", indexSecond);
                    } else {
                        // Reports the entry at indexSecond, which always lies inside the current
                        // second list because it is reset on every rebuild.
                        secondListener.onConfirmInterfaceSecond(secondBeans.get(indexSecond), "AreaPicker", indexSecond);
                    }

                }
                dismiss();
                break;
        }
    }

    /**
     * The default scan only moves indexFirst when defaultValueFirst is non-null and an entry
     * equals the literal "defaultMethod". The labels are then copied to an array, and the range
     * runs from 0 to size-1, so three entries give values 0 to 2.
     */
    private void getMethodData() {
        for (int i = 0; i < firstBeans.size(); i++) {
            if (defaultValueFirst != null && "defaultMethod".equals(firstBeans.get(i))) {
                indexFirst = i;
            }
        }
        String mDataList[] = new String[firstBeans.size()];
        for (int i = 0; i < firstBeans.size(); i++) {
            mDataList[i] = firstBeans.get(i);
        }
        firstPicker.setDisplayedValues(mDataList);
        firstPicker.setMaxValue(firstBeans.size() - 1);
        firstPicker.setMinValue(0);
        firstPicker.setValue(indexFirst);

        //更改分割线的颜色
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    if (isAdded()) {
                        pf.set(firstPicker, new ColorDrawable(getResources().getColor(R.color.color_picker_line)));
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void getMethodData2(int firstIndex) {
        // Uses the same "defaultMethod" scan as the first wheel, also keyed on defaultValueFirst.
        for (int i = 0; i < secondBeans.size(); i++) {
            if (defaultValueFirst != null && "defaultMethod".equals(secondBeans.get(i))) {
                indexSecond = i;
            }
        }
        // 根据列表长度的增减决定设置maxValue与显示值的先后顺序
        if ((secondBeans.size() - 1) > secondPicker.getMaxValue()) {
            String mDataList[] = new String[secondBeans.size()];
            for (int i = 0; i < secondBeans.size(); i++) {
                mDataList[i] = secondBeans.get(i);
            }
            secondPicker.setDisplayedValues(mDataList);
            secondPicker.setMaxValue(secondBeans.size() - 1);
        } else {
            secondPicker.setMaxValue(secondBeans.size() - 1);
            String mDataList[] = new String[secondBeans.size()];
            for (int i = 0; i < secondBeans.size(); i++) {
                mDataList[i] = secondBeans.get(i);
            }
            secondPicker.setDisplayedValues(mDataList);
        }
        secondPicker.setValue(indexSecond);

        //更改分割线的颜色
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    if (isAdded()) {
                        pf.set(secondPicker, new ColorDrawable(getResources().getColor(R.color.color_picker_line)));
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }

    /**
     * Receives the chosen text, the type tag "AreaPicker" and the chosen position.
     */
    public interface ConfirmInterfaceFirst {
        public void onConfirmInterfaceFirst(String s, String type, int index);
    }
    public interface ConfirmInterfaceSecond {
        public void onConfirmInterfaceSecond(String s, String type, int index);
    }
}
