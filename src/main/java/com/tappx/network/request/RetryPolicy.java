package com.tappx.network.request;

/**
 * Retry settings of a Request, copied into the network layer's retry policy at dispatch.
 */
public interface RetryPolicy {

    /**
     * This is the timeout of the first attempt, in milliseconds.
     */
    int getInitialTimeoutMs();

    int getMaxNumRetries();

    float getBackoffMultiplier();

    boolean shouldRetryServerErrors();
}
