/*
 * Feeds a grid of selectable text cells from one untyped list, capped at a visible count. The type
 * string picks the bean class that each element is cast to and the getter that supplies its label.
 * Selected beans get the yellow background and the selected state, and the others get the normal
 * background. getCount shows every item when there are four or fewer, and otherwise shows
 * itemCount cells. itemCount starts at 4 and is changed through addItemNum, which does not refresh
 * the grid itself.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvador.meteodata.bean.CombineQueryInstrumentInfo;
import com.zalvador.meteodata.bean.CombineQueryProductInfo;
import com.zalvador.meteodata.bean.CombineQuerySatelliteInfo;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;

public class CombineQueryGridViewAdapter extends BaseAdapter {
    private Context mContext;
   /**
    * Held by reference from the caller. Every element must be of the class that type implies,
    * because getView casts it without checking.
    */
   ArrayList<?> list;
   private String type;
   /**
    * The number of cells shown once the list holds more than four items.
    */
   private int itemCount=4;
    public CombineQueryGridViewAdapter(Context context, ArrayList<?> list, String type) {
        mContext = context;
        this.list = list;
        this.type=type;
    }


    @Override
    public int getCount() {
       if (list==null){
           return 0;
       }
       // Example: with 10 items and itemCount 4, four cells are shown, and after addItemNum(10)
       // all ten are shown. With 3 items, three cells are shown whatever itemCount is.
       if(list.size()>4){
           return itemCount;
       }else{
           return list.size();
       }
    }

    @Override
    public Object getItem(int position) {
        if (list==null){
            // Only reached on a null list, and getCount reports zero rows in that case.
            return "";
        }else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused here. Each matched branch resets the text, the selected state
        // and the background, so no earlier item's look carries over.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_combine_query_gridview, null);
        }
        TextView tv= (TextView) convertView.findViewById(R.id.combine_query_gridview_content);

        //通过判断传递的数据显示相对应的数据源
        if ("weixing".equals(type)){
            // For "weixing", the label is the satellite name.
            CombineQuerySatelliteInfo satelliteInfo= (CombineQuerySatelliteInfo) list.get(position);
            String instruments = satelliteInfo.getSatelliteName();
            if (!TextUtils.isEmpty(instruments)){
                tv.setText(instruments);
                tv.setSelected(satelliteInfo.isselected);
                if (satelliteInfo.isselected){
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_yellow));
                }else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                }
            }else {
                // With an empty label, the cell is cleared and deselected so that a recycled view
                // does not keep the previous item's selection.
                tv.setText("");
                tv.setSelected(false);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            }
        }else if ("product".equals(type)){
            // For "product", the label is the product bean's Chinese-name field.
            CombineQueryProductInfo productInfo= (CombineQueryProductInfo) list.get(position);
            String product = productInfo.getcHNName();
            if (!TextUtils.isEmpty(product)){
                tv.setText(product);
                tv.setSelected(productInfo.isselected);

                if (productInfo.isselected){
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_yellow));
                }else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));

                }
            }else {
                tv.setText("");
                tv.setSelected(false);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            }
        }else if ("instrument".equals(type)){
            // For "instrument", the label is the instrument code rather than a name, and the bean
            // is the nested instrumentInfo type.
            CombineQueryInstrumentInfo.instrumentInfo instrumentInfo= (CombineQueryInstrumentInfo.instrumentInfo) list.get(position);
            String instruments = instrumentInfo.getInstrumentCode();
            if (!TextUtils.isEmpty(instruments)){
                tv.setText(instruments);
                tv.setSelected(instrumentInfo.isselected);
                if (instrumentInfo.isselected){
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_yellow));

                }else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
                }
            }else {
                tv.setText("");
                tv.setSelected(false);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            }
        }else if ("fenlei".equals(type)){
            // For "fenlei", the nested dataTypeInfo bean supplies the label from its Chinese-name
            // field.
            CombineQueryInstrumentInfo.dataTypeInfo dataTypeInfo= (CombineQueryInstrumentInfo.dataTypeInfo) list.get(position);
            String dataTypeInfoFBT = dataTypeInfo.getcHNName();
            if (!TextUtils.isEmpty(dataTypeInfoFBT)){
                tv.setText(dataTypeInfoFBT);
                tv.setSelected(dataTypeInfo.isselected);
                if (dataTypeInfo.isselected){
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_yellow));

                }else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));

                }
            }else {
                tv.setText("");
                tv.setSelected(false);
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_gridview_item_bg_normal));
            }
        }
        // If type matches none of the four strings, the cell is returned as inflated or recycled,
        // with no text or state set.
        return convertView;
    }

    /**
     * Replaces the cap rather than adding to it. The caller has to call notifyDataSetChanged for
     * the grid to pick up the new count.
     */
    public void addItemNum(int num){
        this.itemCount=num;
    }
}
