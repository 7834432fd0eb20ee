package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdRequest;

/**
 * Makes the view loaders for the kind of request it supports.
 */
public interface AdViewLoaderFactory<T extends AdRequest> {

    AdViewLoader<T> create();

    /**
     * Tells whether create() makes loaders that fit this request.
     */
    boolean supports(AdRequest request);
}
