/*
 * Keeps references to the four views of a cell_sound row, looked up once when the holder is
 * created, so SoundAdapter can bind them.
 */
package com.green.dog.UI.settings.sound.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.green.dog.R;

public class SoundViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView nameText;
    public ImageButton playButton;
    /**
     * Tapping it selects the row; playButton only previews the sound.
     */
    public Button selectButton;

    /////////////////////////////////////////////////////////////
    // MARK: - Init
    /////////////////////////////////////////////////////////////
    public SoundViewHolder(View view) {
        super(view);

        checkBox = view.findViewById(R.id.checkbox);
        nameText = view.findViewById(R.id.tvName);
        playButton = view.findViewById(R.id.btnPlay);
        selectButton = view.findViewById(R.id.btnCell);
    }
}
