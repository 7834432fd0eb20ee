package com.tappx.sdk.core.session;

import com.tappx.sdk.core.data.connectivity.ConnectivityProvider;
import com.tappx.sdk.core.storage.StorageProvider;

/**
 * Keeps the ad session, with the network state and the storage.
 */
public class SessionStore {

    private final ConnectivityProvider connectivity;
    private final StorageProvider storage;

    /**
     * It takes both from the caller and creates neither, so they can be shared with other users.
     */
    public SessionStore(ConnectivityProvider connectivity, StorageProvider storage) {
        this.connectivity = connectivity;
        this.storage = storage;
    }
}
