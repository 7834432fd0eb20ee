/*
 * RecyclerView adapter that shows a list of Setting objects as cell_setting rows, each backed by a
 * SettingViewHolder. Each row shows the setting's title and key. Depending on the type, it adds
 * nothing, a color circle or a switch. Disabled settings are drawn dimmed. No click handlers are
 * attached here.
 */
package com.green.dog.UI.settings.sound.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;
import com.green.dog.AppLogic.model.Setting;
import com.green.dog.AppLogic.model.SettingType;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {

    Context context;
    List<Setting> items;

    int selectedPosition;

    /////////////////////////////////////////////////////////////
    // MARK: - Init
    /////////////////////////////////////////////////////////////
    public SettingAdapter(List<Setting> items, Context context) {
        this.items = items;
        this.context = context;
        this.selectedPosition = -1;
    }

    /////////////////////////////////////////////////////////////
    // MARK: - Adapter methods
    /////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createSettingViewHolder.
        bindSetting((SettingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /////////////////////////////////////////////////////////////

    /**
     * On Create View Holder
     */
    public SettingViewHolder createSettingViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_setting, parent, false);
        return new SettingViewHolder(itemView);
    }

    /**
     * On Bind View Holder
     */
    public void bindSetting(SettingViewHolder vh, final int position) {

        final Setting setting = items.get(position);

        vh.titleText.setText(setting.getTitle());

        vh.subtitleText.setText(setting.getKey());

        // GONE rather than INVISIBLE, so an empty key leaves no blank line in the row.
        if (setting.getKey().equalsIgnoreCase("")) {
            vh.subtitleText.setVisibility(View.GONE);
        } else {
            vh.subtitleText.setVisibility(View.VISIBLE);
        }

        // Visibility is set for each known type because recycled holders still carry the state of
        // the row they showed before.
        if (setting.getType() == SettingType.SINGLE) {
            vh.colorContainer.setVisibility(View.GONE);
            vh.switchContainer.setVisibility(View.GONE);
        }

        if (setting.getType() == SettingType.COLOR) {

            vh.colorContainer.setVisibility(View.VISIBLE);
            vh.switchContainer.setVisibility(View.GONE);

            // The stored color has no leading '#'; for example, "FF0000" becomes "#FF0000", which
            // is red. Color.parseColor throws IllegalArgumentException on text it cannot parse.
            int color = Color.parseColor("#" + setting.getColor());
            vh.colorCircle.setCircleColor(color);
        }

        if (setting.getType() == SettingType.CHECKBOX) {

            vh.colorContainer.setVisibility(View.GONE);
            vh.switchContainer.setVisibility(View.VISIBLE);

            // Shows the stored value only; no change listener is attached to the switch.
            vh.switchSetting.setChecked(setting.getChecked());
        }

        // Dim the row when the setting is disabled
        if (setting.getEnabled())
            vh.rootLayout.setAlpha(1f);
        else
            vh.rootLayout.setAlpha(0.4f);
    }
}
