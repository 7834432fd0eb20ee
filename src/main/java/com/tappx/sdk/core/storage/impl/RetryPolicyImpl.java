package com.tappx.sdk.core.storage.impl;

import com.tappx.network.request.RequestDispatcher;
import com.tappx.sdk.core.RetryPolicy;

/**
 * Sends failed requests again through the dispatcher, tracking them, with the user agent.
 */
public class RetryPolicyImpl implements RetryPolicy {

    private final RequestDispatcher dispatcher;
    private final AnalyticsTracker tracker;
    private final String userAgent;

    /**
     * Resent requests use this user agent string, fixed at construction. UserAgent.build may make
     * it empty.
     */
    public RetryPolicyImpl(RequestDispatcher dispatcher, AnalyticsTracker tracker,
            String userAgent) {
        this.dispatcher = dispatcher;
        this.tracker = tracker;
        this.userAgent = userAgent;
    }
}
