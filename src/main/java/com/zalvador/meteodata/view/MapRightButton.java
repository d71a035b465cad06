/*
 * Builds the map's right-hand control column from R.layout.widget_map_right_button and forwards
 * clicks to one RightBtnClickListener. The reset, area and location buttons only forward their
 * clicks. The full and tuceng buttons are toggles that keep their state in View.setSelected and
 * call a Sel or Nor callback. hideLocationAndMore hides or restores the column as a group. It
 * remembers whether the reset button was visible, so restoring brings reset back only if the
 * hiding call hid it.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

public class MapRightButton extends LinearLayout {
    TextView tv_area_corner;
    RelativeLayout rl_map_right_btn_area;
    ImageButton resert;
    ImageButton area;
    ImageButton location;
    ImageButton more;
    RightBtnClickListener rightBtnClickListener;
    /**
     * True only from a hiding call of hideLocationAndMore that hid a visible reset button until
     * the next restoring call.
     */
    boolean isResertShown;
    boolean show_more;
    /**
     * Default area label. setAreaName replaces it and also writes it to the corner text view, but
     * this initial value is not written to the view here.
     */
    String areaName = "全国";
    String more_type;
    Context mContext;
    ImageButton full;
    private ImageButton tuceng;

    public MapRightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.widget_map_right_button, this);
        resert = (ImageButton) findViewById(R.id.ibtn_map_right_btn_resert);
        resert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain click buttons do nothing while no listener is set.
                if (null != rightBtnClickListener) {
                    rightBtnClickListener.resertButtonClick();
                }
            }
        });
        rl_map_right_btn_area = (RelativeLayout) findViewById(R.id.rl_map_right_btn_area);
        tv_area_corner = (TextView) findViewById(R.id.ibtn_map_right_btn_area_corner);
        area = (ImageButton) findViewById(R.id.ibtn_map_right_btn_area);
        area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightBtnClickListener) {
                    rightBtnClickListener.areaButtonClick();
                }
            }
        });
        location = (ImageButton) findViewById(R.id.ibtn_map_right_btn_location);
        location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightBtnClickListener) {
                    rightBtnClickListener.locationButtonClick();
                }
            }
        });
        full= (ImageButton)findViewById(R.id.ibtn_map_right_btn_full);
        full.setSelected(false);
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These toggles call rightBtnClickListener directly, so it has to be set before
                // the first click on full or tuceng.
                if(full.isSelected()){
                    full.setImageResource(R.drawable.icon_map_info_left_full_nor);
                    rightBtnClickListener.fullButtonNor();
                    full.setSelected(false);
                }else{
                    full.setImageResource(R.drawable.icon_map_info_left_full_sel);
                    rightBtnClickListener.fullButtonSel();
                    full.setSelected(true);
                }
            }
        });
        tuceng= (ImageButton) findViewById(R.id.ibtn_map_right_btn_tuceng);
        tuceng.setSelected(false);
        tuceng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tuceng.isSelected()){
                    tuceng.setImageResource(R.drawable.icon_map_info_left_tuceng_nor);
                    rightBtnClickListener.tucengButtonNor();
                    tuceng.setSelected(false);
                }else{
                    tuceng.setImageResource(R.drawable.icon_map_info_left_tuceng_sel);
                    rightBtnClickListener.tucengButtonSel();
                    tuceng.setSelected(true);
                }

            }
        });
    }

    /**
     * True restores the views; false sets them INVISIBLE, which keeps their space so the column
     * does not shift. Example: with reset visible, a call with false hides it and sets
     * isResertShown. A call with true shows reset again and clears the flag. A second call with
     * true leaves reset as it is.
     */
    public void hideLocationAndMore(boolean isShown) {
        if (isShown) {
            location.setVisibility(VISIBLE);
            area.setVisibility(VISIBLE);
            rl_map_right_btn_area.setVisibility(VISIBLE);
            tuceng.setVisibility(VISIBLE);

            if (isResertShown) {
                resert.setVisibility(VISIBLE);
                isResertShown = false;
            }
        } else {
            location.setVisibility(INVISIBLE);
            area.setVisibility(INVISIBLE);
            tuceng.setVisibility(INVISIBLE);
            rl_map_right_btn_area.setVisibility(INVISIBLE);
            // View.isShown also checks every ancestor. A reset button inside a hidden parent
            // counts as not shown, so it is neither hidden here nor restored later.
            if (resert.isShown()) {
                resert.setVisibility(INVISIBLE);
                isResertShown = true;
            }

        }
    }

    public void showResertBtn() {
        resert.setVisibility(VISIBLE);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
        tv_area_corner.setText(areaName);
    }

    /**
     * Unlike MapLeftButton's setters, these also fire the listener callback. Calling them from
     * inside tucengButtonSel or tucengButtonNor would recurse.
     */
    public void setTuCengSel(){
        tuceng.setImageResource(R.drawable.icon_map_info_left_tuceng_sel);
        rightBtnClickListener.tucengButtonSel();
        tuceng.setSelected(true);
    }
    public void setTuCengNor(){
        tuceng.setImageResource(R.drawable.icon_map_info_left_tuceng_nor);
        rightBtnClickListener.tucengButtonNor();
        tuceng.setSelected(false);
    }


    /**
     * Only the image changes; the selected state is left alone.
     */
    public void setLocationButtonColor(boolean isLocated) {
        if (isLocated) {
            location.setImageResource(R.drawable.icon_map_info_left_location_sel);
        } else {
            location.setImageResource(R.drawable.icon_map_info_left_location_nor);
        }

    }

    public RightBtnClickListener getTitleBarClickListener() {
        return rightBtnClickListener;
    }

    public void setRightBtnClickListener(RightBtnClickListener listener) {
        this.rightBtnClickListener = listener;
    }
    public interface RightBtnClickListener {
        void resertButtonClick();
        void areaButtonClick();
        void locationButtonClick();
        void fullButtonSel();
        void fullButtonNor();
        void tucengButtonSel();
        void tucengButtonNor();
    }
}
