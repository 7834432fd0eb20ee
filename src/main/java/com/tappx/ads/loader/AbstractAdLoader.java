package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.core.model.AdRequest;

/**
 * A load stops the current and pending loads, then tries the request; when nothing takes it, the
 * load fails with NO_FILL.
 */
public abstract class AbstractAdLoader implements AdComponent {

    public void load(Context context, AdRequest ad) {
        // Pending loads stop before the current one. The default stop methods do nothing.
        stopPending();
        stop();
        if (!tryLoad(context, ad)) {
            notifyFailed(AdError.NO_FILL);
        }
    }

    /**
     * Return true if a source took the request; false makes load report NO_FILL.
     */
    protected abstract boolean tryLoad(Context context, AdRequest ad);

    protected void stop() {
    }

    protected void stopPending() {
    }

    protected void notifyFailed(AdError error) {
    }
}
