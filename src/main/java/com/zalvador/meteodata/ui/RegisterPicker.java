/*
 * Dialog that lists the names from one registration dictionary and reports the tapped entry.
 * onCreateView reads the type, initial index and item list from the arguments and fills a ListView
 * with the names. A tap saves the position back into the arguments, calls the ConfirmInterface and
 * dismisses the dialog. onStart then sizes the window once the dialog exists.
 */
package com.zalvador.meteodata.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvador.meteodata.bean.RegisterDictInfo;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

/**
 * 注册信息选择框：从一个字典表（国家、省份、使用目的、学历、职业、单位性质、职务）中选一项。
 * 参数：type 为字典类型；"list_index"+type 为初始选中的位置；"bean_list"+type 为
 * {@link RegisterDictInfo.NameAndCode} 列表。点一项即通过 {@link ConfirmInterface} 返回并关闭。
 */
public class RegisterPicker extends DialogFragment {

    private ConfirmInterface confirmInterface;
    private String type;
    private int index;
    private ArrayList<RegisterDictInfo.NameAndCode> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar must be removed before the content is attached, so this happens before
            // the view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_register_picker, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            // Keys carry the type as a suffix, so one Bundle can hold indexes and lists for
            // several types, e.g. "list_indexcountry".
            index = bundle.getInt("list_index" + type, 0);
            list = bundle.getParcelableArrayList("bean_list" + type);
        }
        if (list == null) {
            // Missing arguments leave an empty list, giving an empty picker instead of a crash.
            list = new ArrayList<>();
        }

        TextView title = (TextView) view.findViewById(R.id.register_picker_title);
        // A null or unknown type gives an empty name, so the title is just "请选择".
        title.setText("请选择" + getTypeName(type));

        ArrayList<String> names = new ArrayList<>();
        for (RegisterDictInfo.NameAndCode bean : list) {
            names.add(bean.getN());
        }
        final ListView listView = (ListView) view.findViewById(R.id.register_picker_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_register_picker,
                R.id.register_picker_item_text, names));
        // Out-of-range indexes, such as the default 0 on an empty list, are skipped.
        if (index >= 0 && index < names.size()) {
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                index = position;
                if (getArguments() != null) {
                    // Writing the position into the arguments means a later show of this same
                    // fragment preselects it.
                    getArguments().putInt("list_index" + type, position);
                }
                if (confirmInterface != null) {
                    // The callback gets the NameAndCode at the tapped position, the type string
                    // and the position.
                    confirmInterface.onConfirmInterface(list.get(position), type, position);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.register_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists only then. The transparent background
        // lets the layout draw its own frame.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of screen width, e.g. 1080px gives 918px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 字典类型对应的中文名 */
    private String getTypeName(String type) {
        // The case labels must match the callers' type strings exactly as spelled.
        if (type == null) {
            return "";
        }
        switch (type) {
            case "country":
                return "国家";
            case "provice":
                return "省份";
            case "purpost":
                return "使用目的";
            case "edudtionLevel":
                return "学历";
            case "tradeType":
                return "职业";
            case "fieldtypeid":
                return "单位性质";
            case "officetype":
                return "职务";
            default:
                return "";
        }
    }

    public void setConfirmInterface(ConfirmInterface confirmInterface) {
        this.confirmInterface = confirmInterface;
    }

    /**
     * 选中回调：选中的项、字典类型和位置。
     */
    public interface ConfirmInterface {
        /**
         * wheel receives the picker's type string.
         */
        void onConfirmInterface(RegisterDictInfo.NameAndCode bean, String wheel, int position);
    }
}
