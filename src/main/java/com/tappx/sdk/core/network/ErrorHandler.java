package com.tappx.sdk.core.network;

import android.content.Context;

/**
 * Reports the SDK errors, with the request headers.
 */
public class ErrorHandler {

    private final Context context;
    private final HeaderBuilder headerBuilder;

    /**
     * The header builder comes from outside rather than being made here.
     */
    public ErrorHandler(Context context, HeaderBuilder headerBuilder) {
        this.context = context;
        this.headerBuilder = headerBuilder;
    }
}
