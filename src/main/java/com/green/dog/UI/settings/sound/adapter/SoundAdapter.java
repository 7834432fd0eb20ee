/*
 * Adapter for the sound list, holding the caller's list of maps rather than a copy. Each map
 * drives one cell_sound row: the checkbox comes from "selected" and the label from "name". Play
 * and select taps are passed to the SoundSelectionListener given at construction.
 */
package com.green.dog.UI.settings.sound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import java.util.HashMap;
import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter {

    Context context;
    List<HashMap<String, Object>> items;
    SoundSelectionListener listener;

    /////////////////////////////////////////////////////////////
    // MARK: - Init
    /////////////////////////////////////////////////////////////
    public SoundAdapter(List<HashMap<String, Object>> items, Context context, SoundSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /////////////////////////////////////////////////////////////
    // MARK: - Adapter methods
    /////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSound((SoundViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSoundViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /////////////////////////////////////////////////////////////

    /**
     * On Create View Holder
     */
    public SoundViewHolder createSoundViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sound, parent, false);
        return new SoundViewHolder(itemView);
    }

    /**
     * On Bind View Holder
     */
    public void bindSound(SoundViewHolder vh, final int position) {

        // Every map needs "selected" as a Boolean plus "name" and "file"; a missing "selected"
        // fails when it is unboxed.
        final HashMap<String, Object> item = items.get(position);

        // Checkbox
        vh.checkBox.setChecked((Boolean) item.get("selected"));

        // Title
        vh.nameText.setText(item.get("name").toString());

        // The "default" entry hides its play button; INVISIBLE keeps the button's space in the
        // row.
        if ("default".equals(item.get("file"))) {
            vh.playButton.setVisibility(View.INVISIBLE);
        } else {
            vh.playButton.setVisibility(View.VISIBLE);
        }

        // Sends the sound id, for example "s1", not the position.
        vh.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playSound(item.get("file").toString());
            }
        });

        // The position is captured at bind time, and the listener looks it up in its own list.
        vh.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position);
            }
        });
    }
}
