/*
 * Shows a dialog fragment with one wheel picker whose entries come from the MapUtils singleton's
 * chianprovince array, loaded in onCreate. onCreateView builds the dialog window, then
 * getMethodData sets the picker's labels, range and divider colour, and setListener wires the
 * buttons and tracks the selection. The index field holds the selected position between the value
 * listener and onClick. Confirming passes the selected string, a fixed type tag and its index to
 * the ConfirmInterface, then closes the dialog.
 */
package com.zalvador.meteodata.view.wheel;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvador.meteodata.utils.MapUtils;
import com.zalvador.meteodata2.R;

import java.lang.reflect.Field;

public class MapAreaPicker extends DialogFragment implements View.OnClickListener {

    private View mView;
    private TextView tv_cancle;
    private TextView tv_complete;
    private NumberPicker departmentPicker;
    private ConfirmInterface listener;
    private String department;
    private int actIndex;
    private String defaultValue;
    int index;
    String[] departmentBeans;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array must be in place before onCreateView, since getMethodData and setListener
        // index into it.
        departmentBeans=MapUtils.getInstance().chianprovince;
    }

    public void setConfirmInterface(ConfirmInterface listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.widget_area_picker, container, false);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        tv_complete = mView.findViewById(R.id.tv_complete);
        departmentPicker = mView.findViewById(R.id.picker_department);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The window is made as wide as the display and centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setLayout(width, window.getAttributes().height);
        window.setGravity(Gravity.CENTER);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        departmentPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // getMethodData must run before setListener: NumberPicker clamps setValue to its min and
        // max, so setValue(index) before the range is set would land on 0.
        getMethodData();
        setListener();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setListener() {
        tv_cancle.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // This overrides the actIndex value set in getMethodData, so the wheel opens at index (0
        // unless set from outside).
        departmentPicker.setValue(index);
        department = departmentBeans[index];
        //用于监听数字选择框的值的变化
        departmentPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both branches store the new value, because when oldVal equals newVal the two are
                // the same.
                if (newVal == oldVal) {
                    department = departmentBeans[oldVal];
                    index = oldVal;
                } else {
                    department = departmentBeans[newVal];
                    index = newVal;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancle) {
            dismiss();
        } else if (view.getId() == R.id.tv_complete) {
            if (listener != null) {
                // Either branch sends the entry at index together with index itself, for example
                // entry 3 and the number 3.
                if(department == null) listener.onConfirmInterface(departmentBeans[0], "BusinessDepartmentPicker", index);
                else listener.onConfirmInterface(departmentBeans[index], "BusinessDepartmentPicker", index);
            }
            dismiss();
        }
    }

    private void getMethodData() {
        // actIndex ends on the last entry equal to "defaultMethod", and is set only when
        // defaultValue is non-null.
        for (int i = 0; i < departmentBeans.length; i++) {
            if (defaultValue != null && "defaultMethod".equals(departmentBeans[i])) {
                actIndex = i;
            }
        }
        // Displayed values are set before the max value, because NumberPicker checks that the
        // array covers the range; the range here has exactly one slot per entry.
        departmentPicker.setDisplayedValues(departmentBeans);
        //设置选择框取值范围
        departmentPicker.setMaxValue(departmentBeans.length - 1);
        departmentPicker.setMinValue(0);
        //设置选择框默认值
        departmentPicker.setValue(actIndex);

        //分割线
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    if (isAdded())
                        pf.set(departmentPicker, new ColorDrawable(getResources().getColor(R.color.color_picker_line)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only one field has this name, so the loop stops after it.
                break;
            }
        }
    }

    /**
     * Receives the chosen string, a type tag and the chosen position.
     */
    public interface ConfirmInterface {
        void onConfirmInterface(String value, String valueType, int pst);
    }
}
