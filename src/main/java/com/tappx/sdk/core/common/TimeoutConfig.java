package com.tappx.sdk.core.common;

/**
 * Timeouts of the SDK, in milliseconds: ad and tracking requests, and the longest countdown.
 */
public class TimeoutConfig {

    /**
     * Ad requests get 10 s to connect, 10 s to read and 30 s in all.
     */
    public static final int AD_CONNECT_TIMEOUT = 10 * 1000;
    public static final int AD_READ_TIMEOUT = 10 * 1000;
    public static final int AD_TOTAL_TIMEOUT = 30 * 1000;

    /**
     * Tracking requests have the same connect and read limits but a 20 s total.
     */
    public static final int TRACKING_CONNECT_TIMEOUT = 10 * 1000;
    public static final int TRACKING_READ_TIMEOUT = 10 * 1000;
    public static final int TRACKING_TOTAL_TIMEOUT = 20 * 1000;

    public static final long MAX_DURATION = 30 * 1000;
}
