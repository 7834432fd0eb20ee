package com.tappx.network.request;

import com.tappx.net.NetError;

/**
 * Carries a RequestException through the NetError path, so RequestAdapter can unwrap it as is
 * instead of reclassifying it by status code.
 */
class WrappedRequestError extends NetError {

    private final RequestException error;

    WrappedRequestError(RequestException error) {
        this.error = error;
    }

    public RequestException getError() {
        return error;
    }
}
