package com.tappx.sdk.core.loader;

import android.content.Context;

/**
 * Watches the device's network for the SDK.
 */
public class NetworkMonitor {

    private final Context context;

    /**
     * The context is kept as passed, unlike the stores, which keep the application context.
     */
    public NetworkMonitor(Context context) {
        this.context = context;
    }
}
