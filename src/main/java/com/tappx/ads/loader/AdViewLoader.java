package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.sdk.core.data.source.DataSource;

/**
 * Loads one ad as a view. The load callback hears the ad data; the listener, wrapped so the
 * loader knows when it has finished, hears the view's outcome.
 */
public abstract class AdViewLoader<T extends AdRequest> {

    /**
     * 30 seconds.
     */
    private static final long TIMEOUT = 30 * 1000;

    protected final DataSource config;
    private AdLoadListener loadCallback;
    private boolean finished;

    protected AdViewLoader(DataSource config) {
        this.config = config;
    }

    void start(Context context, AdLoadListener loadCallback, AdViewListener listener, T ad) {
        this.loadCallback = loadCallback;
        // Cleared before load, so a reused loader doesn't still count as finished from its last
        // run.
        setFinished(false);
        // The wrapper goes to load instead of the caller's listener, so this loader hears its own
        // end.
        load(context, new ListenerWrapper(this, listener), ad);
    }

    protected AdLoadListener getLoadCallback() {
        return loadCallback;
    }

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    protected abstract void load(Context context, AdViewListener listener, T ad);

    protected void destroy() {
    }

    /** How long a load may take, in milliseconds. */
    protected long getTimeout(T ad) {
        return TIMEOUT;
    }
}
