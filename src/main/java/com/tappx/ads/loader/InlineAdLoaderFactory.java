/*
 * Creates a new InlineAdLoader on each call, all sharing the factory's DataSource. It supports
 * only DisplayRequest instances, so a null or any other request type returns false.
 */
package com.tappx.ads.loader;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.ads.sdk.core.model.DisplayRequest;

public final class InlineAdLoaderFactory implements AdViewLoaderFactory<DisplayRequest> {

    private final DataSource config;

    @SuppressWarnings("WeakerAccess")
    public InlineAdLoaderFactory(DataSource config) {
        this.config = config;
    }

    @Override
    public AdViewLoader<DisplayRequest> create() {
        return new InlineAdLoader(config);
    }

    @Override
    public boolean supports(AdRequest request) {
        return request instanceof DisplayRequest;
    }

}
