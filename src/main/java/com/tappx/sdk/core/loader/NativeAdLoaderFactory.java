package com.tappx.sdk.core.loader;

import com.tappx.ads.loader.AdViewLoader;
import com.tappx.ads.loader.AdViewLoaderFactory;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.sdk.core.data.source.DataSource;

/**
 * Native ad view loaders. This copy of the SDK holds no native loader, so the factory takes no
 * request.
 */
public class NativeAdLoaderFactory implements AdViewLoaderFactory<AdRequest> {

    private final DataSource dataSource;

    public NativeAdLoaderFactory(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public AdViewLoader<AdRequest> create() {
        // This returns null, not a loader. Call it only after supports, which never accepts a
        // request.
        return null;
    }

    @Override
    public boolean supports(AdRequest request) {
        return false;
    }
}
