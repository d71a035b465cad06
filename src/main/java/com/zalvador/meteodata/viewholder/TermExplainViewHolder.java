/*
 * A RecyclerView holder for a grid cell holding an image and a label. A click reads the
 * TermExplainInfo stored as the clicked view's tag. Headers and null tags are ignored; any other
 * entry opens TermExplainInfoAct with its tag and name as "tag" and "name" extras.
 */
package com.zalvador.meteodata.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.meteodata.activity.TermExplainInfoAct;
import com.zalvador.meteodata.bean.TermExplainInfo;
import com.zalvador.meteodata2.R;

public class TermExplainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public Context mCtx;
    public ImageView mImgContent;
    public TextView mTV;

    public TermExplainViewHolder(View itemView) {
        super(itemView);

        mCtx = itemView.getContext();
        mImgContent = (ImageView)itemView.findViewById(R.id.gride_view_img);
        mTV = (TextView)itemView.findViewById(R.id.gride_view_tv);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v){

        try {
            // A tag of another type throws ClassCastException, which is printed, so the click does
            // nothing.
            TermExplainInfo info=(TermExplainInfo)v.getTag();
            if(null!=info&&!info.isHeader()){

                mCtx.startActivity(new Intent(mCtx,TermExplainInfoAct.class).putExtra("tag",info.getTag()).putExtra("name",info.getName()));

            }

        } catch(ClassCastException e) {
            e.printStackTrace();
        }
    }
}
