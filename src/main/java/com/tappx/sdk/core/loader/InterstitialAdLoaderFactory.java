package com.tappx.sdk.core.loader;

import com.tappx.ads.loader.BaseLoader;
import com.tappx.ads.loader.BaseLoaderFactory;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.core.network.Dispatcher;

/**
 * Interstitial loaders. This copy of the SDK holds no interstitial loader, so the factory takes no
 * request and the mediation passes on to the next one.
 */
public class InterstitialAdLoaderFactory implements BaseLoaderFactory<AdRequest> {

    private final DataSource dataSource;
    private final Dispatcher dispatcher;

    public InterstitialAdLoaderFactory(DataSource dataSource, Dispatcher dispatcher) {
        this.dataSource = dataSource;
        this.dispatcher = dispatcher;
    }

    /**
     * This returns null, never a loader. Because supports is always false, a caller that checks it
     * first never gets here.
     */
    @Override
    public BaseLoader<AdRequest> create() {
        return null;
    }

    @Override
    public boolean supports(AdRequest request) {
        // Every request is rejected, so the mediation moves on to the next factory.
        return false;
    }
}
