package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdError;

/**
 * Hears how one loader's ad does: loaded (by which loader), failed, shown, closed, collapsed.
 */
public interface BaseLoaderListener {

    /**
     * Passes the loader, so the receiver can tell which one loaded.
     */
    void onAdLoaded(BaseLoader loader);

    void onAdFailed(AdError error);

    void onAdShown();

    void onAdClosed();

    void onAdCollapsed();
}
