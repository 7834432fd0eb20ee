package com.tappx.sdk.core.request;

/**
 * Builds requests with the given connect, read and total timeouts (milliseconds).
 */
public class RequestBuilder {

    private final int connectTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    /**
     * The order is connect, read, total. TimeoutConfig gives 10,000, 10,000 and 30,000 for ad
     * requests.
     */
    public RequestBuilder(int connectTimeout, int readTimeout, int totalTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
