/*
 * Callbacks from SoundAdapter rows: preview a sound by its file id, or pick the row at a list
 * position.
 */
package com.green.dog.UI.settings.sound.adapter;

public interface SoundSelectionListener {

    void playSound(String name);

    void onItemSelected(int position);
}
