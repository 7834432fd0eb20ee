package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.config.ad.AdConfig;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.ads.sdk.core.model.ProxyRequest;

/**
 * Creates a new ProxyLoader per call, all sharing one AdConfig. Only ProxyRequest instances are
 * supported, so null or any other request returns false.
 */
public class ProxyLoaderFactory implements BaseLoaderFactory<ProxyRequest> {

    private final AdConfig adConfig;

    public ProxyLoaderFactory(AdConfig adConfig) {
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
