package com.tappx.sdk.core.storage.impl;

import android.content.SharedPreferences;
import com.tappx.sdk.core.storage.pipeline.OfflineStore;

/**
 * Keeps requests made while offline in the given preferences.
 */
public class OfflineStoreImpl implements OfflineStore {

    private final SharedPreferences preferences;

    /**
     * The caller chooses which preferences file holds the kept requests.
     */
    public OfflineStoreImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
