package com.tappx.sdk.core.storage;

import android.content.Context;

/**
 * Storage of the SDK data. One per app, made on first use.
 */
public class StorageProviderImpl implements StorageProvider {

    private static StorageProviderImpl instance;

    private final Context context;

    private StorageProviderImpl(Context context) {
        this.context = context;
    }

    /**
     * synchronized guards the first-use check. Only the first call's application context is kept,
     * and later contexts are ignored.
     */
    public static synchronized StorageProvider getInstance(Context context) {
        if (instance == null) {
            instance = new StorageProviderImpl(context.getApplicationContext());
        }
        return instance;
    }
}
