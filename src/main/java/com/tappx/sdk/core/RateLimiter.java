package com.tappx.sdk.core;

/**
 * A step of the request pipeline that spaces out the requests it lets through.
 */
public class RateLimiter {

    /**
     * It takes no settings, so every limiter starts out the same.
     */
    public RateLimiter() {
    }
}
