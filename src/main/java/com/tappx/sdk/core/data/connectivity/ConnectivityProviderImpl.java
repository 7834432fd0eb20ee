package com.tappx.sdk.core.data.connectivity;

import android.content.Context;

/**
 * Tells the device's network state. One per app, made on first use.
 */
public class ConnectivityProviderImpl implements ConnectivityProvider {

    private static ConnectivityProviderImpl instance;

    private final Context context;

    private ConnectivityProviderImpl(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized so two threads can never make two instances.
     */
    public static synchronized ConnectivityProvider getInstance(Context context) {
        if (instance == null) {
            // Only the first call's application context is kept, so no activity is held and later
            // contexts are ignored.
            instance = new ConnectivityProviderImpl(context.getApplicationContext());
        }
        return instance;
    }
}
