package com.tappx.ads.loader;

import android.view.View;

import com.tappx.ads.sdk.core.model.AdError;

/**
 * Hears how an ad view does: its view loaded, or the load failed, then shown, closed, expanded,
 * collapsed.
 */
public interface AdViewListener {

    /**
     * Gets the ad's view to place. A failure reaches onAdFailed instead.
     */
    void onAdLoaded(View view);

    void onAdFailed(AdError error);

    void onAdShown();

    void onAdClosed();

    void onAdExpanded();

    void onAdCollapsed();
}
