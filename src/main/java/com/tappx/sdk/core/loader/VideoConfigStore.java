package com.tappx.sdk.core.loader;

import android.content.Context;

/**
 * Keeps the video ad settings. One per app, made on first use.
 */
public class VideoConfigStore {

    private static VideoConfigStore instance;

    private final Context context;

    private VideoConfigStore(Context context) {
        this.context = context;
    }

    /**
     * synchronized guards the first-use check. The application context is kept, so the first
     * caller's activity is never retained.
     */
    public static synchronized VideoConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new VideoConfigStore(context.getApplicationContext());
        }
        return instance;
    }
}
