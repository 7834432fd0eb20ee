package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdRequest;

/**
 * Makes the loaders for the kind of request it supports.
 */
public interface BaseLoaderFactory<T extends AdRequest> {

    BaseLoader<T> create();

    /**
     * Tells whether create() makes loaders that fit this request.
     */
    boolean supports(AdRequest request);
}
