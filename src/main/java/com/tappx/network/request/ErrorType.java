/*
 * Error categories carried by RequestException; RequestAdapter chooses SERVER_ERROR or
 * NETWORK_ERROR by status code.
 */
package com.tappx.network.request;

public enum ErrorType {
    SERVER_ERROR,
    NETWORK_ERROR,
    PARSE_ERROR,
    NO_FILL
}
