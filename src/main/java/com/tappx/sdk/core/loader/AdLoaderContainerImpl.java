package com.tappx.sdk.core.loader;

import com.tappx.ads.loader.AdViewLoaderFactory;
import java.util.List;

/**
 * Holds the ad view loader factories in the order they are tried.
 */
public class AdLoaderContainerImpl implements AdLoaderContainer {

    private final List<AdViewLoaderFactory> factories;

    public AdLoaderContainerImpl(List<AdViewLoaderFactory> factories) {
        // The caller's list itself is kept, not a copy, so later changes to it show here.
        this.factories = factories;
    }
}
