package com.tappx.sdk.core.storage.impl;

import com.tappx.sdk.core.loader.AnalyticsStore;

/**
 * Tracks the SDK analytics into the analytics store.
 */
public class AnalyticsTracker {

    private final AnalyticsStore store;

    /**
     * AnalyticsStore can only come from getInstance, so all trackers share one store.
     */
    public AnalyticsTracker(AnalyticsStore store) {
        this.store = store;
    }
}
