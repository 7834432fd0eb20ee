package com.tappx.sdk.core.loader;

import com.tappx.sdk.core.network.Dispatcher;
import com.tappx.sdk.core.session.SessionStore;

/**
 * Sends ad requests through the session dispatcher, with the current config and session.
 */
public class AdRequestDispatcherImpl implements AdRequestDispatcher {

    private final Dispatcher dispatcher;
    private final ConfigStore configStore;
    private final SessionStore sessionStore;

    /**
     * All three come from the caller and none is made here, so one config and one session can
     * serve several dispatchers.
     */
    public AdRequestDispatcherImpl(Dispatcher dispatcher, ConfigStore configStore,
            SessionStore sessionStore) {
        this.dispatcher = dispatcher;
        this.configStore = configStore;
        this.sessionStore = sessionStore;
    }
}
