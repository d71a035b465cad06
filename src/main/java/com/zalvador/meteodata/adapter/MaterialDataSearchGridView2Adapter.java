/*
 * Drives a grid of at most four selectable text cells, where the type string given at construction
 * decides which bean class each element is cast to and which field is shown. When the list has
 * four or more elements, the fourth cell uses a separate layout showing 全部 (all) instead of an
 * element. getCount, getItemViewType and getViewTypeCount branch on the same size-below-four test,
 * which keeps them consistent. Selected elements get a blue background drawable and the others a
 * normal one.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.bean.ComConfigInfo;
import com.zalvador.meteodata.bean.DataStationInfoBean;
import com.zalvador.meteodata.bean.ElementInfo;
import com.zalvador.meteodata.bean.MElementInfo;
import com.zalvador.meteodata.bean.ProvinceBean;
import com.zalvador.meteodata2.R;

import java.io.Serializable;
import java.util.List;

public class MaterialDataSearchGridView2Adapter extends BaseAdapter implements Serializable{

    private Context mContext;
    /**
     * Each element must match the class that the type string expects, or the cast in getView
     * throws ClassCastException.
     */
    private List<?> List;
    private String type;
    List<DataStationInfoBean> taiZhanList;
    List<ElementInfo> elementlist;
    /**
     * Reassigned on each getView call, so these fields point at the views of whichever cell was
     * built most recently.
     */
    private TextView tv;
    private TextView tv2;

    public MaterialDataSearchGridView2Adapter(Context context, List<?> list, String type) {
        this.mContext = context;
        this.type = type;
        this.List = list;
    }

    /**
     * 重写getCount方法
     */
    @Override
    public int getCount() {
        // Caps the grid at four cells: a list of 2 gives 2 cells, and a list of 7 gives 4.
        return List.size()<4 ? List.size():4;
    }
    /*
     *重写默认的item类型
     * 在一个gridview中如果需要更换类型，重写此方法
     * ；如果没有特殊需求，可以省略
     */
    @Override
    public int getItemViewType(int position) {
        // With fewer than four elements every cell is an element cell. Otherwise position 3 gets
        // type -1, which getView renders as the all cell.
        if(List.size()<4){
            return 1;
        }else{
            return position == 3 ?-1:1;
        }
    }
    /*
     * 重写默认item类型的个数
     */
    @Override
    public int getViewTypeCount() {
        // Two view types only when the all cell can appear, matching the size test in
        // getItemViewType.
        if(List.size()<4){
            return 1;
        }else{
            return 2;
        }
    }
    @Override
    public Object getItem(int position) {
        // Returns the raw element; for position 3 of a long list this is the element hidden behind
        // the all cell, not the cell itself.
        return List.get(position);
    }
    /*
     * ItemViewType里面传入当前item类型，如果是位置类型-1则返回加载最后一个
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Each call inflates a fresh view and never reuses convertView, so the type alone decides
        // which layout is built.
        int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case 1:
                view = View.inflate(mContext,R.layout.act_material_datasearch__gridview_item1, null);
                tv= view.findViewById(R.id.include_gridview_tv1);
                // Each branch casts the element to the class tied to its type string and shows one
                // text field. It mirrors the bean's isSelected flag in both the view's selected
                // state and its background.
                if (this.type.equals("taizhan")){
                    DataStationInfoBean dataStationInfoBean =  (DataStationInfoBean) List.get(position);
                    String CName = dataStationInfoBean.getCNAME();
                    // A null name leaves the text and background as inflated, so the cell shows
                    // its layout defaults.
                    if (CName != null){
                        // Station cells show the name followed by the station ID in brackets; for
                        // example, name A and ID 57 give A[57].
                        tv.setText(CName+"["+dataStationInfoBean.getStationID()+"]");
                        tv.setSelected(dataStationInfoBean.isSelected);
                        if (dataStationInfoBean.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }else if (this.type.equals("element")){
                    ElementInfo elementInfo =  (ElementInfo) List.get(position);
                    String  ElementName = elementInfo.getElementName();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(elementInfo.isSelected);
                        if (elementInfo.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }else if (this.type.equals("elementcomconfig")){
                    ComConfigInfo comConfigInfo =  (ComConfigInfo) List.get(position);
                    String  ElementName = comConfigInfo.getItemCaption();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(comConfigInfo.isSelected);
                        if (comConfigInfo.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }else if (this.type.equals("M1element")){
                    MElementInfo melementinfo = (MElementInfo)List.get(position);
                    String  ElementName =melementinfo.getcHNName();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(melementinfo.isSelected);
                        if (melementinfo.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }else if (this.type.equals("M2element")){
                    // M2element reads the same ElementInfo fields as element, so both type strings
                    // render alike.
                    ElementInfo elementInfo =  (ElementInfo) List.get(position);
                    String  ElementName = elementInfo.getElementName();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(elementInfo.isSelected);
                        if (elementInfo.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                } else if (this.type.equals("province")){
                    ProvinceBean.ProvinceInfoBean provinceInfoBean =  (ProvinceBean.ProvinceInfoBean) List.get(position);
                    String  ElementName = provinceInfoBean.getShortname();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(provinceInfoBean.isSelected);
                        if (provinceInfoBean.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }else if (this.type.equals("comconfig")){
                    ComConfigInfo comConfigInfo =  (ComConfigInfo) List.get(position);
                    String  ElementName = comConfigInfo.getItemCaption();
                    if (ElementName != null){
                        tv.setText(ElementName);
                        tv.setSelected(comConfigInfo.isSelected);
                        if (comConfigInfo.isSelected){
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_blue));
                        }else {
                            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                        }
                    }
                }

                // A type string that matches none of the branches yields an element cell with only
                // its inflated defaults.
                break;
            case -1:
                view = View.inflate(mContext,
                        R.layout.act_material_datasearch__gridview_item2, null);
                // The all cell always shows 全部, whatever element sits at position 3.
                tv2 = view.findViewById(R.id.include_gridview_tv4);
				tv2.setText("全部");
                break;
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
