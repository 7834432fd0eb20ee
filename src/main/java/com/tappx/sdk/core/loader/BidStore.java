package com.tappx.sdk.core.loader;

import android.content.Context;

/**
 * Keeps the bids sent with ad requests. One per app, made on first use.
 */
public class BidStore {

    private static BidStore instance;

    private final Context context;

    private BidStore(Context context) {
        this.context = context;
    }

    public static synchronized BidStore getInstance(Context context) {
        // It is built once from the application context, so the first caller's activity is never
        // retained.
        if (instance == null) {
            instance = new BidStore(context.getApplicationContext());
        }
        return instance;
    }
}
