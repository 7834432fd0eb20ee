package com.tappx.ads.loader;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.ads.sdk.core.model.ProxyRequest;

/**
 * Creates a new ProxyLoader per call, all sharing one DataSource. Only ProxyRequest instances are
 * supported, so null or any other request returns false.
 */
public class ProxyLoaderFactory implements BaseLoaderFactory<ProxyRequest> {

    private final DataSource adConfig;

    public ProxyLoaderFactory(DataSource adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    public BaseLoader<ProxyRequest> create() {
        return new ProxyLoader(adConfig);
    }

    @Override
    public boolean supports(AdRequest request) {
        return request instanceof ProxyRequest;
    }
}
