/*
 * Builds a column of map layer toggles from R.layout.widget_map_left_button and reports each
 * toggle to a single LeftBtnClickListener. Each ImageButton keeps its on/off state in
 * View.setSelected. A click flips that flag, swaps the drawable between its _sel and _nor image,
 * and calls the matching Sel or Nor callback. The public set...Sel and set...Nor methods change
 * the same flag and image without calling the listener, so outside code can bring the buttons in
 * line with the map's state. A current-conditions panel, made of a description layout, a radio
 * group, an open/close button and a corner image, is shown and hidden through showCurBtn,
 * hideCurBtn, setCurNor and setCurData.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvador.meteodata2.R;

public class MapLeftButton extends LinearLayout implements View.OnClickListener {
    /**
     * The isSelected flag of each of these toggle buttons is the only record of whether its layer
     * is on. The views are looked up once in the constructor.
     */
    ImageButton alarm, rain, temp, typhoon, radar, satellite;
    LinearLayout ll_map_left_btn_cur_des;
    ImageButton cur_open;
    /**
     * The current-conditions panel views have no click handlers in this class. Only the visibility
     * and image methods below change them.
     */
    RadioGroup rgp_cur;
    ImageView ibtn_map_left_btn_cur_corner;
    /**
     * Receives every toggle callback. While it is null, clicks on the toggle buttons change
     * neither the image nor the selected state.
     */
    LeftBtnClickListener leftBtnClickListener;
    private ImageButton forecast_tem;
    private ImageButton forecast_rain;
    ImageButton wind;
    RadioButton rbtn_cur_nor;
    Context mContext;
    MapRightButton rightButtons;

    public void setRightButton(MapRightButton rightButtons) {
        this.rightButtons = rightButtons;
    }

    /**
     * Inflates the layout into this LinearLayout and wires each toggle. findViewById returns null
     * for an id missing from the layout, and the setSelected call that follows would then throw
     * NullPointerException.
     */
    public MapLeftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.widget_map_left_button, this);
        alarm = (ImageButton) findViewById(R.id.ibtn_map_left_btn_alarm);
        // Alarm is the only toggle that starts selected, so its first click takes the Nor branch
        // and calls alarmButtonNor. The image shown at start comes from the layout, because no
        // drawable is set here.
        alarm.setSelected(true);
        alarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole click is skipped when no listener is set, so the button does not flip
                // either.
                if (null != leftBtnClickListener) {
                    if (alarm.isSelected()) {
                        alarm.setImageResource(R.drawable.icon_map_info_left_alarm_nor);
                        // Alarm updates its flag before the callback, so alarmButtonNor and
                        // alarmButtonSel already see the new isSelected value.
                        alarm.setSelected(false);
                        leftBtnClickListener.alarmButtonNor();
                    } else {
                        alarm.setImageResource(R.drawable.icon_map_info_left_alarm_sel);
                        alarm.setSelected(true);
                        leftBtnClickListener.alarmButtonSel();
                    }
                }
            }
        });
        // Rain starts unselected, as every toggle except alarm does, so its first click takes the
        // Sel branch.
        rain = (ImageButton) findViewById(R.id.ibtn_map_left_btn_rain);
        rain.setSelected(false);
        rain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    // Here the callback runs before setSelected, so rainButtonNor or rainButtonSel
                    // still sees the old state. Temp, wind, typhoon, radar, satellite and both
                    // forecast toggles use the same order.
                    if (rain.isSelected()) {
                        rain.setImageResource(R.drawable.icon_map_info_left_rain_nor);
                        leftBtnClickListener.rainButtonNor();

                        rain.setSelected(false);
                    } else {
                        rain.setImageResource(R.drawable.icon_map_info_left_rain_sel);
                        leftBtnClickListener.rainButtonSel();
                        rain.setSelected(true);
                    }
                }
            }
        });
        temp = (ImageButton) findViewById(R.id.ibtn_map_left_btn_temp);
        temp.setSelected(false);
        temp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (temp.isSelected()) {
                        temp.setImageResource(R.drawable.icon_map_info_left_temp_nor);
                        leftBtnClickListener.tempButtonNor();
                        temp.setSelected(false);
                    } else {
                        temp.setImageResource(R.drawable.icon_map_info_left_temp_sel);
                        leftBtnClickListener.tempButtonSel();
                        temp.setSelected(true);
                    }
                }
            }
        });
        wind = (ImageButton) findViewById(R.id.ibtn_map_left_btn_wind);
        wind.setSelected(false);
        wind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (wind.isSelected()) {
                        wind.setImageResource(R.drawable.icon_map_info_left_wind_nor);
                        leftBtnClickListener.windButtonNor();
                        wind.setSelected(false);
                    } else {
                        wind.setImageResource(R.drawable.icon_map_info_left_wind_sel);
                        leftBtnClickListener.windButtonSel();
                        wind.setSelected(true);
                    }
                }
            }
        });
        typhoon = (ImageButton) findViewById(R.id.ibtn_map_left_btn_typhoon);
        typhoon.setSelected(false);
        typhoon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (typhoon.isSelected()) {
                        typhoon.setImageResource(R.drawable.icon_map_info_left_typhoon_nor);
                        leftBtnClickListener.typhoonButtonNormal();
                        typhoon.setSelected(false);
                    } else {
                        typhoon.setImageResource(R.drawable.icon_map_info_left_typhoon_sel);
                        leftBtnClickListener.typhoonButtonSelected();
                        typhoon.setSelected(true);
                    }
                }
            }
        });
        radar = (ImageButton) findViewById(R.id.ibtn_map_left_btn_radar);
        radar.setSelected(false);
        radar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (radar.isSelected()) {
                        radar.setImageResource(R.drawable.icon_map_info_left_radar_nor);
                        leftBtnClickListener.radarButtonNor();
                        radar.setSelected(false);
                    } else {
                        radar.setImageResource(R.drawable.icon_map_info_left_radar_sel);
                        leftBtnClickListener.radarButtonSel();
                        radar.setSelected(true);
                    }
                }
            }
        });
        satellite = (ImageButton) findViewById(R.id.ibtn_map_left_btn_sate);
        satellite.setSelected(false);
        satellite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (satellite.isSelected()) {
                        satellite.setImageResource(R.drawable.icon_map_info_left_sate_nor);
                        leftBtnClickListener.sateButtonNor();
                        satellite.setSelected(false);
                    } else {
                        satellite.setImageResource(R.drawable.icon_map_info_left_sate_sel);
                        leftBtnClickListener.sateButtonSel();
                        satellite.setSelected(true);
                    }
                }
            }
        });

        // Forecast temperature and forecast rain are toggles of their own, separate from temp and
        // rain. No click handler clears another button when one is selected, so any mix of layers
        // can be on at once.
        forecast_tem = (ImageButton) findViewById(R.id.ibtn_map_forecast_btn_tem);
        forecast_tem.setSelected(false);
        forecast_tem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (forecast_tem.isSelected()) {
                        forecast_tem.setImageResource(R.drawable.icon_map_info_forecast_tem_nor);
                        leftBtnClickListener.temForeCastButtonNor();
                        forecast_tem.setSelected(false);
                    } else {
                        forecast_tem.setImageResource(R.drawable.icon_map_info_forecast_tem_sel);
                        leftBtnClickListener.temForeCastButtonSel();
                        forecast_tem.setSelected(true);
                    }
                }
            }
        });
        forecast_rain = (ImageButton) findViewById(R.id.ibtn_map_forecast_btn_rain);
        forecast_rain.setSelected(false);
        forecast_rain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftBtnClickListener) {
                    if (forecast_rain.isSelected()) {
                        forecast_rain.setImageResource(R.drawable.icon_map_info_forecast_rain_nor);
                        leftBtnClickListener.rainForeCastButtonNor();
                        forecast_rain.setSelected(false);
                    } else {
                        forecast_rain.setImageResource(R.drawable.icon_map_info_forecast_rain_sel);
                        leftBtnClickListener.rainForeCastButtonSel();
                        forecast_rain.setSelected(true);
                    }
                }
            }
        });
        // These four views get no listeners, so the panel only changes through showCurBtn,
        // hideCurBtn, setCurNor and setCurData.
        ll_map_left_btn_cur_des = (LinearLayout) findViewById(R.id.ll_map_left_btn_cur_des);
        rgp_cur = (RadioGroup) findViewById(R.id.rgp_map_left_btn_cur);
        cur_open = (ImageButton) findViewById(R.id.ibtn_map_left_btn_cur_open);
        ibtn_map_left_btn_cur_corner = (ImageView) findViewById(R.id.ibtn_map_left_btn_cur_corner);
    }

    /**
     * These programmatic setters change only the image and the flag, and never call the listener.
     * Calling one from inside a listener callback therefore cannot loop back into that callback.
     * After setTempSel, the next click on temp takes the Nor branch.
     */
    public void setTempSel() {
        temp.setImageResource(R.drawable.icon_map_info_left_temp_sel);
        temp.setSelected(true);

    }

    public void setRainSel() {
        rain.setImageResource(R.drawable.icon_map_info_left_rain_sel);
        rain.setSelected(true);
    }

    public void setTyphoonSel() {
        typhoon.setImageResource(R.drawable.icon_map_info_left_typhoon_sel);
        typhoon.setSelected(true);
    }

    public void setRadarNor() {
        radar.setImageResource(R.drawable.icon_map_info_left_radar_nor);
        radar.setSelected(false);
    }

    public void setSateNor() {
        satellite.setImageResource(R.drawable.icon_map_info_left_sate_nor);
        satellite.setSelected(false);
    }

    public void setTempNor() {
        temp.setImageResource(R.drawable.icon_map_info_left_temp_nor);
        temp.setSelected(false);
    }

    public void setRainNor() {
        rain.setImageResource(R.drawable.icon_map_info_left_rain_nor);
        rain.setSelected(false);
    }

    /**
     * Sets the temp button's image to icon_map_info_left_cur_nor and clears its flag. It then
     * hides the description layout and the corner image. The next click on temp therefore takes
     * the Sel branch and sets icon_map_info_left_temp_sel.
     */
    public void setCurNor() {
        temp.setImageResource(R.drawable.icon_map_info_left_cur_nor);
        temp.setSelected(false);
        hideCurBtn();
        ibtn_map_left_btn_cur_corner.setVisibility(GONE);

    }

    public void setWindSel() {
        wind.setImageResource(R.drawable.icon_map_info_left_wind_sel);
        wind.setSelected(true);
    }

    public void setWindNor() {
        wind.setImageResource(R.drawable.icon_map_info_left_wind_nor);
        wind.setSelected(false);
    }

    public void setTempForeCastSel() {
        forecast_tem.setImageResource(R.drawable.icon_map_info_forecast_tem_sel);
        forecast_tem.setSelected(true);
    }

    public void setTempForeCastNor() {
        forecast_tem.setImageResource(R.drawable.icon_map_info_forecast_tem_nor);
        forecast_tem.setSelected(false);
    }

    public void setRainForeCastSel() {
        forecast_rain.setImageResource(R.drawable.icon_map_info_forecast_rain_sel);
        forecast_rain.setSelected(true);
    }

    public void setRainForeCastNor() {
        forecast_rain.setImageResource(R.drawable.icon_map_info_forecast_rain_nor);
        forecast_rain.setSelected(false);
    }

    /**
     * Clears five toggles without callbacks: forecast rain, forecast temp, wind, rain and temp.
     * Alarm, typhoon, radar and satellite keep their current state.
     */
    public void setButtonNor() {
        forecast_rain.setImageResource(R.drawable.icon_map_info_forecast_rain_nor);
        forecast_rain.setSelected(false);

        forecast_tem.setImageResource(R.drawable.icon_map_info_forecast_tem_nor);
        forecast_tem.setSelected(false);

        wind.setImageResource(R.drawable.icon_map_info_left_wind_nor);
        wind.setSelected(false);

        rain.setImageResource(R.drawable.icon_map_info_left_rain_nor);
        rain.setSelected(false);

        temp.setImageResource(R.drawable.icon_map_info_left_temp_nor);
        temp.setSelected(false);

    }

    /**
     * True shows the description layout and the radio group and gives cur_open the close icon.
     * False hides only the radio group and gives cur_open the open icon. The description layout
     * stays as it was; hideCurBtn hides it separately.
     */
    public void showCurBtn(boolean isShown) {
        if (isShown) {
            ll_map_left_btn_cur_des.setVisibility(VISIBLE);
            rgp_cur.setVisibility(VISIBLE);
            cur_open.setImageResource(R.drawable.icon_map_info_cur_close);
        } else {
            rgp_cur.setVisibility(GONE);
            cur_open.setImageResource(R.drawable.icon_map_info_cur_open);
        }
    }

    public void hideCurBtn() {
        ll_map_left_btn_cur_des.setVisibility(GONE);
    }

    /**
     * Returns the listener last passed to setLeftBtnClickListener, or null if none was set.
     */
    public LeftBtnClickListener getTitleBarClickListener() {
        return leftBtnClickListener;
    }

    /**
     * Replaces any earlier listener, because only one is kept. Passing null turns every toggle
     * click into a no-op.
     */
    public void setLeftBtnClickListener(LeftBtnClickListener listener) {
        this.leftBtnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != leftBtnClickListener) {
            switch (v.getId()) {

            }
        }
    }

    /**
     * Clears cur_open's selected flag and collapses the radio group through showCurBtn(false),
     * which leaves the description layout visible if it was.
     */
    private void setCurData() {
        cur_open.setSelected(false);
        showCurBtn(false);
    }

    /**
     * Callbacks come in Sel/Nor pairs. Sel is called when a click turns a button on, and Nor when
     * a click turns it off, each after the drawable has been swapped.
     */
    public interface LeftBtnClickListener {
        void zaihai_maiButtonClick();

        /**
         * 预警
         */
        void alarmButtonNor();

        void alarmButtonSel();

        /**
         * 雨情
         */
        void rainButtonSel();

        void rainButtonNor();

        /**
         * 气温
         */
        void tempButtonSel();

        void tempButtonNor();

        /**
         * 台风
         */
        void typhoonButtonSelected();

        void typhoonButtonNormal();

        /**
         * 雷达
         */
        void radarButtonSel();

        void radarButtonNor();

        /**
         * 卫星
         */
        void sateButtonSel();

        void sateButtonNor();

        /**
         * 风力风向
         */
        void windButtonNor();

        void windButtonSel();

        void temForeCastButtonNor();

        void temForeCastButtonSel();

        void rainForeCastButtonSel();

        void rainForeCastButtonNor();
    }
}
