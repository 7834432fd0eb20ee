package com.tappx.ui.view;

import android.view.View;

/**
 * The screen that shows a player: it takes the player's view and closes when the player ends.
 */
public interface ContentHost {

    /**
     * The given view is what the screen shows for the player.
     */
    void onSetContentView(View view);

    void onFinish();
}
