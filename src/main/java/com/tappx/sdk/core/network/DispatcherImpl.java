package com.tappx.sdk.core.network;

import com.tappx.network.request.RequestDispatcher;
import com.tappx.sdk.core.data.connectivity.ConnectivityProvider;

/**
 * Sends the SDK requests through the request dispatcher, with the ad loader factory, the error
 * handler, the network state and the user agent.
 */
public class DispatcherImpl implements Dispatcher {

    private final RequestDispatcher requestDispatcher;
    private final AdLoaderFactoryImpl loaderFactory;
    private final ErrorHandler errorHandler;
    private final ConnectivityProvider connectivity;
    private final String userAgent;

    /**
     * The user agent is fixed as a string at construction, so later changes to http.agent are not
     * seen. UserAgent.build may give an empty string here.
     */
    public DispatcherImpl(RequestDispatcher requestDispatcher, AdLoaderFactoryImpl loaderFactory,
            ErrorHandler errorHandler, ConnectivityProvider connectivity, String userAgent) {
        this.requestDispatcher = requestDispatcher;
        this.loaderFactory = loaderFactory;
        this.errorHandler = errorHandler;
        this.connectivity = connectivity;
        this.userAgent = userAgent;
    }
}
