package com.tappx.sdk.core.data.source;

import com.tappx.network.request.RequestDispatcher;

/**
 * The ad repository that fetches ads through the request dispatcher.
 */
public class PageDataSource implements DataSource {

    private final RequestDispatcher dispatcher;

    /**
     * The dispatcher comes from the caller; this class never makes one.
     */
    public PageDataSource(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
