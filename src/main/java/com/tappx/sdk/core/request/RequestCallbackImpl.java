package com.tappx.sdk.core.request;

/**
 * Hears the results of the request pipeline.
 */
public class RequestCallbackImpl implements RequestCallback {

    /**
     * It holds no state, so one instance can serve several pipelines.
     */
    public RequestCallbackImpl() {
    }
}
