/*
 * Keeps references to the views of one cell_setting row, looked up once when the holder is
 * created, so SettingAdapter can fill them on each bind.
 */
package com.green.dog.UI.settings.sound.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.commonView.CircleView;

public class SettingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Its alpha is lowered to dim disabled settings.
     */
    public RelativeLayout rootLayout;
    public CircleView colorCircle;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Shown or hidden by SettingAdapter according to the setting's type.
     */
    public LinearLayout colorContainer;
    public LinearLayout switchContainer;
    public Switch switchSetting;

    /////////////////////////////////////////////////////////////
    // MARK: - Init
    /////////////////////////////////////////////////////////////
    public SettingViewHolder(View view) {
        super(view);

        // An id missing from the layout leaves its field null.
        rootLayout = view.findViewById(R.id.rlMain);
        colorCircle = view.findViewById(R.id.circleView);
        titleText = view.findViewById(R.id.tvTitle);
        subtitleText = view.findViewById(R.id.tvSubTitle);
        colorContainer = view.findViewById(R.id.llContentColor);
        switchContainer = view.findViewById(R.id.llContentSwitch);
        switchSetting = view.findViewById(R.id.switchSetting);
    }
}
