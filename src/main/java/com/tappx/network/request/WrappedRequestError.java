package com.tappx.network.request;

import com.android.volley.VolleyError;

/**
 * Carries a RequestException through the VolleyError path, so RequestAdapter can unwrap it as is
 * instead of reclassifying it by status code.
 */
class WrappedRequestError extends VolleyError {

    private final RequestException error;

    WrappedRequestError(RequestException error) {
        this.error = error;
    }

    public RequestException getError() {
        return error;
    }
}
