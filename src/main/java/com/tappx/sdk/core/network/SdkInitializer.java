package com.tappx.sdk.core.network;

import android.content.Context;

/**
 * Starts the SDK for the app's context. This copy of the SDK has nothing to set up at start.
 */
public class SdkInitializer {

    private final Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    /**
     * This returns at once, and repeated calls have no effect.
     */
    public void start() {
    }
}
