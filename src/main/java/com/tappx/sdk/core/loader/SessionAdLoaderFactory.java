package com.tappx.sdk.core.loader;

import com.tappx.ads.loader.AdViewLoader;
import com.tappx.ads.loader.AdViewLoaderFactory;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.core.network.Dispatcher;

/**
 * Session ad view loaders. This copy of the SDK holds no session loader, so the factory takes no
 * request.
 */
public class SessionAdLoaderFactory implements AdViewLoaderFactory<AdRequest> {

    private final DataSource dataSource;
    private final Dispatcher dispatcher;

    public SessionAdLoaderFactory(DataSource dataSource, Dispatcher dispatcher) {
        this.dataSource = dataSource;
        this.dispatcher = dispatcher;
    }

    /**
     * This returns null, not a loader. Call it only after supports, which accepts no request at
     * all.
     */
    @Override
    public AdViewLoader<AdRequest> create() {
        return null;
    }

    @Override
    public boolean supports(AdRequest request) {
        // Every request is rejected, whatever its kind.
        return false;
    }
}
