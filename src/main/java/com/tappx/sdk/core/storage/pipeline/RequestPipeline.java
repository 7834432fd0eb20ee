package com.tappx.sdk.core.storage.pipeline;

import com.tappx.sdk.core.RateLimiter;
import com.tappx.sdk.core.RetryPolicy;
import com.tappx.sdk.core.request.RequestCallback;

/**
 * Runs requests through the offline store, processing, cache, retry and rate limit steps, and
 * reports to the callback.
 */
public class RequestPipeline {

    private final RequestCallback callback;
    private final OfflineStore offlineStore;
    private final ProcessorHelper processorHelper;
    private final CacheHandler cacheHandler;
    private final RetryPolicy retryPolicy;
    private final RateLimiter rateLimiter;

    /**
     * The parameters follow the step order named above, with the callback first. Two RetryPolicy
     * types exist, and this one is com.tappx.sdk.core.RetryPolicy, not the network one.
     */
    public RequestPipeline(RequestCallback callback, OfflineStore offlineStore,
            ProcessorHelper processorHelper, CacheHandler cacheHandler, RetryPolicy retryPolicy,
            RateLimiter rateLimiter) {
        this.callback = callback;
        this.offlineStore = offlineStore;
        this.processorHelper = processorHelper;
        this.cacheHandler = cacheHandler;
        this.retryPolicy = retryPolicy;
        this.rateLimiter = rateLimiter;
    }
}
