package com.tappx.ads.loader;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.ads.sdk.core.model.DisplayRequest;

/**
 * A factory to create an ad loader that can display banners.
 */
public class BannerAdLoaderFactory implements BaseLoaderFactory<DisplayRequest> {

    private final DataSource config;

    public BannerAdLoaderFactory(DataSource config) {
        this.config = config;
    }

    /**
     * Each call creates a fresh loader; all loaders share the factory's DataSource.
     */
    @Override
    public BaseLoader<DisplayRequest> create() {
        return new BannerAdLoader(config);
    }

    /**
     * Tells if this factory can process the given request.
     *
     * @return <code>true</code> if the given request is an instance of {@link DisplayRequest}.
     */
    @Override
    public boolean supports(AdRequest request) {
        // Also false for null, since instanceof never matches null.
        return request instanceof DisplayRequest;
    }

}
