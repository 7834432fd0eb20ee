package com.tappx.ads.sdk.core.model;

/**
 * Why an ad load failed.
 */
public enum AdError {
    /**
     * The values carry no message or code and are compared by identity.
     */
    UNSPECIFIED,
    NO_FILL,
    INTERNAL_ERROR
}
