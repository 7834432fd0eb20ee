package com.tappx.sdk.core.loader;

import android.content.Context;

/**
 * Keeps the analytics data sent with ad requests. One per app, made on first use.
 */
public class AnalyticsStore {

    private static AnalyticsStore instance;

    private final Context context;

    private AnalyticsStore(Context context) {
        this.context = context;
    }

    /**
     * synchronized guards the first-use check. Only the first call's context counts, and only as
     * its application context.
     */
    public static synchronized AnalyticsStore getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsStore(context.getApplicationContext());
        }
        return instance;
    }
}
