package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdError;

/**
 * Used when no external ad source can be reached: every load fails with NO_FILL.
 */
class FallbackAdapter implements ExternalAdapter {

    @Override
    public void show() {
    }

    @Override
    public void load(BaseLoaderListener listener, BaseLoader loader, Runnable runnable) {
        // Fails at once on the calling thread. The runnable never runs, and show() does nothing.
        listener.onAdFailed(AdError.NO_FILL);
    }

    @Override
    public void setAdUnitId(String externalAdUnitId) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
