package com.tappx.sdk.core;

/**
 * A step of the request pipeline that sends failed requests again.
 */
public interface RetryPolicy {
}
