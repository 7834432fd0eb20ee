/*
 * Error delivered to an ErrorListener, carrying its category and, when a response existed, that
 * response's headers and HTTP status.
 */
package com.tappx.network.request;

import java.util.Map;

public class RequestException extends Exception {

    public final ErrorType type;
    public final Map<String, String> headers;
    public final int statusCode;

    public RequestException(ErrorType type, Map<String, String> headers, int statusCode) {
        this.type = type;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    /**
     * Used when there is no response: headers are null and the status is -1, matching
     * RequestAdapter.
     */
    public RequestException(ErrorType type) {
        this(type, null, -1);
    }

    public ErrorType getType() {
        return type;
    }
}
