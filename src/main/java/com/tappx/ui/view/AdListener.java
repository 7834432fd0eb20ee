package com.tappx.ui.view;

import android.view.View;

/**
 * Hears an ad creative: loaded with its view, failed, shown, expanded, closed, its state (muted)
 * changed; a click and a completed video are for listeners that care.
 */
public interface AdListener {

    void onAdLoaded(View view);

    void onAdFailed();

    void onAdShown();

    void onAdExpanded();

    void onAdClosed();

    void onStateChanged(boolean state);

    /**
     * These defaults do nothing, so a listener may ignore clicks and completed videos.
     */
    default void onClicked() {
    }

    default void onCompleted() {
    }
}
