package com.tappx.ads.sdk.core.constants;

/**
 * Both values are in milliseconds: 3,600,000 is one hour and 10,000 is ten seconds.
 */
public class AdConstants {

    /** How long a cached value stays valid, in milliseconds. */
    public static final long CACHE_EXPIRATION = 60 * 60 * 1000;

    /** Load timeout of a banner whose request names none, in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 10 * 1000;
}
