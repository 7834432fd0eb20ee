package com.tappx.ads.loader;

import android.content.Context;

/**
 * The external ad source of the app's context. This copy of the SDK bundles no external source,
 * so a load completes at once with the request's own ad data and showing it is reported as shown.
 */
class ContextAdapter implements ExternalAdapter {

    private final Context context;
    private String adUnitId;
    private BaseLoaderListener listener;

    ContextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        // A show before any load reports nothing.
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void load(BaseLoaderListener listener, BaseLoader loader, Runnable runnable) {
        this.listener = listener;
        // The runnable runs first, then onAdLoaded, both on the calling thread.
        runnable.run();
        listener.onAdLoaded(loader);
    }

    @Override
    public void setAdUnitId(String externalAdUnitId) {
        this.adUnitId = externalAdUnitId;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
