package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.sdk.core.data.source.DataSource;

/**
 * Loads one ad for a request. The holder that starts it hears both the ad data (getListener) and
 * the loader's own outcome.
 */
public abstract class BaseLoader<T extends AdRequest> {

    /**
     * 30 seconds; a subclass may change it per request through getTimeout.
     */
    private static final long TIMEOUT = 30 * 1000;

    protected final DataSource config;
    private AdLoadListener listener;

    protected BaseLoader(DataSource config) {
        this.config = config;
    }

    void start(Context context, LoaderHolder holder, T ad) {
        // The holder serves both as the ad-data listener and as the loader's own listener.
        this.listener = holder;
        load(context, holder, ad);
    }

    /** Destroys the loader; a released loader reports nothing more. */
    void release() {
        destroy();
        // Cleared after destroy, so getListener() answers null from then on.
        listener = null;
    }

    protected AdLoadListener getListener() {
        return listener;
    }

    protected abstract void load(Context context, BaseLoaderListener listener, T ad);

    public void destroy() {
    }

    protected void pause() {
    }

    /** How long a load may take, in milliseconds. */
    protected long getTimeout(T ad) {
        return TIMEOUT;
    }
}
