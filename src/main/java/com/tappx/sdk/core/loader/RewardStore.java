package com.tappx.sdk.core.loader;

import android.content.Context;

/**
 * Keeps the rewards of rewarded ads. One per app, made on first use.
 */
public class RewardStore {

    private static RewardStore instance;

    private final Context context;

    private RewardStore(Context context) {
        this.context = context;
    }

    /**
     * synchronized guards the first-use check. Later calls ignore their context and get the first
     * instance.
     */
    public static synchronized RewardStore getInstance(Context context) {
        if (instance == null) {
            instance = new RewardStore(context.getApplicationContext());
        }
        return instance;
    }
}
