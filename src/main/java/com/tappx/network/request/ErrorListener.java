package com.tappx.network.request;

/**
 * Also called synchronously from enqueue when the URL does not start with "http".
 */
public interface ErrorListener {

    /**
     * Called when the request fails with the given error.
     */
    void onErrorResponse(RequestException error);
}
