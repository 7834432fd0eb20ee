package com.tappx.network.request;

/**
 * Called only when a listener is set on the request at delivery time.
 */
public interface Listener<T> {

    /** Called when a response is received. */
    void onResponse(T response);
}
