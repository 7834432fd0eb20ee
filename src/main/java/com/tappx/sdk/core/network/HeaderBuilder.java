package com.tappx.sdk.core.network;

/**
 * Builds the headers of the SDK requests.
 */
public class HeaderBuilder {

    /**
     * It takes no arguments, so one instance can serve both ErrorHandler and AdLoaderFactoryImpl.
     */
    public HeaderBuilder() {
    }
}
