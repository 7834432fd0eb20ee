package com.tappx.ads.sdk.core.model;

/**
 * A request served by an external ad source under its own ad unit id.
 */
public interface ProxyRequest extends AdRequest {

    AdRequest getAdData();

    String getAdUnitId();

    /**
     * This timeout is a long, while DisplayRequest's timeout is an int.
     */
    long getTimeout();
}
