package com.tappx.sdk.core.request;

/**
 * Hears the results of the request pipeline.
 */
public interface RequestCallback {
}
