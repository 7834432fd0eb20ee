package com.tappx.sdk.core.storage.pipeline;

/**
 * Caches the answers of the request pipeline.
 */
public class CacheHandler {

    /**
     * It takes no arguments, so nothing here sets its size or expiry.
     */
    public CacheHandler() {
    }
}
