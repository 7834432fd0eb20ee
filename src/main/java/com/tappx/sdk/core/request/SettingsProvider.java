package com.tappx.sdk.core.request;

import android.content.Context;

/**
 * Gives the SDK settings of the app's context.
 */
public class SettingsProvider {

    private final Context context;

    /**
     * The context is kept exactly as given, not its application context.
     */
    public SettingsProvider(Context context) {
        this.context = context;
    }
}
